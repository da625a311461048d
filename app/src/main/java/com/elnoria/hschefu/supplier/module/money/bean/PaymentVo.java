/*
 * Payment record extending BasePaymentVo with plain fields and getters and setters: an asset type
 * code with its display name, a payment type, a statu code and a withdrawId. PaymentAdapter shows
 * assetsTypeName as each row's title, together with the inherited balance, time and amount values.
 * The int fields default to 0 until set.
 */
package com.elnoria.hschefu.supplier.module.money.bean;

public class PaymentVo extends BasePaymentVo {
    private int assetsType;
    private String assetsTypeName;
    private int paymentType;
    private int statu;
    private int withdrawId;

    public int getAssetsType() {
        return assetsType;
    }

    public void setAssetsType(int assetsType) {
        this.assetsType = assetsType;
    }

    public String getAssetsTypeName() {
        return assetsTypeName;
    }

    public void setAssetsTypeName(String assetsTypeName) {
        this.assetsTypeName = assetsTypeName;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public int getWithdrawId() {
        return withdrawId;
    }

    public void setWithdrawId(int withdrawId) {
        this.withdrawId = withdrawId;
    }
}
