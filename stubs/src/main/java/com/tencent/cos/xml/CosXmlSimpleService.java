// Stand-in for the COS SDK's CosXmlSimpleService (not served here): uploads a file with one signed HTTP PUT
// (COS request signature, HMAC-SHA1 over method, path and host) to <bucket>.cos.<region>.myqcloud.com, or to the
// object store that the system property weparent.cos.url names.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CosXmlSimpleService {
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    /**
     * The context is ignored here; only the config and the credential provider are kept.
     */
    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlResult putObject(PutObjectRequest request, CosXmlProgressListener progressListener)
            throws CosXmlClientException, CosXmlServiceException {
        String host = request.getBucket() + ".cos." + config.getRegion() + ".myqcloud.com";
        String path = "/" + request.getCosPath();
        String url = (config.isHttps() ? "https://" : "http://") + host + encodePath(path);
        // the setting weparent.cos.url points uploads at another object store: <url><bucket>/<key>
        String endpoint = System.getProperty("weparent.cos.url");
        if (endpoint != null) {
            url = endpoint + request.getBucket() + encodePath(path);
            // Keeps only what lies between the scheme and the first slash of that URL, so the host
            // the signature covers matches the store the request goes to.
            host = url.replaceFirst("^[a-z]+://", "").replaceFirst("/.*$", "");
        }
        File file = new File(request.getSrcPath());
        long total = file.length();
        HttpURLConnection connection = null;
        try {
            QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Authorization", sign(credentials, "put", path, host));
            if (credentials instanceof SessionQCloudCredentials) {
                connection.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int count;
                while ((count = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, count);
                    sent += count;
                    if (progressListener != null) progressListener.onProgress(sent, total);
                }
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new CosXmlServiceException(code, "HTTP " + code + ": " + readAll(connection.getErrorStream()));
            }
            CosXmlResult result = new CosXmlResult();
            result.httpCode = code;
            result.accessUrl = url;
            return result;
        } catch (IOException | RuntimeException e) {
            throw new CosXmlClientException(e.getMessage(), e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String sign(QCloudLifecycleCredentials credentials, String method, String path, String host) {
        String keyTime = credentials.getKeyTime();
        String signKey = hex(hmacSha1(credentials.getSecretKey(), keyTime));
        String httpString = method + "\n" + path + "\n\nhost=" + urlEncode(host.toLowerCase()) + "\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + hex(sha1(httpString)) + "\n";
        String signature = hex(hmacSha1(signKey, stringToSign));
        return "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId()
                + "&q-sign-time=" + keyTime + "&q-key-time=" + keyTime
                + "&q-header-list=host&q-url-param-list=&q-signature=" + signature;
    }

    private static byte[] hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(String data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encodePath(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/", -1)) {
            if (sb.length() > 0 || path.startsWith("/")) sb.append('/');
            sb.append(urlEncode(part));
        }
        return sb.length() > 0 && path.startsWith("/") ? sb.substring(1) : sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) >= 0) out.write(buffer, 0, count);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
