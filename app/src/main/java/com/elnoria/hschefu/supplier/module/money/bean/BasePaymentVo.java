package com.elnoria.hschefu.supplier.module.money.bean;

import com.elnoria.hschefu.supplier.model.vo.BaseVo;

/**
 * Fields shared by income and payment rows. Amounts are in cents, createTimeStr is
 * yyyy-MM-dd HH:mm:ss. Serializable through BaseVo, because rows travel in an Intent extra.
 */
public class BasePaymentVo extends BaseVo {
    private int amount;
    private int afterAmount;
    private String createTimeStr;
    private int orderId;

    public int getAmount() {
        return amount;
    }

    public int getAfterAmount() {
        return afterAmount;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public int getOrderId() {
        return orderId;
    }
}
