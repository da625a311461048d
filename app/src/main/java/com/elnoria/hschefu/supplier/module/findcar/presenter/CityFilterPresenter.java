/*
 * Builds the data for a city picker: a hot-city section headed by a title entry, followed by the
 * full city list passed through FilterUtil. It also builds an adapter whose item tap returns the
 * tapped city to the previous screen. getCityFilterAdapter must run first, because it fills
 * mCityVoList, which the letter array and getCityList read.
 */
package com.elnoria.hschefu.supplier.module.findcar.presenter;

import android.app.Activity;
import android.content.Intent;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.model.vo.CityVo;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CityFilterAdapter;
import com.elnoria.hschefu.supplier.module.findcar.contract.CityFilterContract;
import com.elnoria.hschefu.supplier.util.FilterUtil;

import java.util.ArrayList;

public class CityFilterPresenter implements CityFilterContract.Presenter {

    private CityFilterContract.View mView;
    /**
     * Holds the full city list after FilterUtil has processed it, without the hot section. It
     * stays null until getCityFilterAdapter runs.
     */
    private ArrayList<CityVo> mCityVoList;

    @Override
    public void bindView(BaseView view) {
        mView = (CityFilterContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public CityFilterAdapter getCityFilterAdapter() {
        // The list is rebuilt on every call, so the letter array and getCityList always reflect
        // the latest build.
        mCityVoList = new ArrayList<>();
        ArrayList<CityVo> hotCityVoList = new ArrayList<>();
        // This is a header entry: isLetter marks it as a section title and pinyin carries the
        // heading text above the hot cities.
        CityVo vo = new CityVo();
        vo.isLetter = true;
        vo.pinyin = "热门城市";
        hotCityVoList.add(vo);
        hotCityVoList.addAll(PoDataHelper.queryHotCityList());
        mCityVoList.addAll(PoDataHelper.queryCityList());
        // Only the full list goes through FilterUtil, and the hot section is put in front
        // afterwards. So the letter array is built from the full list alone.
        mCityVoList = FilterUtil.generateCityListWithLetter(mCityVoList);
        ArrayList<CityVo> tempCityList = new ArrayList<>();
        tempCityList.addAll(hotCityVoList);
        tempCityList.addAll(mCityVoList);
        CityFilterAdapter cityFilterAdapter = new CityFilterAdapter(tempCityList);
        // Preselects a CityVo that carries only the code "0".
        CityVo chosenCity = new CityVo();
        chosenCity.code = "0";
        cityFilterAdapter.setChooseCity(chosenCity);
        // A tap sends the city back under the "cityVo" extra with RESULT_OK and then finishes the
        // current activity.
        cityFilterAdapter.setOnItemClickListener(cityVo -> {
            Intent dataIntent = new Intent();
            dataIntent.putExtra("cityVo",cityVo);
            ContextHandler.currentActivity().setResult(Activity.RESULT_OK,dataIntent);
            ContextHandler.currentActivity().finish();
        });

        return cityFilterAdapter;
    }

    @Override
    public String[] getCityLetterArray() {
        return FilterUtil.generateLetterArrByCity(mCityVoList);
    }

    @Override
    public ArrayList<CityVo> getCityList() {
        return mCityVoList;
    }

}
