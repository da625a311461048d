/*
 * Binds a list of order summaries into RecyclerView rows and reports row taps to a listener as an
 * order id. Each row shows the order number with a copy-to-clipboard button, the car image and
 * name, an HTML-coloured deal price, the status text, the creation date without its time part, and
 * the buyer name. The status is green only for status code 5 and red otherwise. The constructor
 * keeps a reference to the caller's list, not a copy, so whoever changes that list must notify the
 * adapter afterwards.
 */
package com.elnoria.hschefu.supplier.module.ordercontrol.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.helper.WarningHelper;
import com.elnoria.hschefu.framework.utils.SystemUtil;
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.ordercontrol.vo.OrderListVo;
import com.elnoria.hschefu.supplier.util.StringUtils;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

import java.util.ArrayList;

/**
 * @描述 订单列表
 */
public class BaseOrderListAdapter extends RecyclerView.Adapter<BaseOrderListAdapter.ViewHolder> {


    /**
     * Must be set before any row can be tapped, because the row click handler calls it directly.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * The same list object the caller passed in, so the caller's adds and clears show up here once
     * the adapter is notified.
     */
    private ArrayList<OrderListVo> mList;

    public BaseOrderListAdapter(ArrayList<OrderListVo> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the current activity's inflater, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(ContextHandler.currentActivity()).inflate(R.layout.item_order_list_rlv, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so every view and listener below is set again on each bind to stop
        // a reused row from keeping another order's values.
        OrderListVo orderListVo = mList.get(position);
        //订单编号
        holder.tvOrderNumber.setText("订单编号:  "+orderListVo.orderNo);
        // The lambda captures this bind's order, so a recycled row copies the order number it
        // currently shows.
        holder.tvCopy.setOnClickListener(v -> {
            SystemUtil.copyText(orderListVo.orderNo);
            ToastUtil.showToast("订单号已复制到您的粘贴板");
        });
        //车辆图片
        GlideUtil.defaultLoad(orderListVo.carImg, holder.ivCarPic);
        //车辆名称
        holder.tvCarName.setText(orderListVo.carName);
        //成交价 格式 成交价：
        String dealPriceStr = "成交价:<font color=\"#ff6600\">¥" + StringUtils.formatPriceComma(orderListVo.actualPrice) + "</font>";
        // The string carries a font tag, so it is parsed as HTML to colour only the price part.
        holder.tvDealPrice.setText(WarningHelper.fromHtml(dealPriceStr));

        //状态
        holder.tvStatus.setText(orderListVo.sellerOrderStatuName);
        // Only status code 5 turns the text green, and any other code, including unknown ones, is
        // red.
        if (orderListVo.sellerOrderStatu == 5) {
            holder.tvStatus.setTextColor(WarningHelper.getColor(R.color.green));
        } else {
            holder.tvStatus.setTextColor(WarningHelper.getColor(R.color.red));
        }

        //创建时间
        holder.tvCreateDate.setText("创建时间: "+orderListVo.createTimeStr.split(" ")[0]);

        //买家名
        holder.tvBuyerName.setText("买家:  "+orderListVo.buyerName);

        // Hands back the order id, not the position, so the listener needs no access to the list.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(orderListVo.id));
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, which changes when the caller clears or appends.
        return mList.size();
    }


    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(int orderId);
    }


    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber;
        TextView tvCopy;
        TextView tvCreateDate;
        ImageView ivCarPic;
        TextView tvCarName;
        TextView tvDealPrice;
        TextView tvStatus;
        TextView tvBuyerName;

        ViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tv_orderNumber);
            tvCopy = itemView.findViewById(R.id.tv_copy);
            tvCreateDate = itemView.findViewById(R.id.tv_createDate);
            ivCarPic = itemView.findViewById(R.id.iv_carPic);
            tvCarName = itemView.findViewById(R.id.tv_carName);
            tvDealPrice = itemView.findViewById(R.id.tv_dealPrice);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvBuyerName = itemView.findViewById(R.id.tv_buyerName);
        }
    }

}
