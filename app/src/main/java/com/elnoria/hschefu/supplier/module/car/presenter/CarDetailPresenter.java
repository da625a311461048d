/*
 * Fetches one car's details from the server and turns them into adapters and navigation for the
 * detail screen. queryCarDetail posts the id, keeps the result in mCarDetailVo and hands it to the
 * view. The adapter and navigation methods all read that field, so they can only be used after a
 * successful query. Image clicks from both adapters lead to goForwardViewImage, which hands the
 * full image list to the image screen through MemoryShareDataUtil under a key that screen reads
 * back.
 */
package com.elnoria.hschefu.supplier.module.car.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.MemoryShareDataUtil;
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.CarDetailVo;
import com.elnoria.hschefu.supplier.model.vo.CarImageVo;
import com.elnoria.hschefu.supplier.module.car.activity.CarConfigActivity;
import com.elnoria.hschefu.supplier.module.car.activity.CarImageActivity;
import com.elnoria.hschefu.supplier.module.car.adapter.CarPicAndDescAdapter;
import com.elnoria.hschefu.supplier.module.car.adapter.CarPicViewPagerAdapter;
import com.elnoria.hschefu.supplier.module.car.contract.CarDetailContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;

public class CarDetailPresenter implements CarDetailContract.Presenter {

    private CarDetailContract.View mView;
    /**
     * Last car returned by queryCarDetail; null until the first successful answer.
     */
    private CarDetailVo mCarDetailVo;

    @Override
    public void bindView(BaseView view) {
        mView = (CarDetailContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void queryCarDetail(String carId) {
        // The request names the remote method and sends the car id with it.
        Observable<BaseResponse<CarDetailVo>> observable = RxHttpPost.getInstance().post("getCarById", carId);
        observable.subscribe(new SupplierObserver<CarDetailVo>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<CarDetailVo> response) {
                // A screen left before the answer has no view any more.
                if (mView == null) {
                    return;
                }
                mCarDetailVo = response.data;
                mView.queryDetailSuccess(mCarDetailVo);
            }

            @Override
            public void onFailure(@NonNull BaseResponse<CarDetailVo> response) {
                // The activity in front is this screen only while it has its view.
                if (mView == null) {
                    return;
                }
                ToastUtil.showErrorToast("查询车辆详情失败");
                // A failed lookup leaves nothing to show, so the current activity is closed after
                // the toast.
                ContextHandler.currentActivity().finish();
            }
        });
    }


    @Override
    public CarPicViewPagerAdapter getPagerAdapter() {
        CarPicViewPagerAdapter adapter =  new CarPicViewPagerAdapter(mCarDetailVo.car_imgs);
        // A tapped page opens the full-screen viewer at that same index.
        adapter.setOnItemClickListener(this::goForwardViewImage);
        return adapter;
    }

    /**
     * Only the first six entries of car_imgs are shown, or all of them when there are fewer.
     */
    @Override
    public CarPicAndDescAdapter getPicAndDescAdapter() {
        ArrayList<CarImageVo> newCarImageList = new ArrayList<>();
        for (int i = 0; i < Math.min(6, mCarDetailVo.car_imgs.size()); i++) {
            newCarImageList.add(mCarDetailVo.car_imgs.get(i));
        }
        // The shortened list is a prefix of car_imgs, so a click at index i maps to the same image
        // in the full list that goForwardViewImage passes on.
        CarPicAndDescAdapter adapter = new CarPicAndDescAdapter(newCarImageList);
        adapter.setOnItemClickListener(this::goForwardViewImage);
        return adapter;
    }

    @Override
    public void goForwardViewImage(int position) {
        // The whole list is shared, not just the six shown, so the viewer can page through every
        // image; this key must match the one CarImagePresenter reads.
        MemoryShareDataUtil.setObj("carImageList", mCarDetailVo.car_imgs);

        // position tells the viewer which image to open first; tapping the third thumbnail passes
        // 2.
        ContextHandler.currentActivity().startActivity(new Intent(ContextHandler.currentActivity(), CarImageActivity.class)
                .putExtra("position", position));
    }

    @Override
    public void goForwardViewConfig() {
        Intent intent = new Intent(ContextHandler.currentActivity(), CarConfigActivity.class);
        intent.putExtra("carName", mCarDetailVo.car_detail_name);
        // The cast selects the Serializable overload of putExtra; the list held at runtime must
        // itself be Serializable, or the cast throws.
        intent.putExtra("carConfig", (Serializable) mCarDetailVo.car_detail_conf);
        ContextHandler.currentActivity().startActivity(intent);
    }
}
