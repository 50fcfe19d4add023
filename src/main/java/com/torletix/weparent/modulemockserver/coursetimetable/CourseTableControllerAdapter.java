/*
 * Registers the course schedule controller with the server's routing. One mapping ties POST
 * /v3/schedule/search/list to a handler that calls the shared controller. The framework reads the
 * route table through getMappingMap and the controller through getHost.
 */
package com.torletix.weparent.modulemockserver.coursetimetable;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.mapping.Method;
import com.yanzhenjie.andserver.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Generate the target to hold the mapping to the method.
 */
public final class CourseTableControllerAdapter extends MappingAdapter {

    /**
     * A single controller instance handed to the handler and returned by getHost.
     */
    private CourseTableController mHost = new CourseTableController();

    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public CourseTableControllerAdapter() {
        Mapping mapping0 = new Mapping();
        Path path0 = new Path();
        // The route has no .json suffix. The controller reads the asset at this same path with
        // .json added.
        path0.addRule("/v3/schedule/search/list");
        mapping0.setPath(path0);
        Method method0 = new Method();
        // Only POST matches this route.
        method0.addRule("POST");
        mapping0.setMethod(method0);
        Addition addition0 = new Addition();
        // The handler receives the same Mapping object that keys it in the map.
        mMappingMap.put(mapping0, new CourseTableControllerListHandler(mHost, mapping0, addition0, true));
    }


    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    protected CourseTableController getHost() {
        return mHost;
    }
}
