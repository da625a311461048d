/*
 * Keeps one car search form and turns each sort, price, brand, city, keyword or detail choice into
 * an edit of that form, then posts the whole form to "getPage". Answers land in one list shared
 * with the adapter: a refresh or filter change replaces it, and a load-more appends to it. After a
 * filter change, refreshCondition reads the form's public fields by reflection and fills
 * mConditionMap with a display label for each active condition; deleteCondition takes its keys
 * from that map. getCarListAdapter must run before any answer arrives, because the handlers write
 * into the list it creates.
 */
package com.elnoria.hschefu.supplier.module.findcar.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.BeanUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.database.JsonDataHelper;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.model.vo.CityVo;
import com.elnoria.hschefu.supplier.module.findcar.adapter.FindCarAdapter;
import com.elnoria.hschefu.supplier.module.findcar.adapter.SortTypeAdapter;
import com.elnoria.hschefu.supplier.module.findcar.contract.FindCarContract;
import com.elnoria.hschefu.supplier.module.findcar.form.CarBrandForm;
import com.elnoria.hschefu.supplier.module.findcar.form.CarDetailFilterForm;
import com.elnoria.hschefu.supplier.module.findcar.form.CarFilterForm;
import com.elnoria.hschefu.supplier.module.findcar.vo.CarListInfoVo;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;
import com.elnoria.hschefu.supplier.util.MathUtil;
import com.elnoria.hschefu.supplier.util.UnitUtil;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindCarPresenter implements FindCarContract.Presenter{

    private FindCarContract.View mView;
    /**
     * This is the live query. reset swaps in a new instance, so a form obtained earlier from
     * getForm stops tracking later changes.
     */
    private CarFilterForm mFilterForm = new CarFilterForm();
    private FindCarAdapter mCarListAdapter;
    /**
     * The list is created once together with the adapter and shared with it. The answer handlers
     * edit it in place and then notify the adapter.
     */
    private List<CarListInfoVo> mCarList;
    /**
     * Maps each condition key to its display label. The keys are form field names plus the range
     * keys price, carAge, displacement and kilometre, which deleteCondition also accepts.
     */
    private HashMap<String, String> mConditionMap = new HashMap<>();

    @Override
    public void bindView(BaseView view) {
        mView = (FindCarContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public FindCarAdapter getCarListAdapter() {
        // The adapter is created lazily and only once, so every call returns the same adapter
        // backed by the same list.
        if (mCarListAdapter == null) {
            mCarList = new ArrayList<>();
            mCarListAdapter = new FindCarAdapter(mCarList);
        }
        return mCarListAdapter;
    }

    @Override
    public void baseRefresh() {
        // The page is set here as well because getCarList resets it only when the view is not in
        // load-more state.
        mFilterForm.pager.page = 1;
        getCarList();
    }

    @Override
    public void loadMore() {
        // The page is raised before the request. onEmpty or onFailure lowers it again when a later
        // page comes back empty or fails, so the next loadMore asks for the same page.
        mFilterForm.pager.page++;
        getCarList();
    }

    @Override
    public void setSortType(SortTypeAdapter.SortTypeBean sortTypeBean) {
        // The match is on the button text, so these labels must equal the sort adapter's text
        // exactly. order names the sort key and desc the direction. The default entry sets both to
        // null, so no sort is sent. Unknown text leaves the sort unchanged but still reloads.
        switch (sortTypeBean.textDesc) {
            case "默认排序":
                mFilterForm.order = null;
                mFilterForm.desc = null;
                break;
            case "最新上架":
                mFilterForm.order = "time";
                mFilterForm.desc = 1;
                break;
            case "价格最低":
                mFilterForm.order = "price";
                mFilterForm.desc = 0;
                break;
            case "价格最高":
                mFilterForm.order = "price";
                mFilterForm.desc = 1;
                break;
            case "车龄最短":
                mFilterForm.order = "age";
                mFilterForm.desc = 1;
                break;
            case "里程最少":
                mFilterForm.order = "mileage";
                mFilterForm.desc = 0;
                break;
            default:
                break;
        }
        getCarList();
    }

    @Override
    public void setPriceFilter(@Nullable Integer min,@Nullable Integer max) {
        // A null bound stays null and leaves that side open. A set bound is scaled by
        // MathUtil.multiplyBy10000 before it is stored. For example, setPriceFilter(5, null)
        // stores the scaled 5 as minPrice with no maxPrice, and processPriceCondition later
        // divides it back for a lower-bound-only label.
        if (min != null) {
            mFilterForm.minPrice = MathUtil.multiplyBy10000(min);
        } else {
            mFilterForm.minPrice = min;
        }
        if (max != null) {
            mFilterForm.maxPrice = MathUtil.multiplyBy10000(max);
        } else {
            mFilterForm.maxPrice = max;
        }
        getCarList();
    }

    @Override
    public CarFilterForm getForm() {
        return mFilterForm;
    }

    @Override
    public void setDetailFilter(CarDetailFilterForm detailFilterForm) {
        // Copies the detail form's values into the live form. The sort and other filters are not
        // reset here.
        BeanUtil.beanCopy(detailFilterForm, mFilterForm);
        getCarList();
    }

    @Override
    public void setBrandFilter(CarBrandForm carBrandForm) {
        // Brand, model id and model name are set together. Deleting the modelName label also
        // clears modelId, while brandId has its own label.
        mFilterForm.brandId = carBrandForm.car_brand_id;
        mFilterForm.modelId = carBrandForm.car_model_id;
        mFilterForm.modelName = carBrandForm.car_model_name;
        getCarList();
    }

    @Override
    public void setCityFilter(CityVo cityVo) {
        // Only the city code is stored. reset keeps this field and clears all the others.
        mFilterForm.city = cityVo.code;
        getCarList();
    }

    @Override
    public void setKeywordFilter(String keyword) {
        mFilterForm.keyWord = keyword;
        getCarList();
    }

    @Override
    public void deleteCondition(String key) {
        // A range key clears both of its bounds here. Its label is removed later, when
        // refreshCondition runs the matching process step and finds both bounds null.
        if (TextUtils.equals(key, "price")) {
            mFilterForm.minPrice = null;
            mFilterForm.maxPrice = null;
        } else if (TextUtils.equals(key, "carAge")) {
            mFilterForm.minAge = null;
            mFilterForm.maxAge = null;
        } else if (TextUtils.equals(key, "displacement")) {
            mFilterForm.minMl = null;
            mFilterForm.maxMl = null;
        } else if (TextUtils.equals(key, "kilometre")) {
            mFilterForm.minMileage = null;
            mFilterForm.maxMileage = null;
        }
        // Any other key is compared with the form's public field names. A match is set to null and
        // its label is dropped at once; a key with no matching field changes nothing in this loop.
        for (Field field : mFilterForm.getClass().getFields()) {
            field.setAccessible(true);
            if (TextUtils.equals(field.getName(), key)) {
                try {
                    field.set(mFilterForm, null);
                    mConditionMap.remove(key);
                    // The model label shows the name, while the query carries modelId, which
                    // refreshCondition skips. Both must be cleared together, or the model filter
                    // would stay active without a label.
                    if (TextUtils.equals(field.getName(), "modelName")) {
                        mFilterForm.modelId = null;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        getCarList();
    }

    @Override
    public void reset() {
        // Only the city survives. Sort, paging and every filter go back to a new form's values,
        // and old labels disappear when refreshCondition next sees those fields null.
        String city = mFilterForm.city;
        mFilterForm = new CarFilterForm();
        mFilterForm.city = city;
        getCarList();
    }


    /**
     * Rebuilds mConditionMap from the form and then hands it to the view, so mView must be
     * non-null here. Both callers, onSuccess and onEmpty, check for that before calling.
     */
    private void refreshCondition() {
        for (Field field : mFilterForm.getClass().getFields()) {
            try {
                // Only fields of type Integer or String can become labels. Fields of any other
                // type are passed over.
                if (Integer.class.isAssignableFrom(field.getType()) || String.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    // These fields never get a label of their own here. The range bounds are
                    // labelled by the process methods under a combined key, and model id, sort
                    // order, direction and city get no label at all.
                    if (TextUtils.equals(fieldName, "minPrice")
                            || TextUtils.equals(fieldName, "maxPrice")
                            || TextUtils.equals(fieldName, "modelId")
                            || TextUtils.equals(fieldName, "order")
                            || TextUtils.equals(fieldName, "desc")
                            || TextUtils.equals(fieldName, "maxAge")
                            || TextUtils.equals(fieldName, "minAge")
                            || TextUtils.equals(fieldName, "maxMl")
                            || TextUtils.equals(fieldName, "minMl")
                            || TextUtils.equals(fieldName, "maxMileage")
                            || TextUtils.equals(fieldName, "minMileage")
                            || TextUtils.equals(fieldName, "city")) {
                        continue;
                    }
                    // Removing the label of a null field is how deleted or reset conditions vanish
                    // from the view.
                    if (field.get(mFilterForm) == null) {
                        if (mConditionMap.containsKey(fieldName)) {
                            mConditionMap.remove(fieldName);
                        }
                    } else {
                        // Coded values are shown as looked-up text: color, brand and type come
                        // from PoDataHelper, and the other four come from JsonDataHelper lists.
                        // Every remaining field, such as the keyword, is shown as its raw string.
                        if (TextUtils.equals(fieldName, "color")) {
                            mConditionMap.put(fieldName, PoDataHelper.queryColorFast(field.get(mFilterForm).toString()).text);
                        } else if (TextUtils.equals(fieldName, "brandId")) {
                            mConditionMap.put(fieldName, PoDataHelper.queryBrandFast(field.get(mFilterForm).toString()).car_brand_name_cn);
                        } else if (TextUtils.equals(fieldName, "fuelType")) {
                            // The first argument picks the lookup list. Each field uses its own
                            // selector, so keep them paired as they are.
                            mConditionMap.put(fieldName, JsonDataHelper.queryFieldValue(JsonDataHelper.POWER_TYPE, field.get(mFilterForm).toString()));
                        } else if (TextUtils.equals(fieldName, "gearbox")) {
                            mConditionMap.put(fieldName, JsonDataHelper.queryFieldValue(JsonDataHelper.GEAR_BOX, field.get(mFilterForm).toString()));
                        } else if (TextUtils.equals(fieldName, "mlStandard")) {
                            mConditionMap.put(fieldName, JsonDataHelper.queryFieldValue(JsonDataHelper.CAR_DISPLACEMENT_STANDARD, field.get(mFilterForm).toString()));
                        } else if (TextUtils.equals(fieldName, "nationality")) {
                            mConditionMap.put(fieldName, JsonDataHelper.queryFieldValue(JsonDataHelper.CAR_COUNTRY, field.get(mFilterForm).toString()));
                        } else if (TextUtils.equals(fieldName, "seat")) {
                            mConditionMap.put(fieldName, JsonDataHelper.queryFieldValue(JsonDataHelper.SEAT_COUNT, field.get(mFilterForm).toString()));
                        } else if (TextUtils.equals(fieldName, "type")) {
                            mConditionMap.put(fieldName, PoDataHelper.queryCarTypeFast(field.get(mFilterForm).toString()).name);
                        } else {
                            mConditionMap.put(fieldName, field.get(mFilterForm).toString());
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Range labels are built last, each from its two bounds, after the per-field pass.
        processPriceCondition();
        processCarAgeCondition();
        processDisplacementCondition();
        processKilometreCondition();
        mView.refreshConditionView(mConditionMap);
    }

    /**
     * Both bounds null removes the price key. Only max set gives an upper-bound label, only min
     * set gives a lower-bound label, and both set give a "min-max" span with the unit after it.
     * Each bound goes through Integer.parseInt of its text and MathUtil.dividedBy10000, which
     * reverses the scaling done in setPriceFilter.
     */
    private void processPriceCondition() {
        try {
            Field minPriceField = mFilterForm.getClass().getField("minPrice");
            Field maxPriceField = mFilterForm.getClass().getField("maxPrice");
            if (minPriceField.get(mFilterForm) == null && maxPriceField.get(mFilterForm) == null) {
                if (mConditionMap.containsKey("price")) {
                    mConditionMap.remove("price");
                }
                return;
            }
            if (minPriceField.get(mFilterForm) == null) {
                mConditionMap.put("price", MathUtil.dividedBy10000(Integer.parseInt(maxPriceField.get(mFilterForm).toString())) + "万以下");
                return;
            }
            if (maxPriceField.get(mFilterForm) == null) {
                mConditionMap.put("price", MathUtil.dividedBy10000(Integer.parseInt(minPriceField.get(mFilterForm).toString())) + "万以上");
                return;
            }
            mConditionMap.put("price", MathUtil.dividedBy10000(Integer.parseInt(minPriceField.get(mFilterForm).toString())) + "-"
                    + MathUtil.dividedBy10000(Integer.parseInt(maxPriceField.get(mFilterForm).toString())) + "万");
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * Follows the same pattern as the price label, but the ages are printed as stored, without
     * scaling. For example, minAge 3 and maxAge 5 give "3-5" followed by the year unit.
     */
    private void processCarAgeCondition() {
        try {
            Field minAgeField = mFilterForm.getClass().getField("minAge");
            Field maxAgeField = mFilterForm.getClass().getField("maxAge");
            if (minAgeField.get(mFilterForm) == null && maxAgeField.get(mFilterForm) == null) {
                if (mConditionMap.containsKey("carAge")) {
                    mConditionMap.remove("carAge");
                }
                return;
            }
            if (minAgeField.get(mFilterForm) == null) {
                mConditionMap.put("carAge", maxAgeField.get(mFilterForm) + "年以下");
                return;
            }
            if (maxAgeField.get(mFilterForm) == null) {
                mConditionMap.put("carAge", minAgeField.get(mFilterForm) + "年以上");
                return;
            }
            mConditionMap.put("carAge", minAgeField.get(mFilterForm) + "-" + maxAgeField.get(mFilterForm) + "年");
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * Follows the same pattern again. Each bound is formatted by UnitUtil.formatDisplacement, and
     * no suffix follows the span.
     */
    private void processDisplacementCondition() {
        try {
            Field minMlField = mFilterForm.getClass().getField("minMl");
            Field maxMlField = mFilterForm.getClass().getField("maxMl");
            if (minMlField.get(mFilterForm) == null && maxMlField.get(mFilterForm) == null) {
                if (mConditionMap.containsKey("displacement")) {
                    mConditionMap.remove("displacement");
                }
                return;
            }
            if (minMlField.get(mFilterForm) == null) {
                mConditionMap.put("displacement", UnitUtil.formatDisplacement(Integer.parseInt(maxMlField.get(mFilterForm).toString())) + "以下");
                return;
            }
            if (maxMlField.get(mFilterForm) == null) {
                mConditionMap.put("displacement", UnitUtil.formatDisplacement(Integer.parseInt(minMlField.get(mFilterForm).toString())) + "以上");
                return;
            }
            mConditionMap.put("displacement", UnitUtil.formatDisplacement(Integer.parseInt(minMlField.get(mFilterForm).toString())) + "-"
                    + UnitUtil.formatDisplacement(Integer.parseInt(maxMlField.get(mFilterForm).toString())));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * Applies the same pattern to mileage, formatting each bound with UnitUtil.formatMileage.
     */
    private void processKilometreCondition() {
        try {
            Field minMileageField = mFilterForm.getClass().getField("minMileage");
            Field maxMileageField = mFilterForm.getClass().getField("maxMileage");
            if (minMileageField.get(mFilterForm) == null && maxMileageField.get(mFilterForm) == null) {
                if (mConditionMap.containsKey("kilometre")) {
                    mConditionMap.remove("kilometre");
                }
                return;
            }
            if (minMileageField.get(mFilterForm) == null) {
                mConditionMap.put("kilometre", UnitUtil.formatMileage(Integer.parseInt(maxMileageField.get(mFilterForm).toString())) + "以下");
                return;
            }
            if (maxMileageField.get(mFilterForm) == null) {
                mConditionMap.put("kilometre", UnitUtil.formatMileage(Integer.parseInt(minMileageField.get(mFilterForm).toString())) + "以上");
                return;
            }
            mConditionMap.put("kilometre", UnitUtil.formatMileage(Integer.parseInt(minMileageField.get(mFilterForm).toString())) + "-"
                    + UnitUtil.formatMileage(Integer.parseInt(maxMileageField.get(mFilterForm).toString())));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCarList() {
        // The whole form is posted, so every non-null field, including pager and sort, becomes
        // part of the query. Any call but a load-more starts a new query from the first page.
        if (!mView.isOnLoadMore()) mFilterForm.pager.page = 1;
        // Every call starts its own request, and no earlier request is cancelled. Answers are
        // applied in the order they arrive.
        Observable<BaseResponse<List<CarListInfoVo>>> getCarListObservable = RxHttpPost.getInstance().post("getPage", mFilterForm);
        getCarListObservable.subscribe(new SupplierObserver<List<CarListInfoVo>>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<List<CarListInfoVo>> baseResponse) {
                // A screen left before the answer has no view any more.
                if (mView == null) {
                    return;
                }
                // A refresh replaces the list and a load-more appends to it. Any other call, such
                // as a filter or sort change, rebuilds the labels and then replaces the list, so
                // labels change only on that path and on an empty first page (onEmpty).
                if (mView.isOnRefresh()) {
                    mCarList.clear();
                    mCarList.addAll(baseResponse.data);
                } else if(mView.isOnLoadMore()) {
                    // Inserting at size() appends, so the new page goes after the rows already
                    // shown.
                    mCarList.addAll(mCarList.size(), baseResponse.data);
                } else {
                    refreshCondition();
                    mCarList.clear();
                    mCarList.addAll(baseResponse.data);
                }
                mCarListAdapter.notifyDataSetChanged();
                mView.finishRefreshAndLoadMore();
            }

            @Override
            public void onFailure(@NonNull BaseResponse<List<CarListInfoVo>> baseResponse) {
                if (mView == null) {
                    return;
                }
                // A failed load-more gives its page back, so the next one asks for it again.
                if (mView.isOnLoadMore()) {
                    mFilterForm.pager.page--;
                }
                mView.finishRefreshAndLoadMore();
            }

            @Override
            public boolean onEmpty() {
                // Without its view the screen in front is another one, which is left alone.
                if (mView == null) {
                    return true;
                }
                // An empty later page rolls back the page number and keeps the existing list on
                // screen. An empty first page clears the list, rebuilds the labels for the new
                // conditions and shows the empty view instead.
                if (mFilterForm.pager.page > 1) {
                    mFilterForm.pager.page--;
                    ContextHandler.current().displayContentView();
                    mView.finishRefreshAndLoadMore();
                } else {
                    refreshCondition();
                    mCarList.clear();
                    mCarListAdapter.notifyDataSetChanged();
                    mView.finishRefreshAndLoadMore();
                    ContextHandler.current().displayEmptyView();
                }
                return true;
            }
        });
    }
}
