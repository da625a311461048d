package com.elnoria.hschefu.framework.database;

import io.realm.Realm;

/**
 * 功能：Realm数据库
 */
public class RealmHelper {

    /**
     * A new Realm on the default (shared) store on each call; the caller closes it.
     */
    public static Realm getDefaultRealm() {
        return Realm.getDefaultInstance();
    }
}
