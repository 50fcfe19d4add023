/*
 * Serves the banners route. It reads the Android Context and the optional message converter from
 * request attributes, and takes the body when the HTTP method allows one. It then returns the
 * controller's banners string wrapped in an ObjectView. No body is required: whatever the request
 * carries, the same controller call runs.
 */
package com.torletix.weparent.modulemockserver.mainpage;

import android.content.Context;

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

import java.io.IOException;

public final class CourseControllerBannersHandler extends MappingHandler {

    private Object mHost;

    public CourseControllerBannersHandler(Object host, Mapping mapping, Addition addition, boolean logEnable) {
        super(host, mapping, addition, logEnable);
        mHost = host;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {

        // A request without this attribute gives a null Context, which is passed on to the
        // controller unchanged.
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            converter = (MessageConverter) messageConverter;
        }
        MultipartRequest multipart = null;
        if (request instanceof MultipartRequest) {
            multipart = (MultipartRequest) request;
        }
        RequestBody mBody = null;
        if (method.allowBody()) {
            mBody = request.getBody();
        }
        getPathVariable(path);
        String result;
        try {
            // The cast holds because the adapter always constructs this handler with a
            // CourseController. Any other host would throw ClassCastException here.
            result = ((CourseController) mHost).banners(context);
        } finally {
        }
        return new ObjectView(true, result);
    }
}
