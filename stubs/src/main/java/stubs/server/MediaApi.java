// Stands in for the app's API server: the endpoints of video playlists, audio files and push messages;
// its starting data is stubs/src/main/resources/seed/media.json. The message center's list and status (v5/message/getMessage,
// setMessageStatus) work on the "messages" list that v5/message/getMessageNumbers counts. /media-files/<name> serves the
// "media_files" of the seed: each is a tone made here as a 16-bit mono PCM WAV file (a plain playable file, no picture).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

import stubs.server.ApiServer.ApiError;
import stubs.server.ApiServer.Call;

final class MediaApi {
    private static final int SAMPLE_RATE = 8000;
    private final ApiServer server;
    private final Store store;

    MediaApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        store.seed("media");
    }

    void register() {
        server.route("v5/message/getMessage", this::messages);
        server.route("v5/message/setMessageStatus", this::setStatus);
        server.files("/media-files/", "audio/wav", (path, baseUrl) -> mediaFile(path.substring("/media-files/".length())));
    }

    /** One page (page from 1) of the caller's messages of message_type, newest first. */
    private Object messages(Call call) {
        String id = store.signedIn(call.token()).account.get("id").getAsString();
        int type = Integer.parseInt(call.text("message_type"));
        int page = Math.max(1, Integer.parseInt(call.text("page")));
        int size = Integer.parseInt(call.text("page_size"));
        JsonArray mine = new JsonArray();
        JsonArray all = store.list("messages");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject message = all.get(i).getAsJsonObject();
            if (message.get("user_id").getAsString().equals(id) && message.get("type").getAsInt() == type) mine.add(message);
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject message = mine.get(i).getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("message_id", message.get("id").getAsInt());
            bean.addProperty("style_type", message.has("style_type") ? message.get("style_type").getAsInt() : 0);
            bean.add("title", message.get("title"));
            bean.add("content", message.get("content"));
            bean.addProperty("createtime", message.has("createtime") ? message.get("createtime").getAsString() : "");
            if (message.has("show_image")) bean.addProperty("show_image", call.baseUrl + message.get("show_image").getAsString());
            if (message.has("link")) bean.add("link", message.get("link"));
            answer.add(bean);
        }
        return answer;
    }

    /** Status 1 marks one of the caller's messages read; it then leaves the unread counts. */
    private Object setStatus(Call call) {
        String id = store.signedIn(call.token()).account.get("id").getAsString();
        String messageId = call.text("message_id");
        for (JsonElement e : store.list("messages")) {
            JsonObject message = e.getAsJsonObject();
            if (message.get("id").getAsString().equals(messageId) && message.get("user_id").getAsString().equals(id)) {
                message.addProperty("read", call.text("status").equals("1"));
                return new JsonArray();
            }
        }
        throw new ApiError(404, "消息不存在");
    }

    /** The WAV bytes of a seeded media file, or null (404) for a name the seed does not hold. */
    private byte[] mediaFile(String name) {
        for (JsonElement e : store.list("media_files")) {
            JsonObject file = e.getAsJsonObject();
            if (file.get("name").getAsString().equals(name)) {
                return wav(file.get("hz").getAsInt(), file.get("millis").getAsInt());
            }
        }
        return null;
    }

    /** A tone of [hz] lasting [millis] as 16-bit mono WAV (also the picture books' page readings). */
    static byte[] wav(int hz, int millis) {
        int samples = SAMPLE_RATE * millis / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ascii(out, "RIFF");
        int32(out, 36 + samples * 2);
        ascii(out, "WAVEfmt ");
        int32(out, 16);
        int16(out, 1);
        int16(out, 1);
        int32(out, SAMPLE_RATE);
        int32(out, SAMPLE_RATE * 2);
        int16(out, 2);
        int16(out, 16);
        ascii(out, "data");
        int32(out, samples * 2);
        for (int i = 0; i < samples; i++) int16(out, (int) (8000 * Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE)));
        return out.toByteArray();
    }

    private static void ascii(ByteArrayOutputStream out, String text) {
        for (char c : text.toCharArray()) out.write(c);
    }

    private static void int16(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        int16(out, value & 0xffff);
        int16(out, (value >> 16) & 0xffff);
    }
}
