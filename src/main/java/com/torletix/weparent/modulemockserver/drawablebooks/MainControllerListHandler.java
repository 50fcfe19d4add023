/*
 * Serves POST /v3/picturebook/list, the only picture book route shown that needs a parsed body. It
 * reads the body, converts it to a ListBody with the message converter attached to the request,
 * and fails with BodyMissingException if that yields nothing. Only then does it call the shared
 * controller, whose reply is the canned list JSON regardless of the body's contents.
 */
package com.torletix.weparent.modulemockserver.drawablebooks;

import android.content.Context;

import com.yanzhenjie.andserver.error.BodyMissingException;
import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.util.TypeWrapper;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Generate the handler to execute method.
 */
public final class MainControllerListHandler extends MappingHandler {

    private Object mHost;

    public MainControllerListHandler(Object instance, Mapping mapping, Addition addition, boolean mapAll) {
        super(instance, mapping, addition, mapAll);
        this.mHost = instance;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {
        // Without this Context attribute, the asset read later fails on getAssets.
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        // The converter comes from a request attribute. If it is absent or of the wrong type,
        // converter stays null and the request ends in BodyMissingException.
        MessageConverter converter = null;
        Object object = request.getAttribute("http.message.converter");
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }

        if (request instanceof MultipartRequest) {
            final MultipartRequest multiRequest = (MultipartRequest) request;
        }

        // Stays null for methods that disallow a body, which also ends in BodyMissingException.
        RequestBody requestBody = null;
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        // The returned path variables are discarded; the route defines none.
        getPathVariable(path);
        ListBody requestBody0 = null;
        // Parsing needs both a converter and a body. With AppMessageConverter, a body lacking a
        // content type or an empty stream also yields null.
        if (converter != null && requestBody != null) {
            // The anonymous subclass captures ListBody as a generic Type for the converter.
            Type type = new TypeWrapper<ListBody>() {
            }.getType();
            requestBody0 = converter.convert(requestBody.stream(), requestBody.contentType(), type);
        }
        // Every route to a null ListBody stops here, so the controller never receives a null body.
        if (requestBody0 == null) {
            throw new BodyMissingException();
        }

        try {
            // The cast holds because the adapter passes its MainController as the instance.
            String ret = ((MainController) mHost).list(context, requestBody0);
            return new ObjectView(true, ret);
        } catch (Throwable th) {
            // Controller failures propagate unchanged to the server.
            throw th;
        }
    }
}
