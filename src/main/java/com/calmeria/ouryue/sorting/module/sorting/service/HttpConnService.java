/*
 * Runs sorting-submission jobs in the background. Each start intent carries an HttpConnRunnable
 * and a SortingSaveParam. onStartCommand gives the runnable a ModelRemote, this service as
 * listener and the save param, then queues it on a thread pool. When the runnable reports through
 * onSucceed or onFailed, the product's local database row is updated and the SortingResultParam is
 * broadcast under a fixed action. The pool is built in onCreate and shut down in onDestroy.
 */
package com.calmeria.ouryue.sorting.module.sorting.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.model.SortingProduct;
import com.calmeria.ouryue.sorting.component.net.HttpConnRunnable;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingResultParam;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingSaveParam;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * 拣货提交后台作业
 */
public class HttpConnService extends Service implements HttpConnRunnable.HttpConnListener {

    /**
     * 接口线程池运输实体
     */
    public static final String HTTP_POOL_PARAM_KEYWORD = "HttpPoolParam";

    private final int POOL_SIZE = 1;                //核心线程池大小
    private final int MAXIMUM_POOL_SIZE = 100;      //最大线程数
    private final int KEEP_ALIVE_TIME = 2;          //保持时间

    /**
     * HTTP连接池
     */
    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * 本地数据库数据操作类
     */
    private SortingDBDao sortingDBDao;

    @Override
    public void onCreate() {
        // Because the queue is effectively unbounded, ThreadPoolExecutor never grows past the
        // single core thread, so queued jobs run one at a time in submission order; the maximum
        // size and the two-second keep-alive apply only to extra threads, which are not created
        // here.
        threadPoolExecutor = new ThreadPoolExecutor( POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>( Integer.MAX_VALUE ) );

        // The DAO is created here so the result callbacks can write sync status without opening
        // their own database access.
        sortingDBDao = new SortingDBDaoImpl( this );

        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            SortingSaveParam sortingSaveParam = (SortingSaveParam) bundle.getSerializable( "sortingSaveParam" );

            /**
             * 获取线程池中的运输实体
             */
            HttpConnRunnable httpConnRunnable = bundle.getParcelable( HTTP_POOL_PARAM_KEYWORD );

            if (httpConnRunnable != null) {
                // The context for remote calls is taken from the static HomeActivity.instance at
                // the moment the job is queued, not when it runs.
                httpConnRunnable.setModelRemote( new ModelRemote( HomeActivity.instance ) );

                // Routes the runnable's result back into onSucceed or onFailed of this service.
                httpConnRunnable.setHttpConnListener( this );

                httpConnRunnable.setSortingSaveParam( sortingSaveParam );

                /**
                 * 执行任务
                 */
                threadPoolExecutor.execute( httpConnRunnable );
            }
        }

        // The start intent is redelivered if the system kills the service.
        super.onStartCommand( intent, flags, startId );
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts the running job and drops queued jobs that have not started; the
        // returned list of those jobs is ignored.
        threadPoolExecutor.shutdownNow();

        threadPoolExecutor = null;

        super.onDestroy();
    }

    /**
     * 回调分拣请求成功
     *
     * @param sortingResultParam 分拣结果运输模型
     */
    @Override
    public void onSucceed(SortingResultParam sortingResultParam) {

        /**
         * 更新提交状态以及提交失败原因
         */
        updateDBData( sortingResultParam.sortingProdId, null );

        /**
         * 返回结果
         */
        Intent intent = new Intent();

        // Success and failure use the same action and extra key, so receivers tell the outcome
        // apart only from the SortingResultParam contents.
        intent.setAction( "com.calmeria.hnst.action.result" );

        Bundle bundle = new Bundle();

        bundle.putSerializable( "sortingResultParam", sortingResultParam );

        intent.putExtras( bundle );

        sendBroadcast( intent );
    }

    /**
     * 回调分拣请求请求失败
     *
     * @param sortingResultParam 分拣结果运输模型
     */
    @Override
    public void onFailed(SortingResultParam sortingResultParam) {

        /**
         * 更新提交状态以及提交失败原因
         */

        updateDBData( sortingResultParam.sortingProdId, sortingResultParam.reason );

        /**
         * 返回结果
         */
        Intent intent = new Intent();

        intent.setAction( "com.calmeria.hnst.action.result" );

        Bundle bundle = new Bundle();

        bundle.putSerializable( "sortingResultParam", sortingResultParam );

        intent.putExtras( bundle );

        sendBroadcast( intent );
    }

    /**
     * 更新数据库中的数据
     *
     * @param sortingProdId 主键
     * @param reason        失败的原因
     */
    void updateDBData(String sortingProdId, String reason) {
        // A null or empty reason means success: the row is marked SYNC_SUCCEED and its reason
        // cleared to an empty string.
        if (StringUtils.isEmpty( reason )) {
            /**
             * 更新提交状态
             */
            sortingDBDao.updateSyncStatus( sortingProdId, SortingDBDao.SYNC_SUCCEED, "" );
        } else {
            // Any reason containing this text removes the local row instead of keeping it for a
            // retry.
            if (reason.contains("无法提交")) {//无法提交，删除数据
                sortingDBDao.delete(sortingProdId);
            } else {
                SortingProduct product = sortingDBDao.get(sortingProdId);
                // The failure is written only when the row exists and its status is null or
                // already SYNC_FAILED; for example, a row already marked SYNC_SUCCEED by an
                // earlier job keeps that status.
                if (product != null && (product.getSyncStatusId() == null || SortingDBDao.SYNC_FAILED.equals(product.getSyncStatusId()))) {
                    //更新提交状态以及提交失败原因
                    sortingDBDao.updateSyncStatus(sortingProdId, SortingDBDao.SYNC_FAILED, reason);
                }
            }
        }
    }
}
