/*
 * Supplies the state screens of AbstractActivity inside mFrameLayout: an empty layout, a
 * network-error layout, a generic error layout and the tagged content view. Each display method
 * makes one child of mFrameLayout visible and sets every other child GONE, so the states replace
 * one another in the same frame. The empty and error layouts are inflated on first need and looked
 * up by tag afterwards. Their reload controls call reload() and fall back to RetryHelper.retry
 * with the class name when it returns false; stopRefresh does nothing here.
 */
package com.elnoria.hschefu.supplier.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoria.hschefu.framework.helper.RetryHelper;
import com.elnoria.hschefu.framework.ui.activity.AbstractActivity;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

public abstract class BaseActivity extends AbstractActivity {

    @Override
    public void displayEmptyView() {
        // Each display method does nothing while mFrameLayout is null.
        if (mFrameLayout != null) {
            // A child already tagged "commonEmpty" is reused; only when none is found is the
            // layout inflated, with the frame as parent but attachToRoot false so it gets the
            // frame's layout params, and then added by hand.
            View commonEmpty = mFrameLayout.findViewWithTag("commonEmpty");
            if (commonEmpty == null) {
                commonEmpty = LayoutInflater.from(this).inflate(R.layout.include_common_empty_layout, mFrameLayout, false);
                mFrameLayout.addView(commonEmpty);
            }
            // Exactly one child stays VISIBLE; e.g. children [content, commonEmpty] end as [GONE,
            // VISIBLE], so content and the other state layouts are all hidden.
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
                commonNetworkError = LayoutInflater.from(this).inflate(R.layout.include_common_network_error_layout, mFrameLayout, false);
                TextView tvReload = commonNetworkError.findViewById(R.id.tv_reLoad);
                // The click listener is attached only when the layout is first inflated, so a
                // reused layout keeps the listener it got then.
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
                commonError = LayoutInflater.from(this).inflate(R.layout.include_common_error_layout, mFrameLayout, false);
                RelativeLayout rlReload = commonError.findViewById(R.id.rl_reload);
                ImageView ivLoading = commonError.findViewById(R.id.iv_loading);
                // The loading drawable is handed to GlideUtil.defaultLoad for ivLoading once, at
                // inflation, not on every display.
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
            // If no child carries the "content" tag, content is null and the loop sets every child
            // GONE.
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
     * Return true when the subclass handled a reload click itself; the default false sends the
     * click on to RetryHelper.retry keyed by this class's name.
     */
    protected boolean reload() {
        return false;
    }
}
