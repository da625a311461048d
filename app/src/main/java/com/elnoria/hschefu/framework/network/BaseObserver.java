package com.elnoria.hschefu.framework.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 功能：请求回调基类. Subclasses handle the results; subscribing needs nothing here.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }
}
