/*
 * Binds car images to rows that each show a picture and two captions, loading each picture through
 * GlideUtil. The adapter keeps the caller's list and reads it for every bind and count. Image taps
 * go out through OnItemClickListener, which the caller sets before any tap.
 */
package com.elnoria.hschefu.supplier.module.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.CarImageVo;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

import java.util.List;

/**
 * Image row with two text fields. Taps report the position.
 */
public class CarPicAndDescAdapter extends RecyclerView.Adapter<CarPicAndDescAdapter.ViewHolder> {

    private List<CarImageVo> mList;

    private OnItemClickListener mOnItemClickListener;

    /**
     * The list is kept, not copied, so the caller's later edits show only after the caller
     * notifies the adapter.
     */
    public CarPicAndDescAdapter(List<CarImageVo> list) {
        mList = list;
    }

    /**
     * Must be set before an image can be tapped, because the click handler calls it without a
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the inflater comes
        // from the current activity, not from parent.
        return new ViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_car_detail_car_pic_srlv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CarImageVo carImageVo = mList.get(position);
        GlideUtil.defaultLoad(carImageVo.img, holder.ivCarPic);
        holder.tvCarPicType.setText(carImageVo.name);
        holder.tvCarPicTypeDesc.setText(carImageVo.name);
        // The position is the one captured at bind time, not read again when the tap happens.
        holder.ivCarPic.setOnClickListener(v -> mOnItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCarPic;
        TextView tvCarPicType;
        TextView tvCarPicTypeDesc;

        /**
         * The three views are looked up once per holder, so later binds reuse them without
         * searching again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivCarPic = itemView.findViewById(R.id.iv_carPic);
            tvCarPicType = itemView.findViewById(R.id.tv_carPicType);
            tvCarPicTypeDesc = itemView.findViewById(R.id.tv_carPicTypeDesc);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the index the row had when it was last bound.
         */
        void onItemClick(int position);
    }
}
