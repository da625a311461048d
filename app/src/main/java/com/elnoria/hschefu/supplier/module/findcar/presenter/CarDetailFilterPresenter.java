/*
 * Backs the detail filter screen with two forms taken from setFilterForm: mQueryForm, which is
 * returned to the caller, and mQueryCountForm, which is posted to the count call after every
 * change so the view can show how many cars match. Grid picks, range setters and reset all end in
 * queryFilterCount. Both forms are the caller's own objects, so the setters change them in place;
 * setFilterForm must run before any grid is built or range set, because each reads both fields.
 */
package com.elnoria.hschefu.supplier.module.findcar.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.BeanUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.database.JsonDataHelper;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.model.vo.BaseVo;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarDetailFilterGridAdapter;
import com.elnoria.hschefu.supplier.module.findcar.contract.CarDetailFilterContract;
import com.elnoria.hschefu.supplier.module.findcar.form.CarDetailFilterForm;
import com.elnoria.hschefu.supplier.module.findcar.form.CarFilterForm;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;
import com.elnoria.hschefu.supplier.util.MathUtil;

import io.reactivex.Observable;

import java.util.ArrayList;

public class CarDetailFilterPresenter implements CarDetailFilterContract.Presenter {

    private CarDetailFilterContract.View mView;

    private CarDetailFilterForm mQueryForm;

    private CarFilterForm mQueryCountForm;

