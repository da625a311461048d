/*
 * Base for value objects whose toString renders all their fields as Gson JSON.
 */
package com.elnoria.hschefu.supplier.model.vo;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * describe: vo基类
 */
public class BaseVo implements Serializable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
