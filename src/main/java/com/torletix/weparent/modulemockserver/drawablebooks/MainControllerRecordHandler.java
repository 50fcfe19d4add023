/*
 * Serves one AndServer route by turning the request body into a RecordBody and passing it to
 * MainController.record. handle reads the Android Context and the MessageConverter from request
 * attributes and reads the body only when the HTTP method allows one. It then converts the body
 * and throws BodyMissingException when no object results. The controller's String is returned in
 * an ObjectView.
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

public final class MainControllerRecordHandler extends MappingHandler {

    /**
     * Host given to the constructor; handle casts it to MainController, so a host of any other
     * type fails with ClassCastException on each request.
     */
    private Object mHost;

    public MainControllerRecordHandler(Object host, Mapping mapping, Addition addition, boolean isCrossOrigin) {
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
        // When the attribute is absent or of another type, converter stays null, and the request
        // then ends in BodyMissingException below.
        if (messageConverter != null && messageConverter instanceof MessageConverter) {
            converter = (MessageConverter) messageConverter;
        }

        MultipartRequest multiPart = request instanceof MultipartRequest ? (MultipartRequest) request : null;

        RequestBody body = null;
        // For methods whose allowBody is false the body is never read, so those requests also
        // reach BodyMissingException.
        if (method.allowBody()) {
            body = request.getBody();
        }

        getPathVariable(path);

        RecordBody recordBody = null;

        if (converter != null && body != null) {
            // The anonymous TypeWrapper subclass keeps its generic argument, giving the converter
            // the RecordBody type to deserialize into.
            Type t = new TypeWrapper<RecordBody>() {}.getType();
            recordBody = (RecordBody) converter.convert(body.stream(), body.contentType(), t);
        }

        // Null here means there was no converter, no readable body, or the converter produced
        // nothing; the controller is never called in that case.
        if (recordBody == null) {
            throw new BodyMissingException();
        }

        String value;
        try {
            value = ((MainController) mHost).record(context, recordBody);
        } catch (Throwable t) {
            throw t;
        }

        return new ObjectView(true, value);
    }

}
