/*
 * Plain data holders for a merchant list: a total count and a list of merchants, each with a name,
 * phone, device number, trade amount and activation time. Every value is a String behind bare
 * getters and setters, with no parsing or checks.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 我的商户
 */
public class MyMerchantsBean {

    /**
     * Held as text, not a number, and it may differ from list.size() because nothing here ties the
     * two together.
     */
    String sum;//商户总数
    List<MerchantData> list;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public List<MerchantData> getList() {
        return list;
    }

    public void setList(List<MerchantData> list) {
        this.list = list;
    }

    /**
     * 商户
     */
    public static class MerchantData {
        String merchantName;//商户名称
        String merchantPhone;//商户手机号
        String number;//机具编号
        /**
         * The amount is kept as text, so sums or comparisons need parsing first, and it is null if
         * the setter was never called.
         */
        String money;//交易金额
        String activationDate;//激活时间，空为未激活

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantPhone() {
            return merchantPhone;
        }

        public void setMerchantPhone(String merchantPhone) {
            this.merchantPhone = merchantPhone;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getActivationDate() {
            return activationDate;
        }

        public void setActivationDate(String activationDate) {
            this.activationDate = activationDate;
        }
    }
}
