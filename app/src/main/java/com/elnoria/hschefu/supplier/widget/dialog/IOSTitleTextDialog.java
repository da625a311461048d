/*
 * Builds a non-cancelable two-button dialog with a title and a body text on the
 * dialog_ios_title_text layout, through the nested Builder. create() applies the non-null title,
 * body and button texts, wires both buttons and returns the dialog unshown. Confirm checks
 * connectivity first. Offline, the tap is ignored and the dialog stays open; online, the optional
 * confirm listener runs and then the dialog closes. Cancel runs its optional listener and closes
 * without any check.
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

public class IOSTitleTextDialog extends Dialog {
    public IOSTitleTextDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Package-private; outside callers get the themed, wired dialog only through the Builder.
     */
    IOSTitleTextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IOSTitleTextDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each setter returns this; a field left null keeps whatever the layout defines for that view.
     */
    public static class Builder {
        private Context context;
        private View.OnClickListener mConfirmListener;
        private View.OnClickListener mCancelListener;
        private String confirmText;
        private String contentText;
        private String cancelText;
        private String mTitleText;

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.mConfirmListener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.mCancelListener = listener;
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

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.mTitleText = titleText;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public IOSTitleTextDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final IOSTitleTextDialog dialog = new IOSTitleTextDialog(context, R.style.ios_dialog);
            View layout = inflater.inflate(R.layout.dialog_ios_title_text, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = layout.findViewById(R.id.title);
            TextView textView = layout.findViewById(R.id.text_view);
            TextView cancelButton = layout.findViewById(R.id.cancel_button);
            TextView okButton = layout.findViewById(R.id.ok_button);
            // Back key and outside taps cannot close it, so the two buttons are the only exits.
            dialog.setCancelable(false);
            okButton.setOnClickListener(v -> {
                try {
                    ConnectivityManager connMgr = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A null active network info throws here; the catch logs and returns, treating
                    // a missing network like a disconnected one and keeping the dialog open.
                    boolean connected = connMgr.getActiveNetworkInfo().isConnectedOrConnecting();
                    if (!connected) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Listener first, then dismiss, so the listener runs while the dialog still shows.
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
            if (mTitleText != null) {
                title.setText(mTitleText);
            }
            // Cancel is never gated on connectivity, so it stays usable when confirm is ignored
            // offline.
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
