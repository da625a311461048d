/*
 * Splits the image list that CarDetailPresenter leaves in the shared memory store into one
 * CarTypeImageVo per distinct image type, and feeds those groups to a CarTypeImageAdapter. All
 * grouping runs inside bindView, so getCarTypeImageAdapter must come after it.
 */
package com.elnoria.hschefu.supplier.module.car.presenter;

import android.text.TextUtils;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.MemoryShareDataUtil;
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.CarImageVo;
import com.elnoria.hschefu.supplier.module.car.adapter.CarTypeImageAdapter;
import com.elnoria.hschefu.supplier.module.car.contract.CarTypeImageContract;
import com.elnoria.hschefu.supplier.module.car.vo.CarTypeImageVo;

import java.util.ArrayList;
import java.util.List;

public class CarTypeImagePresenter implements CarTypeImageContract.Presenter {

    private CarTypeImageContract.View mView;
    /**
     * One group per distinct type, in the order the types first appear in the shared list.
     */
    private ArrayList<CarTypeImageVo> mCarTypeImageList;

    @Override
    public void bindView(BaseView view) {
        mView = (CarTypeImageContract.View) view;
        // Reads the list CarDetailPresenter stored; when it is absent the activity closes and
        // mCarTypeImageList stays null.
        if (MemoryShareDataUtil.isHasData("carImageList")) {
            // The cast is unchecked: a stored value that is not a List fails here, while wrong
            // element types only fail in the loops below.
            List<CarImageVo> carImageList = (List<CarImageVo>) MemoryShareDataUtil.getObj("carImageList");
            mCarTypeImageList = new ArrayList<>();
            // Holds each type once; ArrayList.contains compares with equals and also matches a
            // null type.
            ArrayList<String> typeList = new ArrayList<>();

            //建立图片分类
            for (CarImageVo imageVo : carImageList) {
                // Types keep their first-seen order; for example, images typed A, B, A give groups
                // A and B.
                if (!typeList.contains(imageVo.type)) {
                    typeList.add(imageVo.type);
                }
            }
            for (String type : typeList) {
                CarTypeImageVo carTypeImageVo = new CarTypeImageVo();
                carTypeImageVo.type = type;
                carTypeImageVo.carImageVoList = new ArrayList<>();
                mCarTypeImageList.add(carTypeImageVo);
            }

            //将图片分配至类型中
            for (CarImageVo imageVo : carImageList) {
                // Types are distinct, so each image lands in exactly one group, and within a group
                // the original order is kept.
                for (CarTypeImageVo carTypeImageVo : mCarTypeImageList) {
                    // TextUtils.equals treats two null types as equal, so untyped images form one
                    // group of their own.
                    if (TextUtils.equals(carTypeImageVo.type, imageVo.type)) {
                        carTypeImageVo.carImageVoList.add(imageVo);
                    }
                }
            }

        } else {
            ToastUtil.showErrorToast("图片列表获取失败");
            ContextHandler.currentActivity().finish();
        }
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public CarTypeImageAdapter getCarTypeImageAdapter() {
        // A new adapter over the same groups on every call; it gets null if bindView has not run
        // or found no list.
        return new CarTypeImageAdapter(mCarTypeImageList);
    }
}
