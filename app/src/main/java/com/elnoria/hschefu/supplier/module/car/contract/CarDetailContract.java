/*
 * Pairs the car detail screen with its presenter: the view is told through queryDetailSuccess once
 * a car fetched by id arrives, and after that the presenter can build the image adapters and open
 * the image viewer or the configuration screen.
 */
package com.elnoria.hschefu.supplier.module.car.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.CarDetailVo;
import com.elnoria.hschefu.supplier.module.car.adapter.CarPicAndDescAdapter;
import com.elnoria.hschefu.supplier.module.car.adapter.CarPicViewPagerAdapter;

public class CarDetailContract {
    public interface View extends BaseView{
        void queryDetailSuccess(CarDetailVo carDetailVo);
    }

    public interface Presenter extends BasePresenter{
        void queryCarDetail(String carId);
        CarPicViewPagerAdapter getPagerAdapter();
        CarPicAndDescAdapter getPicAndDescAdapter();
        void goForwardViewImage(int position);
        void goForwardViewConfig();
    }
}
