/*
 * Builds a non-cancelable one-button error dialog through the nested Builder. create() inflates
 * dialog_ios_error into an IOSTextDialog themed ios_dialog, so the returned object is an
 * IOSTextDialog, not an IOSErrorDialog. It sets the body text, the error text and the button label
 * only where the builder values are non-null. The OK button calls the optional listener and then
 * dismisses.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.R;

import org.jetbrains.annotations.Nullable;

public class IOSErrorDialog extends Dialog {
    public IOSErrorDialog(@NonNull Context context) {
        super(context);
    }

    public IOSErrorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IOSErrorDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects optional texts and a confirm listener; each setter returns this for chaining, and
     * nothing appears until the caller shows the created dialog.
     */
    public static class Builder {
        private Context context;
        private View.OnClickListener mConfirmListener;
        private String confirmText;
        private String contentText;
        private String errorText;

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

        public Builder setErrorText(String errorText) {
            this.errorText = errorText;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Uses IOSTextDialog's package-private themed constructor, which is reachable because both
         * classes share this package.
         */
        public IOSTextDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final IOSTextDialog dialog = new IOSTextDialog(context, R.style.ios_dialog);
            View layout = inflater.inflate(R.layout.dialog_ios_error, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = layout.findViewById(R.id.text_view);
            TextView errorView = layout.findViewById(R.id.error_view);
            TextView okButton = layout.findViewById(R.id.ok_button);
            // With cancel disabled, the back key does not close it and OK is the only exit.
            dialog.setCancelable(false);
            // No network check here: on every tap the listener runs first and then the dialog
            // closes.
            okButton.setOnClickListener(v -> {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
                dialog.dismiss();
            });
            if (confirmText != null) {
                okButton.setText(confirmText);
            }
            if (errorText != null) {
                errorView.setText(errorText);
            }
            if (contentText != null) {
                textView.setText(contentText);
            }
            return dialog;
        }
    }
}
