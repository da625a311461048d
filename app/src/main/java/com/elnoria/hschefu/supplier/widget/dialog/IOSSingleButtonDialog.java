/*
 * Builds a non-cancelable dialog with a body text and a single confirm button. It reuses the
 * two-button dialog_ios_text layout and hides that layout's cancel button. The Builder stores
 * optional texts and a listener, and create() applies them and returns the dialog without showing
 * it.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.R;

public class IOSSingleButtonDialog extends Dialog {
    public IOSSingleButtonDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Private, so only the nested Builder can create the themed instance.
     */
    private IOSSingleButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IOSSingleButtonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        /**
         * Optional; when null, the confirm button only closes the dialog.
         */
        private View.OnClickListener mConfirmListener;
        private String confirmText;
        private String contentText;

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.mConfirmListener = listener;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public IOSSingleButtonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final IOSSingleButtonDialog dialog = new IOSSingleButtonDialog(context, R.style.ios_dialog);
            View layout = inflater.inflate(R.layout.dialog_ios_text, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = layout.findViewById(R.id.text_view);
            TextView cancelButton = layout.findViewById(R.id.cancel_button);
            TextView okButton = layout.findViewById(R.id.ok_button);
            // The back key cannot close it, so the confirm button is the only exit.
            dialog.setCancelable(false);
            // Dismisses first and then calls the listener, with no network check, so the listener
            // runs after the dismiss request on every tap.
            okButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
            });
            if (confirmText != null) {
                okButton.setText(confirmText);
            }
            if (contentText != null) {
                textView.setText(contentText);
            }
            // GONE rather than INVISIBLE, so the hidden cancel button takes no layout space.
            cancelButton.setVisibility(View.GONE);
            return dialog;
        }
    }
}
