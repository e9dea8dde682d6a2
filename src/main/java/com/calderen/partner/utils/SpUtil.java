/*
 * A lazily created singleton over one private SharedPreferences file, built from
 * AppGlobals.application, that stores strings and booleans under the fixed names in PrefKey.
 * Writes go through one shared Editor and are committed immediately, while reads go straight to
 * the preferences. getInstance needs AppGlobals.application to be set before its first call,
 * because the constructor calls getSharedPreferences on it.
 */
package com.calderen.partner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderen.partner.base.AppGlobals;

/**
 * 共享参数的封装类
 */
public class SpUtil {

    private SharedPreferences prefs;

    private static SpUtil instance = null;

    /**
     * The editor is created once and reused. Each put or remove commits straight away, so no
     * change stays pending between calls.
     */
    private SharedPreferences.Editor editor;

    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil(AppGlobals.application);
        }
        return instance;
    }

    private SpUtil(Context context) {
        prefs = context.getSharedPreferences("hrx_lott", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public enum PrefKey {
        APP_Version("APP_Version"),
        VERSION("version"),
        USER_ID("user_id"),
        USER_NAMR("name"),
        TJ_USER("tj_user"),
        TJ_USERNUM("tj_userNum"),
        ISREALNAME("isRealName"),
        ISBANKCARD("isBankCard"),
        AVATAR("avatar"),
        LOGINSTATE("loginState"),
        TOKEN("token"),
        GUIDESTATE("guide_activity"),
        AVATARSTATUS("avatar_status"),
        AVATARSTATUS1("avatar_status1"),
        USERNAME_STATUS("userName_status"),
        USER_TEL("user_tel"),
        PAYSTATE("pay_state");

        PrefKey(String text) {
            this.text = text;
        }

        /**
         * The preference is stored under text, not the constant's name. Renaming a constant keeps
         * existing data, but changing its text makes earlier values unreachable.
         */
        String text;

        public String getText() {
            return this.text;
        }

    }

    /**
     * 根据key删除在SharedPreferences存储的数据
     */
    public void removeKey(PrefKey key) {
        editor.remove(key.getText());
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 存入字符串
     */
    public void putString(PrefKey key, String data) {
        editor.putString(key.getText(), data);
        editor.commit();
    }

    /**
     * 得到保存字符串的值,此处给定key与其对应的值
     *
     * @param key         key值
     * @param defaultData 没有找到时,默认返回的数据
     */
    public String getString(PrefKey key, String defaultData) {
        // Returns defaultData only when no value is stored under this key.
        return prefs.getString(key.getText(), defaultData);
    }


    public void putBoolean(PrefKey key, boolean value) {
        editor.putBoolean(key.getText(), value);
        editor.commit();
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException from
     * SharedPreferences.
     */
    public boolean getBoolean(PrefKey key, boolean defaultData) {
        return prefs.getBoolean(key.getText(), defaultData);
    }
}
