/*
 * Drop-down filter panel anchored to the top of the screen, offering either a sort-type list or a
 * price filter from one inflated layout. Its Builder keeps the created dialog and both panel
 * views, so changeFilter can later switch which panel is visible while the dialog is up, using the
 * filter type last set on the builder. create inflates dialog_car_filter against the current
 * activity and wires the list. It then sizes the window to full width at the vertical offset given
 * by setY.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.findcar.adapter.SortTypeAdapter;
import com.elnoria.hschefu.supplier.widget.NestRadioGroup;
import com.elnoria.hschefu.supplier.widget.RangeSeekBar;

import java.util.ArrayList;

public class CarFilterDialog extends Dialog {


    public CarFilterDialog(@NonNull Context context) {
        super(context);
    }

    public CarFilterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CarFilterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {
        /**
         * Set by create and read by changeFilter; if create was never called, changeFilter has
         * nothing to act on.
         */
        private CarFilterDialog mDialog;
        private RecyclerView mRlvSortTypeContainer;
        private View mIncludePriceFilter;
        private ArrayList<SortTypeBean> mList;
        /**
         * 0 selects the sort-type list and 1 the price panel; other values leave visibility
         * unchanged.
         */
        private int mFilterType;
        /**
         * Vertical window offset in pixels from the top, applied only inside create, so setY must
         * come before create.
         */
        private int y;

        public Builder(ArrayList<SortTypeBean> list) {
            mList = list;
        }

        public Builder setY(int y){
            this.y = y;
            return this;
        }

        public Builder setFilterType(int filterType) {
            mFilterType = filterType;
            return this;
        }

        /**
         * Call after setFilterType: it reads the stored type and acts only while the dialog is
         * showing, e.g. type 1 hides the list and shows the price panel.
         */
        public void changeFilter(){
            if (mDialog != null && mDialog.isShowing()){
                if (mFilterType == 0){
                    mRlvSortTypeContainer.setVisibility(View.VISIBLE);
                    mIncludePriceFilter.setVisibility(View.GONE);
                } else if (mFilterType == 1){
                    mRlvSortTypeContainer.setVisibility(View.GONE);
                    mIncludePriceFilter.setVisibility(View.VISIBLE);
                }
            }
        }

        public CarFilterDialog create() {
            // Each call builds a fresh dialog and replaces the stored one, so changeFilter then
            // controls only the newest.
            mDialog = new CarFilterDialog(ContextHandler.currentActivity(), R.style.ios_dialog);
            View filterView = LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.dialog_car_filter, null);

            // Panel views are looked up in the inflated view itself, so this can run before that
            // view becomes the content view.
            initView(filterView);

            mDialog.setContentView(filterView);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Full width and content height, with gravity TOP so layoutParams.y counts down from
            // the top edge; e.g. setY(200) places the panel 200 px below it.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.y = y;
            dialogWindow.setAttributes(layoutParams);


            return mDialog;
        }

        private void initView(View view){
            mRlvSortTypeContainer = view.findViewById(R.id.rlv_sortType_container);
            mIncludePriceFilter = view.findViewById(R.id.include_price_filter);

            initSortTypeView();
            initPriceView();

        }

        private void initSortTypeView(){
            // Vertical linear layout for the sort-type list.
            mRlvSortTypeContainer.setLayoutManager(new LinearLayoutManager(ContextHandler.currentActivity()));
            mRlvSortTypeContainer.setAdapter(new SortTypeAdapter());
        }

        private void initPriceView(){
            NestRadioGroup radioGroup = mIncludePriceFilter.findViewById(R.id.radioButton_container);
            RadioButton rbWithoutPrice = mIncludePriceFilter.findViewById(R.id.rb_withoutPrice);
            RadioButton rbLessThan3 = mIncludePriceFilter.findViewById(R.id.rb_lessThan3);
            RadioButton rb3to5 = mIncludePriceFilter.findViewById(R.id.rb_3to5);
            RadioButton rb5to7 = mIncludePriceFilter.findViewById(R.id.rb_5to7);
            RadioButton rb7to9 = mIncludePriceFilter.findViewById(R.id.rb_7to9);
            RadioButton rb9to12 = mIncludePriceFilter.findViewById(R.id.rb_9to12);
            RadioButton rb12to16 = mIncludePriceFilter.findViewById(R.id.rb_12to16);
            RadioButton rb16to20 = mIncludePriceFilter.findViewById(R.id.rb_16to20);
            RadioButton rbMoreThan20 = mIncludePriceFilter.findViewById(R.id.rb_moreThan20);
            TextView tvFirstText = mIncludePriceFilter.findViewById(R.id.tv_first_text);
            RangeSeekBar rangeSeekBar = mIncludePriceFilter.findViewById(R.id.rangeSeekBar);
            TextView tvSecondText = mIncludePriceFilter.findViewById(R.id.tv_second_text);
        }
    }

    /**
     * Plain public-field holder for one entry of the list passed to the Builder; it has no
     * behaviour of its own.
     */
    public static class SortTypeBean{
        public String textDesc;
        public String sortType;
        public int sort;
        public boolean isSelected;
    }

}
