/*
 * Serves the send-code route by converting the request body into a SendCodeBody and passing it to
 * LoginController.send. handle reads the Context and MessageConverter from request attributes and
 * reads the body only for methods that allow one. It rejects the request with BodyMissingException
 * if conversion yields nothing. The controller's fixed JSON string is returned in an ObjectView.
 */
package com.torletix.weparent.modulemockserver.login;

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

public final class LoginControllerSendHandler extends MappingHandler {

    /**
     * Controller shared with LoginControllerLoginHandler through the adapter; handle casts it to
     * LoginController, so another host type raises ClassCastException.
     */
    private Object mHost;

    public LoginControllerSendHandler(Object host, Mapping mapping, Addition addition, boolean isCrossOrigin) {
        super(host, mapping, addition, isCrossOrigin);
        this.mHost = host;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {
        Context context = ((Context) request.getAttribute("android.context"));

        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object messageConverter = request.getAttribute("http.message.converter");

        MessageConverter converter = null;
        // A missing or mistyped converter attribute leaves converter null, which ends the request
        // in BodyMissingException.
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            converter = (MessageConverter) messageConverter;
        }

        MultipartRequest multiPart = request instanceof MultipartRequest ? (MultipartRequest) request : null;

        RequestBody body = null;
        if (method.allowBody()) {
            body = request.getBody();
        }

        getPathVariable(path);

        SendCodeBody sendBody = null;

        if (converter != null && body != null) {
            // The anonymous TypeWrapper subclass carries SendCodeBody as the target type for
            // conversion.
            Type t = new TypeWrapper<SendCodeBody>() {}.getType();
            sendBody = (SendCodeBody) converter.convert(body.stream(), body.contentType(), t);
        }

        // The body must still convert to an object even though send ignores its contents, so a
        // POST with an empty or unconvertible body is rejected here.
        if (sendBody == null) {
            throw new BodyMissingException();
        }

        String value;
        try {
            value = ((LoginController) mHost).send(context, sendBody);
        } catch (Throwable t) {
            throw t;
        }

        return new ObjectView(true, value);
    }

}
