/*
 * Holds the home page data in three levels. The top level has account figures and the invite code,
 * a list of middle buttons, and a list of bottom sections. Each section has a header image and
 * link, two titles and its own list of entries. Every leaf value is a String behind a plain getter
 * and setter.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 首页
 */
public class IndexAllBean {

    String avatar;//头像
    String sharecode;//邀请码
    /**
     * Wallet amount, profit and the two counts below are all text; parse them before doing any
     * arithmetic.
     */
    String money;//钱包金额
    String profit;//收益
    /**
     * The field, getter and setter all use the spelling mercchant, so a rename has to cover all
     * three.
     */
    String mercchant;//商户数
    String partner;//合伙人数
    /**
     * Null when not set. The getter returns this list itself, not a copy.
     */
    List<MiddleBtn> btn;//中间按钮
    /**
     * Null when not set. Each element is a whole section, with its own entries nested inside it.
     */
    List<BottomContent> nav;//底部栏目

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSharecode() {
        return sharecode;
    }

    public void setSharecode(String sharecode) {
        this.sharecode = sharecode;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getMercchant() {
        return mercchant;
    }

    public void setMercchant(String mercchant) {
        this.mercchant = mercchant;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public List<MiddleBtn> getBtn() {
        return btn;
    }

    public void setBtn(List<MiddleBtn> btn) {
        this.btn = btn;
    }

    public List<BottomContent> getNav() {
        return nav;
    }

    public void setNav(List<BottomContent> nav) {
        this.nav = nav;
    }

    /**
     * 中间按钮
     */
    public static class MiddleBtn {
        String title;
        String image;
        String jump;//跳转地址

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

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }
    }

    /**
     * 底部栏目
     */
    public static class BottomContent {
        String topimage;//栏目图片
        String topjump;//栏目图片跳转地址
        String title1;
        String title2;
        /**
         * The entries of this section. Nothing links an entry back to its section apart from its
         * place in this list.
         */
        List<BottomList> list;

        public String getTopimage() {
            return topimage;
        }

        public void setTopimage(String topimage) {
            this.topimage = topimage;
        }

        public String getTopjump() {
            return topjump;
        }

        public void setTopjump(String topjump) {
            this.topjump = topjump;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public List<BottomList> getList() {
            return list;
        }

        public void setList(List<BottomList> list) {
            this.list = list;
        }
    }

    /**
     * 栏目内容
     */
    public static class BottomList {
        String image;
        String title1;
        String title2;
        String jump;//跳转地址

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }
    }
}
