/*
 * Holds the data of the channel product page: an intro image, an intro page address and a list of
 * products, each with an id, price, cashback, purchase cap and display fields. Every value is a
 * String behind a plain getter and setter, and nothing is parsed or checked here.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 创业（渠道产品页）
 */
public class EntrepreneurshipBean {

    String about;//介绍图片
    String aboutUrl;//介绍页地址
    /**
     * Null until it is set. The getter returns this stored list itself, so changes made through it
     * reach this bean.
     */
    List<ProductList> productList;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public List<ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

    /**
     * 产品
     */
    public static class ProductList {
        String productID;//产品编号
        String title;
        String type;
        /**
         * Amounts stay as text here. Any sum or comparison needs parsing by the caller, and an
         * unset value is null.
         */
        String money;//单价
        /**
         * The cashback is text as well, with no relation to the price worked out in this class.
         */
        String moneyBack;//返现
        String number;
        String remarks;//备注
        String img;
        /**
         * The purchase cap is also text; a caller that limits a quantity must parse it first.
         */
        String max;//最多购买数量

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoneyBack() {
            return moneyBack;
        }

        public void setMoneyBack(String moneyBack) {
            this.moneyBack = moneyBack;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }
}
