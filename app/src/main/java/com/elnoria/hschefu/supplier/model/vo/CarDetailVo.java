/*
 * Full car detail record with prices, description, sn, days, cities, stat, level, registration
 * date and year, mileage, emission, displacement, gearbox, make, model, brand data, fuel and life.
 * It nests a list of CarImageVo images, a list of CarConfigTypeVo configuration groups and one
 * CarInfoVo. Because of that, the JSON toString inherited from BaseVo renders the whole tree.
 */
package com.elnoria.hschefu.supplier.model.vo;

import java.util.List;

public class CarDetailVo extends BaseVo {
    public int car_price;
    public String car_desc;
    public String car_sn;
    public int car_detail_price;
    public String car_detail_name;
    public String car_release_days;
    public String car_city;
    public String car_stat;
    public String car_lpn_city;
    public String car_level;
    public String car_reg_date;
    public int car_year_year;
    public int car_mileage;
    public int car_detail_emission;
    public int car_detail_displacement;
    public String car_detail_gearbox;
    public String car_make_name_cn;
    public String car_model_name;
    public String car_brand_name_en;
    public String car_brand_name_cn;
    public String car_brand_img;
    public String car_brand_nationality;
    public String car_detail_fuel;
    public int car_life;
    public List<CarImageVo> car_imgs;
    public List<CarConfigTypeVo> car_detail_conf;
    public CarInfoVo car_info;
}
