/*
 * Frame animation helper: the constructor builds an AnimationDrawable from the given drawables and
 * wraps it in an ImageView. show adds that view to the container once and restarts playback, and
 * dismiss stops playback and removes the view. The showing flag records whether the view is
 * attached.
 */
package com.calderen.partner.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 逐帧加载动画：把一个播放 frameResIds 各帧的 ImageView 放进 container。
 */
public class GifLoadingView {

    /**
     * Milliseconds per frame, so 20 frames make one pass of 1000 ms.
     */
    private static final int FRAME_DURATION = 50;

    private ViewGroup container;
    private ImageView imageView;
    private AnimationDrawable animation;
    private boolean showing = false;

    public GifLoadingView(ViewGroup container, Context context, int[] frameResIds) {
        this.container = container;
        animation = new AnimationDrawable();
        for (int resId : frameResIds) {
            animation.addFrame(ContextCompat.getDrawable(context, resId), FRAME_DURATION);
        }
        // 默认只播一遍，setLoop(true) 后循环
        animation.setOneShot(true);
        imageView = new ImageView(context);
        imageView.setImageDrawable(animation);
    }

    public void show() {
        // The guard prevents a second addView of the same child, which would throw because the
        // view already has a parent.
        if (!showing) {
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            showing = true;
        }
        // Calling stop then start replays from the first frame; start alone does nothing while the
        // animation is running.
        animation.stop();
        animation.start();
    }

    /**
     * 是否循环播放，直到 dismiss
     */
    public void setLoop(boolean loop) {
        animation.setOneShot(!loop);
        if (showing) {
            animation.stop();
            animation.start();
        }
    }

    public void setLoading(boolean loading) {
        setLoop(loading);
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        animation.stop();
        container.removeView(imageView);
        showing = false;
    }
}
