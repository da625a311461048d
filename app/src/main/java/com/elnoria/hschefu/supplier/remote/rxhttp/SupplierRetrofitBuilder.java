/*
 * Builds SupplierApiService proxies against the base URL from PropertyHelper. create() makes the
 * builder on the first call and then asks its Retrofit for a new service proxy on every call.
 */
package com.elnoria.hschefu.supplier.remote.rxhttp;

import com.elnoria.hschefu.framework.network.AbstractRetrofitBuilder;
import com.elnoria.hschefu.supplier.remote.helper.PropertyHelper;

public class SupplierRetrofitBuilder extends AbstractRetrofitBuilder {
    @Override
    protected String getBaseUrl() {
        return PropertyHelper.getPropertiesURL();
    }

    public static SupplierApiService create() {
        if (mInstance == null) {
            mInstance = new SupplierRetrofitBuilder();
        }
        return mInstance.getRetrofit().create(SupplierApiService.class);
    }
}
