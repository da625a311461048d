/*
 * Fragment counterpart of the activity state screens: it switches mFrameLayout between an empty
 * layout, a network-error layout, a generic error layout and the child tagged "content". Every
 * display method leaves one child VISIBLE and sets all others GONE. The empty and error layouts
 * are inflated with getContext() the first time they are needed and found again by tag. Their
 * reload controls ask reload() first and call RetryHelper.retry with the fragment class name when
 * it returns false; stopRefresh is an empty override.
 */
package com.elnoria.hschefu.supplier.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoria.hschefu.framework.helper.RetryHelper;
import com.elnoria.hschefu.framework.ui.fragment.AbstractFragment;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

public abstract class BaseFragment extends AbstractFragment {

    @Override
    public void displayEmptyView() {
        // Nothing happens while mFrameLayout is null, for example before the frame exists.
        if (mFrameLayout != null) {
            // An existing "commonEmpty" child is reused; otherwise the layout is inflated against
            // mFrameLayout without attaching, so it takes the frame's layout params, and is added
            // once.
            View commonEmpty = mFrameLayout.findViewWithTag("commonEmpty");
            if (commonEmpty == null) {
                commonEmpty = LayoutInflater.from(getContext()).inflate(R.layout.include_common_empty_layout, mFrameLayout, false);
                mFrameLayout.addView(commonEmpty);
            }
            // Only the chosen view stays VISIBLE; e.g. children [content, commonNetworkError,
            // commonEmpty] end as [GONE, GONE, VISIBLE].
            int childCount = mFrameLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mFrameLayout.getChildAt(i);
                childView.setVisibility(childView == commonEmpty ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void displayNetWorkErrorView() {
        if (mFrameLayout != null) {
            View commonNetworkError = mFrameLayout.findViewWithTag("commonNetworkError");
            if (commonNetworkError == null) {
                commonNetworkError = LayoutInflater.from(getContext()).inflate(R.layout.include_common_network_error_layout, mFrameLayout, false);
                TextView tvReload = commonNetworkError.findViewById(R.id.tv_reLoad);
                // The listener is bound once, at inflation; later calls that find the tagged
                // layout leave it unchanged.
                tvReload.setOnClickListener(v -> {
                    if (!reload()) {
                        RetryHelper.retry(getClass().getName());
                    }
                });
                mFrameLayout.addView(commonNetworkError);
            }
            int childCount = mFrameLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mFrameLayout.getChildAt(i);
                childView.setVisibility(childView == commonNetworkError ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void displayErrorView() {
        if (mFrameLayout != null) {
            View commonError = mFrameLayout.findViewWithTag("commonError");
            if (commonError == null) {
                commonError = LayoutInflater.from(getContext()).inflate(R.layout.include_common_error_layout, mFrameLayout, false);
                RelativeLayout rlReload = commonError.findViewById(R.id.rl_reload);
                ImageView ivLoading = commonError.findViewById(R.id.iv_loading);
                // The loading image is passed to GlideUtil.defaultLoad a single time, when the
                // error layout is created.
                GlideUtil.defaultLoad(R.drawable.yellow_car_loading, ivLoading);
                rlReload.setOnClickListener(v -> {
                    if (!reload()) {
                        RetryHelper.retry(getClass().getName());
                    }
                });
                mFrameLayout.addView(commonError);
            }
            int childCount = mFrameLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mFrameLayout.getChildAt(i);
                childView.setVisibility(childView == commonError ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void displayContentView() {
        if (mFrameLayout != null) {
            // When no child is tagged "content", content is null and every child, including any
            // state layout, is set GONE.
            View content = mFrameLayout.findViewWithTag("content");
            int childCount = mFrameLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mFrameLayout.getChildAt(i);
                childView.setVisibility(childView == content ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void stopRefresh() {

    }

    /**
     * Subclasses return true when they handled a reload click; the default false lets the click
     * fall through to RetryHelper.retry under this fragment's class name.
     */
    protected boolean reload() {
        return false;
    }
}
