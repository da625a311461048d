/*
 * Contract for presenters: attach a BaseView, plus a recycle step.
 */
package com.elnoria.hschefu.framework.presenter;

import com.elnoria.hschefu.framework.view.BaseView;

/**
 * 功能：Presenter基类，提供绑定View方法
 */

public interface BasePresenter {
    void bindView(BaseView view);

    void recycle();
}
