/*
 * Seller account state, kept in private fields with getter and setter pairs; unlike the other
 * models here, it does not extend BaseVo. getStateStr turns the certStatus code into the
 * certification text shown to the user. Not-yet-certified, under-review and certified give plain
 * strings. The failed and expired states give a SpannableString that colours the status prefix
 * white and keeps the re-certify prompt in the view's own colour.
 */
package com.elnoria.hschefu.supplier.model.vo;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SellerVo {
    /**
     * Counts and status codes are held as ints; certStatus is the only one this class interprets.
     */
    private int bankCardCount;
    private int bankCardStatus;
    private int certStatus;
    private int id;
    private int lastLoginId;
    private String mobile;
    private String name;
    private int sex;
    private String token;
    private int predictIncome;
    private int withdrawAmount;


    /**
     * Maps certStatus to display text: -1 and any value not listed give the not-yet-certified
     * text, 0 under review, and 1 certified. Codes 2 and 3 return spannables. For example,
     * certStatus 5 falls to the default and reads the same as -1.
     */
    public CharSequence getStateStr() {
        CharSequence stateStr;
        switch (certStatus) {
            case -1:
                stateStr =("还未进行认证");
                break;
            case 0:
                stateStr =("审核中");
                break;
            case 1:
                stateStr =("已认证");
                break;
            case 2:
                // Span 0 to 5 covers the four failure characters plus the comma.
                // SPAN_INCLUSIVE_EXCLUSIVE grows the span for text inserted at its start but not
                // at its end.
                SpannableString spannable = new SpannableString("认证失败，重新认证 >");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                spannable.setSpan(colorSpan, 0,5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                stateStr =(spannable);
                break;
            case 3:
                SpannableString expiredSpannable =
                        new SpannableString("已过期，重新认证 >");
                ForegroundColorSpan expiredColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                // End index 4 covers the three expired characters plus the comma, one shorter than
                // the failure prefix. Changing either text means recounting these indices.
                expiredSpannable.setSpan(expiredColorSpan, 0,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                stateStr =(expiredSpannable);
                break;
            default:
                stateStr = ("还未进行认证");
                break;
        }
        return stateStr;
    }

    public int getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(int bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public int getBankCardStatus() {
        return bankCardStatus;
    }

    public void setBankCardStatus(int bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLastLoginId() {
        return lastLoginId;
    }

    public void setLastLoginId(int lastLoginId) {
        this.lastLoginId = lastLoginId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPredictIncome() {
        return predictIncome;
    }

    public void setPredictIncome(int predictIncome) {
        this.predictIncome = predictIncome;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(int withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
