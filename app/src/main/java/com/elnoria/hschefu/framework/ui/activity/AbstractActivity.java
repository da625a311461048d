package com.elnoria.hschefu.framework.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elnoria.hschefu.framework.annotation.InjectLayoutId;
import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.helper.InjectHelper;
import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.ui.IUiOperation;
import com.elnoria.hschefu.framework.utils.PhotoUtil;

import java.io.File;
import java.util.List;

/**
 * 功能：Activity基类. On create: full-screen flag, the @InjectLayoutId layout in a FrameLayout as
 * the content view, the activity in front in ContextHandler, autoWire, bindPresenter, onViewInit.
 * mFrameLayout is the layout's FrameLayout that holds a child tagged "content" (its list area), or
 * else that outer frame, with the whole layout tagged "content". onViewRefresh follows on every
 * resume, the first one included.
 */
public abstract class AbstractActivity extends AppCompatActivity implements IUiOperation {
    /** The screen's own layout. */
    protected View mRootView;
    /** Holds the view tagged "content" and the state views that replace it. */
    protected FrameLayout mFrameLayout;
    private boolean mRefreshMode = true;
    private List<BasePresenter> mPresenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout view = new FrameLayout(this);
        mRootView = getLayoutInflater().inflate(getClass().getAnnotation(InjectLayoutId.class).ID(), view, false);
        view.addView(mRootView);
        mFrameLayout = InjectHelper.stateFrame(mRootView);
        setContentView(view);
        ContextHandler.setCurrentActivity(this);
        autoWire();
        bindPresenter();
        onViewInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextHandler.setCurrentActivity(this);
        if (mRefreshMode) {
            onViewRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BasePresenter presenter : mPresenters) {
            presenter.recycle();
        }
        ContextHandler.removeActivity(this);
    }

    /**
     * super passes results on to the fragments that asked for them. An album pick gets its file
     * path put into data first; a camera shot from PhotoUtil then goes to onTakePhotoResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File photo = PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (photo != null) {
            onTakePhotoResult(photo);
        }
    }

    /**
     * True hides the status bar.
     */
    public boolean isFullScreen() {
        return false;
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
     * While false, resuming does not call onViewRefresh.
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
