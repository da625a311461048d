/*
 * Shows car images, each loaded from its URL through GlideUtil, and reports a tapped image to the
 * listener set with setOnItemClickListener. The listener field is read when the tap happens, so a
 * listener set after binding still receives clicks.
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

public class CarImageAdapter extends RecyclerView.Adapter<CarImageAdapter.CarImageViewHolder> {

    private List<CarImageVo> mList;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the given list itself rather than a copy, so changes to it show once the owner
     * notifies the adapter.
     */
    public CarImageAdapter(List<CarImageVo> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public CarImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarImageViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_car_image_horizontal_rlv, parent, false));
    }

    @Override
    public void onBindViewHolder(CarImageViewHolder holder, int position) {
        CarImageVo carImageVo = mList.get(position);
        // The stored URL is passed on as is; how an empty or missing URL is shown is left to
        // GlideUtil.
        GlideUtil.defaultLoad(carImageVo.img, holder.ivCarPic);
        // The lambda captures this entry, so a tap reports the image object itself rather than its
        // position.
        holder.ivCarPic.setOnClickListener(v -> mOnItemClickListener.onItemClick(carImageVo));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CarImageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCarPic;

        CarImageViewHolder(View itemView) {
            super(itemView);
            ivCarPic = itemView.findViewById(R.id.iv_carPic);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CarImageVo carImageVo);
    }
}
