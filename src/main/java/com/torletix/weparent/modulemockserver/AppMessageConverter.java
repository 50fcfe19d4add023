/*
 * Converts messages for the embedded HTTP server. Outgoing objects become JSON bodies built from
 * their string form. Incoming request streams are parsed with Gson into whatever type the caller
 * asks for.
 */
package com.torletix.weparent.modulemockserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.body.JsonBody;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.util.MediaType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class AppMessageConverter implements MessageConverter {

    @Override
    public ResponseBody convert(@NonNull Object o, @Nullable MediaType mediaType) {
        // Uses toString rather than Gson, so a String payload goes out unchanged instead of being
        // re-encoded as a quoted JSON string.
        return new JsonBody(o.toString());
    }

    @Nullable
    @Override
    public <T> T convert(@NonNull InputStream inputStream,
                         @Nullable MediaType mediaType,
                         Type type) throws IOException {
        // A body without a content type gives null. The list handler treats null as a missing
        // body.
        if (mediaType == null) {
            return null;
        }

        // The reader uses the platform default charset, which is UTF-8 on Android. An empty stream
        // makes Gson return null.
        return new Gson().fromJson(new InputStreamReader(inputStream), type);
    }

}
