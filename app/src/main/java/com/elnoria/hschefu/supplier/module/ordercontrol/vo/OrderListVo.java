/*
 * Holds one order row as public fields of a BaseVo subclass with no methods. It repeats
 * OrderDetailVo's fields exactly, so a field change made in one class does not reach the other.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.vo;

import com.elnoria.hschefu.supplier.model.vo.BaseVo;

public class OrderListVo extends BaseVo {
    public int id;
    public String createTimeStr;
    public String orderNo;
    public String carId;
    public String sellerId;
    public int buyerId;
    public String staffId;
    public String carName;
    public String carImg;
    public String buyerName;
    public String sellerName;
    public String staffName;
    public String staffMobile;
    /**
     * The price and amount fields are plain ints that default to 0 when unset, so an absent price
     * cannot be told apart from zero.
     */
    public int markPrice;
    public int actualPrice;
    public int downpayment;
    public int downPay;
    public int downResult;
    public int restAmount;
    public int restPay;
    public int restResult;
    public int advanceAmount;
    public int isAdvance;
    public int sellerOrderStatu;
    public String sellerOrderStatuName;
    public int isCancel;
    public int cancelWho;
    public int carComefrom;
}
