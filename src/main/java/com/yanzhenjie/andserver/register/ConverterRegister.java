package com.yanzhenjie.andserver.register;

import android.content.Context;

import com.torletix.weparent.modulemockserver.AppMessageConverter;
import com.yanzhenjie.andserver.framework.MessageConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the mock server's JSON converter on the server of the "default" group, so its handlers can
 * read request bodies.
 */
public final class ConverterRegister implements OnRegister {

    private Map<String, MessageConverter> mMap;

    public ConverterRegister() {
        this.mMap = new HashMap<>();
        this.mMap.put("default", new AppMessageConverter());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        MessageConverter converter = mMap.get(group);
        register.setConverter(converter);
    }
}