    @Override
    public void bindView(BaseView view) {
        mView = (CarDetailFilterContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void setFilterForm(CarDetailFilterForm carDetailFilterForm, CarFilterForm carFilterForm) {
        // After reset, mQueryForm is a new object while mQueryCountForm stays the one passed here.
        mQueryForm = carDetailFilterForm;
        mQueryCountForm = carFilterForm;
    }

    @Override
    public CarDetailFilterGridAdapter getGridAdapter(int type) {
        CarDetailFilterGridAdapter commonAdapter = new CarDetailFilterGridAdapter();
        commonAdapter.setFilterTypeAndForm(type, mQueryForm, mQueryCountForm);
        ArrayList<BaseVo> voList = new ArrayList<>();
        // The option list is handed over empty and filled by the switch below; a type outside 0 to
        // 6 leaves it empty with no click listener.
        commonAdapter.setList(voList);
        // Each case loads its options and labels the picked code from the same source. For
        // JsonDataHelper, the selector used for the list and for the label must match.
        switch (type) {
            case CarDetailFilterContract.TYPE_CAR_TYPE:
                voList.addAll(PoDataHelper.queryCarTypeList());
                commonAdapter.setOnItemClickListener((String code) -> {
                    // A null code means the selection was cleared, so null goes to the label
                    // setter unchanged; otherwise the code is looked up to its display name, then
                    // the count is refreshed.
                    mView.setCarTypeLabel(code == null? code: PoDataHelper.queryCarTypeFast(code).name);
                    queryFilterCount();
                });
                break;
            case CarDetailFilterContract.TYPE_DISPLACEMENT_STANDARD:
                voList.addAll(JsonDataHelper.queryJsonPo(JsonDataHelper.CAR_DISPLACEMENT_STANDARD));
                commonAdapter.setOnItemClickListener((String code) -> {
                    mView.setDisplacementStandardLabel(code == null? code: JsonDataHelper.queryFieldValue(JsonDataHelper.CAR_DISPLACEMENT_STANDARD,code));
                    queryFilterCount();
                });
                break;
            case CarDetailFilterContract.TYPE_CAR_COLOR:
                voList.addAll(PoDataHelper.queryColorList());
                commonAdapter.setOnItemClickListener((String code) -> {
                    mView.setColorLabel(code == null? code: PoDataHelper.queryColorFast(code).text);
                    queryFilterCount();
                });
                break;
            case CarDetailFilterContract.TYPE_GEAR_BOX:
                voList.addAll(JsonDataHelper.queryJsonPo(JsonDataHelper.GEAR_BOX));
                commonAdapter.setOnItemClickListener((String code) -> {
                    mView.setGearBoxLabel(code == null? code: JsonDataHelper.queryFieldValue(JsonDataHelper.GEAR_BOX,code));
                    queryFilterCount();
                });
                break;
            case CarDetailFilterContract.TYPE_SEAT_COUNT:
                voList.addAll(JsonDataHelper.queryJsonPo(JsonDataHelper.SEAT_COUNT));
                commonAdapter.setOnItemClickListener((String code) -> {
                    mView.setSeatCountLabel(code == null? code: JsonDataHelper.queryFieldValue(JsonDataHelper.SEAT_COUNT,code));
                    queryFilterCount();
                });
                break;
            case CarDetailFilterContract.TYPE_POWER_TYPE:
                voList.addAll(JsonDataHelper.queryJsonPo(JsonDataHelper.POWER_TYPE));
                commonAdapter.setOnItemClickListener((String code) -> {
                    mView.setPowerTypeLabel(code == null? code: JsonDataHelper.queryFieldValue(JsonDataHelper.POWER_TYPE,code));
                    queryFilterCount();
                });
                break;
            case CarDetailFilterContract.TYPE_CAR_COUNTRY:
                voList.addAll(JsonDataHelper.queryJsonPo(JsonDataHelper.CAR_COUNTRY));
                commonAdapter.setOnItemClickListener((String code) -> {
                    mView.setCarCountryLabel(code == null? code: JsonDataHelper.queryFieldValue(JsonDataHelper.CAR_COUNTRY,code));
                    queryFilterCount();
                });
                break;
        }
        return commonAdapter;
    }

    @Override
    public void setCarAge(Integer min, Integer max) {
        // Age bounds go into both forms unchanged, with null stored as is.
        mQueryForm.minAge = min;
        mQueryForm.maxAge = max;
        mQueryCountForm.minAge = min;
        mQueryCountForm.maxAge = max;
        queryFilterCount();
    }

    @Override
    public void setKilometre(Integer min, Integer max) {
        // Each non-null mileage bound passes through MathUtil.multiplyBy10000 before storing, so
        // the forms hold the converted value, not the number the view entered; null stays null and
        // skips the conversion.
        mQueryForm.minMileage = min==null? null: MathUtil.multiplyBy10000(min);
        mQueryForm.maxMileage = max==null? null: MathUtil.multiplyBy10000(max);
        // The count form gets the same conversion so the count matches the form setResult returns.
        mQueryCountForm.minMileage = min==null? null: MathUtil.multiplyBy10000(min);
        mQueryCountForm.maxMileage = max==null? null: MathUtil.multiplyBy10000(max);
        queryFilterCount();
    }

    @Override
    public void setDisplacement(Integer min, Integer max) {
        // Displacement bounds are converted with MathUtil.multiplyBy1000 in the same way, with
        // null passed through.
        mQueryForm.minMl = min==null? null: MathUtil.multiplyBy1000(min);
        mQueryForm.maxMl = max==null? null: MathUtil.multiplyBy1000(max);
        mQueryCountForm.minMl = min==null? null: MathUtil.multiplyBy1000(min);
        mQueryCountForm.maxMl = max==null? null: MathUtil.multiplyBy1000(max);
        queryFilterCount();
    }

    @Override
    public void setResult() {
        Intent dataIntent = new Intent();
        // Only mQueryForm goes into the result; mQueryCountForm is not put in the intent.
        dataIntent.putExtra("carDetailFilterForm", mQueryForm);
        // The result goes to whichever activity ContextHandler reports as current, which is then
        // finished, so this must run while the filter screen is in front.
        ContextHandler.currentActivity().setResult(Activity.RESULT_OK, dataIntent);
        ContextHandler.currentActivity().finish();
    }

    @Override
    public void reset() {
        // A fresh form replaces the old one, so the caller's object from setFilterForm keeps its
        // old values while later changes go to the new one.
        mQueryForm = new CarDetailFilterForm();
        // Copying the fresh form onto mQueryCountForm brings the count form in line before the
        // layout is reset and the count re-queried.
        BeanUtil.beanCopy(mQueryForm, mQueryCountForm);
        mView.initLayout(mQueryForm);
        queryFilterCount();
    }

    private void queryFilterCount() {
        // Posts the count form, not mQueryForm, to the count call; the reply's data string goes
        // straight to setFilterCount.
        Observable<BaseResponse<String>> observable = RxHttpPost.getInstance()
                .post("count", mQueryCountForm);
        observable.subscribe(new SupplierObserver<String>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<String> response) {
                // A filter screen left before the count arrives has no view any more.
                if (mView == null) {
                    return;
                }
                mView.setFilterCount(response.data);
            }

            // A failed count is ignored, so the view keeps showing the last count it received.
            @Override
            public void onFailure(@NonNull BaseResponse<String> response) {
            }
        });
    }
}
