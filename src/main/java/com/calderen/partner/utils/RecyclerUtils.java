/*
 * Static helpers whose only shared state is one Random: three names that all scroll a list so that
 * a row sits at its top, manifest meta-data and version-name lookups that return null or an empty
 * string on failure, and a random alphanumeric string builder.
 */
package com.calderen.partner.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Random;

/**
 * 列表滚动、清单 meta-data、版本号和随机串等小工具
 */
public class RecyclerUtils {

    /**
     * There are 62 characters, so nextInt gives each position 62 equally likely choices.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random random = new Random();

    /**
     * 把第 position 行滚到列表顶部（加载更多后显示新加的第一行）
     */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
        // An offset of 0 aligns the row's top with the list's top edge, and LinearLayoutManager
        // applies this on its next layout pass.
        manager.scrollToPositionWithOffset(position, 0);
    }

    public static void scrollToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
        moveToPosition(manager, recyclerView, position);
    }

    public static void scrollTo(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
        moveToPosition(manager, recyclerView, position);
    }

    /**
     * 读取清单 application 下的 meta-data 字符串，没有时为 null
     */
    public static String getStringValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString also returns null when the key is absent or holds a value that is
            // not a String, such as a meta-data number.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前应用的版本名，如 1.0.0
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure this returns an empty string, not null, unlike getStringValue.
            return "";
        }
    }

    /**
     * length 位随机字母数字串
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // A length of 0 yields ""; a negative length makes the StringBuilder constructor throw.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
