// Stand-in for the Umeng push SDK's UmengMessageHandler (not served here): receives custom and notification messages.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengMessageHandler {
    private static final String CHANNEL = "umeng_push_stand_in";

    /** A custom (pass-through) message arrived; the SDK's default does nothing with it. */
    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    /**
     * A notification message arrived: posts the notification of its body (title, text, ticker). Tapping it hands the
     * message to the click handler (clickOrDismiss true), swiping it away likewise with clickOrDismiss false.
     */
    public void dealWithNotificationMessage(Context context, UMessage message) {
        JSONObject body = message.getRaw().optJSONObject("body");
        if (body == null) body = new JSONObject();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = message.getRaw().optString("msg_id", message.getRaw().toString()).hashCode();
        Notification notification = builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(body.optString("title"))
                .setContentText(body.optString("text"))
                .setTicker(body.optString("ticker"))
                .setAutoCancel(true)
                .setContentIntent(pending(context, id, message, true))
                .setDeleteIntent(pending(context, id + 1, message, false))
                .build();
        manager.notify(id, notification);
    }

    private static PendingIntent pending(Context context, int code, UMessage message, boolean click) {
        Intent intent = new Intent(PushAgent.ACTION_NOTIFICATION).setPackage(context.getPackageName())
                .putExtra(PushAgent.EXTRA_MESSAGE, message.getRaw().toString())
                .putExtra(PushAgent.EXTRA_CLICK, click);
        return PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
