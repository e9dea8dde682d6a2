/*
 * Plain data holders for a guide page: a head image plus a list of entries, each with an image,
 * title, text and jump target, and a separate nested type that pairs a carousel image with its
 * jump target. All fields are package-private and set and read only through bare getters and
 * setters with no checks, so any of them may be null.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 办卡攻略
 */
public class IndexBean {

    String head;//头图
    /**
     * The list is stored exactly as passed to setBody and stays null until then.
     */
    List<Bodys> body;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public List<Bodys> getBody() {
        return body;
    }

    public void setBody(List<Bodys> body) {
        this.body = body;
    }

    /**
     * 攻略条目
     */
    public static class Bodys {
        String image;
        String title;
        String body;
        String jump;//跳转地址

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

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

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }
    }

    /**
     * 轮播图
     */
    public static class Banner {
        String image;
        String jump;//跳转地址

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
