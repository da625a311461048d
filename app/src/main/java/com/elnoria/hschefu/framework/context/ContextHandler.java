package com.elnoria.hschefu.framework.context;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoria.hschefu.framework.ui.IUiOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：全局上下文. Holds the application and the activity in front, which may be read from any
 * thread.
 */
public class ContextHandler {
    private static Application mApplication;
    private static volatile Activity mCurrentActivity;
    /** Live activities, the one in front last. */
    private static final List<Activity> mActivities = new ArrayList<>();

    /**
     * Set by BaseApplication when the process starts, before any activity exists.
     */
    public static void setApplication(Application application) {
        mApplication = application;
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static Activity currentActivity() {
        return mCurrentActivity;
    }

    /**
     * Called when an activity is created and each time it resumes: it becomes the one in front.
     */
    public static void setCurrentActivity(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
            mActivities.add(activity);
            mCurrentActivity = activity;
        }
    }

    /**
     * Called when an activity is destroyed: the front goes back to the last live activity, or null.
     */
    public static void removeActivity(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
            mCurrentActivity = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }

    /**
     * The screen in front: the visible fragment of the activity in front when it hosts one (its tab
     * or page), otherwise the activity itself.
     */
    public static IUiOperation current() {
        Activity activity = mCurrentActivity;
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IUiOperation && !fragment.isHidden() && fragment.getView() != null) {
                    return (IUiOperation) fragment;
                }
            }
        }
        return (IUiOperation) activity;
    }

    /**
     * The content view of the activity in front.
     */
    public static View getActivityRootView() {
        return mCurrentActivity.findViewById(android.R.id.content);
    }
}
