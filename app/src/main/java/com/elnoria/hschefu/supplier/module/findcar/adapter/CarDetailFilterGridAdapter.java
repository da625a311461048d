/*
 * Shows one filter's options as single-choice grid cells. getItemViewType picks a layout from each
 * item's class, and onBindViewHolder fills the picture and text. Each option's code then goes to
 * bindListener, whose switch on mFilterType chooses which field of mForm to compare and toggle. A
 * tap writes the same value into mForm and mQueryCountForm, redraws the whole grid, then reports
 * the new value to the listener. Selection state lives only in mForm, so the highlight always
 * follows that form rather than anything held in the holders.
 */
package com.elnoria.hschefu.supplier.module.findcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.helper.WarningHelper;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.BaseVo;
import com.elnoria.hschefu.supplier.model.vo.CarColorVo;
import com.elnoria.hschefu.supplier.model.vo.CarCommonVo;
import com.elnoria.hschefu.supplier.model.vo.CarTypeVo;
import com.elnoria.hschefu.supplier.module.findcar.contract.CarDetailFilterContract;
import com.elnoria.hschefu.supplier.module.findcar.form.CarDetailFilterForm;
import com.elnoria.hschefu.supplier.module.findcar.form.CarFilterForm;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

import java.util.ArrayList;

/**
 * Grid of single-choice options for one filter. The class of each list item picks the row layout.
 * mFilterType picks which form field the rows read and write.
 */
