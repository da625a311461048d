/*
 * Shows a themed uploading dialog driven by the OnLoadingController callbacks. loadingStart sets
 * MyAnimationDrawable.isReload, animates the upload image and shows the dialog. The completion
 * callback and both failure callbacks record their state, clear isReload and dismiss the dialog if
 * it is showing. The Builder inflates dialog_uploading and assigns the image view, so instances
 * need to come from create() before loadingStart runs.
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
import android.widget.ImageView;

import com.elnoria.hschefu.supplier.R;

public class UploadingDialog extends Dialog implements OnLoadingController {

    private ImageView animImage;

    /**
     * Public values that the four callbacks store in state; state holds 0 until the first
     * callback.
     */
    public static final int LOAD_START = 8801;
    public static final int LOAD_COMPLETE = 8802;
    public static final int LOAD_FAILED = 8803;
    public static final int LOAD_FAILURE = 8804;
    private int state = 0;

    public UploadingDialog(@NonNull Context context) {
        super(context);
    }

    public UploadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UploadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Empty override, so the back key does nothing and only the loading callbacks close the
     * dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void loadingComplete() {
        state = LOAD_COMPLETE;
        MyAnimationDrawable.isReload = false;
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void loadingFailed() {
        state = LOAD_FAILED;
        MyAnimationDrawable.isReload = false;
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void loadingStart() {
        state = LOAD_START;
        // Set before the animation call; each of the other three callbacks clears it.
        MyAnimationDrawable.isReload = true;
        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.upload_loading, animImage, null, null);
        // The isShowing checks keep repeated calls from showing or dismissing twice, for example
        // two loadingStart calls in a row.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void loadingFailure() {
        // Same effect as loadingFailed, apart from the constant stored.
        state = LOAD_FAILURE;
        MyAnimationDrawable.isReload = false;
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public UploadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final UploadingDialog dialog = new UploadingDialog(context, R.style.version_dialog);
            View layout = inflater.inflate(R.layout.dialog_uploading, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // animImage is assigned only here, which is why loadingStart depends on the dialog
            // having come from create().
            dialog.animImage = layout.findViewById(R.id.uploading_img);
            // Only outside taps are blocked here; the back key is handled by the empty
            // onBackPressed override.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
