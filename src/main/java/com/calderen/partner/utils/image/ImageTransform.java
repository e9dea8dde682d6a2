/*
 * A Glide bitmap transformation that rounds the corners of each loaded bitmap, using a radius
 * given in dp; the output keeps the source's dimensions.
 */
package com.calderen.partner.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageTransform extends BitmapTransformation {

    private float radius = 0.0f;

    public ImageTransform(Context context, int dp) {
        super(context);
        // The system display density is used here, so 5 dp at density 3 gives a 15 px radius.
        radius=Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // The rounded radius is part of the id, so Glide keeps results for different radii under
        // separate cache keys.
        return getClass().getName() + Math.round(radius);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of the same size is reused when one is available; ARGB_8888 keeps an
        // alpha channel so the areas outside the corners can be transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(),
                    source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);
        // Only pixels inside the rounded rectangle are painted from the source through the clamped
        // shader; outWidth and outHeight are not used, so the size always comes from the source.
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()),
                radius, radius, paint);
        return result;
    }
}