public class CarDetailFilterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Stored by reference from setList and read at every bind, so items must keep their class for
     * their position between getItemViewType and onBindViewHolder.
     */
    private ArrayList<BaseVo> mList;
    /**
     * View-type values that getItemViewType returns and onCreateViewHolder matches;
     * getItemViewType yields only these three.
     */
    private static final int CAR_TYPE = 0;
    private static final int CAR_COLOR = 1;
    private static final int COMMON = 2;
    /**
     * Read inside bindListener at every bind, so a new value from setFilterTypeAndForm restyles
     * rows only once they are bound again.
     */
    private int mFilterType;
    /**
     * The selection source: bindListener reads the chosen field to decide the highlight and writes
     * it when a row is tapped.
     */
    private CarDetailFilterForm mForm;
    /**
     * Called from every click lambda without a null check.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Given the same value as mForm on every tap; this adapter only writes it and never reads it.
     */
    private CarFilterForm mQueryCountForm;

    /**
     * Call this and setFilterTypeAndForm before the grid is laid out. getItemCount and binding use
     * mList, mForm and mQueryCountForm without null checks.
     */
    public void setList(ArrayList<BaseVo> list){
        // No copy is made, so changes the caller makes to this list are seen at the next bind.
        mList = list;
    }

    /**
     * filterType, one of the CarDetailFilterContract TYPE_ constants, selects type, mlStandard,
     * color, gearbox, seat, fuelType or nationality. Any other value leaves rows unstyled and not
     * clickable. Both forms are changed in place and given the same value.
     */
    public void setFilterTypeAndForm(int filterType, CarDetailFilterForm form, CarFilterForm queryCountForm) {
        this.mFilterType = filterType;
        this.mForm = form;
        this.mQueryCountForm = queryCountForm;
    }

    /**
     * Must be set before any option is tapped, because the click lambdas call it without a null
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The callback runs after both forms are updated and notifyDataSetChanged has been called.
     */
    public interface OnItemClickListener{
        /**
         * code is the newly selected value, or null when the tap cleared the selection.
         */
        void onItemClick(String code);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The nested ternary maps CAR_TYPE, CAR_COLOR and COMMON to their three layouts. Its null
        // branch is not reached, because getItemViewType returns only these values.
        return viewType == CAR_TYPE ? new CarTypeViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_car_detail_filter_car_type_rlv, parent, false)) : viewType == CAR_COLOR ? new CarColorViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_car_detail_filter_car_color_rlv, parent, false)) : viewType == COMMON ? new CommonViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_car_detail_filter_common_rlv, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder class follows view type, which follows item class, so each branch's item cast
        // matches its holder.
        if(holder instanceof CarTypeViewHolder){
            CarTypeViewHolder carTypeHolder = (CarTypeViewHolder)holder;
            // This cast holds only because getItemViewType gave this holder type for a CarTypeVo.
            CarTypeVo carTypeVo = (CarTypeVo)mList.get(position);

            GlideUtil.defaultLoad(carTypeVo.img, carTypeHolder.ivCarTypePic);
            carTypeHolder.tvCarTypeName.setText(carTypeVo.name);

            // Car types are matched by their type field, while colours and common options are
            // matched by code.
            bindListener(carTypeVo.type, carTypeHolder.itemView, carTypeHolder.tvCarTypeName);
        }else if(holder instanceof CarColorViewHolder){
            CarColorViewHolder carColorHolder = (CarColorViewHolder) holder;
            // The cast holds for the same reason as the CarTypeVo cast above: this holder is made
            // only for CarColorVo items.
            CarColorVo carColorVo = (CarColorVo)mList.get(position);

            GlideUtil.defaultLoad(carColorVo.img, carColorHolder.ivColorPic);
            carColorHolder.tvColorName.setText(carColorVo.text);

            bindListener(carColorVo.code, carColorHolder.itemView, carColorHolder.tvColorName);
        }else if(holder instanceof CommonViewHolder){
            CommonViewHolder commonHolder = (CommonViewHolder)holder;
            // Any item that is neither a CarTypeVo nor a CarColorVo reaches this cast.
            CarCommonVo carCommonVo = (CarCommonVo)mList.get(position);
            // desc is only displayed; code is what bindListener compares with the form and writes
            // into it.
            commonHolder.tvContent.setText(carCommonVo.desc);

            bindListener(carCommonVo.code, commonHolder.itemView, commonHolder.tvContent);
        }
    }

    /**
     * Highlights the row whose code equals the chosen form field and sets a toggling click.
     * Tapping the selected option clears the field, and tapping another option replaces it.
     * currentCode must not be null.
     */
    private void bindListener(String currentCode,  View view, TextView tv){
        // Each case sets the background and text colour in both branches, because recycled cells
        // keep the styling of their last bind.
        switch (mFilterType){
            case CarDetailFilterContract.TYPE_CAR_TYPE :
                // equals is called on currentCode, so a null form field simply reads as not
                // selected.
                if(currentCode.equals(mForm.type)){
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gold);
                    tv.setTextColor(WarningHelper.getColor(R.color.app_color));
                }else{
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gray);
                    tv.setTextColor(WarningHelper.getColor(R.color.color_4E4E4E));
                }

                // The lambda captures this row's code. With type "A" selected, tapping row "A"
                // sets both forms to null and reports null, while tapping row "B" sets both to "B"
                // and reports "B".
                view.setOnClickListener(v->{
                    if(currentCode.equals(mForm.type)){
                        mForm.type = null;
                        mQueryCountForm.type = null;
                    }else {
                        mForm.type = currentCode;
                        mQueryCountForm.type = currentCode;
                    }

                    // A full refresh is needed so the row that was selected before loses its
                    // highlight.
                    notifyDataSetChanged();
                    // Reports mForm.type after the toggle, so the value passed out is always the
                    // stored selection.
                    mOnItemClickListener.onItemClick(mForm.type);
                });

                break;
            case CarDetailFilterContract.TYPE_DISPLACEMENT_STANDARD :
                // Integer fields are compared by their string form, so mlStandard 5 matches code
                // "5". An unset value is compared as an empty string.
                if(currentCode.equals(mForm.mlStandard == null ? "" : mForm.mlStandard.toString())){
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gold);
                    tv.setTextColor(WarningHelper.getColor(R.color.app_color));
                }else{
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gray);
                    tv.setTextColor(WarningHelper.getColor(R.color.color_4E4E4E));
                }

                view.setOnClickListener(v->{
                    if(currentCode.equals(mForm.mlStandard == null ? "" : mForm.mlStandard.toString())){
                        mForm.mlStandard = null;
                        mQueryCountForm.mlStandard = null;
                    }else {
                        // The code must parse as a decimal int, or this tap throws
                        // NumberFormatException.
                        mForm.mlStandard = Integer.parseInt(currentCode);
                        // The code is parsed again here, so both forms receive equal Integer
                        // values for the same tap.
                        mQueryCountForm.mlStandard = Integer.parseInt(currentCode);
                    }

                    notifyDataSetChanged();
                    // Reports the value as a string, or null after clearing, to match the String
                    // fields.
                    mOnItemClickListener.onItemClick(mForm.mlStandard == null ? null : mForm.mlStandard.toString());
                });

                break;
            // Colour follows the same gold or gray highlight and toggle pattern as car type, keyed
            // on the code field.
            case CarDetailFilterContract.TYPE_CAR_COLOR :
                if(currentCode.equals(mForm.color)){
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gold);
                    tv.setTextColor(WarningHelper.getColor(R.color.app_color));
                }else{
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gray);
                    tv.setTextColor(WarningHelper.getColor(R.color.color_4E4E4E));
                }

                view.setOnClickListener(v->{
                    if(currentCode.equals(mForm.color)){
                        mForm.color = null;
                        mQueryCountForm.color = null;
                    }else {
                        mForm.color = currentCode;
                        mQueryCountForm.color = currentCode;
                    }

                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(mForm.color);
                });

                break;
            // Gearbox is a String field, so its code is stored as it stands, with no parsing.
            case CarDetailFilterContract.TYPE_GEAR_BOX :
                if(currentCode.equals(mForm.gearbox)){
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gold);
                    tv.setTextColor(WarningHelper.getColor(R.color.app_color));
                }else{
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gray);
                    tv.setTextColor(WarningHelper.getColor(R.color.color_4E4E4E));
                }

                view.setOnClickListener(v->{
                    if(currentCode.equals(mForm.gearbox)){
                        mForm.gearbox = null;
                        mQueryCountForm.gearbox = null;
                    }else {
                        mForm.gearbox = currentCode;
                        mQueryCountForm.gearbox = currentCode;
                    }

                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(mForm.gearbox);
                });

                break;
            case CarDetailFilterContract.TYPE_SEAT_COUNT :
                // Seat count uses the same string comparison as mlStandard.
                if(currentCode.equals(mForm.seat == null ? "" : mForm.seat.toString())){
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gold);
                    tv.setTextColor(WarningHelper.getColor(R.color.app_color));
                }else{
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gray);
                    tv.setTextColor(WarningHelper.getColor(R.color.color_4E4E4E));
                }

                view.setOnClickListener(v->{
                    if(currentCode.equals(mForm.seat == null ? "" : mForm.seat.toString())){
                        mForm.seat = null;
                        mQueryCountForm.seat = null;
                    }else {
                        // The same parse rule as mlStandard applies: a code that is not a decimal
                        // int throws on tap.
                        mForm.seat = Integer.parseInt(currentCode);
                        mQueryCountForm.seat = Integer.parseInt(currentCode);
                    }

                    notifyDataSetChanged();
                    // A cleared seat count is reported as null, and a set one as its decimal
                    // string, such as "7".
                    mOnItemClickListener.onItemClick(mForm.seat == null ? null : mForm.seat.toString());
                });

                break;
            // Fuel type compares and stores the code string directly, like colour and gearbox.
            case CarDetailFilterContract.TYPE_POWER_TYPE :
                if(currentCode.equals(mForm.fuelType)){
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gold);
                    tv.setTextColor(WarningHelper.getColor(R.color.app_color));
                }else{
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gray);
                    tv.setTextColor(WarningHelper.getColor(R.color.color_4E4E4E));
                }

                view.setOnClickListener(v->{
                    if(currentCode.equals(mForm.fuelType)){
                        mForm.fuelType = null;
                        mQueryCountForm.fuelType = null;
                    }else {
                        mForm.fuelType = currentCode;
                        mQueryCountForm.fuelType = currentCode;
                    }

                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(mForm.fuelType);
                });

                break;
            // Nationality is the last string field handled; a filter type outside these seven
            // cases reaches no case.
            case CarDetailFilterContract.TYPE_CAR_COUNTRY :
                if(currentCode.equals(mForm.nationality)){
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gold);
                    tv.setTextColor(WarningHelper.getColor(R.color.app_color));
                }else{
                    view.setBackgroundResource(R.drawable.shape_rect_white_stroke_gray);
                    tv.setTextColor(WarningHelper.getColor(R.color.color_4E4E4E));
                }

                view.setOnClickListener(v->{
                    if(currentCode.equals(mForm.nationality)){
                        mForm.nationality = null;
                        mQueryCountForm.nationality = null;
                    }else {
                        mForm.nationality = currentCode;
                        mQueryCountForm.nationality = currentCode;
                    }

                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(mForm.nationality);
                });

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither CarTypeVo nor CarColorVo fall to COMMON and are cast to
        // CarCommonVo when bound. The list may therefore hold only these three classes.
        return mList.get(position) instanceof CarTypeVo ? CAR_TYPE : mList.get(position) instanceof CarColorVo ? CAR_COLOR : COMMON;
    }

    @Override
    public int getItemCount() {
        // Each position is the list index itself, with no header or fixed rows, so an empty list
        // shows an empty grid.
        return mList.size();
    }

    /**
     * Holds the picture and name views of a car-type cell, looked up once when the view is
     * inflated.
     */
    class CarTypeViewHolder extends RecyclerView.ViewHolder{
        ImageView ivCarTypePic;
        TextView tvCarTypeName;

        CarTypeViewHolder(View itemView) {
            super(itemView);

            ivCarTypePic = itemView.findViewById(R.id.iv_carTypePic);
            tvCarTypeName = itemView.findViewById(R.id.tv_carTypeName);
        }
    }

    /**
     * Holds the swatch image and colour name of a colour cell.
     */
    class CarColorViewHolder extends RecyclerView.ViewHolder{
        ImageView ivColorPic;
        TextView tvColorName;

        CarColorViewHolder(View itemView) {
            super(itemView);

            ivColorPic = itemView.findViewById(R.id.iv_colorPic);
            tvColorName = itemView.findViewById(R.id.tv_colorName);
        }
    }

    /**
     * Holds the single text view of a common option cell, which is also the view that bindListener
     * recolours.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder{
        TextView tvContent;

        CommonViewHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
