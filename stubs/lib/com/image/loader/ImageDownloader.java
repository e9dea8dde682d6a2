// Stand-in for the com.image.loader image library, not served: downloads the image at a URL into an
// ImageView through Glide 3.7.0, asynchronously; a failed or empty URL leaves the view without it.
package com.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageDownloader {

    private final Context context;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    public void display(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
