package com.elnoria.hschefu.framework.utils;

import com.elnoria.hschefu.framework.context.ContextHandler;
import com.yanzhenjie.permission.AndPermission;

/**
 * 功能：运行时权限. Asked for on behalf of the activity in front.
 */
public class PermissionUtil {

    public interface OnPermissionListener {
        /** Every permission asked for is granted. */
        void onSuccess();

        /** At least one is refused. */
        void onFailed();
    }

    public static void requestPermission(OnPermissionListener listener, String... permissions) {
        AndPermission.with(ContextHandler.currentActivity())
                .permission(permissions)
                .onGranted(granted -> listener.onSuccess())
                .onDenied(denied -> listener.onFailed())
                .start();
    }

    /**
     * The same for permission groups (Permission.Group).
     */
    public static void requestPermission(OnPermissionListener listener, String[]... groups) {
        AndPermission.with(ContextHandler.currentActivity())
                .permission(groups)
                .onGranted(granted -> listener.onSuccess())
                .onDenied(denied -> listener.onFailed())
                .start();
    }
}
