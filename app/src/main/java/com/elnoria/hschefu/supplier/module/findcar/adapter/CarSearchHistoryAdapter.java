/*
 * Shows saved car-search keywords as rows plus one trailing row that clears them all, and lets the
 * user pick or delete single keywords. It edits the list passed to its constructor in place: it
 * first updates the stored history through PoDataHelper, then calls notifyDataSetChanged. Taps on
 * a keyword go to the listener set through setOnItemClickListener.
 */
package com.elnoria.hschefu.supplier.module.findcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.model.vo.SearchHistoryVo;

import java.util.List;

/**
 * 找车搜索历史页面-搜索历史列表adapter
 *
 */
public class CarSearchHistoryAdapter extends RecyclerView.Adapter<CarSearchHistoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SearchHistoryVo searchHistoryVo);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private List<SearchHistoryVo> mList;

    /**
     * Keeps the caller's list reference, so the removals and clearing below change that same list
     * object.
     */
    public CarSearchHistoryAdapter(List<SearchHistoryVo> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_car_search_history_rlv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The clear row sits one past the last keyword. Both branches set the visibility of both
        // views because a recycled holder may last have shown the other kind of row.
        if (position == mList.size()) {
            holder.llHistory.setVisibility(View.GONE);
            holder.tvClear.setVisibility(View.VISIBLE);
            holder.tvClear.setOnClickListener(v -> {
                // Stored history is cleared before the list. After the notify the count drops to
                // 0, so the clear row goes away too.
                PoDataHelper.clearCarSearchHistory();
                mList.clear();
                notifyDataSetChanged();
            });
        } else {
            SearchHistoryVo searchHistoryVo = mList.get(position);
            holder.llHistory.setVisibility(View.VISIBLE);
            holder.tvClear.setVisibility(View.GONE);
            holder.tvKeyword.setText(searchHistoryVo.keyword);
            holder.tvKeyword.setOnClickListener(v -> mOnItemClickListener.onItemClick(searchHistoryVo));
            holder.ivDelete.setOnClickListener(v -> {
                PoDataHelper.deleteCarSearchHistoryByKeyword(searchHistoryVo.keyword);
                // Removes by object rather than by position, so the entry bound here is the one
                // that goes.
                mList.remove(searchHistoryVo);
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        // The clear row is added only when keywords exist. With 3 keywords there are 4 rows and
        // the clear row is at position 3; with 0 keywords there are no rows at all.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llHistory;
        TextView tvKeyword;
        ImageView ivDelete;
        TextView tvClear;

        ViewHolder(View itemView) {
            super(itemView);
            llHistory = itemView.findViewById(R.id.ll_history);
            tvKeyword = itemView.findViewById(R.id.tv_keyword);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvClear = itemView.findViewById(R.id.tv_clear);
        }
    }
}
