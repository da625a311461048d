package com.elnoria.hschefu.framework.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoria.hschefu.framework.annotation.InjectLayoutId;
import com.elnoria.hschefu.framework.helper.InjectHelper;
import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.ui.IUiOperation;

import java.io.File;
import java.util.List;

/**
 * 功能：Fragment基类. The view is a FrameLayout holding the @InjectLayoutId layout; mFrameLayout is
 * the layout's FrameLayout that holds a child tagged "content" (its list area), or else that outer
 * frame, with the whole layout tagged "content". autoWire and bindPresenter run once it is
 * inflated, onViewInit once it is the fragment's view.
 * onViewRefresh follows on every resume while shown and each time the fragment is shown again.
 */
public abstract class AbstractFragment extends Fragment implements IUiOperation {
    /** The screen's own layout. */
    protected View mRootView;
    /** Holds the view tagged "content" and the state views that replace it. */
    protected FrameLayout mFrameLayout;
    private boolean mRefreshMode = true;
    private List<BasePresenter> mPresenters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        mRootView = inflater.inflate(getClass().getAnnotation(InjectLayoutId.class).ID(), view, false);
        view.addView(mRootView);
        mFrameLayout = InjectHelper.stateFrame(mRootView);
        autoWire();
        bindPresenter();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRefreshMode && !isHidden()) {
            onViewRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mRefreshMode && !hidden) {
            onViewRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenters != null) {
            for (BasePresenter presenter : mPresenters) {
                presenter.recycle();
            }
        }
    }

    @Override
    public void autoWire() {
        InjectHelper.autoWire(this, mRootView);
    }

    @Override
    public void bindPresenter() {
        mPresenters = InjectHelper.bindPresenter(this);
    }

    /**
     * While false, neither resuming nor showing again calls onViewRefresh.
     */
    @Override
    public boolean getRefreshMode() {
        return mRefreshMode;
    }

    @Override
    public void setRefreshMode(boolean isRefresh) {
        mRefreshMode = isRefresh;
    }

    @Override
    public void onTakePhotoResult(File file) {
    }
}
