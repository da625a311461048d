/*
 * Callback interface that receives an integer money value whenever it changes.
 */
package com.elnoria.hschefu.supplier.module.money;

public interface RefreshMoneyListener {
    void onMoneyChanged(int money);
}
