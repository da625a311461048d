package com.elnoria.hschefu.supplier.module.bank.bean;

import com.elnoria.hschefu.supplier.model.vo.BaseVo;

/**
 * One bank card of the seller, an entry of BankResult.bankInfoList. Serializable through BaseVo,
 * because it travels in an Intent extra.
 */
public class BankVo extends BaseVo {
    private int id;
    private String name;
    private String logoUrl;
    private String cardNo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCardNo() {
        return cardNo;
    }
}
