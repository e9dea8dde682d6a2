/*
 * Reads screen width, height and density from the default display through WindowManager and keeps
 * each in a static field, with 0 meaning "not read yet". dp2px converts dp to pixels using that
 * cached density.
 */
package com.calderen.partner.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    // 窗口宽度
    private static int screenWidth = 0;
    // 窗口高度
    private static int screenHeight = 0;

    private static int spareIntA = 0;
    private static int spareIntB = 0;

    // 屏幕密度
    private static float density = 0.0f;

    public static int getScreenWidth(Context context) {
        // Once a non-zero width is stored, it is returned for the rest of the process and the
        // display is not queried again; getScreenHeight and getDensity work the same way.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
        return screenHeight;
    }

    // 获取窗口密度
    public static float getDensity(Context context) {
        if (density == 0.0) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                density = dm.density;
            } catch (Exception e) {
                e.printStackTrace();
                // If reading the metrics throws, density falls back to 1, so dp2px then returns
                // the dp value rounded to a whole number.
                density = 1;
            }
        }
        return density;
    }

    /**
     * 分辨率适配（dp转换成px）
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = getDensity(context);
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px. The cast truncates toward zero, so -10
        // dp gives -27.5 + 0.5 = -27 rather than -28.
        return (int) (dpValue * scale + 0.5f);
    }

}
