/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.elnoria.hschefu.supplier;

/**
 * AndroidManifest中的权限集合
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.elnoria.hschefu.supplier.permission.JPUSH_MESSAGE";
    }
}
