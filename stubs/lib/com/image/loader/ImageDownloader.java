// Stand-in for the com.image.loader image library, not served: the same display as ImageDisplayer
// (the URL into an ImageView through Glide 3.7.0), under the name the order and classroom screens use.
package com.image.loader;

import android.content.Context;

public class ImageDownloader extends ImageDisplayer {

    public ImageDownloader(Context context) {
        super(context);
    }
}
