/*
 * Returns canned JSON for login and send-code requests: login gives a mock file's text or a
 * serialized ErrorJson, and send always gives a fixed BaseJson.
 */
package com.torletix.weparent.modulemockserver.login;

import android.content.Context;

import com.google.gson.Gson;
import com.torletix.base.repository.entity.BaseJson;
import com.torletix.weparent.modulemockserver.ErrorJson;
import com.torletix.weparent.modulemockserver.MockFile;

@SuppressWarnings("unchecked")
public class LoginController {

    String login(Context context, LoginBody loginBody) {
        // Only an exact match with the fixed password yields the login file; any other password,
        // including null, gets the error JSON.
        if ("qwer1234".equals(loginBody.getPassword())) {
            return MockFile.read(context, "/v2/login/login.json");
        }
        return new Gson().toJson(new ErrorJson());
    }

    String send(Context context, SendCodeBody sendBody) {
        BaseJson errorJson = new BaseJson(200, "发送成功", "666888", "123ms");
        return new Gson().toJson(errorJson);
    }
}
