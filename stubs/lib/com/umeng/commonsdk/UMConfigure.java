// Stand-in for the Umeng common SDK (com.umeng.commonsdk), plain: the served jar
// (com.umeng.sdk:common:1.5.3) cannot load on the JVM (its classes fail bytecode verification), so
// initialisation does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
