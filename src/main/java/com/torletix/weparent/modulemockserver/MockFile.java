package com.torletix.weparent.modulemockserver;

import android.content.Context;
import android.content.res.AssetManager;

import com.yanzhenjie.andserver.util.IOUtils;

import java.io.IOException;

public class MockFile {

    /**
     * Reads an asset below "AndServer/mock". fileName must start with "/", e.g.
     * "/v3/user/isvip.json" opens "AndServer/mock/v3/user/isvip.json". Returns "" if the asset
     * cannot be read.
     */
    public static String read(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        String data = "";
        try {
            data = IOUtils.toString(assetManager.open("AndServer/mock" + fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

}
