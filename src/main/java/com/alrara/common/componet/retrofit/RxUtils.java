package com.alrara.common.componet.retrofit;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Transformers for the request chains.
 */
public class RxUtils {

    /**
     * Code used for an EmptyException: the call itself succeeded.
     */
    private static final int EMPTY_CODE = 200;

    private RxUtils() {
    }

    /**
     * A failed reply becomes a ServerException with its code and msg; a successful one emits its
     * payload, which may be null.
     */
    public static <T> Observable.Transformer<IResponse<T>, T> rxErrorHelper() {
        return observable -> observable.flatMap(response -> {
            if (response.isSuccess()) {
                return Observable.just(response.getContent());
            }
            return Observable.error(new ServerException(response.getCode(), response.getMessage()));
        });
    }

    /**
     * A null item becomes an EmptyException.
     */
    public static <T> Observable.Transformer<T, T> rxEmptyHelper() {
        return observable -> observable.flatMap(t -> {
            if (t == null) {
                return Observable.error(new EmptyException(EMPTY_CODE, "暂无数据"));
            }
            return Observable.just(t);
        });
    }

    /**
     * Works on the io scheduler, delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ends the chain with the screen's lifecycle when the context is an Rx activity; any other
     * context leaves the chain as it is.
     */
    public static <T> Observable.Transformer<T, T> binToLifecycle(Context context) {
        if (context instanceof LifecycleProvider) {
            return ((LifecycleProvider<?>) context).bindToLifecycle();
        }
        return observable -> observable;
    }
}
