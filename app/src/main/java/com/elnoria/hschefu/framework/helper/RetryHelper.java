package com.elnoria.hschefu.framework.helper;

import com.elnoria.hschefu.framework.context.ContextHandler;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 功能：请求重试. Keeps, per screen class name, the last @RetryAnno request and the observer made for
 * it, so that retry can subscribe them again.
 */
public class RetryHelper {
    private static final Map<String, Observable<?>> mObservables = new HashMap<>();
    private static final Map<String, Observer<?>> mObservers = new HashMap<>();

    /**
     * Kept under the class name of the screen in front, replacing the earlier request of that
     * screen; its observer is the next one handed to putObserver.
     */
    public static void putObservable(Observable<?> observable) {
        String className = ContextHandler.current().getClass().getName();
        mObservables.put(className, observable);
        mObservers.remove(className);
    }

    public static boolean containsObservable(String className) {
        return mObservables.containsKey(className);
    }

    /**
     * Only the first observer after putObservable is kept, the one made for that request; observers
     * of other requests of the same screen are not.
     */
    public static void putObserver(String className, Observer<?> observer) {
        if (!mObservers.containsKey(className)) {
            mObservers.put(className, observer);
        }
    }

    public static boolean containsObserver(Observer<?> observer) {
        return mObservers.containsValue(observer);
    }

    /**
     * Sends the screen's kept request again to its observer; nothing when none is kept.
     */
    @SuppressWarnings("unchecked")
    public static void retry(String className) {
        Observable observable = mObservables.get(className);
        Observer observer = mObservers.get(className);
        if (observable != null && observer != null) {
            observable.subscribe(observer);
        }
    }
}
