package com.elnoria.hschefu.framework.network;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能：Retrofit构建基类. Subclasses give the base URL and keep their instance in mInstance.
 */
public abstract class AbstractRetrofitBuilder {
    protected static AbstractRetrofitBuilder mInstance;
    private Retrofit mRetrofit;

    protected abstract String getBaseUrl();

    /**
     * Built once per builder on the shared OkHttpClient, with Gson bodies. Calls run on the IO
     * scheduler, off the main thread; observers move their results to the UI thread themselves.
     */
    public Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(OkHttpFactory.getInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
        }
        return mRetrofit;
    }
}
