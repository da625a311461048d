/*
 * Query body for the seller order list. A fresh form asks for page 1, with 5 rows and order type
 * 0.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.form;

import com.elnoria.hschefu.supplier.model.form.BaseForm;

public class OrderListQueryForm extends BaseForm{
    public Integer sellerId;//卖家id
    public Integer sellerOrderType = 0;//卖家订单状态
    public Integer id;//订单id
    public String orderNo;//订单编号
    public Integer start;//开始位置
    public Integer page = 1;//页码
    public Integer rows = 5;//条数
}
