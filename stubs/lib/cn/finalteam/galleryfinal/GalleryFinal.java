// Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal, 1.4.8 API), not served. There is
// no picker screen: opening the gallery or the camera hands the newest image file of the device's
// Pictures folder to the callback as the chosen photo, or reports a failure when there is none. The
// result arrives on the main thread, after the opening call has returned.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pickNewest(requestCode, callback);
    }

    /**
     * The FunctionConfig is ignored and success always lists one photo, whereas the GalleryFinal
     * multi-select picker lets the user choose several, up to the configured maximum.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pickNewest(requestCode, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pickNewest(requestCode, callback);
    }

    private static void pickNewest(final int requestCode, final OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        final File newest = coreConfig == null ? null
                : newestImage(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (coreConfig == null) {
                    callback.onHanlderFailure(requestCode, "GalleryFinal未初始化");
                } else if (newest == null) {
                    callback.onHanlderFailure(requestCode, "没有找到图片");
                } else {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPhotoPath(newest.getAbsolutePath());
                    List<PhotoInfo> list = new ArrayList<>();
                    list.add(photo);
                    callback.onHanlderSuccess(requestCode, list);
                }
            }
        });
    }

    private static File newestImage(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        File newest = null;
        for (File file : files) {
            File candidate = file.isDirectory() ? newestImage(file) : (isImage(file) ? file : null);
            if (candidate != null && (newest == null || candidate.lastModified() > newest.lastModified())) {
                newest = candidate;
            }
        }
        return newest;
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp");
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
