/*
 * Callback interface that receives an integer time value whenever it changes.
 */
package com.elnoria.hschefu.supplier.module.login;

public interface CodeTimeListener {
        void onTimeChanged(int time);
    }
