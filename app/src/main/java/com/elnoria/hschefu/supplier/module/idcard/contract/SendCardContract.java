package com.elnoria.hschefu.supplier.module.idcard.contract;

import android.content.Intent;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;

/**
 * Groups the view and presenter of the photo step.
 */
public class SendCardContract {
    public interface Presenter extends BasePresenter {
        void getMessageInfo();
        /**
         * The mask type passed on to the camera screen. pickPhoto takes a photo count.
         */
        void takePhoto(String masking);
        void pickPhoto(int count);
    }

    public interface View extends BaseView {
        /**
         * 跳入拍照界面
         */
        void skipToCardCamera(Intent intent, String path);

        /**
         * 刷新界面
         */
        void refreshInfo();

    }

}
