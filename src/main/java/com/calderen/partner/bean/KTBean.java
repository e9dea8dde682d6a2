/*
 * Plain data holders for a class category: a category number, title and image, plus a list of
 * items that each carry a title, body text, image and jump target. Fields are package-private
 * behind bare getters and setters with no validation, so every value may be null.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 课堂分类
 */
public class KTBean {

    /**
     * Stored as a String, so "01" and "1" are different values here.
     */
    String type;//分类编号
    String title;
    String image;
    /**
     * The list is stored as passed to setList and is null until then.
     */
    List<KTPlatform> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<KTPlatform> getList() {
        return list;
    }

    public void setList(List<KTPlatform> list) {
        this.list = list;
    }

    /**
     * 课堂条目
     */
    public static class KTPlatform {
        String title;
        String body;
        String image;
        String jump;//跳转地址

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }
    }
}
