package com.elnoria.hschefu.supplier.module.findcar.form;

import com.elnoria.hschefu.supplier.model.form.BaseForm;

/**
 * Result of the detail filter. Its field names match CarFilterForm, so reset can copy between the
 * two.
 */
public class CarDetailFilterForm extends BaseForm {

    public Integer minAge;//最小年龄

    public Integer maxAge;//最大年龄

    /**
     * The mileage and displacement fields hold values already scaled by the presenter.
     */
    public Integer minMileage;//最小公里数

    public Integer maxMileage;//最大公里数

    public Integer minMl;//最小排量

    public Integer maxMl;//最大排量

    public Integer mlStandard;//排量标准

    public String type;//车型

    public String color;//车身颜色

    public String gearbox;//变速箱

    public Integer seat;//座位数

    public String fuelType;//动力类型

    public String nationality;//国别
}
