/*
 * Carries a brand pick back from the brand picker; CarBrandPresenter fills it from a CarBrandVo
 * and, only when a model was picked, also from a CarBrandModelsVo.
 */
package com.elnoria.hschefu.supplier.module.findcar.form;

import com.elnoria.hschefu.supplier.model.form.BaseForm;

public class CarBrandForm extends BaseForm {

    public String car_brand_id;//品牌ID

    public String car_brand_name_cn;//品牌名称_cn

    public String car_brand_name_en;//品牌名称_en

    public String car_brand_img;//LOGO地址

    public String car_brand_name_pinyin;//品牌拼音简称

    public int car_brand_sort;//排序

    public String car_brand_nationality;//来源

    public String car_brandid;//品牌ID

    public String car_model_id;//车型ID

    public String car_model_name;//车型名称
}
