/*
 * Wraps each server endpoint of the sorting app as an RxJava Observable, taken from one of two
 * service objects held by RetrofitSingleton: getApiService for sign-in, auth-code, password,
 * version and sorting-setting calls, and getTokenApiService for everything else. Every public
 * method passes the service call through the same four RxUtils transformers, ending with lifecycle
 * binding to the stored context, and then attaches checkToken with doOnError. checkToken reacts to
 * one server error code by dropping the cached user and restarting at the login screen, while the
 * error itself still reaches the subscriber, because doOnError only observes it. The context given
 * to the constructor is shared by all requests, both for lifecycle binding and for that redirect.
 */
package com.calmeria.ouryue.sorting.datasource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.main.domain.VersionBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.EmployeeBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.PreSortingProductsBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSkuGroupDetails;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitBomBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitHistoryListBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.TenantSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingInfoBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataCombineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductStats;
import com.calmeria.ouryue.sorting.module.sorting.domain.Weight;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.PreSortingListParam;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingResultParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.MyInfoEditPresenter;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingTaskCustomerPresenter;
import com.alrara.common.componet.retrofit.RxUtils;
import com.alrara.common.componet.retrofit.ServerException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Model层网络请求基类
 */
public class ModelRemote {

    /**
     * Shared by every request in this class and visible to subclasses. It is handed to
     * RxUtils.binToLifecycle on each call and used by checkToken to launch the login screen. If it
     * is an Activity, checkToken also finishes it when the redirect fires.
     */
    protected Context context;

    /**
     * Only stores the context. No request is built here; each public method builds its own chain
     * when it is called.
     */
    public ModelRemote(Context context) {
        this.context = context;
    }

