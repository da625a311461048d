/*
 * Runs the car keyword search screen: a keyword typed or tapped from recent or hot history is
 * saved as a car search, returned in the result intent under keyword, and the screen closed. Both
 * history lists are read once, when their adapters are built.
 */
package com.elnoria.hschefu.supplier.module.findcar.presenter;

import android.app.Activity;
import android.content.Intent;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.database.po.SearchHistoryPo;
import com.elnoria.hschefu.supplier.local.SupplierContent;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarSearchHistoryAdapter;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarSearchHotHistoryAdapter;
import com.elnoria.hschefu.supplier.module.findcar.contract.CarSearchContract;

public class CarSearchPresenter implements CarSearchContract.Presenter {

    private CarSearchContract.View mView;

    @Override
    public void bindView(BaseView view) {
        mView = (CarSearchContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void search(String keyword) {
        // The keyword is stored as a car search before the screen closes, so it appears in
        // history next time.
        SearchHistoryPo searchHistoryPo = new SearchHistoryPo();
        searchHistoryPo.realmSet$searchType(SupplierContent.SearchHistory.SEARCH_TYPE_CAR);
        searchHistoryPo.realmSet$keyword(keyword);
        PoDataHelper.insertCarSearchHistory(searchHistoryPo);

        Intent dataIntent = new Intent();
        // The caller reads the keyword from this extra; setResult and finish go to whichever
        // activity ContextHandler holds as current.
        dataIntent.putExtra("keyword", keyword);
        ContextHandler.currentActivity().setResult(Activity.RESULT_OK, dataIntent);
        ContextHandler.currentActivity().finish();
    }

    @Override
    public CarSearchHistoryAdapter getCarSearchHistoryAdapter() {
        CarSearchHistoryAdapter carSearchHistoryAdapter = new CarSearchHistoryAdapter(PoDataHelper.queryCarSearchHistoryList());
        // Tapping a history entry runs the full search again, so its keyword is inserted into
        // history once more and the screen closes.
        carSearchHistoryAdapter.setOnItemClickListener(vo -> this.search(vo.keyword));
        return carSearchHistoryAdapter;
    }

    @Override
    public CarSearchHotHistoryAdapter getCarSearchHotHistoryAdapter() {
        CarSearchHotHistoryAdapter carSearchHotHistoryAdapter = new CarSearchHotHistoryAdapter(PoDataHelper.queryCarHotSearchHistoryList());
        // Hot entries behave the same way: a tap saves the keyword as a new car search and returns
        // it.
        carSearchHotHistoryAdapter.setOnItemClickListener(vo -> this.search(vo.keyword));
        return carSearchHotHistoryAdapter;
    }
}
