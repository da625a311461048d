/*
 * Wraps one shared Realm instance for the car dictionary tables: open() creates the DAO and its
 * Realm on demand, and insert, delete and query all work on that Realm. insert and delete close
 * the DAO when they finish. After that, a caller must call open() again before the next operation
 * instead of reusing the old reference. Results from query belong to the Realm and can only be
 * used until it is closed.
 */
package com.elnoria.hschefu.supplier.database;

import com.elnoria.hschefu.framework.database.RealmHelper;
import com.elnoria.hschefu.framework.utils.LogUtil;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

/**
 * 功能：用于提供一些车辆类字典表的操作
 */
public class CarDictionaryDao {
    private static CarDictionaryDao mDictionaryDao;
    private Realm mRealm;

    private CarDictionaryDao() {
        mRealm = RealmHelper.getDefaultRealm();
    }

    public static CarDictionaryDao open() {
        if (mDictionaryDao == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a DAO.
            synchronized (CarDictionaryDao.class) {
                if (mDictionaryDao == null) {
                    mDictionaryDao = new CarDictionaryDao();
                }
            }
        }
        return mDictionaryDao;
    }

    /**
     * close acts on the static instance, not necessarily on this object: it closes that Realm if
     * it is still open and clears the static, so the next open() builds a new DAO with a fresh
     * Realm.
     */
    public void close() {
        if (mDictionaryDao != null) {
            if (!mDictionaryDao.mRealm.isClosed()) {
                mDictionaryDao.mRealm.close();
            }
            mDictionaryDao = null;
        }
    }

    public Realm getRealm() {
        return mRealm;
    }

    public boolean isDatabaseEmpty() {
        return mRealm.isEmpty();
    }

    /**
     * 用于数据库的插入操作
     */
    public <T extends RealmModel> void insert(List<T> poArrayList) {
        try {
            // The write runs in the background. The DAO is closed in the success and error
            // callbacks, and in the catch if the transaction cannot start. Rows with an existing
            // primary key are updated; rows of a class without one are added.
            mRealm.executeTransactionAsync(
                    realm -> realm.insertOrUpdate(poArrayList),
                    () -> {
                        close();
                        LogUtil.testError("数据插入成功--->");
                    },
                    error -> {
                        close();
                        LogUtil.testError("数据插入失败--->");
                        error.printStackTrace();
                    }
            );

        } catch (Exception e) {
            close();
            LogUtil.testError("数据插入失败--->");
            e.printStackTrace();

        }
    }

    public <T extends RealmModel> void delete(RealmResults<T> results) {
        try {
            // This transaction runs synchronously, so the success log and the close in finally
            // happen only after the deletion has committed or failed.
            mRealm.executeTransaction(
                    realm -> results.deleteAllFromRealm()
            );
            LogUtil.testError("数据删除成功--->");

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.testError("数据删除失败--->");

        } finally {
            close();
        }
    }


    /**
     * Example: with filters {a=1, b=2} iterated a first, a is removed and the call repeats with
     * {b=2}, returning rows where b equals 2. Only the last remaining key is applied, and the
     * caller's map is modified. A null map returns all rows, and an empty map throws from
     * iterator().next().
     */
    public <T extends RealmModel> RealmResults<T> query(Class<T> pojoClass, Map<String, String> filterMap) {
        RealmResults<T> results;
        if (filterMap == null) {
            results = mRealm.where(pojoClass).findAll();
        } else {
            // 多个条件时依次移除前面的条件，最终按剩下的一个条件查询
            String key = filterMap.keySet().iterator().next();
            String value = filterMap.get(key);
            if (filterMap.size() > 1) {
                filterMap.remove(key);
                results = query(pojoClass, filterMap);
            } else {
                results = mRealm.where(pojoClass).equalTo(key, value).findAll();
            }
        }
        return results;
    }

}
