/*
 * Contract between the car list screen and its presenter. The presenter keeps one CarFilterForm,
 * takes a condition from each picker (city, sort, brand, price range, detail filters, keyword),
 * drops one by key through deleteCondition, and pages the list through baseRefresh, loadMore and
 * getCarList; the view reports whether a refresh or load-more is running and is told to end both
 * and redraw its conditions from a key-to-text map.
 */
package com.elnoria.hschefu.supplier.module.findcar.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.CityVo;
import com.elnoria.hschefu.supplier.module.findcar.adapter.FindCarAdapter;
import com.elnoria.hschefu.supplier.module.findcar.adapter.SortTypeAdapter;
import com.elnoria.hschefu.supplier.module.findcar.form.CarBrandForm;
import com.elnoria.hschefu.supplier.module.findcar.form.CarDetailFilterForm;
import com.elnoria.hschefu.supplier.module.findcar.form.CarFilterForm;

import java.util.HashMap;

public class FindCarContract {

    public interface View extends BaseView {

        void initLayout();

        void finishRefreshAndLoadMore();

        void refreshConditionView(HashMap<String, String> conditions);

        Boolean isOnRefresh();

        Boolean isOnLoadMore();
    }

    public interface Presenter extends BasePresenter {

        FindCarAdapter getCarListAdapter();

        void baseRefresh(); //下拉刷新

        void loadMore();

        void getCarList();

        void reset();

        void setCityFilter(CityVo city);

        void setSortType(SortTypeAdapter.SortTypeBean sortType);

        void setBrandFilter(CarBrandForm form);

        void setPriceFilter(Integer min, Integer max);

        void setDetailFilter(CarDetailFilterForm form);

        void setKeywordFilter(String keyword);

        void deleteCondition(String key);

        CarFilterForm getForm();
    }
}
