/*
 * Checks how the app's request chain reads the {resultCode, msg, data} envelope. The chain is the
 * app's service with rxErrorHelper and then rxEmptyHelper. The lambda given to initOkHttp answers
 * each request with a fixed HTTP 200 reply that carries the body under test. run blocks on a
 * TestSubscriber for the outcome, and error takes its first error. subscribeToasting hands the
 * stream to SubscriberToast, so the test can see which messages end up as toasts.
 */
package com.calmeria.ouryue.sorting.component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrara.common.componet.retrofit.EmptyException;
import com.alrara.common.componet.retrofit.RxUtils;
import com.alrara.common.componet.retrofit.ServerException;
import com.alrara.common.componet.retrofit.ServiceGenerator;
import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.datasource.ApiInterface;
import com.calmeria.ouryue.sorting.module.sorting.domain.EmployeeBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The envelope {resultCode, msg, data} as the app's request chain reads it (converter, rxErrorHelper,
 * rxEmptyHelper, SubscriberToast). The replies are given here because the stand-in never answers 205.
 */
public class EnvelopeTest extends AppTestCase {

    /** The app's employee/info call answered with this body. */
    private static Observable<EmployeeBean> info(String body) {
        // The HTTP status is 200 every time, so only the envelope's resultCode decides between
        // data, an empty reply and a server error.
        OkHttpClient.Builder client = ServiceGenerator.initOkHttp(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build(), null, null, null);
        return ServiceGenerator.createService(client, ApiInterface.class, server.url(), Response.class).info()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper());
    }

    private static TestSubscriber<EmployeeBean> run(String body) {
        TestSubscriber<EmployeeBean> subscriber = new TestSubscriber<>();
        info(body).subscribe(subscriber);
        // awaitTerminalEvent blocks until onCompleted or onError, so the event lists read
        // afterwards are complete.
        subscriber.awaitTerminalEvent();
        return subscriber;
    }

    private static Throwable error(String body) {
        // Callers cast the first error event to the exception type they expect for that body.
        return run(body).getOnErrorEvents().get(0);
    }

    private static void subscribeToasting(String body) {
        info(body).subscribe(new SubscriberToast<EmployeeBean>() {
            // Only onNext is given; an error reaches SubscriberToast's own handling, which decides
            // whether a toast is shown.
            @Override
            public void onNext(EmployeeBean bean) {
            }
        });
    }

    @Test
    public void codes200And205CarryTheDataNullDataIsEmptyAnyOtherCodeIsAServerError() {
        assertEquals("张分拣", run("{\"resultCode\":200,\"msg\":\"success\",\"data\":{\"realName\":\"张分拣\"}}").getOnNextEvents().get(0).getRealName());
        assertEquals("张分拣", run("{\"resultCode\":205,\"msg\":\"\",\"data\":{\"realName\":\"张分拣\"}}").getOnNextEvents().get(0).getRealName());
        // A 200 envelope whose data is null becomes an EmptyException, not a value.
        assertTrue(error("{\"resultCode\":200,\"msg\":\"success\",\"data\":null}") instanceof EmptyException);
        // A code other than 200 or 205 fails with a ServerException that keeps the server's code
        // and msg, even when data is present.
        ServerException failed = (ServerException) error("{\"resultCode\":400,\"msg\":\"原密码错误\",\"data\":{\"realName\":\"x\"}}");
        assertEquals(400, failed.code);
        assertEquals("原密码错误", failed.getMessage());
        assertEquals(203, ((ServerException) error("{\"resultCode\":203,\"msg\":\"登录已失效\"}")).code);
        // A body without resultCode gives code 0, which is still a server error.
        assertEquals(0, ((ServerException) error("{\"msg\":\"no code\"}")).code);
    }

    @Test
    public void theServerMessageIsToastedButNotAnEmptyReplyNor404Or500() {
        // These three bodies, a 200 without data, a 404 and a 500, must show no toast, so the
        // latest toast is still null after all of them.
        subscribeToasting("{\"resultCode\":200,\"msg\":\"success\"}");
        subscribeToasting("{\"resultCode\":404,\"msg\":\"not found\"}");
        subscribeToasting("{\"resultCode\":500,\"msg\":\"server error\"}");
        assertNull(lastToast());
        subscribeToasting("{\"resultCode\":400,\"msg\":\"原密码错误\"}");
        assertEquals("原密码错误", lastToast());
        // A count of exactly 1 shows that none of the three earlier calls showed a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
