/*
 * Drives the card-photo screen: it loads the saved certificate into CardMessageManager and asks
 * for camera and storage permissions before opening either the masking camera or the photo picker.
 * For the camera it makes an empty JPEG file under the public DCIM folder, builds a Uri for it,
 * and gives the view an Intent for MaskingCameraActivity carrying that Uri, the file path and the
 * mask type. The view bound through bindView has to be an AbstractActivity, because the camera
 * path casts it to one.
 */
package com.elnoria.hschefu.supplier.module.idcard.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.ui.activity.AbstractActivity;
import com.elnoria.hschefu.framework.utils.PermissionUtil;
import com.elnoria.hschefu.framework.utils.PhotoUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.idcard.CardMessageManager;
import com.elnoria.hschefu.supplier.module.idcard.activity.MaskingCameraActivity;
import com.elnoria.hschefu.supplier.module.idcard.bean.UserCardBean;
import com.elnoria.hschefu.supplier.module.idcard.contract.SendCardContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.io.File;

public class SendCardPresenter implements SendCardContract.Presenter {

    private SendCardContract.View mView;

    @Override
    public void bindView(BaseView view) {
        mView = (SendCardContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void getMessageInfo() {
        Observable<BaseResponse<UserCardBean>> sendObservable = RxHttpPost.getInstance().post("getCertificateInfo", null);
        sendObservable.subscribe(new SupplierObserver<UserCardBean>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<UserCardBean> baseResponse) {
                if (mView == null) {
                    return;
                }
                // Unlike the card-details presenter, this replaces the shared bean outright, so
                // photo URLs held before the call are overwritten by the server's values.
                baseResponse.data.formatTime();
                CardMessageManager.saveBean(baseResponse.data);
               mView.refreshInfo();
            }

            // Failures are ignored, and the shared bean keeps its old value.
            @Override
            public void onFailure(@NonNull BaseResponse<UserCardBean> baseResponse) {
            }
        });
    }

    @Override
    /**请求打开相机*/
    public void takePhoto(String masking) {
        // takeCardPhoto runs only after both permissions are granted; a refusal does nothing.
        PermissionUtil.requestPermission(new PermissionUtil.OnPermissionListener() {
            @Override
            public void onSuccess() {
                takeCardPhoto(masking);
            }

            @Override
            public void onFailed() {
            }

        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");

    }

    private void takeCardPhoto(String masking) {
        // Nothing happens when external storage is not mounted, and the view is not told to open
        // the camera.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The millisecond timestamp gives each shot its own file name inside a fixed subfolder
            // of DCIM.
            String imgName = "hschefu/"+System.currentTimeMillis() + ".jpg";

            File path =  Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);

            File outputImage = new File(path, imgName);
            try {
                // mkdirs on the file's own path creates a directory with the file's name, so the
                // exists check deletes that empty directory and createNewFile then makes the file
                // in its place; any failure is only printed.
                outputImage.mkdirs();
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri imageUri;
            //如果在Android7.0以上,使用FileProvider获取Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d("toTakePhoto", "${AppManager.instance.packageName}.provider");
                imageUri = FileProvider.getUriForFile((AbstractActivity) mView, ContextHandler.currentActivity().getPackageName() + ".provider", outputImage);
            } else {
                imageUri = Uri.fromFile(outputImage);
            }
            String imagePath = outputImage.getAbsolutePath();
            // The absolute path is both put into the Intent and passed to the view as a separate
            // argument.
            mView.skipToCardCamera(new Intent((AbstractActivity) mView, MaskingCameraActivity.class)
                            .putExtra("output", imageUri)
                            .putExtra("path", imagePath)
                            .putExtra("type", masking),
                    outputImage.getAbsolutePath());
        }
    }

    @Override
    /**请求打开相册*/
    public void pickPhoto(int count) {
        PermissionUtil.requestPermission(new PermissionUtil.OnPermissionListener() {
            @Override
            public void onSuccess() {
                // The count goes to PhotoUtil unchanged. The same permissions as the camera are
                // requested.
                PhotoUtil.pickPhoto(count);
            }

            @Override
            public void onFailed() {
            }

        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

}
