// Stand-in for the Umeng push SDK (com.umeng.message), plain: reacts to a click on a pushed notification
// (no message arrives here).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
