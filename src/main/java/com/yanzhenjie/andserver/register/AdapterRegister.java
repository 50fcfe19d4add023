/*
 * Maps server group names to the mock server's controller adapters. Only the "default" group has
 * any: the four built in the constructor. onRegister adds the adapters of the group it is given,
 * in list order, and adds nothing for any other group.
 */
package com.yanzhenjie.andserver.register;

import android.content.Context;

import com.torletix.weparent.modulemockserver.coursetimetable.CourseTableControllerAdapter;
import com.torletix.weparent.modulemockserver.drawablebooks.MainControllerAdapter;
import com.torletix.weparent.modulemockserver.login.LoginControllerAdapter;
import com.torletix.weparent.modulemockserver.mainpage.CourseControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the mock server's controller adapters to the server of the "default" group; AndServer's
 * ComponentRegister finds this class in the com.yanzhenjie.andserver.register package.
 */
public final class AdapterRegister implements OnRegister {

    private Map<String, List<HandlerAdapter>> mMap;

    public AdapterRegister() {
        this.mMap = new HashMap<>();
        List<HandlerAdapter> defaultList = new ArrayList<>();
        defaultList.add(new LoginControllerAdapter());
        defaultList.add(new CourseControllerAdapter());
        defaultList.add(new MainControllerAdapter());
        defaultList.add(new CourseTableControllerAdapter());
        this.mMap.put("default", defaultList);
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        // Any group but "default" gets null here, and an empty list is skipped too, so neither
        // case touches the register.
        List<HandlerAdapter> list = mMap.get(group);
        if (list != null && !list.isEmpty()) {
            for (HandlerAdapter adapter : list) {
                register.addAdapter(adapter);
            }
        }
    }
}
