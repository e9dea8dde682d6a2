// Stand-in for the com.image.loader image library, not served: loads the image at a URL into an
// ImageView through Glide 3.7.0, asynchronously (a failed or empty URL leaves the view without it);
// clear() empties Glide's memory cache.
package com.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void display(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public void clear() {
        Glide.get(context).clearMemory();
    }
}
