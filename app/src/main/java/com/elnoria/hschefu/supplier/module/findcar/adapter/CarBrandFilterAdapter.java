/*
 * Feeds a RecyclerView that lets the user pick a car brand to filter by. Position 0 is a header
 * holding a nested five-column grid of hot brands. Position 1 is a fixed row that sets no brand
 * limit. Positions from 2 onward show mList at index position - 2. Letter headings come from the
 * first pinyin character and appear only where it changes from the previous brand, so they group
 * correctly only when mList is ordered by pinyin. All rows report clicks through the one
 * OnItemClickListener, which must be set before any tap, since each click lambda calls it
 * directly.
 */
package com.elnoria.hschefu.supplier.module.findcar.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.CarBrandVo;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;
import com.elnoria.hschefu.supplier.widget.StretchingRecyclerView;

import java.util.ArrayList;

public class CarBrandFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Main brand list, read by index position - 2 and by its neighbour at position - 3 to decide
     * letter headings.
     */
    private ArrayList<CarBrandVo> mList;
    /**
     * Hot brands, read only by the nested HotBrandAdapter inside the header row.
     */
    private ArrayList<CarBrandVo> mHotList;
    private static final int TYPE_HOT_BRAND_HEADER = 0;
    private static final int TYPE_BRAND_CONTENT = 1;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Both lists are kept as given and must be non-null, because getItemCount and the nested
     * adapter call size() on them.
     */
    public CarBrandFilterAdapter(ArrayList<CarBrandVo> list, ArrayList<CarBrandVo> hotList) {
        mList = list;
        mHotList = hotList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HOT_BRAND_HEADER) {
            // Inflates with the activity from ContextHandler rather than with the parent's
            // context.
            return new HeaderViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.header_car_brand_filter_rlv, parent, false));
        }

        if (viewType == TYPE_BRAND_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_content_car_brand_rlv, parent, false));
        }

        // getItemViewType only yields the two types above, so this null is never returned in
        // practice.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind of the header creates a new grid layout manager and a fresh HotBrandAdapter,
        // so the grid shows mHotList as it is at bind time.
        if(holder instanceof HeaderViewHolder){
            ((HeaderViewHolder) holder).srlv_hotBrand.setLayoutManager(new GridLayoutManager(ContextHandler.currentActivity(), 5, GridLayoutManager.VERTICAL, false));
            ((HeaderViewHolder) holder).srlv_hotBrand.setAdapter(new HotBrandAdapter());

        }else if(holder instanceof ContentViewHolder){

            // Fixed row: it shows "*" as its letter and hides the picture with INVISIBLE, so the
            // picture keeps its space and the row lines up with brand rows. Its click passes null.
            if (position == 1) {
                ((ContentViewHolder) holder).tvLetter.setText("*");
                ((ContentViewHolder) holder).tvLetter.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).ivBrandPic.setVisibility(View.INVISIBLE);

                ((ContentViewHolder) holder).tvBrandName.setText("不限品牌");
                ((ContentViewHolder) holder).itemView.setOnClickListener( v -> mOnItemClickListener.onItemClick(null));

            }else{
                // The offset of 2 skips the header and the fixed row, so position 2 shows mList[0]
                // and position 5 shows mList[3].
                CarBrandVo carBrandVo = mList.get(position - 2);
                // The first real brand always shows its letter, because there is no previous brand
                // to compare with.
                if (position == 2) {
                    ((ContentViewHolder) holder).tvLetter.setVisibility(View.VISIBLE);
                    ((ContentViewHolder) holder).tvLetter.setText(carBrandVo.car_brand_name_pinyin.substring(0, 1));
                } else {
                    // For position 5, this compares the first letter of mList[3] with mList[2].
                    // When the letters match, the heading is set to GONE and takes no space. Each
                    // brand needs a non-empty car_brand_name_pinyin, or substring(0, 1) throws.
                    String currentLetter = carBrandVo.car_brand_name_pinyin.substring(0, 1);
                    String previousLetter = mList.get(position - 3).car_brand_name_pinyin.substring(0, 1);

                    if (!currentLetter.equals(previousLetter)) {
                        ((ContentViewHolder) holder).tvLetter.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).tvLetter.setText(carBrandVo.car_brand_name_pinyin.substring(0, 1));
                    } else {
                        ((ContentViewHolder) holder).tvLetter.setVisibility(View.GONE);
                    }
                }

                ((ContentViewHolder) holder).tvBrandName.setText(carBrandVo.car_brand_name_cn);
                // The holder may have shown the fixed row, which hid the picture.
                ((ContentViewHolder) holder).ivBrandPic.setVisibility(View.VISIBLE);
                // Loads the brand picture through GlideUtil into the same, possibly recycled,
                // image view.
                GlideUtil.defaultLoad(carBrandVo.car_brand_img, ((ContentViewHolder) holder).ivBrandPic);

                ((ContentViewHolder) holder).itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(carBrandVo));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. The fixed row and every brand share the content type and
        // its holder.
        return position == 0 ? TYPE_HOT_BRAND_HEADER : TYPE_BRAND_CONTENT;
    }

    @Override
    public int getItemCount() {
        // The extra 2 counts the header and the fixed row, so an empty mList still yields two
        // rows.
        return mList.size() + 2;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        StretchingRecyclerView srlv_hotBrand;

        HeaderViewHolder(View itemView) {
            super(itemView);

            srlv_hotBrand = itemView.findViewById(R.id.srlv_hotBrand);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvLetter;
        ImageView ivBrandPic;
        TextView tvBrandName;
        LinearLayout llContent;

        ContentViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            tvLetter = itemView.findViewById(R.id.tv_letter);
            ivBrandPic = itemView.findViewById(R.id.iv_brandPic);
            tvBrandName = itemView.findViewById(R.id.tv_brandName);
            llContent = itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Inner, non-static adapter for the header grid. It reads mHotList and mOnItemClickListener
     * straight from the outer adapter, so both lists share one listener.
     */
    class HotBrandAdapter extends RecyclerView.Adapter<HotBrandAdapter.HotBrandViewHolder> {
        @Override
        public CarBrandFilterAdapter.HotBrandAdapter.HotBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new HotBrandViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_car_brand_hot_srlv, parent, false));
        }

        @Override
        public void onBindViewHolder(CarBrandFilterAdapter.HotBrandAdapter.HotBrandViewHolder holder, int position) {
            // Positions index mHotList directly, with no offset, because the grid has no header or
            // fixed row.
            CarBrandVo carBrandVo = mHotList.get(position);
            GlideUtil.defaultLoad(carBrandVo.car_brand_img, holder.ivHotBrandPic);
            holder.tvHotBrandName.setText(carBrandVo.car_brand_name_cn);

            // A hot brand click passes the same CarBrandVo type as a main list click, so the
            // listener cannot tell which list was tapped.
            holder.itemView.setOnClickListener(v->mOnItemClickListener.onItemClick(carBrandVo));
        }

        @Override
        public int getItemCount() {
            return mHotList.size();
        }

        class HotBrandViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            ImageView ivHotBrandPic;
            TextView tvHotBrandName;

            HotBrandViewHolder(View itemView) {
                super(itemView);

                this.itemView = itemView;
                ivHotBrandPic = itemView.findViewById(R.id.iv_hotBrandPic);
                tvHotBrandName = itemView.findViewById(R.id.tv_hotBrandName);
            }
        }
    }

    public interface OnItemClickListener {
        //当carBrandVo为null时，说明点了不限品牌
        void onItemClick(CarBrandVo carBrandVo);
    }
}
