/*
 * Pairs a View that adds nothing to BaseView with a Presenter that takes a list of CarConfigTypeVo
 * and hands it back wrapped in a CarConfigTypeAdapter.
 */
package com.elnoria.hschefu.supplier.module.car.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.CarConfigTypeVo;
import com.elnoria.hschefu.supplier.module.car.adapter.CarConfigTypeAdapter;

import java.util.List;

public class CarConfigContract {
    public interface View extends BaseView{
    }

    public interface Presenter extends BasePresenter {
        /**
         * The list given here is what each later getCarConfigTypeAdapter call wraps.
         */
        void setConfigList(List<CarConfigTypeVo> list);

        CarConfigTypeAdapter getCarConfigTypeAdapter();

    }
}
