/*
 * Plain colour record with color, img, text and code strings.
 */
package com.elnoria.hschefu.supplier.model.vo;

public class CarColorVo extends BaseVo {
    public String color;
    public String img;
    public String text;
    public String code;

}
