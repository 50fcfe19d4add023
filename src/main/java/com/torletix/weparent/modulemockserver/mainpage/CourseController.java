/*
 * Returns canned JSON strings for five course and login endpoints, each taken from MockFile.read
 * on a fixed path. home alternates between two payloads using a per-instance call counter. learn,
 * getStudentRestClass and getUserBalance each pick one of two payloads at random on every call,
 * and banners always returns the same one.
 */
package com.torletix.weparent.modulemockserver.mainpage;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.torletix.weparent.modulemockserver.MockFile;

import java.util.Random;

public class CourseController {

    public String home(Context context) {
        Random random = new Random();
        // Incrementing before the parity test means the first call (count 1) gets the no-recommend
        // payload and the second (count 2) the recommend one. Integer.MAX_VALUE is odd and wraps
        // to an even negative value, so the alternation carries on past overflow.
        count++;
        // Alternate between the recommend and no-recommend home payloads
        if (count % 2 == 0) {
            LogUtils.d("n == 0");
            return MockFile.read(context, "/v2/course/home.json");
        } else {
            LogUtils.d("n == 1");
            return MockFile.read(context, "/v2/course/home_norecommend.json");
        }
    }

    public String banners(Context context) {
        return MockFile.read(context, "/v2/course/banners.json");
    }

    public String learn(Context context) {
        Random random = new Random();
        // nextInt(2) yields 0 or 1 with equal odds. Here 0 picks learn.json, whereas the two login
        // methods pick their 0-suffixed file on 0.
        int n = random.nextInt(2);
        if (n == 0) {
            return MockFile.read(context, "/v2/course/search/learn.json");
        } else {
            return MockFile.read(context, "/v2/course/search/learn0.json");
        }
    }

    String getStudentRestClass(Context context, GetSessionTimesBody body) {
        Random random = new Random();
        int n = random.nextInt(2);
        if (n == 0) {
            return MockFile.read(context, "/v2/login/getStudentRestClass0.json");
        } else {
            return MockFile.read(context, "/v2/login/getStudentRestClass.json");
        }
    }

    String getUserBalance(Context context, GetUserBalanceBody body) {
        Random random = new Random();
        int n = random.nextInt(2);
        if (n == 0) {
            return MockFile.read(context, "/v2/login/getUserBalance0.json");
        } else {
            return MockFile.read(context, "/v2/login/getUserBalance.json");
        }
    }

    private int count = 0;

}
