/*
 * Draws a horizontal Gallery as a cover flow by giving each child a static transformation based on
 * its distance from the gallery's center. getChildStaticTransformation maps that distance to a
 * value from -1 to 1 and derives opacity, Y rotation and scale from it. init switches these
 * transformations on and removes the spacing between items.
 */
package com.calderen.partner.adapter;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：横向滑动的 Gallery，离中间越远的项越小、越透明，并向两边转一个角度。
 */
public class FancyCoverFlow extends Gallery {

    // 两边的项缩到的比例
    private float unselectedScale = 0.8f;
    // 两边的项的透明度
    private float unselectedAlpha = 0.6f;
    // 两边的项绕 Y 轴转的最大角度
    private int maxRotation = 20;
    /**
     * One Camera is reused for every child. save and restore around each rotation keep one child's
     * rotation from carrying over into the next.
     */
    private Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 打开子项变换，设置项间距
     */
    public void init() {
        setStaticTransformationsEnabled(true);
        setSpacing(0);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int coverFlowCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int childWidth = child.getWidth();
        // Half of the gallery width plus a child width; this is the distance at which a child's
        // effects reach full strength. It is 0 only when the two widths add up to less than 2, and
        // then no transformation is applied.
        int actionDistance = (getWidth() + childWidth) / 2;
        if (actionDistance == 0) {
            return false;
        }
        // -1（左边）到 1（右边），0 为正中
        float effectsAmount = Math.min(1.0f, Math.max(-1.0f, (childCenter - coverFlowCenter) / (float) actionDistance));

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // Example: the gallery is 1000 wide with no padding and a 200-wide child starts at 700.
        // Its center is 800 against 500 and actionDistance is 600, so the amount is 0.5. That
        // gives alpha 0.8, a rotation of -10 degrees and a zoom of 0.9.
        t.setAlpha((unselectedAlpha - 1) * Math.abs(effectsAmount) + 1);

        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(-effectsAmount * maxRotation);
        camera.getMatrix(matrix);
        camera.restore();

        float zoom = (unselectedScale - 1) * Math.abs(effectsAmount) + 1;
        // The translations around the camera matrix move the child's center to the origin and back
        // again. This makes rotation and zoom pivot on the child's center rather than on its
        // top-left corner.
        matrix.preTranslate(-childWidth / 2f, -child.getHeight() / 2f);
        matrix.postScale(zoom, zoom);
        matrix.postTranslate(childWidth / 2f, child.getHeight() / 2f);
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
