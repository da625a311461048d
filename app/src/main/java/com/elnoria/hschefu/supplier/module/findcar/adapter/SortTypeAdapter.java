/*
 * Offers a fixed list of six sort options. The selected option is drawn in the app colour with a
 * check mark, and the others in a plain colour with no icon. The constructor builds one
 * SortTypeBean per label in sortTypeDescArr and marks the first as selected. A tap moves the
 * single selected flag to the tapped bean and reports its position and bean to the listener.
 */
package com.elnoria.hschefu.supplier.module.findcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.helper.WarningHelper;
import com.elnoria.hschefu.supplier.R;

import java.util.ArrayList;

public class SortTypeAdapter extends RecyclerView.Adapter<SortTypeAdapter.ViewHolder> {

    /**
     * Order matters: a label's index becomes its list position, and that position is what the
     * click listener receives.
     */
    private static final String[] sortTypeDescArr = new String[]{
            "默认排序",
            "最新上架",
            "价格最低",
            "价格最高",
            "车龄最短",
            "里程最少"
    };

    public static class SortTypeBean {

        public String textDesc;
        public String sortType;
        public int sort;
        public boolean isSelected;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SortTypeBean sortTypeBean);
    }

    private ArrayList<SortTypeBean> mList = new ArrayList<>();

    public SortTypeAdapter() {
        for (int i = 0; i < sortTypeDescArr.length; i++) {
            SortTypeBean sortTypeBean = new SortTypeBean();
            sortTypeBean.textDesc = sortTypeDescArr[i];
            // Only index 0 starts selected, so the first label is the initial choice.
            if (i == 0) {
                sortTypeBean.isSelected = true;
            }
            mList.add(sortTypeBean);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_sort_type_rlv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SortTypeBean sortTypeBean = mList.get(position);
        holder.tv_label.setText(sortTypeBean.textDesc);
        if (sortTypeBean.isSelected) {
            holder.tv_label.setTextColor(WarningHelper.getColor(R.color.app_color));
            // The intrinsic-bounds call sizes the mark from the drawable itself. The plain
            // setCompoundDrawables call below only removes all icons, because a recycled row may
            // still carry the mark.
            holder.tv_label.setCompoundDrawablesWithIntrinsicBounds(null, null, WarningHelper.getDrawable(R.mipmap.gold_right_mark), null);
        } else {
            holder.tv_label.setTextColor(WarningHelper.getColor(R.color.color_191D2B));
            holder.tv_label.setCompoundDrawables(null, null, null, null);
        }
        holder.tv_label.setOnClickListener(v -> {
            // All flags are cleared before this one is set, which keeps exactly one option
            // selected after any tap.
            for (SortTypeBean bean : mList) {
                bean.isSelected = false;
            }
            sortTypeBean.isSelected = true;
            mOnItemClickListener.onItemClick(position, sortTypeBean);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;

        ViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }
}
