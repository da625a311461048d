package com.elnoria.hschefu.supplier.util.viewutils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnoria.hschefu.supplier.util.DensityUtils;

public class TabLayoutUtil {

    /**
     * Narrows the selection indicator: every tab gets an equal share of the width less leftDip and
     * rightDip margins, and the indicator spans the tab. Call it after the tabs are added.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The tab strip is the TabLayout's only child; it holds one view per tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = DensityUtils.dip2px(tabs.getContext(), leftDip);
        int right = DensityUtils.dip2px(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
        }
    }
}
