// Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal), not served: the image loader
// the app hands to the picker (the stand-in never calls it, as it shows no picker screen).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
