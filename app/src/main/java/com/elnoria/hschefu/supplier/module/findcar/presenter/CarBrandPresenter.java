/*
 * Drives a two-level brand picker. Brands and hot brands are read from the local PoDataHelper
 * store; tapping a brand posts its id to the getCarModel call and refills the models list, and
 * tapping a model, or a null brand entry, builds a CarBrandForm for the view. Call order matters:
 * getBrandModelsListAdapter must run before any brand tap and getBrandListAdapter before
 * getBrandLetterArray, since each later step reads a field the earlier one sets.
 */
package com.elnoria.hschefu.supplier.module.findcar.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.utils.BeanUtil;
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.model.vo.CarBrandVo;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarBrandFilterAdapter;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarBrandModelsFilterAdapter;
import com.elnoria.hschefu.supplier.module.findcar.contract.CarBrandFilterContract;
import com.elnoria.hschefu.supplier.module.findcar.form.CarBrandForm;
import com.elnoria.hschefu.supplier.module.findcar.vo.CarBrandModelsVo;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;
import com.elnoria.hschefu.supplier.util.FilterUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CarBrandPresenter implements CarBrandFilterContract.Presenter {

    private CarBrandFilterContract.View mView;

    private CarBrandModelsFilterAdapter mBrandModelsAdapter;//车型列表适配器(二级列表)

    private ArrayList<CarBrandModelsVo> mBrandModelsVoList;//车型数据

    /**
     * Set by getBrandListAdapter and read by getBrandLetterArray, so it holds the brand list of
     * the latest adapter built.
     */
    public ArrayList<CarBrandVo> mBrandVoList;//品牌数据

    @Override
    public void bindView(BaseView view) {
        mView = (CarBrandFilterContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public CarBrandFilterAdapter getBrandListAdapter() {
        // Each call builds fresh lists, so a second call replaces mBrandVoList and the index
        // letters then follow the new list.
        mBrandVoList = new ArrayList<>();
        ArrayList<CarBrandVo> carHotBrandList = new ArrayList<>();//热门品牌数据
        //查询品牌列表
        mBrandVoList.addAll(PoDataHelper.queryCarBrandList());
        //查询热门品牌列表
        carHotBrandList.addAll(PoDataHelper.queryHotCarBrandList());

        CarBrandFilterAdapter carBrandFilterAdapter = new CarBrandFilterAdapter(mBrandVoList,carHotBrandList);

        // A null brand goes straight to setResult with no model; any other brand is handed to the
        // models adapter and its models fetched, and nothing is returned until a model is tapped.
        carBrandFilterAdapter.setOnItemClickListener((CarBrandVo carBrandVo) -> {
            if (carBrandVo == null) {
                setResult(carBrandVo, null);
            } else {
                mBrandModelsAdapter.setCarBrandVo(carBrandVo);
                getBrandModelsList(carBrandVo.car_brand_id);
            }
        });

        return carBrandFilterAdapter;
    }

    @Override
    public CarBrandModelsFilterAdapter getBrandModelsListAdapter() {
        // This list object is kept for the adapter's life; getBrandModelsList clears and refills
        // it in place instead of assigning a new list, then notifies the adapter.
        mBrandModelsVoList = new ArrayList<>();
        mBrandModelsAdapter = new CarBrandModelsFilterAdapter(mBrandModelsVoList);
        mBrandModelsAdapter.setOnItemClickListener((carBrandVo, carBrandModelsVo) -> {
            setResult(carBrandVo, carBrandModelsVo);
        });
        return mBrandModelsAdapter;
    }

    @Override
    public String[] getBrandLetterArray() {
        // Builds the side index letters from mBrandVoList, which is null until getBrandListAdapter
        // has run.
        return FilterUtil.generateLetterArrByBrand(mBrandVoList);
    }

    /**
     * 获取品牌车型列表
     *
     * @param brandId brandId
     */
    private void getBrandModelsList(String brandId) {
        Observable<BaseResponse<List<CarBrandModelsVo>>> observable = RxHttpPost.getInstance()
                .post("getCarModel", brandId);
        observable.subscribe(new SupplierObserver<List<CarBrandModelsVo>>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<List<CarBrandModelsVo>> response) {
                // A screen left before the answer has no view any more.
                if (mView == null) {
                    return;
                }
                // Clearing before adding keeps the previous brand's models out; a null data field
                // leaves the list empty, but the models view is still shown.
                mBrandModelsVoList.clear();
                if (response.data != null) {
                    mBrandModelsVoList.addAll(response.data);
                }
                mBrandModelsAdapter.notifyDataSetChanged();
                mView.displayModelsView();
            }

            @Override
            public void onFailure(@NonNull BaseResponse<List<CarBrandModelsVo>> response) {
                if (mView == null) {
                    return;
                }
                // On failure the list is emptied too, so the models view opens empty rather than
                // showing the last brand's models, and an error toast follows.
                mBrandModelsVoList.clear();
                mBrandModelsAdapter.notifyDataSetChanged();
                mView.displayModelsView();
                ToastUtil.showErrorToast("获取车型列表失败");
            }
        });
    }

    private void setResult(CarBrandVo carBrandVo, CarBrandModelsVo carBrandModelsVo) {
        CarBrandForm carBrandForm = new CarBrandForm();
        // The brand is copied first and the model, when present, second; for a null-brand tap only
        // the brand copy runs.
        BeanUtil.beanCopy(carBrandVo, carBrandForm);
        if (carBrandModelsVo != null) {
            BeanUtil.beanCopy(carBrandModelsVo, carBrandForm);
        }
        mView.setResult(carBrandForm);
    }
}
