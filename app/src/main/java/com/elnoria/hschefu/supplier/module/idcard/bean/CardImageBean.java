package com.elnoria.hschefu.supplier.module.idcard.bean;

/**
 * One ID photo on its way to the object store, queued by OSSUtil and posted back through EventBus.
 */
public class CardImageBean {
    /**
     * "front", "opposite" or "positive".
     */
    public String type;
    /**
     * Path of the local file to upload.
     */
    public String localImg;
    /**
     * 0 queued, 200 uploaded, 500 failed.
     */
    public int isUpdate;
    /**
     * Object key of the uploaded image, e.g. img/supplier_id_card/&lt;md5&gt;.jpg.
     */
    public String img;
}
