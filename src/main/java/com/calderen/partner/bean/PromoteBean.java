/*
 * Plain data holder for one poster image address behind a getter and setter.
 */
package com.calderen.partner.bean;

/**
 * 推广海报
 */
public class PromoteBean {

    String url;//海报图片地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
