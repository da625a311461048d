/*
 * Image entry with sensitive, name, img and type strings.
 */
package com.elnoria.hschefu.supplier.model.vo;

public class CarImageVo extends BaseVo {

    public String sensitive;
    public String name;
    public String img;
    public String type;
}
