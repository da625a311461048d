/*
 * Contract for the detail filter screen, whose seven option grids are keyed by the TYPE_
 * constants. The presenter receives the form it returns plus a second form it posts when counting
 * matches, fills grids and range values into both, relabels the view after each pick and sends the
 * new match count back through setFilterCount.
 */
package com.elnoria.hschefu.supplier.module.findcar.contract;

import android.support.annotation.Nullable;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.findcar.adapter.CarDetailFilterGridAdapter;
import com.elnoria.hschefu.supplier.module.findcar.form.CarDetailFilterForm;
import com.elnoria.hschefu.supplier.module.findcar.form.CarFilterForm;

public class CarDetailFilterContract {

    /**
     * Values 0 to 6 choose which option list getGridAdapter loads and which label setter its
     * clicks call; any other value yields a grid with no options and no click handling.
     */
    public static final int TYPE_CAR_TYPE = 0;

    public static final int TYPE_DISPLACEMENT_STANDARD = 1;

    public static final int TYPE_CAR_COLOR = 2;

    public static final int TYPE_GEAR_BOX = 3;

    public static final int TYPE_SEAT_COUNT = 4;

    public static final int TYPE_POWER_TYPE = 5;

    public static final int TYPE_CAR_COUNTRY = 6;

    public interface View extends BaseView {

        void initLayout(CarDetailFilterForm form);

        void setCarTypeLabel(@Nullable String label);

        void setDisplacementStandardLabel(@Nullable String label);

        void setColorLabel(@Nullable String label);

        void setGearBoxLabel(@Nullable String label);

        void setSeatCountLabel(@Nullable String label);

        void setPowerTypeLabel(@Nullable String label);

        void setCarCountryLabel(@Nullable String label);

        void setFilterCount(String count);
    }

    public interface Presenter extends BasePresenter {

        void setFilterForm(CarDetailFilterForm form, CarFilterForm queryCountForm);

        CarDetailFilterGridAdapter getGridAdapter(int type);

        void setCarAge(Integer min, Integer max);

        void setKilometre(Integer min, Integer max);

        void setDisplacement(Integer min, Integer max);

        void setResult();

        void reset();
    }
}
