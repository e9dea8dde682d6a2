/*
 * Renames a file inside its own directory to a second-resolution timestamp plus its old extension,
 * and returns the absolute path that is actually in use afterwards.
 */
package com.calderen.partner.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把选好的照片改成时间戳文件名（同一目录，保留扩展名），返回新路径
 */
public class FileRenamer {

    public static String renameWithTimestamp(String path) {
        File file = new File(path);
        String name = file.getName();
        // lastIndexOf keeps only the final extension: "a.tar.gz" yields ".gz", and a name without
        // a dot gets no extension. Two calls in the same second build the same name.
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        String newName = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ext;
        File renamed = new File(file.getParentFile(), newName);
        // 改名失败（如目录不可写）时仍用原文件
        if (file.renameTo(renamed)) {
            return renamed.getAbsolutePath();
        }
        return file.getAbsolutePath();
    }
}
