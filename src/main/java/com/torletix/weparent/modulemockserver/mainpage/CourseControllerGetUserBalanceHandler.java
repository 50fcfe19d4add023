/*
 * Serves the getUserBalance route. It pulls the Context and message converter from request
 * attributes, turns the request body into a GetUserBalanceBody, and hands both to the controller,
 * whose string becomes the ObjectView result. The body is mandatory, so the controller runs only
 * after a non-null conversion.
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

public final class CourseControllerGetUserBalanceHandler extends MappingHandler {

    private Object mHost;

    public CourseControllerGetUserBalanceHandler(Object host, Mapping mapping, Addition addition, boolean logEnable) {
        super(host, mapping, addition, logEnable);
        mHost = host;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {

        // If the attribute is absent, the cast yields null rather than failing, and that null
        // Context goes to the controller.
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
        GetUserBalanceBody body = null;
        // Conversion is attempted only when both a converter and a body exist. The converter gets
        // the raw stream, its content type, and the target type captured by the TypeWrapper below.
        if (converter != null && mBody != null) {
            TypeWrapper<GetUserBalanceBody> typeWrapper = new TypeWrapper<GetUserBalanceBody>() {
            };
            Type type = typeWrapper.getType();
            body = (GetUserBalanceBody) converter.convert(mBody.stream(), mBody.contentType(), type);
        }
        if (body == null) {
            // The exception is thrown before the controller call, so a missing body or a null
            // conversion result never reaches getUserBalance.
            throw new BodyMissingException();
        }
        String result;
        try {
            result = ((CourseController) mHost).getUserBalance(context, body);
        } finally {
        }
        return new ObjectView(true, result);
    }
}
