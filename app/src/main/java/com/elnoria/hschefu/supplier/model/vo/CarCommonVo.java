/*
 * Code and description pair. The two-argument constructor takes code first, then desc, and the
 * no-argument constructor leaves both null.
 */
package com.elnoria.hschefu.supplier.model.vo;

public class CarCommonVo extends BaseVo {
    public String desc;
    public String code;

    public CarCommonVo(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public CarCommonVo() {
    }
}
