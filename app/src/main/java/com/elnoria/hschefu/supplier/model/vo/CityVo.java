/*
 * City entry with name, pinyin, code and hot and isLetter flags. The region and lpn lists start
 * empty rather than null.
 */
package com.elnoria.hschefu.supplier.model.vo;

import java.util.ArrayList;

public class CityVo extends BaseVo {
    public String name;
    public String pinyin;
    public String code;
    public boolean hot;
    public boolean isLetter;
    public ArrayList<String> region = new ArrayList<>();
    public ArrayList<String> lpn = new ArrayList<>();
}
