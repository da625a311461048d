package com.elnoria.hschefu.supplier.remote.helper;

import com.elnoria.hschefu.framework.context.ContextHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: the backend and object store addresses, read from assets/supplier.properties
 * on first use and kept.
 */
public class PropertyHelper {

    private static Properties mProperties;

    private static synchronized String get(String key) {
        if (mProperties == null) {
            Properties properties = new Properties();
            try (InputStream in = ContextHandler.getApplication().getAssets().open("supplier.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("supplier.properties", e);
            }
            mProperties = properties;
        }
        return mProperties.getProperty(key);
    }

    /**
     * Retrofit's base URL, ending with /.
     */
    public static String getPropertiesURL() {
        return get("url");
    }

    /**
     * The service agreement page.
     */
    public static String getServiceURL() {
        return get("url.service");
    }

    /**
     * The bank card agreement page.
     */
    public static String getCardURL() {
        return get("url.card");
    }

    /**
     * Public base put in front of a stored image key ("img/...").
     */
    public static String getPropertiesOss() {
        return get("oss");
    }

    public static String getPropertiesOssEndPoint() {
        return get("oss.endpoint");
    }

    public static String getPropertiesOssBucket() {
        return get("oss.bucket");
    }

    /**
     * Prefix of every uploaded object key.
     */
    public static String getPropertiesOssRes() {
        return get("oss.res");
    }
}
