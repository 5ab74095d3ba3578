/*
 * Sends one sorting save request to the server and reports the outcome through a listener. A
 * caller sets a ModelRemote, a SortingSaveParam and a HttpConnListener, then runs this Runnable.
 * run copies the save parameters into a fresh SortingResultParam and passes it to
 * ModelRemote.save, subscribing with a SubscriberToast. That same result object is filled with the
 * server result, a success flag or a failure reason, then handed to onSucceed or onFailed.
 */
package com.calmeria.ouryue.sorting.component.net;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingResultParam;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingSaveParam;
import com.alrara.common.componet.retrofit.EmptyException;
import com.alrara.common.componet.retrofit.ServerException;
import com.alrara.common.uitls.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class HttpConnRunnable implements Runnable, Parcelable {


    private HttpConnListener mListener;
    private Context context;
    private ModelRemote modelRemote;
    private SortingSaveParam sortingSaveParam;

    public interface HttpConnListener {
        void onSucceed(SortingResultParam sortingResultParam);

        void onFailed(SortingResultParam sortingResultParam);
    }

    public HttpConnRunnable() {
    }

    public HttpConnRunnable(Context context) {
        this.context = context;
    }

    protected HttpConnRunnable(Parcel in) {
    }

    /**
     * Precondition: sortingSaveParam, modelRemote and the listener must all be set first. A null
     * sortingSaveParam or modelRemote throws NullPointerException during run, and the callbacks
     * call the listener with no null check.
     */
    @Override
    public void run() {
        final SortingResultParam sortingResultParam = new SortingResultParam();
        sortingResultParam.sortingProdId=sortingSaveParam.sortingProdId;
        sortingResultParam.isAllSync=sortingSaveParam.isAllSync;
        sortingResultParam.printParam=sortingSaveParam.printParam;
        sortingResultParam.quantity=sortingSaveParam.quantity;
        // A null sorting way defaults to SortingWayEnum.SINGLE. Every other field is copied as-is,
        // so the listener can tell which product and quantity the outcome belongs to.
        sortingResultParam.sortingWay= sortingSaveParam.sortingWay==null?SortingWayEnum.SINGLE:sortingSaveParam.sortingWay;
        sortingResultParam.sortingComplete=sortingSaveParam.sortingComplete;
        sortingResultParam.uncompletedQuantity=sortingSaveParam.uncompletedQuantity;
        // The subscriber is built with no Activity, so no waiting dialog is shown or dismissed.
        // The callbacks below report through the listener with this same sortingResultParam
        // instance.
        modelRemote.save(sortingResultParam).subscribe(new SubscriberToast<SortingResultBean>() {
            @Override
            public void onNext(SortingResultBean sortingResultBean) {
                sortingResultParam.sortingResult = sortingResultBean;
                sortingResultParam.isSucceed = true;
                //同步成功
                mListener.onSucceed(sortingResultParam);
            }

            @Override
            public void onError(Throwable e) {
                // An EmptyException still goes to onSucceed, but with isSucceed false and
                // sortingResult unset. The callback chosen alone therefore does not tell whether a
                // result body arrived.
                sortingResultParam.isSucceed = false;
                if (e instanceof EmptyException) {
                    //同步成功
                    mListener.onSucceed(sortingResultParam);
                } else if (e instanceof ConnectException
                        || e instanceof HttpException
                        || e instanceof SocketTimeoutException) {
                    //错误提示
                    sortingResultParam.reason = "网络异常";
                    // Connection, HTTP-status and socket-timeout errors all report the same fixed
                    // network reason.
                    mListener.onFailed(sortingResultParam);
                } else if (e instanceof ServerException) {
                    // The server's own message is reported only when isNormalError from
                    // SubscriberToast accepts the code. For 404 or 500 the error is only logged
                    // and no listener method is called.
                    ServerException exception = (ServerException) e;
                    LogUtils.e(exception.getMessage());
                    //错误提示
                    if (isNormalError(exception.code)) {
                        sortingResultParam.reason = exception.getMessage();
                        mListener.onFailed(sortingResultParam);
                    }
                } else {
                    // Any other throwable goes to SubscriberToast.onError first, then is reported
                    // with the generic sync-failed reason.
                    super.onError(e);
                    //错误提示
                    sortingResultParam.reason = "同步失败";
                    mListener.onFailed(sortingResultParam);
                }
            }

            // Ignores the code and message and reports the generic sync-failed reason, replacing
            // the toast the parent class would show.
            @Override
            public void onError(int code, String message) {
                //错误提示
                sortingResultParam.reason = "同步失败";
                mListener.onFailed(sortingResultParam);
            }
        });
    }

    /**
     * This pair and getmListener/setmListener read and write the same mListener field.
     */
    public HttpConnListener getHttpConnListener() {
        return mListener;
    }

    public void setHttpConnListener(HttpConnListener listener) {
        this.mListener = listener;
    }

    public HttpConnListener getmListener() {
        return mListener;
    }

    public void setmListener(HttpConnListener mListener) {
        this.mListener = mListener;
    }

    public ModelRemote getModelRemote() {
        return modelRemote;
    }

    public void setModelRemote(ModelRemote modelRemote) {
        this.modelRemote = modelRemote;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SortingSaveParam getSortingSaveParam() {
        return sortingSaveParam;
    }

    public void setSortingSaveParam(SortingSaveParam sortingSaveParam) {
        this.sortingSaveParam = sortingSaveParam;
    }

    public static final Creator<HttpConnRunnable> CREATOR = new Creator<HttpConnRunnable>() {
        @Override
        public HttpConnRunnable createFromParcel(Parcel in) {
            return new HttpConnRunnable(in);
        }

        @Override
        public HttpConnRunnable[] newArray(int size) {
            return new HttpConnRunnable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
