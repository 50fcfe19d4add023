// Stands in for the app's API server: the web pages that the app's WebView host opens (/pages/), the documents its
// reader opens (/docs/) and the pay site's order page; its starting data is stubs/src/main/resources/seed/hybrid.json.
// Payment is a billing service and is not rebuilt: the order page only builds the WeChat pay link of an unpaid order.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

final class HybridApi {
    private final ApiServer server;
    private final Store store;

    HybridApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("hybrid");
    }

    void register() {
        server.files("/pages/", "text/html; charset=utf-8", (path, baseUrl) -> page(path.substring("/pages/".length()), baseUrl));
        server.files("/docs/", "application/octet-stream", (path, baseUrl) -> document(path.substring("/docs/".length())));
        server.files("/pay/", "text/html; charset=utf-8", (path, baseUrl) -> payPage(path.substring("/pay/".length())));
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A seeded page ("pages": name, title, text, actions): each action is a bridge call, a link or a call of a page interface. */
    private byte[] page(String name, String baseUrl) {
        JsonObject page = find("pages", "name", name);
        if (page == null) return null;
        StringBuilder body = new StringBuilder("<p>").append(page.get("text").getAsString()).append("</p>");
        for (JsonElement e : page.getAsJsonArray("actions")) {
            JsonObject action = e.getAsJsonObject();
            String label = action.get("label").getAsString();
            if (action.has("href")) {
                String href = action.get("href").getAsString().replace("{base}", baseUrl);
                body.append("<p><a href=\"").append(href).append("\">").append(label).append("</a></p>");
            } else {
                String script = action.has("script") ? action.get("script").getAsString()
                        : "RCWebViewBridge.call(" + quote(action.get("className").getAsString()) + ","
                        + quote(action.get("methodName").getAsString()) + ","
                        + (action.has("arguments") ? action.get("arguments").toString() : "{}") + ")";
                body.append("<p><button onclick='").append(script.replace("'", "&#39;")).append("'>")
                        .append(label).append("</button></p>");
            }
        }
        return html(page.get("title").getAsString(), body.append("<pre id=\"out\"></pre>").toString());
    }

    /** The pay site's page of an order ("orders": order_no, body, total_fee, prepay_id): the WeChat pay link of the order. */
    private byte[] payPage(String query) throws java.io.UnsupportedEncodingException {
        String orderNo = query.startsWith("order/") ? URLDecoder.decode(query.substring(6), "UTF-8") : "";
        JsonObject order = find("orders", "order_no", orderNo);
        if (order == null) return null;
        // The real WeChat Pay signing sorts its parameters the same way, but it also includes
        // appid and partnerid and uses a random noncestr. This stub leaves out both ids and
        // derives noncestr from the order number's hash, so the same order always gets the same
        // nonce.
        Map<String, String> params = new TreeMap<>();
        params.put("prepayid", order.get("prepay_id").getAsString());
        params.put("package", "Sign=WXPay");
        params.put("noncestr", Integer.toHexString(orderNo.hashCode()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder link = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) link.append(p.getKey()).append('=').append(p.getValue()).append('&');
        // WeChat Pay signs the sorted parameter string plus "key=" and the merchant's secret API
        // key, then takes the uppercase MD5. This stub uses the order's prepay_id as that key, so
        // any client that knows the prepay_id can reproduce the sign.
        String sign = md5(link + "key=" + order.get("prepay_id").getAsString()).toUpperCase();
        String url = "weixin://wap/pay?" + link + "sign=" + sign;
        String body = "<p>" + order.get("body").getAsString() + " ￥" + String.format("%.2f", order.get("total_fee").getAsInt() / 100.0)
                + "</p><p><a id=\"pay\" href=\"" + url.replace("&", "&amp;") + "\">微信支付</a></p>"
                + "<script>location.href = document.getElementById('pay').getAttribute('href');</script>";
        return html("订单支付", body);
    }

    /** A seeded document ("documents": name, lines): a .pdf is laid out as a one-page PDF, any other name as plain text. */
    private byte[] document(String name) {
        JsonObject doc = find("documents", "name", name);
        if (doc == null) return null;
        StringBuilder text = new StringBuilder();
        for (JsonElement line : doc.getAsJsonArray("lines")) text.append(line.getAsString()).append('\n');
        return name.endsWith(".pdf") ? pdf(text.toString().split("\n")) : text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pdf(String[] lines) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 72 760 Td 18 TL");
        for (String line : lines) content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A page with the page side of both bridges: RCWebViewBridge.call(...) and the callbacks that show each result. */
    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body>" + body
                + "<script>function show(s) { document.getElementById('out').textContent += s + '\\n'; }"
                + "window.RCWebViewBridge = { seq: 0, call: function(c, m, a) { RCAndroidWebViewBridge.invoke(JSON.stringify("
                + "{callbackId: 'cb' + (++this.seq), className: c, methodName: m, arguments: a})); },"
                + " nativeCallback: function(r) { show(JSON.stringify(r)); } };"
                + "window.RCJSBridge = { nativeCallback: function(id, status, keep, value) { show(id + ' ' + status + ' ' + JSON.stringify(value)); } };"
                + "function posterCallBack(path) { show('uploaded ' + path); }"
                + "</script></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
