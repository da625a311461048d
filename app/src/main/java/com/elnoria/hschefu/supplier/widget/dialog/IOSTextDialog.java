/*
 * Builds a non-cancelable two-button dialog with a body text through the nested Builder; create()
 * inflates dialog_ios_text, applies any non-null texts and wires both buttons. Confirm first
 * checks for an active network. With none, the tap is ignored and the dialog stays open; otherwise
 * the optional confirm listener runs and the dialog closes. Cancel runs its optional listener and
 * closes without a network check.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.R;

public class IOSTextDialog extends Dialog {
    public IOSTextDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Package-private; IOSErrorDialog in this package also builds instances through it.
     */
    IOSTextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IOSTextDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        private View.OnClickListener mConfirmListener;
        private View.OnClickListener mCancelListener;
        /**
         * CharSequence fields let callers pass styled text such as spans, not only plain strings.
         */
        private CharSequence confirmText;
        private CharSequence contentText;
        private CharSequence cancelText;

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.mConfirmListener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.mCancelListener = listener;
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public IOSTextDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final IOSTextDialog dialog = new IOSTextDialog(context, R.style.ios_dialog);
            View layout = inflater.inflate(R.layout.dialog_ios_text, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = layout.findViewById(R.id.text_view);
            TextView cancelButton = layout.findViewById(R.id.cancel_button);
            TextView okButton = layout.findViewById(R.id.ok_button);
            // Back key and outside taps are disabled, so only the two buttons close it.
            dialog.setCancelable(false);
            okButton.setOnClickListener(v -> {
                try {
                    ConnectivityManager connMgr = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // With no active network getActiveNetworkInfo() returns null and this line
                    // throws; the catch logs and returns, so a missing network and a disconnected
                    // one both leave the dialog open.
                    boolean connected = connMgr.getActiveNetworkInfo().isConnectedOrConnecting();
                    if (!connected) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Listener before dismiss, so it runs while the dialog is still showing.
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
                dialog.dismiss();
            });
            if (confirmText != null) {
                okButton.setText(confirmText);
            }
            if (cancelText != null) {
                cancelButton.setText(cancelText);
            }
            if (contentText != null) {
                textView.setText(contentText);
            }
            // Cancel is never gated on connectivity, so it remains a way out when the confirm tap
            // is ignored offline.
            cancelButton.setOnClickListener(v -> {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                dialog.dismiss();
            });
            return dialog;
        }
    }
}
