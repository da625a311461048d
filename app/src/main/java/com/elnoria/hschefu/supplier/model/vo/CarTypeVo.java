/*
 * Car type entry with name, img and type strings.
 */
package com.elnoria.hschefu.supplier.model.vo;

public class CarTypeVo extends BaseVo {
    public String name;
    public String img;
    public String type;
}
