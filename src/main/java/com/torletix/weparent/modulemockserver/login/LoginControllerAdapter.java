/*
 * Registers the login routes with AndServer. The constructor builds two POST mappings, one for the
 * login path and one for the register/send path, and binds each to its own handler. Both handlers
 * share the single LoginController held in mHost and are created with cross-origin enabled. The
 * base MappingAdapter reads the route table through getMappingMap and the controller through
 * getHost.
 */
package com.torletix.weparent.modulemockserver.login;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.mapping.Method;
import com.yanzhenjie.andserver.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class LoginControllerAdapter extends MappingAdapter {

    private LoginController mHost = new LoginController();

    /**
     * Insertion-ordered, so iteration meets the login mapping before the send mapping; the keys
     * are the Mapping objects built in the constructor.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public LoginControllerAdapter() {
        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/v2/login/login");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            mapping.setMethod(method);
            Addition addition = new Addition();
            // The handler receives the same mHost as the adapter, so login and send calls reach
            // one shared controller instance.
            mMappingMap.put(mapping, new LoginControllerLoginHandler(mHost, mapping, addition, true));
        }

        {
            Mapping mapping = new Mapping();
            Path path = new Path();
            path.addRule("/v2/register/send");
            mapping.setPath(path);
            Method method = new Method();
            method.addRule("POST");
            mapping.setMethod(method);
            Addition addition = new Addition();
            mMappingMap.put(mapping, new LoginControllerSendHandler(mHost, mapping, addition, true));
        }
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    protected LoginController getHost() {
        return mHost;
    }
}
