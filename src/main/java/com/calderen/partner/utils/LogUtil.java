/*
 * Wraps android.util.Log at three levels; prefixing "" turns a null msg into the text "null".
 */
package com.calderen.partner.utils;

import android.util.Log;

public class LogUtil {

	public static void logError(String tag, String msg) {
		Log.e(tag, ""+msg);
	}
	public static void logInfo(String tag, String msg) {
		Log.i(tag, ""+msg);
	}
	public static void logDebug(String tag, String msg) {
		Log.d(tag, ""+msg);
	}
}
