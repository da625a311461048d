/*
 * Pairs the car image browser with its presenter, which builds a swipe pager and a horizontal
 * strip over the same image list and asks the view to move the pager when a strip item is picked.
 */
package com.elnoria.hschefu.supplier.module.car.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.car.adapter.CarImageHorizontalAdapter;
import com.elnoria.hschefu.supplier.module.car.adapter.CarPicViewPagerAdapter;

public class CarImageContract {
    public interface View extends BaseView{
        void pagerChange(int position);
    }

    public interface Presenter extends BasePresenter{
        CarPicViewPagerAdapter getPagerAdapter();
        int  getImageListSize();
        String getTitleText(int position);
        CarImageHorizontalAdapter getImageHorizontalAdapter();
        void viewAllImage();
    }
}
