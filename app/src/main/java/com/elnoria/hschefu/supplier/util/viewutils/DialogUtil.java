/*
 * Shows and hides a single blocking loading dialog for the current activity, kept in a static
 * field so close dismisses what show created; show does nothing while one is already visible.
 */
package com.elnoria.hschefu.supplier.util.viewutils;

import android.app.Dialog;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.widget.dialog.CommonLoadingDialog;

public class DialogUtil {

    private static Dialog mDialog;

    public static void showBlockingProgressDialog() {
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new CommonLoadingDialog.Builder(ContextHandler.currentActivity()).create();
            mDialog.show();
        }
    }

    public static void closeBlockingProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
