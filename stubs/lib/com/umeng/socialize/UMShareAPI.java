// Stand-in for the Umeng share SDK (com.umeng.socialize), plain: not served, and no share app is
// installed here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Results of share screens; none is ever started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
