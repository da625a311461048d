/*
 * Keeps one process-wide UserCardBean in a static field so the ID-card screens can fill it in step
 * by step and read it back. Each save method writes one field into whichever bean is current, and
 * saveBean swaps in a whole bean, such as one loaded from the server. clear starts over with an
 * empty bean, while clearMessage drops the entered details but carries the three photo URLs into
 * the new bean. There is no locking, and all callers share the one object.
 */
package com.elnoria.hschefu.supplier.module.idcard;

import com.elnoria.hschefu.supplier.module.idcard.bean.UserCardBean;

/**
 * 单一的过渡数据管理
 */
public class CardMessageManager {

    private static UserCardBean bean = new UserCardBean();

    /**
     * Recreates the bean only when saveBean was given null; otherwise it returns the same object
     * on every call, so changes made through it are seen by every caller.
     */
    public static UserCardBean getInstance() {
        if (bean == null) {
            bean = new UserCardBean();
        }
        return bean;
    }

    public static void clear() {
        bean = new UserCardBean();
    }

    /**
     * A bean holding a name, a birthday and three URLs becomes one holding just the three URLs,
     * with the other fields at their defaults.
     */
    public static void clearMessage() {
        UserCardBean newBean = new UserCardBean();
        newBean.setBackUrl(bean.getBackUrl());
        newBean.setFrontUrl(bean.getFrontUrl());
        newBean.setHandUrl(bean.getHandUrl());
        bean = newBean;
    }

    /**
     * 保存所有信息
     */
    public static void saveBean(UserCardBean userCardBean) {
        // Stores the given object itself, not a copy. A null here is replaced by a fresh bean only
        // on the next getInstance call.
        bean = userCardBean;
    }

    /**
     * 保存正面照
     */
    public static void saveCardFront(String url) {
        // Writes straight to the field without getInstance's null check, so after saveBean(null)
        // this and the other save methods throw NullPointerException until getInstance has run.
        bean.setFrontUrl(url);
    }

    /**
     * 保存反面照
     */
    public static void saveCardBack(String url) {
        bean.setBackUrl(url);
    }

    /***
     * 保存手持照
     */
    public static void saveCardHand(String url) {
        bean.setHandUrl(url);
    }

    /**
     * 保存姓名
     */
    public static void saveName(String name) {
        bean.setName(name);
    }

    /**
     * 保存性别
     */
    public static void saveSex(int sex) {
        bean.setSex(sex);
    }

    /**
     * 保存民族
     *
     */
    public static void saveNation(String nation) {
        bean.setNation(nation);
    }

    /**
     * 保存生日
     */
    public static void saveBirthday(String  birthday) {
        bean.setBirthday(birthday);
    }

    /**
     * 保存证件号
     */
    public static void saveCertNo(String number) {
        bean.setCertNo(number);
    }

    /**
     * 保存开始时间
     */
    public static void saveValidityStartDate(String  date) {
        bean.setValidityStartDate(date);
    }

    /**
     * 保存结束时间
     */
    public static void saveValidityEndDate(String  date) {
        bean.setValidityEndDate(date);
    }

    /**
     * 保存签发地
     */
    public static void saveIssuingAuthority(String issuingAuthority) {
        bean.setIssuingAuthority(issuingAuthority);
    }

    /**
     * 保存地址
     */
    public static void saveAddress(String address) {
        bean.setAddress(address);
    }

    /**
     * 保存类型
     */
    public static void saveType(int type) {
        bean.setCertType(type);
    }
}
