// Stand-in for SmartRefreshLayout: wraps one content view; a pull down when it is at its top starts
// a refresh, a pull up when it is at its bottom a load-more, until finishRefresh/finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private int state = NONE;
    private float downY;
    /** The state a release would start: REFRESHING after a pull down, LOADING after a pull up. */
    private int pulling = NONE;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public void finishRefresh() {
        if (state == REFRESHING) state = NONE;
    }

    public void finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
    }

    public void finishLoadmore() {
        if (state == LOADING) state = NONE;
    }

    public void finishLoadmore(int delayed) {
        postDelayed(this::finishLoadmore, delayed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() > 0) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is measured and laid out to fill the layout. The library also
        // places header and footer views, which this stub lacks.
        if (getChildCount() > 0) getChildAt(0).layout(0, 0, right - left, bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulling = pullAt(ev.getY() - downY);
        }
        return pulling != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                pulling = pullAt(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                // Any pull past the touch slop starts the action on release. The library instead
                // requires the pull to pass the header's or footer's trigger height, and animates
                // that header or footer.
                if (pulling == REFRESHING) {
                    state = REFRESHING;
                    refreshListener.onRefresh(this);
                } else if (pulling == LOADING) {
                    state = LOADING;
                    loadmoreListener.onLoadmore(this);
                }
                pulling = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = NONE;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** What a pull by dy would start: a refresh or load-more whose listener is set, when none runs. */
    private int pullAt(float dy) {
        View content = getChildAt(0);
        if (state != NONE || content == null || Math.abs(dy) <= touchSlop) return NONE;
        if (dy > 0 && refreshListener != null && !content.canScrollVertically(-1)) return REFRESHING;
        if (dy < 0 && loadmoreListener != null && !content.canScrollVertically(1)) return LOADING;
        return NONE;
    }
}
