/*
 * Groups car images by type: each row shows the type name above a three-column grid of that type's
 * images, drawn by CarImageAdapter. Every bind builds a fresh grid layout and image adapter for
 * the row's entry, so a reused row never shows another type's images.
 */
package com.elnoria.hschefu.supplier.module.car.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.car.vo.CarTypeImageVo;
import com.elnoria.hschefu.supplier.widget.StretchingRecyclerView;

import java.util.ArrayList;

public class CarTypeImageAdapter extends RecyclerView.Adapter<CarTypeImageAdapter.TypeImageViewHolder> {

    private ArrayList<CarTypeImageVo> mList;

    public CarTypeImageAdapter(ArrayList<CarTypeImageVo> list) {
        mList = list;
    }

    @Override
    public TypeImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeImageViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_car_type_image_rlv, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeImageViewHolder holder, int position) {
        CarTypeImageVo carTypeImageVo = mList.get(position);
        holder.tvTypeName.setText(carTypeImageVo.type);
        // Three images per grid row, so a type with seven images fills three rows and the last one
        // holds a single image.
        holder.srlvImageContainer.setLayoutManager(new GridLayoutManager(ContextHandler.currentActivity(), 3));
        // The nested adapter takes the type's image list as it is.
        CarImageAdapter carImageAdapter = new CarImageAdapter(carTypeImageVo.carImageVoList);
        carImageAdapter.setOnItemClickListener(carImageVo -> {

        });
        holder.srlvImageContainer.setAdapter(carImageAdapter);
    }

    @Override
    public int getItemCount() {
        // One row per type; a type with no images still gets a row with its name above an empty
        // grid.
        return mList.size();
    }

    class TypeImageViewHolder extends RecyclerView.ViewHolder {
        TextView tvTypeName;
        StretchingRecyclerView srlvImageContainer;

        TypeImageViewHolder(View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tv_typeName);
            srlvImageContainer = itemView.findViewById(R.id.srlv_imageContainer);
        }
    }
}
