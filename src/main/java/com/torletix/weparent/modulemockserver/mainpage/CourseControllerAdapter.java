/*
 * Registers the five CourseController endpoints with AndServer by building one Mapping per route
 * and storing it against the handler that serves that route. Each Mapping pairs a path rule with a
 * method rule listing only POST. A single CourseController is created here and handed to every
 * handler, so all five routes share one instance, including the counter that home uses to
 * alternate. The framework base class reads the routes through getMappingMap and the controller
 * through getHost.
 */
package com.torletix.weparent.modulemockserver.mainpage;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.mapping.Method;
import com.yanzhenjie.andserver.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CourseControllerAdapter extends MappingAdapter {

    /**
     * Every handler built below is given this instance. Replacing the field after construction
     * would not reach the handlers, which keep their own reference.
     */
    private com.torletix.weparent.modulemockserver.mainpage.CourseController mHost;
    private Map<Mapping, RequestHandler> mMappingMap;

    public CourseControllerAdapter() {
        mHost = new com.torletix.weparent.modulemockserver.mainpage.CourseController();
        // A LinkedHashMap iterates the routes in the order they are put below.
        mMappingMap = new LinkedHashMap<>();

        Mapping homeMapping = new Mapping();
        Path homePath = new Path();
        homePath.addRule("/v2/course/home");
        homeMapping.setPath(homePath);
        Method homeMethod = new Method();
        homeMethod.addRule("POST");
        homeMapping.setMethod(homeMethod);
        // Each Addition is created with no rules set, so every mapping carries only its path and
        // method.
        Addition homeAddition = new Addition();
        mMappingMap.put(homeMapping, new CourseControllerHomeHandler(mHost, homeMapping, homeAddition, true));

        Mapping bannersMapping = new Mapping();
        Path bannersPath = new Path();
        bannersPath.addRule("/v2/course/banners");
        bannersMapping.setPath(bannersPath);
        Method bannersMethod = new Method();
        bannersMethod.addRule("POST");
        bannersMapping.setMethod(bannersMethod);
        Addition bannersAddition = new Addition();
        mMappingMap.put(bannersMapping, new CourseControllerBannersHandler(mHost, bannersMapping, bannersAddition, true));

        Mapping learnMapping = new Mapping();
        Path learnPath = new Path();
        learnPath.addRule("/v2/course/search/learn");
        learnMapping.setPath(learnPath);
        Method learnMethod = new Method();
        learnMethod.addRule("POST");
        learnMapping.setMethod(learnMethod);
        Addition learnAddition = new Addition();
        mMappingMap.put(learnMapping, new CourseControllerLearnHandler(mHost, learnMapping, learnAddition, true));

        // Both login paths are served by this same course controller, through handlers that
        // convert a request body before calling it.
        Mapping restClassMapping = new Mapping();
        Path restClassPath = new Path();
        restClassPath.addRule("/v2/login/getStudentRestClass");
        restClassMapping.setPath(restClassPath);
        Method restClassMethod = new Method();
        restClassMethod.addRule("POST");
        restClassMapping.setMethod(restClassMethod);
        Addition restClassAddition = new Addition();
        mMappingMap.put(restClassMapping, new CourseControllerGetStudentRestClassHandler(mHost, restClassMapping, restClassAddition, true));

        Mapping balanceMapping = new Mapping();
        Path balancePath = new Path();
        balancePath.addRule("/v2/login/getUserBalance");
        balanceMapping.setPath(balancePath);
        Method balanceMethod = new Method();
        balanceMethod.addRule("POST");
        balanceMapping.setMethod(balanceMethod);
        Addition balanceAddition = new Addition();
        mMappingMap.put(balanceMapping, new CourseControllerGetUserBalanceHandler(mHost, balanceMapping, balanceAddition, true));
    }

    /**
     * Hands the framework the map itself rather than a copy.
     */
    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    protected com.torletix.weparent.modulemockserver.mainpage.CourseController getHost() {
        return mHost;
    }
}
