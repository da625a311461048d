package com.elnoria.hschefu.supplier.module.money.bean;

import com.elnoria.hschefu.supplier.model.vo.BaseVo;

/**
 * The seller's balance and expected income, both in cents.
 */
public class SellerAssetsVo extends BaseVo {
    private int assetsAmount;
    private int expectAmount;

    public int getAssetsAmount() {
        return assetsAmount;
    }

    public int getExpectAmount() {
        return expectAmount;
    }
}
