/*
 * Car brand record with id, logo image, Chinese, English and pinyin names, nationality, and an
 * integer sort value.
 */
package com.elnoria.hschefu.supplier.model.vo;

public class CarBrandVo extends BaseVo {
    public String car_brand_id;
    public String car_brand_img;
    public String car_brand_name_cn;
    public String car_brand_name_en;
    public String car_brand_name_pinyin;
    public String car_brand_nationality;
    public int car_brand_sort;
}
