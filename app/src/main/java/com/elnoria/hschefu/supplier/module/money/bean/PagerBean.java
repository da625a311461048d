package com.elnoria.hschefu.supplier.module.money.bean;

import java.util.HashMap;

/**
 * Pager of the money lists. Pages are 1-based; each page holds size rows, as in PagerForm.
 */
public class PagerBean {
    private int page = 1;
    private int size = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The pager fields as request data; callers may add their own keys to the map.
     */
    public HashMap<String, Integer> toMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        return map;
    }
}
