// Stand-in for the com.image.loader image library, not served: the display of ImageDisplayer (the URL
// into an ImageView through Glide 3.7.0); clear() empties Glide's memory cache.
package com.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImageLoader extends ImageDisplayer {

    private final Context context;

    public ImageLoader(Context context) {
        super(context);
        this.context = context;
    }

    public void clear() {
        Glide.get(context).clearMemory();
    }
}
