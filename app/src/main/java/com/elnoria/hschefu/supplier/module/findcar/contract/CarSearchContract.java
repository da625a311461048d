/*
 * Contract for the car keyword search screen; the view declares nothing because the presenter
 * closes the screen itself, and the presenter runs searches and builds adapters for recent and hot
 * history.
 */
package com.elnoria.hschefu.supplier.module.findcar.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarSearchHistoryAdapter;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarSearchHotHistoryAdapter;

public class CarSearchContract {

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

        void search(String keyword);

        CarSearchHistoryAdapter getCarSearchHistoryAdapter();

        CarSearchHotHistoryAdapter getCarSearchHotHistoryAdapter();
    }
}
