// Stand-in for Baidu Mobile Statistics' StatService: analytics are not collected, so it does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void start(Context context) {
    }

    public static void setDebugOn(boolean debugOn) {
    }
}
