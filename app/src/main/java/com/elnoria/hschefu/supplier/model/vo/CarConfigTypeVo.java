/*
 * Named group of CarConfigVo entries, holding one configuration category.
 */
package com.elnoria.hschefu.supplier.model.vo;

import java.util.List;

public class CarConfigTypeVo extends BaseVo {
        public String name;
        public List<CarConfigVo> value;
}
