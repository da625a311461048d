/*
 * Base for request parameter objects. getJsonStr serializes the runtime object's fields with Gson,
 * logs that JSON and returns it, so subclass fields such as paging values are included.
 */
package com.elnoria.hschefu.supplier.model.form;

import com.google.gson.Gson;
import com.elnoria.hschefu.framework.utils.LogUtil;

import java.io.Serializable;

/**
 * describe:
 * 请求参数基类
 */
public class BaseForm implements Serializable {


    //获取请求参数json字符串
    public String getJsonStr() {
        LogUtil.testInfo(" criteria : " + new Gson().toJson(this));
        return new Gson().toJson(this);
    }
}
