// Stand-in for Baidu Location SDK's LocationClient: after start() it reports on the main thread the
// location set in baidu-location.properties, each key overridable by a system property of that name.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Runnable report = this::report;

    /**
     * The context is ignored here, whereas the Baidu client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    /**
     * Reports come from a properties file, not from positioning.
     */
    private void report() {
        Properties settings = new Properties();
        try (InputStream in = LocationClient.class.getResourceAsStream("/baidu-location.properties")) {
            if (in != null) settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        BDLocation location = option.isNeedAddress
                ? new BDLocation(setting(settings, "baidu.location.city"), setting(settings, "baidu.location.cityCode"),
                        setting(settings, "baidu.location.address"))
                : new BDLocation(null, null, null);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** The system property, else the file's value; blank counts as not set. */
    private static String setting(Properties settings, String key) {
        String value = System.getProperty(key, settings.getProperty(key, ""));
        return value.trim().isEmpty() ? null : value.trim();
    }
}
