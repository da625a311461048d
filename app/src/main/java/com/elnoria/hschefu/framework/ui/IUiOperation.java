/*
 * Callbacks that screens implement so shared code can set up views, drive the refresh state,
 * switch between content, empty and error views, receive a taken photo and bind a presenter.
 */
package com.elnoria.hschefu.framework.ui;

import java.io.File;

/**
 * 功能：Activity与Fragment对外接口，用于给外界提供一些初始化方法和控制
 */

public interface IUiOperation {
    /**
     * 初始化View
     */
    void onViewInit();

    /**
     * 自动绑定
     */
    void autoWire();

    void onViewRefresh();


    boolean getRefreshMode();

    void setRefreshMode(boolean isRefresh);

    void stopRefresh();


    /**
     * 显示内容view
     */
    void displayContentView();

    /**
     * 显示空View
     */
    void displayEmptyView();

    /**
     * 显示网络错误View
     */
    void displayNetWorkErrorView();

    /**
     * 显示错误View
     */
    void displayErrorView();

    void onTakePhotoResult(File file);

    void bindPresenter();

}
