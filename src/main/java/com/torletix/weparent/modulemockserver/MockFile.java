/*
 * Loads canned response text from the app's assets under AndServer/mock, using a relative path
 * that must begin with a slash.
 */
package com.torletix.weparent.modulemockserver;

import android.content.Context;
import android.content.res.AssetManager;

import com.yanzhenjie.andserver.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class MockFile {

    public static String read(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        String data = "";
        // The file name is appended directly, so "/v3/user/isvip.json" opens
        // "AndServer/mock/v3/user/isvip.json".
        try (InputStream in = assetManager.open("AndServer/mock" + fileName)) {
            data = IOUtils.toString(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

}
