/*
 * Builds a non-cancelable dialog with a title, a body text and one confirm button. It reuses the
 * dialog_ios_title_text layout and hides that layout's cancel button and the view with id line.
 * The Builder stores an optional title, body text, button text and confirm listener; create()
 * applies the non-null ones and returns the dialog unshown. Unlike the two-button title dialog,
 * every confirm tap closes the dialog, and the network state decides only whether the listener
 * runs.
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

public class IOSTitleSingleButtonDialog extends Dialog {
    public IOSTitleSingleButtonDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Public, so callers can pick a theme directly, but such an instance gets no layout or
     * listeners, which only create() adds.
     */
    public IOSTitleSingleButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IOSTitleSingleButtonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Setters return this for chaining; a value left null keeps the layout's default for that
     * view.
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


        public Builder setTitleText(String titleText) {
            this.mTitleText = titleText;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public IOSTitleSingleButtonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final IOSTitleSingleButtonDialog dialog = new IOSTitleSingleButtonDialog(context, R.style.ios_dialog);
            View layout = inflater.inflate(R.layout.dialog_ios_title_text, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = layout.findViewById(R.id.title);
            TextView textView = layout.findViewById(R.id.text_view);
            TextView cancelButton = layout.findViewById(R.id.cancel_button);
            TextView okButton = layout.findViewById(R.id.ok_button);
            View line = layout.findViewById(R.id.line);
            // Not cancelable, so the confirm button is the only exit. It always closes the
            // dialog; the confirm listener runs only with a network.
            dialog.setCancelable(false);
            okButton.setOnClickListener(v -> {
                try {
                    // Without an active network the info is null, so the call throws and the catch
                    // closes the dialog without the listener.
                    ConnectivityManager connMgr = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    boolean connected = connMgr.getActiveNetworkInfo().isConnectedOrConnecting();
                    // A connected or connecting network counts as online; a known-disconnected one
                    // closes the dialog without the listener, just as the null case does.
                    if (!connected) {
                        dialog.dismiss();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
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
            if (contentText != null) {
                textView.setText(contentText);
            }
            if (mTitleText != null) {
                title.setText(mTitleText);
            }
            // Both views are set GONE so they take no layout space, leaving the confirm button as
            // the only control.
            cancelButton.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return dialog;
        }
    }
}
