/*
 * Builds and caches the ApiInterface implementation behind a single lazily created instance that
 * uses the holder idiom. getApiService creates a plain service, while getTokenApiService builds
 * one over an OkHttp client whose interceptor adds token and app version headers to each request.
 * Both store into the same static apiService field, so the service returned depends on which
 * method built it last.
 */
package com.calmeria.ouryue.sorting.datasource;

import android.text.TextUtils;

import com.calmeria.ouryue.sorting.base.MyBaseApplication;
import com.calmeria.ouryue.sorting.component.net.Response;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.alrara.common.componet.retrofit.ServiceGenerator;
import com.alrara.common.uitls.AppInstanceUtils;
import com.alrara.common.uitls.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 创建Retrofit工厂类
 */
public class RetrofitSingleton {

    private static ApiInterface apiService;
    /**
     * Becomes true only when the token service was built while the cached token was non-empty;
     * until then each getTokenApiService call rebuilds the service.
     */
    private boolean isSetToken = false;

    private RetrofitSingleton() {

    }

    /**
     * Class initialization runs once, so INSTANCE is constructed only on the first getInstance
     * call, even when several threads make that first call together.
     */
    private static class SingletonHolder {
        private static final RetrofitSingleton INSTANCE = new RetrofitSingleton();
    }

    public static RetrofitSingleton getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * If getTokenApiService ran first, this returns that header-adding service instead of building
     * a plain one.
     */
    public ApiInterface getApiService() {
        if (apiService == null) {
            apiService = ServiceGenerator.createService(ApiInterface.class, MyBaseApplication.DEV_HOST, Response.class);
        }
        return apiService;
    }

    public ApiInterface getTokenApiService() {
        // Example: a first call with no cached token builds a service and leaves isSetToken false,
        // so the next call builds again; once a build sees a non-empty token, later calls reuse
        // the cached service.
        if (apiService == null || !isSetToken) {
            OkHttpClient.Builder builder = ServiceGenerator.initOkHttp(null, null, null, null).addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The token is read from LocalCacheUtils on each request rather than when the
                    // client is built, so a token saved later is still sent; num gets a fresh
                    // Math.random value per request.
                    Request tokenRequest = request.newBuilder()
                            .addHeader("token", LocalCacheUtils.getInstance().getToken())
                            .addHeader("num", String.valueOf(Math.random()))
                            .addHeader("versionCode", String.valueOf(AppUtils.getAppInfo(AppInstanceUtils.INSTANCE).getVersionCode()))
                            .addHeader("versionName", String.valueOf(AppUtils.getAppInfo(AppInstanceUtils.INSTANCE).getVersionName()))
                            .build();
                    return chain.proceed(tokenRequest);
                }
            });

            apiService = ServiceGenerator.createService(builder, ApiInterface.class, MyBaseApplication.DEV_HOST, Response.class);
            if (!TextUtils.isEmpty(LocalCacheUtils.getInstance().getToken())) isSetToken = true;
            else isSetToken = false;
        }
        return apiService;
    }
}
