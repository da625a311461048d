/*
 * Lists popular car-search keywords, one text row each, and hands the tapped keyword's
 * SearchHistoryVo to the listener set through setOnItemClickListener. The list given to the
 * constructor is used as it is, so its size is the row count and its order is the row order.
 */
package com.elnoria.hschefu.supplier.module.findcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.SearchHistoryVo;

import java.util.List;

/**
 * 找车搜索历史页面-热门搜索历史列表adapter
 *
 */
public class CarSearchHotHistoryAdapter extends RecyclerView.Adapter<CarSearchHotHistoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SearchHistoryVo searchHistoryVo);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private List<SearchHistoryVo> mList;

    /**
     * Holds the caller's list reference, so later changes to that list show once the owner
     * notifies the adapter.
     */
    public CarSearchHotHistoryAdapter(List<SearchHistoryVo> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_car_hot_search_history_rlv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchHistoryVo searchHistoryVo = mList.get(position);
        holder.tvKeyword.setText(searchHistoryVo.keyword);
        // The whole row is the tap target. The lambda captures the item bound here, and each bind
        // gives a recycled holder a fresh listener for its new item.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(searchHistoryVo));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvKeyword;

        ViewHolder(View itemView) {
            super(itemView);
            tvKeyword = itemView.findViewById(R.id.tv_keyword);
        }
    }
}
