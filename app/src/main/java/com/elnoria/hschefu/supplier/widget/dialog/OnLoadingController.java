/*
 * Callbacks that drive a loading dialog through its start, completion and failure transitions.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

/**
 * [上传对话框管理接口]
 */
public interface OnLoadingController {
    void loadingComplete();

    void loadingFailed();

    void loadingFailure();

    void loadingStart();
}
