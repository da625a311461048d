/*
 * Car policy info: description, liability, insurance and certificate expiry strings, owner family
 * name and label, and an Integer transfer count that can be null.
 */
package com.elnoria.hschefu.supplier.model.vo;

/**
 * describe:车辆保单信息
 */
public class CarInfoVo extends BaseVo {
    public String desc;
    public String liabilityExpire;
    public String insuranceExpire;
    public String certExpire;
    public String ownerFamilyName;
    public String ownerLabel;
    public Integer transferTimes;
}
