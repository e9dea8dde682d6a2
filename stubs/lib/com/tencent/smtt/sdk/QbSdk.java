// Stand-in for the Tencent X5 browser engine (com.tencent.smtt.sdk), plain: not served. The X5 core is
// never used, so the platform WebView serves; initialisation says so at once.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run at once, inside this call.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }
}
