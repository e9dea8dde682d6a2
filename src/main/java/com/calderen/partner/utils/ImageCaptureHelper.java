package com.calderen.partner.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、相册、裁剪
 * The camera answers on request code 100 and the album on 101; the crop answers on the code the
 * caller passes (BaseActivity uses 103). Output files are new MediaStore images, so their content
 * Uris can be handed to the camera and crop apps on every API level.
 */
public class ImageCaptureHelper {

    /**
     * 拍照: starts the camera writing into a new image and returns that image's Uri.
     */
    public Uri takePhoto(Activity activity) {
        // insert can return null, so check the returned Uri before relying on it.
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These flags let the camera app write into a Uri this app owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 100);
        // Keep this Uri: the photo is written there, and the result intent need not carry it.
        return output;
    }

    /**
     * 相册: the picked image comes back as the result intent's data.
     */
    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // This limits the picker to images in external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 101);
    }

    /**
     * 裁剪: crops uri to aspectX:aspectY at outputX x outputY into a new image and returns that
     * image's Uri; returnData also asks for the bitmap in the result's "data" extra.
     */
    public Uri cropImage(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY, int requestCode, boolean returnData, int fromRequestCode) {
        // The crop is written to this new image, and its Uri is returned so the caller can read
        // the result.
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // With returnData the bitmap also rides in the result intent, and the file at output is
        // still written.
        intent.putExtra("return-data", returnData);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // PNG keeps the cropped image lossless.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return output;
    }
}
