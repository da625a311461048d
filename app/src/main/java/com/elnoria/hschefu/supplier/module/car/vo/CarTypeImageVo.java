/*
 * Value object that groups a list of car image entries under one type string.
 */
package com.elnoria.hschefu.supplier.module.car.vo;

import com.elnoria.hschefu.supplier.model.vo.BaseVo;
import com.elnoria.hschefu.supplier.model.vo.CarImageVo;

import java.util.List;

public class CarTypeImageVo extends BaseVo {
    public String type;
    public List<CarImageVo> carImageVoList;
}
