/*
 * Builds a success dialog from dialog_success with the version_dialog theme, through a Builder
 * that takes an Activity. It has no buttons or listeners, so the caller shows and dismisses it.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.elnoria.hschefu.supplier.R;

public class SuccessDialog extends Dialog {
    public SuccessDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Package-private; outside callers use the Builder.
     */
    SuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Activity mContext;

        public Builder(Activity context) {
            this.mContext = context;
        }

        public SuccessDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final SuccessDialog dialog = new SuccessDialog(mContext, R.style.version_dialog);
            View layout = inflater.inflate(R.layout.dialog_success, null);
            // setContentView replaces the window content, unlike the addContentView calls in the
            // sibling dialogs.
            dialog.setContentView(layout);
            // Only outside taps are blocked; the dialog stays cancelable, so the back key can
            // still close it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

}
