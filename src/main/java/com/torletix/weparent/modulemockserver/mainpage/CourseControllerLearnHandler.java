/*
 * Serves the search learn route. It gathers the Context, converter and optional body from the
 * request, calls the controller's learn method, and returns that string in an ObjectView. The
 * request content has no bearing on the result, since only the Context reaches the controller.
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

public final class CourseControllerLearnHandler extends MappingHandler {

    private Object mHost;

    public CourseControllerLearnHandler(Object host, Mapping mapping, Addition addition, boolean logEnable) {
        super(host, mapping, addition, logEnable);
        mHost = host;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {

        // The Context comes from the request attributes. When the attribute is missing, the cast
        // yields null, which is then passed to learn.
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
            // Each call draws afresh at random, so two identical requests may get learn.json and
            // learn0.json respectively, with equal odds.
            result = ((CourseController) mHost).learn(context);
        } finally {
        }
        return new ObjectView(true, result);
    }
}
