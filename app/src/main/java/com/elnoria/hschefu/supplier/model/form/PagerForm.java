package com.elnoria.hschefu.supplier.model.form;

/**
 * describe: 分页请求
 */
public class PagerForm extends BaseForm {
    /**
     * 当前页
     */
    public int page = 1;

    /**
     * 每页显示的数量
     */
    public int size = 10;

}
