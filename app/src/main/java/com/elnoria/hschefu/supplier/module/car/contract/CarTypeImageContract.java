/*
 * Pairs the screen that lists car images by type with a presenter whose only task is to hand over
 * that screen's adapter.
 */
package com.elnoria.hschefu.supplier.module.car.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.car.adapter.CarTypeImageAdapter;

public class CarTypeImageContract {
    public interface View extends BaseView{
    }

    public interface Presenter extends BasePresenter {
        CarTypeImageAdapter getCarTypeImageAdapter();
    }
}
