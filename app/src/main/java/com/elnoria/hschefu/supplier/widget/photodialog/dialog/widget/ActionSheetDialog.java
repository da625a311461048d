package com.elnoria.hschefu.supplier.widget.photodialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoria.hschefu.supplier.widget.photodialog.dialog.listener.OnOperItemClickL;

/**
 * A sheet at the bottom of the screen listing the items; a tap on one goes to OnOperItemClickL.
 * The sheet stays open until the caller dismisses it.
 */
public class ActionSheetDialog extends Dialog {

    private final String[] mItems;
    private boolean mTitleShow = true;
    private LayoutAnimationController mLayoutAnimation;
    private OnOperItemClickL mOnOperItemClickL;

    /**
     * @param animateView a view to animate along with the sheet; none is animated here, and callers
     *                    pass null
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items;
    }

    /**
     * Whether the dialog's title bar shows. Call it before show().
     */
    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mTitleShow = isTitleShow;
        return this;
    }

    /**
     * Animation of the item list as it appears; null for none. Call it before show().
     */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        mLayoutAnimation = animation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mOnOperItemClickL = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mTitleShow) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        listView.setLayoutAnimation(mLayoutAnimation);
        listView.setOnItemClickListener((parent, view, position, id) ->
                mOnOperItemClickL.onOperItemClick(parent, view, position, id));
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
