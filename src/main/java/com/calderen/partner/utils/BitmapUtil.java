/*
 * Writes a Bitmap to path/fileName as a PNG, creating the directory first and, when cover is true,
 * deleting an existing file of that name before writing. It returns nothing, and I/O errors are
 * printed rather than thrown.
 */
package com.calderen.partner.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Tips:图片处理类
 */
public class BitmapUtil {
    /**
     * 保存图片
     */
    public static void saveBitmap(String path, String fileName, Bitmap bitmap, boolean cover) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        File bitmapFile = new File(path, fileName);
        // When cover is false an existing file is not deleted here; the later FileOutputStream
        // opens it for writing all the same.
        if (cover && bitmapFile.exists()) {
            bitmapFile.delete();
        }

        if (!bitmapFile.exists()) {
            try {
                bitmapFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(bitmapFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the stream cannot be opened, the method returns before compress, so nothing is
            // written.
            return;
        }
        try {
            // PNG is lossless, so the quality value 100 has no effect. flush runs only when
            // compress reports success, and the finally block closes the stream either way.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                fOut.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
