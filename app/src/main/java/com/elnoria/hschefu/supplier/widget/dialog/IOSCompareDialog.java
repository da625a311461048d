/*
 * Builds and returns, without showing, a dialog that names a changed field and shows its old and
 * new values. The Builder takes the Activity in its constructor and the three strings through
 * chained setters. create() inflates custom_ios_compare_dialog under the ios_dialog theme, sizes
 * the window against the display width, and fills the title, before and after text views. The
 * caller must call show() on the result.
 */
package com.elnoria.hschefu.supplier.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.R;

/**
 * Dialog that shows one changed field with its value before and after.
 */
public class IOSCompareDialog extends Dialog {

    public IOSCompareDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Package-private; create() uses it to apply the ios_dialog theme.
     */
    IOSCompareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IOSCompareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Set the texts before create(); they are read only there.
     */
    public static class Builder {
        private String mTitleText;
        private String mBeforeText;
        private String mAfterText;
        /**
         * Must be an Activity, not any Context, because create() calls getWindowManager() on it.
         */
        private Activity mContext;

        public Builder setTitleText(String titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setBeforeText(String beforeText) {
            mBeforeText = beforeText;
            return this;
        }

        public Builder setAfterText(String afterText) {
            mAfterText = afterText;
            return this;
        }

        public Builder(Activity context) {
            mContext = context;
        }

        @SuppressLint("SetTextI18n")
        public IOSCompareDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            IOSCompareDialog dialog = new IOSCompareDialog(mContext, R.style.ios_dialog);
            View layout = inflater.inflate(R.layout.custom_ios_compare_dialog, null);
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            WindowManager windowManager = mContext.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // Only the width is changed, and the changed attributes are written back so the window
            // uses them.
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // 90% of the display width, e.g. 1080 px gives 972 px.
            layoutParams.width = (int) (display.getWidth() * 0.9);
            dialogWindow.setAttributes(layoutParams);


            // These ids must exist in custom_ios_compare_dialog; if one is missing, findViewById
            // returns null and the setText calls below throw.
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            TextView tvBefore = layout.findViewById(R.id.tv_before);
            TextView tvAfter = layout.findViewById(R.id.tv_after);

            // The back key closes it; this builder attaches no click handlers.
            dialog.setCancelable(true);

            // A null or empty value is shown as "空" instead of a blank; a value is shown as typed, in grey.
            tvTitle.setText("修改项：" + (TextUtils.isEmpty(mTitleText) ? "空" : mTitleText));
            // htmlEncode escapes markup, so a value like a<b is shown literally instead of being
            // parsed. TextUtils.concat keeps the grey span that fromHtml produces, which plain
            // string concatenation would drop.
            tvBefore.setText(TextUtils.concat("修改前：", TextUtils.isEmpty(mBeforeText) ? "空" : Html.fromHtml("<font color=\"#999999\">" + TextUtils.htmlEncode(mBeforeText) + "</font>")));
            tvAfter.setText(TextUtils.concat("修改后：", TextUtils.isEmpty(mAfterText) ? "空" : Html.fromHtml("<font color=\"#999999\">" + TextUtils.htmlEncode(mAfterText) + "</font>")));
            return dialog;
        }
    }

}
