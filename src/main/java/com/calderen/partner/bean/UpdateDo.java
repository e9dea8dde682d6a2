/*
 * Plain data holder for update info: version, download address and change text, each a String with
 * a bare getter and setter.
 */
package com.calderen.partner.bean;

/**
 * 版本更新信息
 */
public class UpdateDo {

    /**
     * Held as text, so comparing versions needs parsing; as plain strings, "1.10" sorts before
     * "1.9".
     */
    String androidversion;//最新版本号
    String androidurl;//下载地址
    String content;//更新内容

    public String getAndroidversion() {
        return androidversion;
    }

    public void setAndroidversion(String androidversion) {
        this.androidversion = androidversion;
    }

    public String getAndroidurl() {
        return androidurl;
    }

    public void setAndroidurl(String androidurl) {
        this.androidurl = androidurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
