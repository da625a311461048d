/*
 * Shows a list of BankVo bank cards as stacked, overlapping card views and reports taps and delete
 * requests to the caller. onBindViewHolder sets each card's margins, background, logo, name and
 * number images through BankUtil and GlideUtil, then wires its click handlers. A long press
 * reveals a card's delete zone and records its position in selectIndex. Tapping another card or
 * calling notifySelect rebinds that card, and every bind hides the zone again. Choosing and
 * deleting a card are left to the OnItemClickListener and DeleteListener the caller sets.
 */
package com.elnoria.hschefu.supplier.module.bank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.bank.bean.BankVo;
import com.elnoria.hschefu.supplier.util.BankUtil;
import com.elnoria.hschefu.supplier.util.DensityUtils;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

import java.util.ArrayList;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.ViewHolder> {

    private ArrayList<BankVo> list = new ArrayList<>();

    public BankAdapter(ArrayList<BankVo> list) {
        this.list = list;
    }


    /**
     * Replaces the list reference only and issues no notify, so the caller must trigger the
     * refresh.
     */
    public void setList(ArrayList<BankVo> list) {
        this.list = list;
    }

    public ArrayList<BankVo> getList() {
        return list;
    }

    private Context context;
    //删除卡
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface DeleteListener{
        void onDelete(BankVo bankVo, int position);
    }

    //选择卡
    private OnItemClickListener listener;

    public void setOnItemListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(BankVo bankVo, int position);
    }



    /**
     * Position of the card whose delete zone a long press opened; -1 means none.
     */
    private int selectIndex = -1;
    /**
     * Rebinds the selected card so that onBindViewHolder hides its delete zone; nothing happens
     * while no card is selected.
     */
    public void notifySelect() {
        if (selectIndex != -1) {
            notifyItemChanged(selectIndex);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is captured from the first parent and later used by onBindViewHolder for
        // dp-to-pixel conversion, which runs after creation.
        if (context == null) context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Every card except the last gets a bottom margin of minus 30dp, so the next card overlaps
        // it, and the first card also gets a 10dp top margin. For example, with 3 cards, positions
        // 0 and 1 overlap their successors, position 2 ends flat, and position 0 sits 10dp down.
        if (position == list.size() - 1) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 0;
            if (position == 0) layoutParams.topMargin = DensityUtils.dip2px(context, 10);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = -DensityUtils.dip2px(context, 30);
            if (position == 0) layoutParams.topMargin = DensityUtils.dip2px(context, 10);
            holder.itemView.setLayoutParams(layoutParams);
        }
        holder.bgImage.setImageResource(BankUtil.getBankResources(list.get(position).getName()));
        GlideUtil.defaultLoad(list.get(position).getLogoUrl(), holder.bankImage);
        holder.bankText.setText(list.get(position).getName());
        // When numResources is null, the four number images are left as they were; otherwise
        // indices 0 to 3 are read, so the array needs four entries.
        int[] numResources = BankUtil.getBankNumResources(list.get(position).getCardNo());
        if (numResources != null) {
            holder.bankNum1.setImageResource(numResources[0]);
            holder.bankNum2.setImageResource(numResources[1]);
            holder.bankNum3.setImageResource(numResources[2]);
            holder.bankNum4.setImageResource(numResources[3]);
        }


        //长按删除
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Cards can only be deleted while more than one remains. With a single card, the
                // long press is consumed but shows nothing.
                if (list.size() > 1) {
                    selectIndex = position;
                    holder.deleteZone.setVisibility(View.VISIBLE);
                }

                // Returning true consumes the long press, so releasing it does not also fire the
                // click listener.
                return true;
            }
        });

        // Hidden on every bind, so recycled views and rebinds from notifyItemChanged never show a
        // stale delete zone.
        holder.deleteZone.setVisibility(View.GONE);
        holder.deleteImage.setOnClickListener(view -> {
            if (deleteListener != null) {
                deleteListener.onDelete(list.get(position), position);
            }
        });


        holder.itemView.setOnClickListener(view -> {
            if (listener != null) listener.onItemClick(list.get(position), position);
            // Tapping a different card rebinds the previously selected one, closing its delete
            // zone. Tapping the selected card leaves its zone open. The listener is called before
            // this check.
            if (selectIndex != position) {
                notifyItemChanged(selectIndex);
                selectIndex = -1;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Field initializers run after super(itemView) has set itemView, so each findViewById sees the
     * inflated item_bank layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //背景卡
        ImageView bgImage = itemView.findViewById(R.id.bg_image);
        //logo
        ImageView bankImage = itemView.findViewById(R.id.bank_image);
        //背景
        View cardLayout = itemView.findViewById(R.id.card_layout);
        //银行名称
        TextView bankText = itemView.findViewById(R.id.bank_text);

        ImageView bankNum1 = itemView.findViewById(R.id.bank_num_1);
        ImageView bankNum2 = itemView.findViewById(R.id.bank_num_2);
        ImageView bankNum3 = itemView.findViewById(R.id.bank_num_3);
        ImageView bankNum4 = itemView.findViewById(R.id.bank_num_4);

        //删除
        View deleteZone = itemView.findViewById(R.id.delete_zone);
        View deleteImage = itemView.findViewById(R.id.delete_image);

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
