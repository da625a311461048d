/*
 * Records one search as a keyword and an integer search type in a Realm table with no primary key.
 * Each saved entry becomes its own row, so a repeated keyword is kept as separate rows.
 */
package com.elnoria.hschefu.supplier.database.po;

import io.realm.RealmObject;
import io.realm.SearchHistoryPoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 搜索历史
 */

public class SearchHistoryPo extends RealmObject implements SearchHistoryPoRealmProxyInterface {
    public String keyword;
    /**
     * This is a plain int, so it is 0 when it is not set before saving.
     */
    public int searchType;

    public SearchHistoryPo() {
        // Realm 代理对象需要注入对象上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$keyword() {
        return keyword;
    }

    @Override
    public int realmGet$searchType() {
        return searchType;
    }

    @Override
    public void realmSet$keyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void realmSet$searchType(int searchType) {
        this.searchType = searchType;
    }
}
