/*
 * Serves the home route by gathering the Context, converter and any body from the request, then
 * calling the controller's home method and returning its string in an ObjectView. The body is not
 * passed on. Each response depends only on how many home calls the shared controller has already
 * answered.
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

public final class CourseControllerHomeHandler extends MappingHandler {

    private Object mHost;

    public CourseControllerHomeHandler(Object host, Mapping mapping, Addition addition, boolean logEnable) {
        super(host, mapping, addition, logEnable);
        mHost = host;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {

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
            // Because the adapter gives every handler the same controller, the first home request
            // gets the no-recommend payload, the second gets the recommend one, and so on.
            // Requests to other routes in between do not change the count.
            result = ((CourseController) mHost).home(context);
        } finally {
        }
        return new ObjectView(true, result);
    }
}
