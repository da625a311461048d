/*
 * Holds every condition of a car list query: brand and model, price, the detail fields that repeat
 * CarDetailFilterForm's names and types, city and same-city flag, keyword, labels, sort fields and
 * paging. CarDetailFilterPresenter posts it to the count call to show how many cars match.
 */
package com.elnoria.hschefu.supplier.module.findcar.form;

import com.elnoria.hschefu.framework.annotation.IgnoreAnno;
import com.elnoria.hschefu.supplier.model.form.BaseForm;
import com.elnoria.hschefu.supplier.model.form.PagerForm;

public class CarFilterForm extends BaseForm {

    public String brandId;//车品牌ID

    public String modelId;//品牌车系ID

    @IgnoreAnno public String modelName;//品牌车系名称

    public Integer minPrice;//最低价格

    public Integer maxPrice;//最高价格

    public Integer minAge;//最小年龄

    public Integer maxAge;//最大年龄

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

    public String city;//地点城市

    public Integer local;//同城

    public String keyWord;

    public String[] labels;

    public String[] lpn;

    public String order;
    public Integer desc;

    public PagerForm pager;

    {
        // Each new form starts with its own PagerForm, so pager is non-null without any setter
        // call.
        pager = new PagerForm();
    }
}
