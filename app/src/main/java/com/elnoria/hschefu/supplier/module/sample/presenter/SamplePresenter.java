/*
 * Handles the sample screen's two actions. One dials a fixed number through SystemUtil. The other
 * takes a photo through PhotoUtil, but only after camera and external-storage write permissions
 * are requested. The bound view is kept between bindView and recycle, but neither action uses it.
 */
package com.elnoria.hschefu.supplier.module.sample.presenter;

import android.Manifest;

import com.elnoria.hschefu.framework.utils.PermissionUtil;
import com.elnoria.hschefu.framework.utils.PhotoUtil;
import com.elnoria.hschefu.framework.utils.SystemUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.sample.samplecontract.SampleContract;

public class SamplePresenter implements SampleContract.Presenter {
    private SampleContract.View mView;

    @Override
    public void bindView(BaseView view) {
        mView = (SampleContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void callPhone() {
        SystemUtil.callPhone("4000000000");
    }

    @Override
    public void takePhoto() {
        PermissionUtil.requestPermission(new PermissionUtil.OnPermissionListener() {
            @Override
            public void onSuccess() {
                PhotoUtil.takePhoto();
            }

            // A failed permission request does nothing here, so no photo is taken and no message
            // is shown.
            @Override
            public void onFailed() {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
