/*
 * Resolves the current city once per call and hands a name to the listener. It requests the
 * location and storage permission groups through PermissionUtil; on success it builds a
 * LocationClient asking for address data, registers a callback, arms a 3000 ms timeout and starts
 * the client. The listener receives the city name on a fix, or "全国" when permission is refused,
 * the fix has no city code, or the timeout fires first. The static mTimeOutTimer links setTimeOut
 * to the callback so a fix can cancel the pending timeout.
 */
package com.elnoria.hschefu.supplier.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.LogUtil;
import com.elnoria.hschefu.framework.utils.PermissionUtil;
import com.yanzhenjie.permission.Permission;

import java.util.Timer;
import java.util.TimerTask;

public class BaiduLocationUtil {
    /**
     * Timer of the most recent request; it is static, so a second request replaces the reference
     * held by the first.
     */
    private static Timer mTimeOutTimer;

    @SuppressWarnings("ConstantConditions")
    public static void getLocationDetail(OnReceiveLocationListener listener) {
        PermissionUtil.requestPermission(new PermissionUtil.OnPermissionListener() {
            @Override
            public void onSuccess() {
                LocationClient locationClient = new LocationClient(ContextHandler.getApplication());
                LocationClientOption locationClientOption = new LocationClientOption();
                locationClientOption.setIsNeedAddress(true);//地址信息
                locationClient.setLocOption(locationClientOption);
                locationClient.registerLocationListener(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Cancelling the timer before reporting keeps the timeout task from also
                        // reporting "全国" after a real fix; clearing the field leaves no stale
                        // timer for the next call.
                        if (mTimeOutTimer != null) {
                            mTimeOutTimer.cancel();
                            mTimeOutTimer = null;
                        }
                        // The client is stopped after the first fix, so each request yields one
                        // location.
                        locationClient.stop();
                        // A null city code falls back to "全国"; otherwise the city name is
                        // delivered, while the full address string is only logged.
                        if (bdLocation.getCityCode() == null) {
                            LogUtil.testError("当前定位---->全国");
                            listener.onReceive("全国");
                        } else {
                            LogUtil.testError("当前定位---->" + bdLocation.getAddrStr());
                            listener.onReceive(bdLocation.getCity());
                        }
                    }
                });
                // The timeout is armed before start(), so mTimeOutTimer is already set when the
                // callback runs.
                setTimeOut(locationClient, listener);
                locationClient.start();
            }

            @Override
            public void onFailed() {
                // Refused permission reports "全国" at once, without creating a client.
                listener.onReceive("全国");
            }
        }, Permission.Group.LOCATION, Permission.Group.STORAGE);
    }

    private static void setTimeOut(LocationClient locationClient, OnReceiveLocationListener listener) {
        Timer timer = new Timer();
        mTimeOutTimer = timer;
        // After 3000 ms this stops the client and reports 全国. It runs on the Timer's own thread,
        // not the main thread, and ends that thread.
        mTimeOutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                locationClient.stop();
                listener.onReceive("全国");
            }
        }, 3000);
    }

    public interface OnReceiveLocationListener {
        /**
         * Receives either a city name or the fallback "全国".
         */
        void onReceive(String cityName);
    }
}
