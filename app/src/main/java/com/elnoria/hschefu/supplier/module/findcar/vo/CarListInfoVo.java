package com.elnoria.hschefu.supplier.module.findcar.vo;

import com.elnoria.hschefu.supplier.model.vo.BaseVo;
import com.elnoria.hschefu.supplier.model.vo.CarImageVo;

/**
 * One car in a list. Prices, year, mileage and day counts are ints, so a missing value reads as 0,
 * not null.
 */
public class CarListInfoVo extends BaseVo {
    public String car_id;              //车ID
    public String car_city;           	//在用的城市
    public int car_price;           		//车指导价
    public int car_detail_price;      	//成交价
    public int car_year_year; //车辆年份 car.year_year
    public String car_brand_name_cn;	//品牌中文
    public String car_brand_name_en;	//品牌英文
    public String car_model_name;		//车系名称
    public String car_detail_name;    //显示名称
    public String car_level;    	//车辆级别
    public String[] car_labels;					//车辆标签 ,白车|无事故 car.labels
    public int car_detail_displacement;             //排量(ml)
    public String car_reg_date;    //上牌时间  car.reg_date
    public int car_mileage;// 行驶里程(公里)  car.mileage
    public int car_life;//使用寿命(年)  car.life
    public int car_release_days;//在用天数
    public CarImageVo car_img;    //车图片
}
