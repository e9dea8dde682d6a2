// Stand-in for the com.image.loader image library, not served: the same display as ImageDisplayer
// (the URL into an ImageView through Glide 3.7.0), under the name the product screen uses.
package com.image.loader;

import android.app.Activity;

public class UrlImageLoader extends ImageDisplayer {

    public UrlImageLoader(Activity activity) {
        super(activity);
    }
}
