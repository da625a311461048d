/*
 * Contract for a brand picker screen: the presenter hands the view a brand list adapter, a models
 * adapter and the index letters, then calls displayModelsView when a brand's models are loaded and
 * setResult with the picked brand and model.
 */
package com.elnoria.hschefu.supplier.module.findcar.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarBrandFilterAdapter;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarBrandModelsFilterAdapter;
import com.elnoria.hschefu.supplier.module.findcar.form.CarBrandForm;

public class CarBrandFilterContract {

    public interface View extends BaseView {

        void displayModelsView();

        void setResult(CarBrandForm form);
    }

    public interface Presenter extends BasePresenter {

        CarBrandFilterAdapter getBrandListAdapter();

        CarBrandModelsFilterAdapter getBrandModelsListAdapter();

        String[] getBrandLetterArray();
    }
}
