/*
 * Builds a non-cancelable input dialog with one text field and two buttons through the nested
 * Builder, which inflates dialog_ios_edit in create() and returns the dialog unshown. On OK the
 * text must pass a length check and a network check before it goes to OnEditOkListener.commit and
 * the dialog closes. Cancel always closes the dialog first and then calls the optional click
 * listener. The OK button's text color follows whether the field is empty.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoria.hschefu.framework.helper.WarningHelper;
import com.elnoria.hschefu.supplier.R;

public class IOSEditDialog extends Dialog {
    public IOSEditDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Package-private, so the Builder can apply the ios_dialog theme while outside callers go
     * through the Builder.
     */
    IOSEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IOSEditDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Receives the field's text only when OK passes the length and network checks, and is called
     * before the dialog is dismissed.
     */
    public interface OnEditOkListener {
        void commit(String text);
    }

    /**
     * Holds optional settings until create(); each setter returns this for chaining, and a value
     * left null keeps the layout's default.
     */
    public static class Builder {
        private Context context;

        private OnEditOkListener listener;
        private View.OnClickListener cancelListener;
        private String okText;
        private String cancelText;
        private String hintText;

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setListener(OnEditOkListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public IOSEditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final IOSEditDialog dialog = new IOSEditDialog(context, R.style.ios_dialog);
            View layout = inflater.inflate(R.layout.dialog_ios_edit, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            EditText editText = layout.findViewById(R.id.edit_text);
            TextView cancelButton = layout.findViewById(R.id.cancel_button);
            TextView okButton = layout.findViewById(R.id.ok_button);
            // Back key and outside taps cannot close it, so the two buttons are the only exits.
            dialog.setCancelable(false);
            // Without a commit listener the OK button gets no click handler and tapping it does
            // nothing, leaving Cancel as the way out.
            if (listener != null) {
                okButton.setOnClickListener(v -> {
                    String str = editText.getText().toString();
                    // The limit counts UTF-16 chars: 200 passes, while 201 shows a short toast and
                    // returns with the dialog open and the text kept.
                    if (str.length() > 200) {
                        Toast.makeText(context, "长度太长，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getActiveNetworkInfo() returns null when no network is active, so the
                    // chained call throws; the catch treats that like a disconnected network and
                    // leaves the dialog open without calling commit.
                    try {
                        ConnectivityManager connMgr = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        boolean connected = connMgr.getActiveNetworkInfo().isConnectedOrConnecting();
                        if (!connected) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // commit runs before dismiss, so the listener runs while the dialog is still
                    // showing.
                    listener.commit(str);
                    dialog.dismiss();
                });
            }
            // Recolors OK after each edit, using colorPrimary for non-empty text and the gray
            // color_B7B7B7 for empty text; before the first edit the layout's color applies.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() != 0) {
                        okButton.setTextColor(WarningHelper.getColor(R.color.colorPrimary));
                    } else {
                        okButton.setTextColor(WarningHelper.getColor(R.color.color_B7B7B7));
                    }
                }
            });
            if (okText != null) {
                okButton.setText(okText);
            }
            if (cancelText != null) {
                cancelButton.setText(cancelText);
            }
            // Unlike the button texts, an empty hint is skipped as well as a null one.
            if (!TextUtils.isEmpty(hintText)) {
                editText.setHint(hintText);
            }
            // Dismisses before calling the listener, the reverse of the OK path.
            cancelButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            });
            return dialog;
        }
    }
}
