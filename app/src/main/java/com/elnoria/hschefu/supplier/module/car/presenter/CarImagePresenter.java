/*
 * Drives the full-screen car image browser from the image list that the detail screen leaves in
 * MemoryShareDataUtil. bindView must run first: it reads that list, or it shows an error and
 * closes the screen when the key is absent. The pager and the horizontal strip are both built over
 * this one list.
 */
package com.elnoria.hschefu.supplier.module.car.presenter;

import android.content.Intent;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.MemoryShareDataUtil;
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.CarImageVo;
import com.elnoria.hschefu.supplier.module.car.activity.CarTypeImageActivity;
import com.elnoria.hschefu.supplier.module.car.adapter.CarImageHorizontalAdapter;
import com.elnoria.hschefu.supplier.module.car.adapter.CarPicViewPagerAdapter;
import com.elnoria.hschefu.supplier.module.car.contract.CarImageContract;

import java.util.List;

public class CarImagePresenter implements CarImageContract.Presenter {

    private CarImageContract.View mView;
    private List<CarImageVo> mImageList;
    private CarImageHorizontalAdapter mCarImageHorizontalAdapter;

    @Override
    public void bindView(BaseView view) {
        mView = (CarImageContract.View) view;
        if (MemoryShareDataUtil.isHasData("carImageList")) {
            // The unchecked cast expects the List<CarImageVo> that
            // CarDetailPresenter.goForwardViewImage stores under this key.
            mImageList = (List<CarImageVo>) MemoryShareDataUtil.getObj("carImageList");
        } else {
            ToastUtil.showErrorToast("图片列表获取失败");
            // Closing the screen leaves mImageList null, so no adapter or size call should follow
            // on this path.
            ContextHandler.currentActivity().finish();
        }
    }

    @Override
    public void recycle() {
        mView = null;
        // The shared store is cleared when the screen is left, so each visit depends on the detail
        // screen putting the list back before it opens this one.
        MemoryShareDataUtil.clear();
    }

    @Override
    public CarPicViewPagerAdapter getPagerAdapter() {
        CarPicViewPagerAdapter adapter =  new CarPicViewPagerAdapter(mImageList);
        adapter.setOnItemClickListener(position -> {

        });
        return adapter;
    }

    @Override
    public CarImageHorizontalAdapter getImageHorizontalAdapter() {
        mCarImageHorizontalAdapter = new CarImageHorizontalAdapter(mImageList);
        mCarImageHorizontalAdapter.setOnItemClickListener(position -> {
            // The strip index is passed unchanged, so strip item 3 moves the pager to page 3 of
            // the same list.
            mView.pagerChange(position);
        });
        return mCarImageHorizontalAdapter;
    }

    @Override
    public int getImageListSize() {
        return mImageList.size();
    }

    @Override
    public String getTitleText(int position) {
        // position must lie between 0 and getImageListSize() minus one.
        return mImageList.get(position).name;
    }

    @Override
    public void viewAllImage() {
        ContextHandler.currentActivity().startActivity(new Intent(ContextHandler.currentActivity(), CarTypeImageActivity.class));
    }
}
