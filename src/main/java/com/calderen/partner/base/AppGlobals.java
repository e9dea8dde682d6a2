/*
 * Holds static state shared across the app: an Application reference and an APK download path.
 */
package com.calderen.partner.base;

import android.app.Application;
import android.os.Environment;

/**
 * 项目全局的Application。
 */
public class AppGlobals {

    public static Application application;

    public static String downloadDir = Environment.getExternalStorageDirectory()+ "/0/Downloader/apk/";
}
