// Stand-in for the Umeng push SDK's UmengMessageHandler (not served here): receives custom and notification messages.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** A custom (pass-through) message arrived; the SDK's default does nothing with it. */
    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    /** A notification message arrived; without the SDK's notification service no notification is shown. */
    public void dealWithNotificationMessage(Context context, UMessage message) {
    }
}
