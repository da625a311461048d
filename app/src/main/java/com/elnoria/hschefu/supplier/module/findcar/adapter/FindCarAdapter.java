/*
 * Binds car listing results into cards that show a picture, name, summary line, days on sale and
 * price, and opens the car detail screen on tap. For each row it looks up the car's city through
 * PoDataHelper.queryCityFast to get the city name for the summary. Mileage and price are formatted
 * with UnitUtil, and the picture is loaded through GlideUtil.
 */
package com.elnoria.hschefu.supplier.module.findcar.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.model.vo.CityVo;
import com.elnoria.hschefu.supplier.module.car.activity.CarDetailActivity;
import com.elnoria.hschefu.supplier.module.findcar.vo.CarListInfoVo;
import com.elnoria.hschefu.supplier.util.UnitUtil;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

import java.util.List;

/**
 * 发现-找车
 *
 */
public class FindCarAdapter extends RecyclerView.Adapter<FindCarAdapter.ViewHolder> {

    private List<CarListInfoVo> mList;

    /**
     * Stores the caller's list, so rows follow its order and size.
     */
    public FindCarAdapter(List<CarListInfoVo> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_find_car_rlv, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CarListInfoVo carListInfoVo = mList.get(position);
        // The city is looked up by car_city on every bind, so the name shown reflects the local
        // city data at bind time.
        final CityVo vo = PoDataHelper.queryCityFast(carListInfoVo.car_city);
        GlideUtil.defaultLoad(carListInfoVo.car_img.img, holder.ivCarPic);
        holder.tvCarName.setText(carListInfoVo.car_detail_name);
        // The summary joins the registration date with its label, the formatted mileage and the
        // city name, separated by slashes.
        holder.tvCarThreeInfo.setText(carListInfoVo.car_reg_date + "上牌/"
                + UnitUtil.formatMileage(carListInfoVo.car_mileage) + "/"
                + vo.name);
        // The days-on-sale text is a fixed prefix, the car_release_days count and a day suffix;
        // for example, 5 gives the prefix, then 5, then the suffix.
        holder.tvCarSaleDate.setText("已上架:  "
                + carListInfoVo.car_release_days + "天");
        holder.tvCarPrice.setText(UnitUtil.formatMoney(carListInfoVo.car_price));
        // Starts CarDetailActivity from the current activity and passes car_id under the extra key
        // carId.
        holder.itemView.setOnClickListener(v ->
                ContextHandler.currentActivity().startActivity(
                        new Intent(ContextHandler.currentActivity(), CarDetailActivity.class)
                                .putExtra("carId", carListInfoVo.car_id)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCarPic;
        TextView tvCarName;
        TextView tvCarThreeInfo;
        TextView tvCarSaleDate;
        TextView tvCarPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivCarPic = itemView.findViewById(R.id.iv_car_pic);
            tvCarName = itemView.findViewById(R.id.tv_carName);
            tvCarThreeInfo = itemView.findViewById(R.id.tv_carThreeInfo);
            tvCarSaleDate = itemView.findViewById(R.id.tv_carSaleDate);
            tvCarPrice = itemView.findViewById(R.id.tv_carPrice);
        }
    }
}
