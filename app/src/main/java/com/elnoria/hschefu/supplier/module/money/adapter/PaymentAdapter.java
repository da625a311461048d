/*
 * Binds a list of PaymentVo records to RecyclerView rows built from the item_payment layout. Each
 * row shows the asset type name, the balance after the entry, the date and the signed amount. The
 * list is kept by reference, and setList swaps it without notifying the RecyclerView, so the
 * caller must trigger a refresh. A listener set with setListener is told which row was clicked and
 * gets its record.
 */
package com.elnoria.hschefu.supplier.module.money.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.money.bean.PaymentVo;
import com.elnoria.hschefu.supplier.util.StringUtils;
import com.elnoria.hschefu.supplier.util.TimeUtils;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {
    private ArrayList<PaymentVo> list;
    private int type = 0;
    private onItemClickListener listener;
    private Context context;

    public PaymentAdapter(ArrayList<PaymentVo> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public ArrayList<PaymentVo> getList() {
        return list;
    }

    public void setList(ArrayList<PaymentVo> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the first parent seen and is reused for all later inflations.
        if (context == null) {
            context = parent.getContext();
        }
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false
        ));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PaymentVo paymentVo = list.get(position);
        holder.paymentName.setText(paymentVo.getAssetsTypeName());
        holder.balanceText.setText("余额：" + StringUtils.formatPriceComma(paymentVo.getAfterAmount()));
        // Converts the full timestamp string to a date-only string, dropping hours, minutes and
        // seconds.
        holder.dateText.setText(TimeUtils.INSTANCE.dateFormat(paymentVo.getCreateTimeStr(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        // The amount goes through the plus-sign formatter, while the balance above uses the plain
        // comma formatter.
        holder.moneyText.setText(StringUtils.formatPriceCommaPlus(paymentVo.getAmount()));
        // The lambda keeps the position from this bind and fetches the record from the list again
        // when the row is clicked. With no listener set, clicks are ignored.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw. The exception is printed and 0 is returned, so the
        // RecyclerView shows an empty list.
        try {
            return list.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Keeps the four TextViews of item_payment, found once per created row and reused on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView paymentName;
        TextView balanceText;
        TextView dateText;
        TextView moneyText;

        public ViewHolder(View itemView) {
            super(itemView);
            paymentName = itemView.findViewById(R.id.payment_name);
            balanceText = itemView.findViewById(R.id.balance_text);
            dateText = itemView.findViewById(R.id.date_text);
            moneyText = itemView.findViewById(R.id.money_text);
        }
    }

    /**
     * Receives the clicked row's position and the record read from the list at click time.
     */
    public interface onItemClickListener {
        void onItemClick(int position, PaymentVo paymentVo);
    }
}
