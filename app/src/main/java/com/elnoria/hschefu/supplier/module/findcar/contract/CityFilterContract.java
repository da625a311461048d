/*
 * Contract for the city picker: the view needs no callbacks, and the presenter supplies the list
 * adapter, the index letters and the list of CityVo the screen works on.
 */
package com.elnoria.hschefu.supplier.module.findcar.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.CityVo;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CityFilterAdapter;

import java.util.ArrayList;

public class CityFilterContract {

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

        CityFilterAdapter getCityFilterAdapter();

        String[] getCityLetterArray();

        ArrayList<CityVo> getCityList();
    }
}
