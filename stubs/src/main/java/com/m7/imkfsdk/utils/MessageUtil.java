// Stand-in for the 7moor customer-service SDK's MessageUtil (not served here): without its chat service nothing is unread.
package com.m7.imkfsdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class MessageUtil {
    private MessageUtil() {
    }

    /** Shows the number of unread customer-service messages in {@code countView}; with none it stays hidden. */
    public static void getMessageCount(Context context, TextView countView) {
        countView.setVisibility(View.GONE);
    }
}
