/*
 * Shows a short toast. The two single-argument forms are identical and use the application
 * context, so they work without an Activity.
 */
package com.calderen.partner.utils;

import android.content.Context;
import android.widget.Toast;

import com.calderen.partner.base.AppGlobals;

/**
 * 短提示；不带 Context 的形式用 Application
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        showToast(AppGlobals.application, msg);
    }

    public static void show(String msg) {
        showToast(AppGlobals.application, msg);
    }
}
