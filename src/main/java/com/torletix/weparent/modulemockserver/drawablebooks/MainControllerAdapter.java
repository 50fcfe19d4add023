/*
 * Builds the routing table for the picture book controller: seven POST routes, each paired with
 * its own handler class, all sharing one controller instance. The LinkedHashMap keeps the routes
 * in registration order. The framework reads the table through getMappingMap and the controller
 * through getHost.
 */
package com.torletix.weparent.modulemockserver.drawablebooks;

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
public final class MainControllerAdapter extends MappingAdapter {

    /**
     * Passed to every handler as its instance. The handlers cast it back to MainController to call
     * the matching method.
     */
    private MainController mHost = new MainController();

    /**
     * Keyed by Mapping. Every route is added in the constructor and nothing else changes the map.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    /**
     * Each block repeats the same steps: a path rule, a POST-only method rule, an empty Addition,
     * then a handler built with mapAll set to true.
     */
    public MainControllerAdapter() {
        Mapping mapping0 = new Mapping();
        Path path0 = new Path();
        path0.addRule("/v3/picturebook/list");
        mapping0.setPath(path0);
        Method method0 = new Method();
        method0.addRule("POST");
        mapping0.setMethod(method0);
        Addition addition0 = new Addition();
        // This route's handler needs a parsable JSON body and fails with BodyMissingException
        // without one.
        mMappingMap.put(mapping0, new MainControllerListHandler(mHost, mapping0, addition0, true));
        Mapping mapping1 = new Mapping();
        Path path1 = new Path();
        // The path sits under /v3/user rather than /v3/picturebook, matching the isvip asset
        // location.
        path1.addRule("/v3/user/isvip");
        mapping1.setPath(path1);
        Method method1 = new Method();
        method1.addRule("POST");
        mapping1.setMethod(method1);
        Addition addition1 = new Addition();
        mMappingMap.put(mapping1, new MainControllerIsvipHandler(mHost, mapping1, addition1, true));
        Mapping mapping2 = new Mapping();
        Path path2 = new Path();
        // Reaches readNum, which reads readNum.json and takes no body.
        path2.addRule("/v3/picturebook/readNum");
        mapping2.setPath(path2);
        Method method2 = new Method();
        method2.addRule("POST");
        mapping2.setMethod(method2);
        Addition addition2 = new Addition();
        mMappingMap.put(mapping2, new MainControllerReadNumHandler(mHost, mapping2, addition2, true));
        Mapping mapping3 = new Mapping();
        Path path3 = new Path();
        // Reaches detailEachPage, which reads detailEachPage.json and takes no body.
        path3.addRule("/v3/picturebook/detailEachPage");
        mapping3.setPath(path3);
        Method method3 = new Method();
        method3.addRule("POST");
        mapping3.setMethod(method3);
        Addition addition3 = new Addition();
        mMappingMap.put(mapping3, new MainControllerDetailEachPageHandler(mHost, mapping3, addition3, true));
        Mapping mapping4 = new Mapping();
        Path path4 = new Path();
        // Reaches record, whose controller method takes a RecordBody and reads record.json.
        path4.addRule("/v3/picturebook/record");
        mapping4.setPath(path4);
        Method method4 = new Method();
        method4.addRule("POST");
        mapping4.setMethod(method4);
        Addition addition4 = new Addition();
        mMappingMap.put(mapping4, new MainControllerRecordHandler(mHost, mapping4, addition4, true));
        Mapping mapping5 = new Mapping();
        Path path5 = new Path();
        // Reaches recordedItem, whose controller method takes a RecordedItemBody and reads
        // recordedItem.json.
        path5.addRule("/v3/picturebook/recordedItem");
        mapping5.setPath(path5);
        Method method5 = new Method();
        method5.addRule("POST");
        mapping5.setMethod(method5);
        Addition addition5 = new Addition();
        mMappingMap.put(mapping5, new MainControllerRecordedItemHandler(mHost, mapping5, addition5, true));
        Mapping mapping6 = new Mapping();
        Path path6 = new Path();
        // Reaches score, whose controller method takes a ScoreBody and reads score.json.
        path6.addRule("/v3/picturebook/score");
        mapping6.setPath(path6);
        Method method6 = new Method();
        method6.addRule("POST");
        mapping6.setMethod(method6);
        Addition addition6 = new Addition();
        mMappingMap.put(mapping6, new MainControllerScoreHandler(mHost, mapping6, addition6, true));
    }


    /**
     * Returns the live map rather than a copy, so routes should only be added in the constructor.
     */
    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    protected MainController getHost() {
        return mHost;
    }
}
