/*
 * Plain data holder for one order: id, quantity, amount, product image, order time and shipping
 * info, each a String behind a bare getter and setter.
 */
package com.calderen.partner.bean;

/**
 * 我的订单
 */
public class MyOrderBean {

    String orderId;//订单号
    /**
     * The quantity and the amount below are text, so parse them before doing arithmetic, and
     * expect null if the setter was never called.
     */
    String number;//数量
    String money;//金额
    String imgUrl;//商品图片
    String applyTime;//下单时间
    String tracking;//物流信息

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }
}
