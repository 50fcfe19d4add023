package com.torletix.weparent.modulemockserver;

/**
 * The mock server's reply to a rejected login, in the app's code / message / data / time form.
 */
public class ErrorJson {
    private final int code = 400;
    private final String message = "账号或密码错误";
    private final Object data = null;
    private final String time = "0ms";
}
