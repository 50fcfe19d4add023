/*
 * Serves the getStudentRestClass route by converting the request body into a GetSessionTimesBody,
 * using the message converter found on the request, and passing the result to the controller.
 * Unlike the banners, home and learn handlers, this one requires a body. The controller is called
 * only once conversion yields a non-null object, and its returned string is wrapped in an
 * ObjectView.
 */
package com.torletix.weparent.modulemockserver.mainpage;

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

public final class CourseControllerGetStudentRestClassHandler extends MappingHandler {

    private Object mHost;

    public CourseControllerGetStudentRestClassHandler(Object host, Mapping mapping, Addition addition, boolean logEnable) {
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
        // A method that allows no body leaves mBody null, which later ends in
        // BodyMissingException.
        if (method.allowBody()) {
            mBody = request.getBody();
        }
        getPathVariable(path);
        GetSessionTimesBody body = null;
        if (converter != null && mBody != null) {
            // The empty anonymous subclass lets TypeWrapper recover the GetSessionTimesBody type
            // argument at runtime, which a plain generic instance would lose to erasure.
            TypeWrapper<GetSessionTimesBody> typeWrapper = new TypeWrapper<GetSessionTimesBody>() {
            };
            Type type = typeWrapper.getType();
            body = (GetSessionTimesBody) converter.convert(mBody.stream(), mBody.contentType(), type);
        }
        // This branch is reached when there is no converter, when there is no body, or when the
        // converter returns null. In each case the controller is never called.
        if (body == null) {
            throw new BodyMissingException();
        }
        String result;
        try {
            result = ((CourseController) mHost).getStudentRestClass(context, body);
        } finally {
        }
        return new ObjectView(true, result);
    }
}
