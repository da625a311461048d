/*
 * Income record extending BasePaymentVo with a numeric expectType code and its display name, which
 * IncomeAdapter shows as each row's title.
 */
package com.elnoria.hschefu.supplier.module.money.bean;

public class IncomeVo extends BasePaymentVo {
    private int expectType;
    private String expectTypeName;

    public int getExpectType() {
        return expectType;
    }

    public void setExpectType(int expectType) {
        this.expectType = expectType;
    }

    public String getExpectTypeName() {
        return expectTypeName;
    }

    public void setExpectTypeName(String expectTypeName) {
        this.expectTypeName = expectTypeName;
    }
}
