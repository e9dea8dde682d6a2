/*
 * An ImageView that clips its content to a rectangle whose top two corners are rounded by 7 dp,
 * leaving the bottom corners square. The clip is a path set on the canvas before the image is
 * drawn.
 */
package com.calderen.partner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calderen.partner.base.MyApplication;

/**
 * The radius uses the application context's density when the view is created, so density 2.0 gives
 * 14 px; corners can copy that value because radius is declared and initialised before it.
 */
public class RoundByXfermode extends ImageView {
    // 自定义 圆角弧度
    private float  radius = 7 *MyApplication.getAppContext().getResources().getDisplayMetrics().density;
    /**
     * Pairs are x/y radii for the top-left, top-right, bottom-right and bottom-left corners.
     */
    private float[] corners = { radius, radius, radius, radius, 0, 0, 0, 0 }; //上面两角


    public RoundByXfermode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundByXfermode(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();

        // 依次为左上、右上、右下、左下四个角的 x、y 半径
        path.addRoundRect(new RectF(0, 0, w,h),  corners, Path.Direction.CW);

        // Clipping before super.onDraw limits the drawable to the path; the background is drawn
        // earlier by View.draw, so it is not clipped.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }
}
