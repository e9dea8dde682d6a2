/*
 * One row of a reward or profit list: the person, the device number, the amounts, the rate and the
 * dates, all as Strings behind plain getters and setters. Any field a given list never sets stays
 * null, so views that show a field must cope with null.
 */
package com.calderen.partner.bean;

/**
 * 分润明细（激活奖励、团队奖励、导师津贴等列表的一行）
 */
public class FenrunBean {

    String name;//姓名
    String tel;//手机号
    String sn;//机具编号
    /**
     * Money values (reward, profit and money) are kept as text, so formatting or arithmetic needs
     * parsing by the caller.
     */
    String reward;//奖励金额
    String presentDate;//提交时间
    String achieveDate;//达标时间
    String profit;//分润
    String money;//交易金额
    String time;//时间
    /**
     * The rate is text as received; no unit or scale is applied here.
     */
    String rate;//费率
    /**
     * The activation count is text; parse it before counting or comparing.
     */
    String act;//激活台数

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getPresentDate() {
        return presentDate;
    }

    public void setPresentDate(String presentDate) {
        this.presentDate = presentDate;
    }

    public String getAchieveDate() {
        return achieveDate;
    }

    public void setAchieveDate(String achieveDate) {
        this.achieveDate = achieveDate;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
