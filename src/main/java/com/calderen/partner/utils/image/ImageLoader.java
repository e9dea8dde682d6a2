/*
 * Static helpers that load remote images into views through Glide. The two load methods
 * center-crop the image, cache the downloaded source on disk and show a given error resource on
 * failure, and they can apply a bitmap transformation. The Activity version also dismisses the
 * activity's progress dialog once an image is set. display is a bare load with no crop or
 * fallback, and loadBackground decodes a bitmap and sets it as a view's background.
 */
package com.calderen.partner.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calderen.partner.R;
import com.calderen.partner.base.BaseActivity;

public class ImageLoader {
    public static void load(final Activity activity, BitmapTransformation transform, String url, final ImageView image, int defResId) {
        // The null check means Glide always receives a non-null string model.
        if (url == null) url = "";
        // A finishing activity gets no new request; instead, any pending request on the view is
        // cleared so it does not complete into the view.
        if (activity.isFinishing()) {
            Glide.clear(image); // ImageView 回收资源
            return;
        }

        if (transform == null) {
            Glide.with(activity)
                    .load(url)
                    .centerCrop()
                    .error(defResId)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存SOURCE,
                    .placeholder(0)
                    .into(new GlideDrawableImageViewTarget(image) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The image is set first, and then the activity is cast to
                            // BaseActivity to hide its progress dialog, so this overload needs a
                            // BaseActivity; the dialog is dismissed only when an image arrives.
                            super.onResourceReady(resource, glideAnimation);
                            ((BaseActivity) activity).dismissProgressDialog();
                        }
                    });

        } else {
            // Same request as the branch above, with the given transformation added and no
            // placeholder call.
            Glide.with(activity)
                    .load(url)
                    .centerCrop()
                    .error(defResId)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(transform)
                    .into(new GlideDrawableImageViewTarget(image) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            ((BaseActivity) activity).dismissProgressDialog();

                        }
                    });
        }
    }


    public static void load(Fragment fragment, BitmapTransformation transform, String url, ImageView image, int defResId) {
        if (url == null) url = "";
        // A null fragment cannot supply a request manager, so the view's pending request is
        // cleared and nothing is loaded.
        if (fragment == null) {
            Glide.clear(image); // ImageView 回收资源
            return;
        }

        if (transform == null) {
            Glide.with(fragment)
                    .load(url)
                    .centerCrop()
                    .error(defResId)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(0)
                    .into(image);
        } else {
            Glide.with(fragment)
                    .load(url)
                    .centerCrop()
                    .error(defResId)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(transform)
                    .into(image);
        }
    }

    /**
     * Loads the url into the ImageView with the context's Glide request manager, no placeholder.
     */
    public static void display(Context context, String url, ImageView image) {
        // Unlike load, this applies no crop, no error image and no null check; the url goes to
        // Glide as given.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(image);
    }

    public static void loadBackground(final Context context, String url, final View view) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.find_hot_item_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Only a successful load changes the background; on failure the view keeps
                        // whatever background it already had.
                        view.setBackgroundDrawable(new BitmapDrawable(resource));
                    }
                });
    }
}
