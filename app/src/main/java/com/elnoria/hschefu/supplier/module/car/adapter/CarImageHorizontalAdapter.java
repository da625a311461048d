/*
 * Shows a row of car images with a marker on the selected one. A tap on an item selects it,
 * redraws the items so that item shows the marker, and then tells the listener the tapped
 * position. Selection starts at position 0 because the field defaults to zero.
 */
package com.elnoria.hschefu.supplier.module.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.CarImageVo;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

import java.util.List;

public class CarImageHorizontalAdapter extends RecyclerView.Adapter<CarImageHorizontalAdapter.ViewHolder> {
    private List<CarImageVo> mList;

    private OnItemClickListener mOnItemClickListener;

    private int mSelectedPosition;

    public CarImageHorizontalAdapter(List<CarImageVo> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Rebinds every item rather than only the old and new selection, so the marker moves from
        // the previous item to the new one.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_car_image_horizontal_rlv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String carImageUrl = mList.get(position).img;
        GlideUtil.defaultLoad(carImageUrl, holder.ivCarPic);
        // With the selection at 2, the item at position 2 shows the marker and all the others hide
        // it.
        holder.vSelected.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The selection is stored before the listener runs, so the listener is told only after
            // the new choice is recorded.
            setSelectedPosition(position);
            mOnItemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCarPic;
        View vSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCarPic = itemView.findViewById(R.id.iv_carPic);
            vSelected = itemView.findViewById(R.id.v_selected);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
