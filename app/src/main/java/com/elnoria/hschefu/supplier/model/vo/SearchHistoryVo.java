/*
 * Search keyword with its search type. The one-argument constructor leaves searchType at 0, the
 * value of SEARCH_TYPE_CAR.
 */
package com.elnoria.hschefu.supplier.model.vo;

public class SearchHistoryVo extends BaseVo {
    public String keyword;
    public int searchType;

    public SearchHistoryVo(String keyword) {
        this.keyword = keyword;
    }

    public SearchHistoryVo() {
    }
}
