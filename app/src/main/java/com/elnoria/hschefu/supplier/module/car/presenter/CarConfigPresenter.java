/*
 * Holds a list of car configuration types and builds an adapter over it for the configuration
 * screen; setConfigList must come before getCarConfigTypeAdapter, or the adapter is given a null
 * list.
 */
package com.elnoria.hschefu.supplier.module.car.presenter;

import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.CarConfigTypeVo;
import com.elnoria.hschefu.supplier.module.car.adapter.CarConfigTypeAdapter;
import com.elnoria.hschefu.supplier.module.car.contract.CarConfigContract;

import java.util.List;

public class CarConfigPresenter implements CarConfigContract.Presenter {
    private CarConfigContract.View mView;
    private List<CarConfigTypeVo> mList;

    @Override
    public void bindView(BaseView view) {
        mView = (CarConfigContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void setConfigList(List<CarConfigTypeVo> list) {
        mList = list;
    }

    @Override
    public CarConfigTypeAdapter getCarConfigTypeAdapter() {
        // Each call makes a new adapter, passed the list last given to setConfigList.
        return new CarConfigTypeAdapter(mList);
    }
}
