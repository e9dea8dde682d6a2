/*
 * Plain data holders for a partner list: counts of partners with and without real-name
 * verification, plus a list of partners with a name, phone, verification status and avatar. All
 * fields are Strings or a list behind bare getters and setters.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 我的合伙人
 */
public class MyPartnerBean {

    String isRN;//已实名人数
    String notRN;//未实名人数
    /**
     * The list is stored as passed and is null until setList runs.
     */
    List<Partenr> list;

    public String getIsRN() {
        return isRN;
    }

    public void setIsRN(String isRN) {
        this.isRN = isRN;
    }

    public String getNotRN() {
        return notRN;
    }

    public void setNotRN(String notRN) {
        this.notRN = notRN;
    }

    public List<Partenr> getList() {
        return list;
    }

    public void setList(List<Partenr> list) {
        this.list = list;
    }

    /**
     * 合伙人
     */
    public static class Partenr {
        String name;//姓名
        String tel;//手机号
        /**
         * The status is free text, and nothing in this class limits which values it may take.
         */
        String type;//实名状态
        String imgUrl;//头像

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
