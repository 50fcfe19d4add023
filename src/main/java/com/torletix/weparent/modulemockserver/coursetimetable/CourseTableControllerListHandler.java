/*
 * Serves the schedule list route by returning the canned list JSON from assets. It pulls the
 * Android context from the request attributes, reads the body when the method allows one, and
 * calls the shared controller. The string result is wrapped in an ObjectView with true as its
 * first argument. No request data affects the reply.
 */
package com.torletix.weparent.modulemockserver.coursetimetable;

import android.content.Context;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;

import java.io.IOException;

/**
 * Generate the handler to execute method.
 */
public final class CourseTableControllerListHandler extends MappingHandler {

    private Object mHost;

    public CourseTableControllerListHandler(Object instance, Mapping mapping, Addition addition, boolean mapAll) {
        super(instance, mapping, addition, mapAll);
        this.mHost = instance;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {
        // If the server has not stored a Context under this attribute, context is null and the
        // asset read fails on getAssets.
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        // The converter is looked up but not used on this route, because the controller takes no
        // body.
        MessageConverter converter = null;
        Object object = request.getAttribute("http.message.converter");
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }

        if (request instanceof MultipartRequest) {
            final MultipartRequest multiRequest = (MultipartRequest) request;
        }

        // The body is fetched only for methods that allow one, and the result is discarded.
        if (method.allowBody()) {
            request.getBody();
        }

        // The returned path variables are discarded; the route pattern contains none.
        getPathVariable(path);

        try {
            // The adapter passes a CourseTableController as the instance, so this cast holds.
            String ret = ((CourseTableController) mHost).list(context);
            return new ObjectView(true, ret);
        } catch (Throwable th) {
            throw th;
        }
    }
}
