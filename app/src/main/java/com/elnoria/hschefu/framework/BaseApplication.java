package com.elnoria.hschefu.framework;

import android.app.Application;

import com.elnoria.hschefu.framework.context.ContextHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：Application基类. Makes itself known to ContextHandler and carries events (the ID-photo upload
 * results) to their subscribers over the default EventBus.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHandler.setApplication(this);
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * May be called from any thread; each subscriber's thread mode decides where it runs.
     */
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
