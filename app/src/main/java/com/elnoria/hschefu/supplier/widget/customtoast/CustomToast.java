/*
 * Shows short toasts with a custom layout, styled for success or error. Tsuccess and Terror each
 * construct an instance, and its private constructor inflates custom_tosat, fills and colours the
 * text view and wraps that view in a Toast. Each helper then shows that toast at once.
 */
package com.elnoria.hschefu.supplier.widget.customtoast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoria.hschefu.supplier.R;

/**
 * Each call builds and shows a new short toast; an earlier one is not cancelled.
 */
public class CustomToast {
    private Toast mToast;

    private CustomToast(Context context, CharSequence text, boolean isSuccess) {
        //创建Toast对象
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tosat, null);
        // The layout is inflated with no parent, so its root layout parameters are not applied;
        // text_view1 must exist in it or setText throws.
        TextView textView = view.findViewById(R.id.text_view1);
        textView.setText(text);
        // Success and error differ only in the text background.
        if (isSuccess) {
            textView.setBackgroundResource(R.drawable.shape_toast_success);
        } else {
            textView.setBackgroundResource(R.drawable.shape_toast_error);
        }
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);

    }

    public static void Tsuccess(Context context, CharSequence text) {
        //创建Toast对象
        CustomToast toast = new CustomToast(context, text, true);
        toast.mToast.show();
    }

    public static void Terror(Context context, CharSequence text) {
        CustomToast toast = new CustomToast(context, text, false);
        toast.mToast.show();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) mToast.setGravity(gravity, xOffset, yOffset);
    }
}
