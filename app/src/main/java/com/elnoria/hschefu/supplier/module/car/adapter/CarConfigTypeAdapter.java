/*
 * Lists configuration groups. Each group is a header with the group name above a nested vertical
 * list of that group's entries, drawn by CarConfigAdapter. Groups alternate colors by position,
 * and each nested adapter gets the matching scheme so its rows contrast with the group background.
 * Only the first group shows the standard label.
 */
package com.elnoria.hschefu.supplier.module.car.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.CarConfigTypeVo;

import java.util.List;

public class CarConfigTypeAdapter extends RecyclerView.Adapter<CarConfigTypeAdapter.CarConfigTypeViewHolder> {

    private List<CarConfigTypeVo> mList;

    public CarConfigTypeAdapter(List<CarConfigTypeVo> list) {
        mList = list;
    }

    @Override
    public CarConfigTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarConfigTypeViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_car_config_type_srlv, parent, false));
    }

    @Override
    public void onBindViewHolder(CarConfigTypeViewHolder holder, int position) {
        CarConfigTypeVo carConfigTypeVo = mList.get(position);
        // Set on every bind because holders are reused; otherwise a recycled first-group holder
        // would keep its label visible at a later position.
        holder.tvStandard.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvConfigTypeName.setText(carConfigTypeVo.name);
        // A new layout manager and a new nested adapter are built on each bind, so a reused holder
        // never keeps the previous group's entries.
        holder.rlvConfigContainer.setLayoutManager(new LinearLayoutManager(ContextHandler.currentActivity()));
        CarConfigAdapter carConfigAdapter = new CarConfigAdapter(carConfigTypeVo.value);
        // Even positions (0, 2, ...) get a white group with an app-background header, and the
        // nested rows are told to use white. Odd positions reverse both, so position 1 has an
        // app-background group with a white header.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.white);
            holder.llHeader.setBackgroundResource(R.color.app_bg);
            carConfigAdapter.setBackgroundColor(true);
        } else {
            holder.itemView.setBackgroundResource(R.color.app_bg);
            holder.llHeader.setBackgroundResource(R.color.white);
            carConfigAdapter.setBackgroundColor(false);
        }
        // Attached after the color flag is set, so the nested rows first bind with the chosen
        // scheme.
        holder.rlvConfigContainer.setAdapter(carConfigAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CarConfigTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvConfigTypeName;
        private TextView tvStandard;
        private RecyclerView rlvConfigContainer;
        private LinearLayout llHeader;

        CarConfigTypeViewHolder(View itemView) {
            super(itemView);
            tvConfigTypeName = itemView.findViewById(R.id.tv_configTypeName);
            tvStandard = itemView.findViewById(R.id.tv_standard);
            rlvConfigContainer = itemView.findViewById(R.id.rlv_configContainer);
            llHeader = itemView.findViewById(R.id.ll_header);
        }
    }
}