    // Server code 203: clear the saved user and return to the login screen
    private void checkToken(Context context, Throwable throwable) {
        // The instanceof test runs before the cast, so the cast cannot throw. Any other throwable
        // type or any other code leaves state untouched, and the error simply continues to the
        // subscriber.
        if (throwable instanceof ServerException && ((ServerException) throwable).code == 203) {
            // The saved user is cleared before the login activity is started, so it is already
            // gone when that screen launches.
            LocalCacheUtils.getInstance().saveUser(null);
            // The target is the login screen, built from whatever context this model was created
            // with, which may or may not be an Activity.
            Intent intent = new Intent(context, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as
            // the application context. FLAG_ACTIVITY_CLEAR_TASK removes every activity already in
            // that task, so Back cannot return to a screen of the expired session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The activity starts as a side effect inside doOnError. The subscriber's own error
            // handling still runs after this returns.
            context.startActivity(intent);
            // Only an Activity can be finished. For any other context, the cleared task alone
            // replaces the screens.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * The transformer order here is the one shared by every method except checkAppVersion:
     * rxErrorHelper, rxEmptyHelper, rxSchedulerHelper, then binToLifecycle. doOnError is attached
     * last, so checkToken sees failures raised by the service call and by every transformer above
     * it.
     */
    public Observable<LoginBean> login(String tenantCode, String employeeAccount, String password, String passwordMd5) {
        // passwordMd5 goes third here, ahead of the two fixed strings that authCodeLogin also
        // sends. Like the other sign-in and auth-code calls, this uses getApiService rather than
        // getTokenApiService.
        return RetrofitSingleton.getInstance().getApiService()
                .login(tenantCode, employeeAccount, passwordMd5, "120", "5")
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * deliveryDates is forwarded as a single String, unchanged. The result is a list of
     * SortingTaskBean.
     */
    public Observable<List<SortingTaskBean>> getSortingTask(String deliveryDates) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getSortingTask(deliveryDates)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Unpacks the param object field by field into the service's positional arguments, so their
     * order must match the service signature exactly. sortingIds is a list collapsed by
     * ListUtil.convertSplitString before sending. A null sortord becomes 0; otherwise its getId()
     * value is sent, so a caller that never sets an order sends 0.
     */
    public Observable<SortingTaskDetailBean> infoByCustomerToApp(SortingTaskCustomerPresenter.SortingTaskCustomerParam param) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .infoByCustomerToApp(param.firstCategoryId, param.subCategoryId, param.thirdCategoryId, param.customerId,
                        ListUtil.convertSplitString(param.sortingIds),
                        param.keyword, param.basket, param.status, param.needSellOrderDetail,
                        param.sortord == null ? 0 : param.sortord.getId(), param.onlyLookOutOfRange, param.needZero)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Goes through the token service like the other session-bound calls. If the server answers
     * with 203, checkToken has already cleared the user and opened the login screen by the time
     * the subscriber's onError runs.
     */
    public Observable<Object> logout() {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .logout()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * sortingWay is dereferenced with getId() while the arguments are built. A null sortingWay
     * therefore throws NullPointerException right here, on the caller's thread, before any
     * Observable is returned. The other param fields are passed through as they are.
     */
    public Observable<SortingResultBean> save(SortingResultParam param) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .save(param.sortingProdId, param.quantity, param.sortingWay.getId(), param.sortingComplete, param.uncompletedQuantity)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Unlike sortingIds in infoByCustomerToApp, sellOrderIds is handed to the service as a List.
     * needZero is a boxed Boolean and may be null, while needNotLine cannot be.
     */
    public Observable<SortingTaskCustomerBean> listByMyCustomerGroup(String firstCategoryId, String subCategoryId, String thirdCategoryId,
                                                                     SortingStatusEnum status, String lineIds, boolean needNotLine,
                                                                     String sortingIds, String keyword, Integer pageNum, Integer pageSize,
                                                                     int sortord, List<String> sellOrderIds, Boolean needZero) {
        // All thirteen arguments are forwarded in declaration order, without change. status goes
        // out as the SortingStatusEnum itself, and sortingIds as a single String. This differs
        // from infoByCustomerToApp, which joins a list and reduces sortord to an id.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .listByMyCustomerGroup(firstCategoryId, subCategoryId, thirdCategoryId, status, lineIds, needNotLine, sortingIds, keyword, pageNum, pageSize,
                        sortord, sellOrderIds, needZero)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Takes sortingIds as one String, unchanged, and returns a single stats object rather than a
     * list.
     */
    public Observable<WarehouseSortingProductStats> getWarehouseSortingProductStats(String sortingIds) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getWarehouseSortingProductStats(sortingIds)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Takes no arguments. The result is the list of Weight entries returned by the token service.
     */
    public Observable<List<Weight>> getWeightList() {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getWeightList()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Sends authCode along with the same two fixed strings that login passes.
     */
    public Observable<LoginBean> authCodeLogin(String tenantCode, String mobile, String authCode) {
        // Returns the same LoginBean type as login, so both sign-in paths hand their subscribers
        // the same result shape.
        return RetrofitSingleton.getInstance().getApiService()
                .authCodeLogin(tenantCode, mobile, authCode, "120", "5")
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * kaptchaCode is forwarded as the third argument after tenantCode and mobile. The response is
     * typed as LoginBean even though this call only requests a code.
     */
    public Observable<LoginBean> sendLoginAuthCode(String tenantCode, String mobile, String kaptchaCode) {
        return RetrofitSingleton.getInstance().getApiService()
                .sendLoginAuthCode(tenantCode, mobile, kaptchaCode)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Changes the password through getApiService rather than getTokenApiService. checkToken is
     * still attached, so a 203 here also signs the user out.
     */
    public Observable<Object> updatePassWord(String oldPassWord, String newPassWord) {
        return RetrofitSingleton.getInstance().getApiService()
                .updatePassWord(oldPassWord, newPassWord)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Here rxEmptyHelper is composed before rxErrorHelper, the reverse of every other method in
     * this class. Keep that in mind if a change relies on the order in which those two
     * transformers wrap the response.
     */
    public Observable<VersionBean> checkAppVersion(String platform, String type) {
        return RetrofitSingleton.getInstance().getApiService()
                .checkAppVersion(platform, type)
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Arguments are forwarded in the same order they are declared: authCode, mobile, newPassWord,
     * tenantCode.
     */
    public Observable<Object> updatePassWordByAuthCode(String authCode, String mobile, String newPassWord, String tenantCode) {
        return RetrofitSingleton.getInstance().getApiService()
                .updatePassWordByAuthCode(authCode, mobile, newPassWord, tenantCode)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * The method takes mobile first but passes tenantCode first to the service, the same order
     * sendLoginAuthCode uses. Callers must follow this method's order, not the service's.
     */
    public Observable<LoginBean> sendForgetAuthCode(String mobile, String tenantCode) {
        return RetrofitSingleton.getInstance().getApiService()
                .sendForgetAuthCode(tenantCode, mobile)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * A tenant-level setting fetched through getApiService, like the sign-in calls, not through
     * the token service.
     */
    public Observable<TenantSortingSettingBean> getSortingSetting() {
        return RetrofitSingleton.getInstance().getApiService()
                .getSortingSetting()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Returns the warehouse the session currently works in. It pairs with
     * getCurrentEmployeeWarehouseList and change, which list the choices and switch between them.
     */
    public Observable<WarehouseBean> getCurrentWarehouse() {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getCurrentWarehouse()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }


    /**
     * isWeigh and needZero are boxed and may be null. needSellOrderDetail, onlyLookOutOfRange
     * and sortord are primitives and always carry a value.
     */
    public Observable<List<SortingTaskProductBean>> infoByProductToApp(String sortingIds, String firstCategoryId, String secondCategoryId, String thirdCategoryId, String productName,
                                                           Boolean isWeigh, String groupId, String productSkuIds, String customerIds, SortingStatusEnum status, boolean needSellOrderDetail,
                                                           int sortord, boolean onlyLookOutOfRange, Boolean needZero, String lineId, String sellOrderIds) {
        // Sixteen arguments are forwarded positionally, in declaration order. sortingIds,
        // productSkuIds, customerIds and sellOrderIds arrive here already as single Strings,
        // unlike getNewSortingTask, which joins its list itself.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .infoByProductToApp(sortingIds, firstCategoryId, secondCategoryId, thirdCategoryId, productName, isWeigh, groupId, productSkuIds, customerIds, status, needSellOrderDetail, sortord, onlyLookOutOfRange, needZero, lineId, sellOrderIds)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * isWeigh is boxed here as well and may be null. productSkuIds, customerIds and groupId are
     * passed through unchanged.
     */
    public Observable<List<SortingProdCategoryBean>> listSortingProdCategorys(String sortingIds, Boolean isWeigh, String productSkuIds, String customerIds, String groupId) {
        // Its filters are a subset of those taken by infoByProductToApp, so callers can pass the
        // same values to both.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .listSortingProdCategorys(sortingIds, isWeigh, productSkuIds, customerIds, groupId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<WarehouseBean>> getCurrentEmployeeWarehouseList() {
        // Takes no arguments. The result lists WarehouseBean entries, one of whose ids can be
        // passed to change.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getCurrentEmployeeWarehouseList()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }


    public Observable<Object> change(String warehouseId) {
        // The warehouse id goes out as a String. The response is untyped Object, so success is
        // signalled only by the Observable completing without error.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .change(warehouseId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<EmployeeBean> info() {
        // Fetches the signed-in employee as an EmployeeBean through the token service.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .info()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> updateInfo(MyInfoEditPresenter.MyInfoParam param) {
        // Only mobile and realName are read from the param object. Any other field it holds is not
        // sent.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .updateInfo(param.mobile, param.realName)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> reset(String sortingProdIds) {
        // sortingProdIds is forwarded as one String, unchanged. The untyped result means callers
        // learn only whether the call succeeded.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .reset(sortingProdIds)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<ProductSkuGroupDetails>> sortingProductGroupList() {
        // Takes no arguments and returns the product group list used for sorting.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .sortingProductGroupList()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<BatchSortingResultBean>  saveBatch(String dataJson) {
        // dataJson must already be serialized by the caller; this method sends it as it is. The
        // result is a BatchSortingResultBean.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .saveBatch(dataJson)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<HashMap<String, WarehouseProductSkuSortingSettingBean>>  getSortingRangePercentageListBySkus(String skuIds) {
        // skuIds is one String. The result is a HashMap from String keys to
        // WarehouseProductSkuSortingSettingBean values, as produced by the service.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getSortingRangePercentageListBySkus(skuIds)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<WarehouseProductSkuSortingInfoBean>> listProductSkuSortingInfo(String skuIds) {
        // Uses the same single skuIds String as getSortingRangePercentageListBySkus, but returns a
        // list of sorting info beans.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .listProductSkuSortingInfo(skuIds)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<WarehouseSortingDataCombineBean> prepareListCombine(String productSkuId, String beginDate, String endDate, Integer pageNum, Integer pageSize){
        // pageNum and pageSize are boxed Integers, so null can be passed and is forwarded as it
        // is. The dates are plain Strings in whatever format the caller supplies.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .prepareListCombine(productSkuId, beginDate, endDate, pageNum, pageSize)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * count is an Integer here, while change takes warehouseId as a String.
     */
    public Observable<List<String>> savePrepare(String productSkuId, BigDecimal actualQuantity, Integer count){
        // actualQuantity is forwarded as a BigDecimal. This differs from saveSortingBasket and
        // updateSortingBasket, which convert their weight to a String first.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .savePrepare(productSkuId, actualQuantity, count)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> invalid(String sortingDataId){
        // Sends one sortingDataId. The result is untyped, so success is only the absence of an
        // error.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .invalid(sortingDataId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<LineBean> line(Integer status, Integer pageNum, Integer pageSize){
        // All three arguments are boxed Integers, forwarded unchanged, nulls included.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .line(status, pageNum, pageSize)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<WarehouseSortingDataBean> prepareList(String productSkuId, String beginDate, String endDate, Integer pageNum, Integer pageSize){
        // Takes the same five arguments as prepareListCombine, in the same order, but returns a
        // WarehouseSortingDataBean instead of the combined bean.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .prepareList(productSkuId,beginDate, endDate, pageNum, pageSize)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<WarehouseSortingBasketBean>> getSortingBasket(){
        // Takes no arguments and returns the list of sorting baskets through the token service.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getSortingBasket()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> saveSortingBasket(String name, BigDecimal weight, int weightType){
        // weight.toString() is called while the arguments are built, so a null weight throws
        // NullPointerException before any Observable exists. toString keeps the scale: new
        // BigDecimal("2.50") is sent as "2.50". A value created as new BigDecimal("1E+3") is sent
        // as "1E+3", not "1000".
        return RetrofitSingleton.getInstance().getTokenApiService()
                .saveSortingBasket(name, weight.toString(), weightType)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> deleteSortingBasket(String sbId){
        // Identifies the basket by sbId alone and returns an untyped result.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .deleteSortingBasket(sbId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> updateSortingBasket(String sbId, String name, BigDecimal weight, int weightType){
        // Same weight handling as saveSortingBasket. weight must be non-null, and its toString
        // form, exponent notation included, is what the server receives. sbId selects which basket
        // is changed.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .updateSortingBasket(sbId, name, weight.toString(), weightType)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<PreSortingProductsBean>> preSortingList(PreSortingListParam param){
        // Unpacks four getters from the param object in a fixed order: first category, second
        // category, product name, sorting id.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .preSortingList(param.getFirstProductCategoryId(), param.getSecondProductCategoryId(), param.getProductName(), param.getSortingId())
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<String> getCustomSortingField() {
        // Returns the stored custom sort field as a single String.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getCustomSortingField()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<String> setCustomSortingField(String sortField) {
        // Sends sortField unchanged. The server's reply is also typed as a String.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .setCustomSortingField(sortField)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<ProductSplitBomBean>> getBomList(String keyWord, String beginDate, String endDate) {
        // keyWord and the two date Strings are forwarded in this order, unchanged.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getBomList(keyWord, beginDate, endDate)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<ProductSplitHistoryListBean> getProductSplitHistory(String sortingProductSkuId, String productSkuId, String beginDate, String endDate, Integer pageNum, Integer pageSize) {
        // Six arguments are forwarded positionally. pageNum and pageSize are boxed and may be
        // null.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getProductSplitHistory(sortingProductSkuId, productSkuId, beginDate, endDate, pageNum, pageSize)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> split(String bomId, BigDecimal quantity) {
        // quantity is passed as a BigDecimal without conversion, as in savePrepare.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .split(bomId, quantity)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Boolean> isOpenProductSplit() {
        // The result is a boxed Boolean, so subscribers that unbox it must handle a null value if
        // the service can emit one.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .isOpenProductSplit()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<String>> searchSellOrderIds(String sortingIds, String deliveryStartBeginTime, String deliveryStartEndTime) {
        // The two delivery time bounds are forwarded as Strings, in the given order. The result is
        // a list of Strings.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .searchSellOrderIds(deliveryStartBeginTime, deliveryStartEndTime)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<WarehouseSortingProductBean> getNewSortingTask(List<String> sortingIds){
        // The list of sorting ids is collapsed with ListUtil.convertSplitString, the same helper
        // infoByCustomerToApp uses, before being sent as one argument.
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getNewSortingTask(ListUtil.convertSplitString(sortingIds))
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }
}
