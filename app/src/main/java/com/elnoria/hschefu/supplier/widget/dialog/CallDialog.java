/*
 * Confirmation dialog that shows a phone number, built through its nested Builder. The caller
 * passes an Activity, sets the number, then calls create, which inflates the dialog_call layout
 * into a CallDialog with the ios_dialog style. The returned dialog is not yet shown; the caller
 * must call show.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.R;

public class CallDialog extends Dialog {

    public CallDialog(@NonNull Context context) {
        super(context);
    }

    private CallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CallDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        /**
         * Used both as the dialog's context and to get the LayoutInflater system service.
         */
        private Activity mContext;
        private String mContentText;
        private String mNumber;

        public Builder(Activity context) {
            mContext = context;
        }

        public Builder setPhoneNumber(String number){
            mNumber = number;
            return this;
        }

        public Builder setContentText(String contentText) {
            mContentText = contentText;
            return this;
        }

        @SuppressLint("SetTextI18n")
        public CallDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CallDialog dialog = new CallDialog(mContext, R.style.ios_dialog);
            View layout = inflater.inflate(R.layout.dialog_call, null);
            dialog.setContentView(layout);
            TextView textView = layout.findViewById(R.id.text_view);
            TextView cancelButton = layout.findViewById(R.id.cancel_button);
            TextView okButton = layout.findViewById(R.id.ok_button);
            // Back press does not close it, so the dialog ends only through one of its two
            // buttons, each of which dismisses it.
            dialog.setCancelable(false);
            // Call setPhoneNumber before create; a number left unset is concatenated as the text
            // "null".
            textView.setText("拨打  "+mNumber);
            okButton.setOnClickListener(v -> {
                dialog.dismiss();
            });
            cancelButton.setOnClickListener(v -> {
                dialog.dismiss();
            });
            return dialog;
        }
    }
}
