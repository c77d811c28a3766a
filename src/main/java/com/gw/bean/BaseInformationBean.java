/*
 * Holds the personal profile sent when saving basic information: name, sex, ID card number,
 * nation, own and emergency phones, and two dates. Every field is a String with a plain getter and
 * setter. No value is checked, trimmed or converted here, so callers must supply correctly
 * formatted values, including the two dates.
 */
package com.gw.bean;

/**
 * 基本信息：保存个人资料（400011）的请求体
 */
public class BaseInformationBean {
    private String name;
    /**
     * Stored as free text; nothing here limits it to a fixed set of codes.
     */
    private String sex;
    private String idCard;
    private String nation;
    private String phone;
    private String pressingPhone;
    /**
     * Written in the same date format as newbornDate.
     */
    private String lastMenstruation;
    private String newbornDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** 紧急联系人电话 */
    public String getPressingPhone() {
        return pressingPhone;
    }

    public void setPressingPhone(String pressingPhone) {
        this.pressingPhone = pressingPhone;
    }

    /** 末次月经日期 yyyy-MM-dd */
    public String getLastMenstruation() {
        return lastMenstruation;
    }

    public void setLastMenstruation(String lastMenstruation) {
        this.lastMenstruation = lastMenstruation;
    }

    /** 新生儿出生日期 yyyy-MM-dd */
    public String getNewbornDate() {
        return newbornDate;
    }

    public void setNewbornDate(String newbornDate) {
        this.newbornDate = newbornDate;
    }
}
