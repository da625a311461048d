/*
 * Feeds a RecyclerView of car series for one brand. Position 0 is a header showing the brand set
 * through setCarBrandVo. Position 1 is a fixed row that sets no series limit. Later positions show
 * mList at index position - 2. Each click reports the current brand together with the chosen
 * series, or null for the fixed row. setCarBrandVo should be called before the header binds, since
 * a null brand leaves the header views untouched.
 */
package com.elnoria.hschefu.supplier.module.findcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.CarBrandVo;
import com.elnoria.hschefu.supplier.module.findcar.vo.CarBrandModelsVo;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

import java.util.ArrayList;

public class CarBrandModelsFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<CarBrandModelsVo> mList;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Brand shown in the header and passed back with every click. It may be null, and the listener
     * then receives null as the brand.
     */
    private CarBrandVo mCarBrandVo;

    public CarBrandModelsFilterAdapter(ArrayList<CarBrandModelsVo> list){
        mList = list;
    }

    public interface OnItemClickListener{
        //当carBrandModelsVo等于null时，代表点了不限车系
        void onItemClick(CarBrandVo carBrandVo, CarBrandModelsVo carBrandModelsVo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the brand and triggers no refresh, so the header changes on its next bind.
     */
    public void setCarBrandVo(CarBrandVo carBrandVo){
        mCarBrandVo = carBrandVo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            return new HeaderViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.header_car_brand_models_rlv, parent, false));
        }

        if(viewType == TYPE_CONTENT){
            return new ContentViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_content_car_brand_models_rlv, parent, false));
        }

        // getItemViewType only yields the two types above, so this null is never returned in
        // practice.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof HeaderViewHolder){
            // With no brand set, the header keeps whatever its views already held.
            if (mCarBrandVo != null) {
                GlideUtil.defaultLoad(mCarBrandVo.car_brand_img, ((HeaderViewHolder) holder).ivBrandPic);
                ((HeaderViewHolder) holder).tvBrandName.setText(mCarBrandVo.car_brand_name_cn);
            }
        }else if(holder instanceof ContentViewHolder){

            // The fixed row attaches its listener to the text view rather than the whole item, so
            // only taps on the text register.
            if(position == 1){
                ((ContentViewHolder) holder).tvModelsName.setText("不限车系");
                ((ContentViewHolder) holder).tvModelsName.setOnClickListener(v -> mOnItemClickListener.onItemClick(mCarBrandVo, null));
            }else{
                // Skips the header and the fixed row, so position 3 shows mList[1].
                CarBrandModelsVo carBrandModelsVo = mList.get(position - 2);
                ((ContentViewHolder) holder).tvModelsName.setText(carBrandModelsVo.car_model_name);
                ((ContentViewHolder) holder).tvModelsName.setOnClickListener(v -> mOnItemClickListener.onItemClick(mCarBrandVo, carBrandModelsVo));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 2 counts the header and the fixed row, so an empty series list still shows
        // both.
        return mList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. The fixed row shares the content holder with the series
        // rows.
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{
        ImageView ivBrandPic;
        TextView tvBrandName;

        HeaderViewHolder(View itemView) {
            super(itemView);

            this.ivBrandPic = itemView.findViewById(R.id.iv_brandPic);
            this.tvBrandName = itemView.findViewById(R.id.tv_brandName);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{
        TextView tvModelsName;

        ContentViewHolder(View itemView) {
            super(itemView);

            this.tvModelsName = itemView.findViewById(R.id.tv_modelsName);
        }
    }
}
