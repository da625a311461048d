/*
 * Builds one shared OkHttpClient on the first call and hands the same instance to every later
 * caller. Each request it sends first gets a token header from stored preferences and then passes
 * through a logger that records full bodies. The connect, read and write timeouts are each 10
 * seconds.
 */
package com.elnoria.hschefu.framework.network;

import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

class OkHttpFactory {
    private static OkHttpClient mOkHttpClient;

    private OkHttpFactory() {
    }

    static OkHttpClient getInstance() {
        // 加锁，只有第一次调用时才初始化
        synchronized (OkHttpFactory.class) {
            // The null check sits inside the lock, so two threads making the first call at the
            // same time cannot build two clients.
            if (mOkHttpClient == null) {

                // 初始化OkHttpClient
                mOkHttpClient = new OkHttpClient.Builder()
                        .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                        .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
// 接口请求拦截器
                        .addInterceptor(chain -> {
                            // 重新构建请求
                            Request request = chain.request();
                            // header() replaces any token header already on the request; when no
                            // TOKEN is stored, an empty value is sent instead of leaving the
                            // header off. This interceptor is added before the logger, so the
                            // logged request includes the header.
                            Request newRequest = request.newBuilder()
                                    .header("token", SharedPreferenceUtil.getValue("TOKEN") == null ? "" : SharedPreferenceUtil.getValue("TOKEN")).build();
                            // 处理结果. A network failure goes on to the caller as it is.
                            return chain.proceed(newRequest);
                        })
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                        .build();
            }
            return mOkHttpClient;
        }
    }
}
