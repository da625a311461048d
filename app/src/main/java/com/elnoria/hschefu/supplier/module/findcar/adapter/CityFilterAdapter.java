/*
 * Renders a city picker as a grid built from one flat CityVo list, in which isLetter marks the
 * letter headers and every other entry is a city. getItemViewType picks the type per position and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills headers with the pinyin
 * text and cities with their names. The city whose code matches the one passed to setChooseCity is
 * drawn disabled, and a tap on any city row goes to the click listener. setChooseCity should be
 * called before cities are bound, since each city bind reads that choice's code.
 */
package com.elnoria.hschefu.supplier.module.findcar.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.model.vo.CityVo;

import java.util.ArrayList;

public class CityFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private ArrayList<CityVo> mList;

    private CityVo mChooseCityVo;

    public void setChooseCity(CityVo cityVo) {
        this.mChooseCityVo = cityVo;
    }

    public interface OnItemClickListener {
        void onItemClick(CityVo cityVo);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public CityFilterAdapter(ArrayList<CityVo> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == TYPE_HEADER) ? new HeaderViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.header_city_filter_rlv, parent, false))
                : new ContentViewHolder(LayoutInflater.from(ContextHandler.currentActivity())
                .inflate(R.layout.item_city_filter_rlv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityVo cityVo = mList.get(position);
        // Branching on the holder class matches getItemViewType, because the holder was inflated
        // for that same type.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvLetter.setText(cityVo.pinyin);
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).tvCityName.setText(cityVo.name);
            // Codes are compared with TextUtils.equals, so a separate CityVo object for the same
            // city still counts as chosen, and two null codes count as equal.
            if (TextUtils.equals(cityVo.code, mChooseCityVo.code)) {
                ((ContentViewHolder) holder).llContainer.setEnabled(false);
                ((ContentViewHolder) holder).tvCityName.setEnabled(false);
            } else {
                ((ContentViewHolder) holder).llContainer.setEnabled(true);
                ((ContentViewHolder) holder).tvCityName.setEnabled(true);
            }
            ((ContentViewHolder) holder).itemView.setOnClickListener(v -> {
                mOnItemClickListener.onItemClick(cityVo);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (mList.get(position).isLetter) ? TYPE_HEADER : TYPE_CONTENT;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        LinearLayout llContainer;
        TextView tvCityName;

        ContentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            llContainer = itemView.findViewById(R.id.ll_container);
            tvCityName = itemView.findViewById(R.id.tv_cityName);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.tv_letter);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are set only under a GridLayoutManager; any other layout manager is left as
        // it is.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header takes 3 spans and a city takes 1, so in a three-span grid a header
                    // fills a whole row and cities sit three to a row. For example, header A
                    // followed by 4 cities lays out as a header row, a full row of 3 cities, and a
                    // row holding 1 city.
                    return getItemViewType(position) == TYPE_HEADER ? 3 :
                            getItemViewType(position) == TYPE_CONTENT ? 1 : 0;
                }
            });
        }
    }
}
