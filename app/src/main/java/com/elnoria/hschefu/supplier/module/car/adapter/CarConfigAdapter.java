/*
 * Shows one row per car configuration entry, with its name and value side by side. The owner picks
 * the color scheme with setBackgroundColor before the list is bound. The flag swaps the row
 * background and the two text backgrounds between white and the app background color, so the texts
 * always contrast with their row.
 */
package com.elnoria.hschefu.supplier.module.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.CarConfigVo;

import java.util.List;

public class CarConfigAdapter extends RecyclerView.Adapter<CarConfigAdapter.CarConfigViewHolder> {

    private List<CarConfigVo> mList;
    /**
     * False until it is set, which gives an app-background row with white texts.
     */
    private boolean mWhiteRow;

    public CarConfigAdapter(List<CarConfigVo> list) {
        mList = list;
    }

    public void setBackgroundColor(boolean whiteRow) {
        this.mWhiteRow = whiteRow;
    }

    @Override
    public CarConfigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the current activity rather than from the parent's context. attachToRoot
        // is false because the list attaches the row itself.
        return new CarConfigViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_car_config_rlv, parent, false));
    }

    @Override
    public void onBindViewHolder(CarConfigViewHolder holder, int position) {
        CarConfigVo carConfigVo = mList.get(position);
        holder.tvConfigName.setText(carConfigVo.name);
        holder.tvConfigValue.setText(carConfigVo.value);
        // A change to the flag after binding shows only on rows that are bound again.
        if (mWhiteRow) {
            holder.itemView.setBackgroundResource(R.color.white);
            holder.tvConfigName.setBackgroundResource(R.color.app_bg);
            holder.tvConfigValue.setBackgroundResource(R.color.app_bg);
        } else {
            holder.itemView.setBackgroundResource(R.color.app_bg);
            holder.tvConfigName.setBackgroundResource(R.color.white);
            holder.tvConfigValue.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CarConfigViewHolder extends RecyclerView.ViewHolder {
        TextView tvConfigName;
        TextView tvConfigValue;

        CarConfigViewHolder(View itemView) {
            super(itemView);
            tvConfigName = itemView.findViewById(R.id.tv_configName);
            tvConfigValue = itemView.findViewById(R.id.tv_configValue);
        }
    }
}
