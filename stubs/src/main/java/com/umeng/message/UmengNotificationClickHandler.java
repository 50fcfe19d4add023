// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (not served here): handles taps on push notifications.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** A notification was clicked or dismissed; a click opens the app. */
    public void handleMessage(Context context, UMessage message) {
        if (message.clickOrDismiss) {
            launchApp(context, message);
        }
    }

    /** Opens the app's launcher activity. */
    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
