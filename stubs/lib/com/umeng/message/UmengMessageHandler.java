// Stand-in for the Umeng push SDK (com.umeng.message), plain: builds the notification for a pushed
// message (no message arrives here).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** null means the default notification. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    /** The small icon for the notification: the app's icon. */
    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }
}
