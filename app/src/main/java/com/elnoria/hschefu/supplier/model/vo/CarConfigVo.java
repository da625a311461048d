/*
 * Single configuration entry made of a name string and a value string.
 */
package com.elnoria.hschefu.supplier.model.vo;

public class CarConfigVo extends BaseVo {

    public String name;
    public String value;
}
