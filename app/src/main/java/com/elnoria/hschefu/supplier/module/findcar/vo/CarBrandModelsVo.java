/*
 * Value object pairing a brand id with one car series id and its name.
 */
package com.elnoria.hschefu.supplier.module.findcar.vo;

import com.elnoria.hschefu.supplier.model.vo.BaseVo;

public class CarBrandModelsVo extends BaseVo {
    public String car_brandid; //品牌id
    public String car_model_id; //车型id
    public String car_model_name; //车系名称
}
