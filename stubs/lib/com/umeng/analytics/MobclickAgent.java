// Stand-in for the Umeng analytics SDK (com.umeng.analytics), plain: the served jar
// (com.umeng.sdk:analytics:7.5.3) cannot load on the JVM (its classes fail bytecode verification), so
// page statistics are not recorded.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }
}
