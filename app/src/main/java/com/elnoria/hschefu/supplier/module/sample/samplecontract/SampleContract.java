/*
 * Pairs the sample screen with its presenter: the view shows a photo by path, and the presenter
 * places a call or takes a photo.
 */
package com.elnoria.hschefu.supplier.module.sample.samplecontract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;

public class SampleContract {
    public interface View extends BaseView {
        void displayPhoto(String imagePath);
    }

    public interface Presenter extends BasePresenter {
        void callPhone();

        void takePhoto();
    }

}
