package com.alrara.common.componet.retrofit;

import com.alrara.common.uitls.ToastUtils;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Routes errors: an EmptyException to onEmptyError, a ServerException to onError(code, msg) when
 * isNormalError allows it, a network failure to a toast.
 */
public abstract class SimpleToastSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof EmptyException) {
            EmptyException exception = (EmptyException) e;
            onEmptyError(exception.code, exception.getMessage());
        } else if (e instanceof ServerException) {
            ServerException exception = (ServerException) e;
            if (isNormalError(exception.code)) {
                onError(exception.code, exception.getMessage());
            }
        } else if (e instanceof IOException || e instanceof HttpException) {
            ToastUtils.show("网络异常，请检查网络后重试");
        } else {
            e.printStackTrace();
            ToastUtils.show("请求失败，请稍后重试");
        }
    }

    public void onError(int code, String msg) {
        ToastUtils.show(msg);
    }

    /**
     * No data: nothing to show by default.
     */
    public void onEmptyError(int code, String msg) {
    }

    public boolean isNormalError(int code) {
        return true;
    }
}
