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

    protected Context context;

    /**
     * The context is used by every call for binToLifecycle and, on a 203 error, to start
     * LoginActivity. If it is an Activity, that Activity is also finished.
     */
    public ModelRemote(Context context) {
        this.context = context;
    }

    // Server code 203: clear the saved user and return to the login screen
    private void checkToken(Context context, Throwable throwable) {
        // Only a ServerException with code 203 triggers the logout. Every other error, including a
        // ServerException with another code, passes through with no side effect here.
        if (throwable instanceof ServerException && ((ServerException) throwable).code == 203) {
            // The saved user is cleared before LoginActivity starts, so the stored session is
            // already gone when the login screen opens.
            LocalCacheUtils.getInstance().saveUser(null);
            Intent intent = new Intent(context, LoginActivity.class);
            // Android refuses to start an activity from a non-Activity context without NEW_TASK,
            // and the context here may be of either kind. CLEAR_TASK drops the activities already
            // in the task, so Back cannot return to a screen of the old session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // Only an Activity can be finished. With any other context, the CLEAR_TASK flag is
            // what closes the old screens.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Every method below uses the same chain: rxErrorHelper, rxEmptyHelper, rxSchedulerHelper,
     * binToLifecycle, then checkToken. doOnError runs checkToken as a side effect only, so the
     * error still reaches the subscriber afterwards. Because it comes last, it sees errors raised
     * by any earlier step in the chain.
     */
    public Observable<LoginBean> login(String account, String password, String deviceId, String studentCode) {
        // studentCode goes third here, ahead of the two fixed strings that authCodeLogin also
        // sends. Like the other sign-in and auth-code calls, this uses getApiService rather than
        // getTokenApiService.
        return RetrofitSingleton.getInstance().getApiService()
                .login(account, password, studentCode, "120", "5")
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<SortingTaskBean>> getSortingTask(String date) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getSortingTask(date)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * A null sortord is sent as 0 instead of failing. sortingIds is joined into one string by
     * ListUtil.convertSplitString, whereas listByMyCustomerGroup passes its list unchanged.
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
     * sortingWay must be non-null. Its id is read with no null fallback, so a null throws
     * NullPointerException as soon as save is called, before any request is built.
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
     * Unlike infoByCustomerToApp, sortingIds is handed to the service as a List. needZero is a
     * boxed Boolean and may be null, while onlyOutOfRange cannot be.
     */
    public Observable<SortingTaskCustomerBean> listByMyCustomerGroup(String firstCategoryId, String subCategoryId, String thirdCategoryId,
                                                                     SortingStatusEnum status, String customerGroupId, boolean onlyOutOfRange,
                                                                     String keyword, String basket, Integer pageNum, Integer pageSize,
                                                                     int sortord, List<String> sortingIds, Boolean needZero) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .listByMyCustomerGroup(firstCategoryId, subCategoryId, thirdCategoryId, status, customerGroupId, onlyOutOfRange, keyword, basket, pageNum, pageSize,
                        sortord, sortingIds, needZero)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<WarehouseSortingProductStats> getWarehouseSortingProductStats(String warehouseId) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getWarehouseSortingProductStats(warehouseId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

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
     * Sends deviceId along with the same two fixed strings that login passes.
     */
    public Observable<LoginBean> authCodeLogin(String mobile, String authCode, String deviceId) {
        return RetrofitSingleton.getInstance().getApiService()
                .authCodeLogin(mobile, authCode, deviceId, "120", "5")
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<LoginBean> sendLoginAuthCode(String account, String mobile, String studentCode) {
        return RetrofitSingleton.getInstance().getApiService()
                .sendLoginAuthCode(account, mobile, studentCode)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> updatePassWord(String oldPassWord, String confirmNewPassWord) {
        // Goes through getApiService even though it changes the password of a signed-in user; the
        // token-based reset call uses getTokenApiService.
        return RetrofitSingleton.getInstance().getApiService()
                .updatePassWord(oldPassWord, confirmNewPassWord)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * This chain applies rxEmptyHelper before rxErrorHelper, the reverse of every other method in
     * this class. Swapping them changes which check sees the response first.
     */
    public Observable<VersionBean> checkAppVersion(String appId, String version) {
        return RetrofitSingleton.getInstance().getApiService()
                .checkAppVersion(appId, version)
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> updatePassWordByAuthCode(String mobile, String authCode, String account, String newPassword) {
        return RetrofitSingleton.getInstance().getApiService()
                .updatePassWordByAuthCode(mobile, authCode, account, newPassword)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<LoginBean> sendForgetAuthCode(String account, String mobile) {
        return RetrofitSingleton.getInstance().getApiService()
                .sendForgetAuthCode(mobile, account)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<TenantSortingSettingBean> getSortingSetting() {
        // Reads the sorting setting through getApiService, unlike the warehouse and task calls,
        // which use getTokenApiService.
        return RetrofitSingleton.getInstance().getApiService()
                .getSortingSetting()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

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
     * needSellOrderDetail and needPrepare are boxed and may be null. onlyLookOutOfRange, needZero
     * and sortord are primitives and always carry a value.
     */
    public Observable<List<SortingTaskProductBean>> infoByProductToApp(String firstCategoryId, String subCategoryId, String thirdCategoryId, String customerId, String sortingId,
                                                           Boolean needSellOrderDetail, String keyword, String basket, String productName, SortingStatusEnum status, boolean onlyLookOutOfRange,
                                                           int sortord, boolean needZero, Boolean needPrepare, String number, String customerName) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .infoByProductToApp(firstCategoryId, subCategoryId, thirdCategoryId, customerId, sortingId, needSellOrderDetail, keyword, basket, productName, status, onlyLookOutOfRange, sortord, needZero, needPrepare, number, customerName)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * needPrepare is boxed here as well and may be null. The category ids and productName are
     * passed through unchanged.
     */
    public Observable<List<SortingProdCategoryBean>> listSortingProdCategorys(String sortingId, Boolean needPrepare, String firstProductCategoryId, String secondProductCategoryId, String productName) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .listSortingProdCategorys(sortingId, needPrepare, firstProductCategoryId, secondProductCategoryId, productName)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<WarehouseBean>> getCurrentEmployeeWarehouseList() {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getCurrentEmployeeWarehouseList()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }


    public Observable<Object> change(String warehouseId) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .change(warehouseId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<EmployeeBean> info() {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .info()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> updateInfo(MyInfoEditPresenter.MyInfoParam param) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .updateInfo(param.mobile, param.realName)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> reset(String password) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .reset(password)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<ProductSkuGroupDetails>> sortingProductGroupList() {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .sortingProductGroupList()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<BatchSortingResultBean>  saveBatch(String batchParam) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .saveBatch(batchParam)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * skuIds travels as one string. The reply is a map from string keys to the setting for each
     * entry.
     */
    public Observable<HashMap<String, WarehouseProductSkuSortingSettingBean>>  getSortingRangePercentageListBySkus(String skuIds) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getSortingRangePercentageListBySkus(skuIds)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * Takes skuIds as one string, in the same way as getSortingRangePercentageListBySkus.
     */
    public Observable<List<WarehouseProductSkuSortingInfoBean>> listProductSkuSortingInfo(String skuIds) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .listProductSkuSortingInfo(skuIds)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<WarehouseSortingDataCombineBean> prepareListCombine(String sortingProdId, String productName, String accountName, Integer pageNum, Integer pageSize){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .prepareListCombine(sortingProdId, productName, accountName, pageNum, pageSize)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * warehouseId is an Integer here, while change and getWarehouseSortingProductStats take
     * warehouse ids as String.
     */
    public Observable<List<String>> savePrepare(String sortingProdId, BigDecimal weight, Integer warehouseId){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .savePrepare(sortingProdId, weight, warehouseId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> invalid(String sortingProdId){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .invalid(sortingProdId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * All three arguments are boxed Integers and may be null.
     */
    public Observable<LineBean> line(Integer sortingId, Integer warother, Integer isHistory){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .line(sortingId, warother, isHistory)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<WarehouseSortingDataBean> prepareList(String sortingProdId, String productName, String sortingWay, Integer pageNum, Integer pageSize){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .prepareList(sortingProdId,productName, sortingWay, pageNum, pageSize)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<WarehouseSortingBasketBean>> getSortingBasket(){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getSortingBasket()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * weight must be non-null because it is converted with BigDecimal.toString. That conversion
     * keeps the scale and may use exponent form: new BigDecimal("2.50") is sent as "2.50", and a
     * value with negative scale such as 1E+3 is sent as "1E+3".
     */
    public Observable<Object> saveSortingBasket(String name, BigDecimal weight, int sortord){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .saveSortingBasket(name, weight.toString(), sortord)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Object> deleteSortingBasket(String sbId){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .deleteSortingBasket(sbId)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * weight follows the same conversion as in saveSortingBasket, so the same non-null and
     * formatting rules apply.
     */
    public Observable<Object> updateSortingBasket(String sbId, String name, BigDecimal weight, int sortord){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .updateSortingBasket(sbId, name, weight.toString(), sortord)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * The getters are read when this method is called. Changing param afterwards has no effect on
     * this request.
     */
    public Observable<List<PreSortingProductsBean>> preSortingList(PreSortingListParam param){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .preSortingList(param.getFirstProductCategoryId(), param.getSecondProductCategoryId(), param.getProductName(), param.getSortingId())
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<String> getCustomSortingField() {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getCustomSortingField()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<String> setCustomSortingField(String sortField) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .setCustomSortingField(sortField)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<ProductSplitBomBean>> getBomList(String sortingProdId, String sortingNum, String productName) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getBomList(sortingProdId, sortingNum, productName)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<ProductSplitHistoryListBean> getProductSplitHistory(String sortingProdId, String weightNum, String productId, String bomId, Integer currentPage, Integer pageSize) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getProductSplitHistory(sortingProdId, weightNum, productId, bomId, currentPage, pageSize)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * quantity is handed over as a BigDecimal. The basket calls, by contrast, convert their weight
     * to a string first.
     */
    public Observable<Object> split(String bomId, BigDecimal quantity) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .split(bomId, quantity)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<Boolean> isOpenProductSplit() {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .isOpenProductSplit()
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    public Observable<List<String>> searchSellOrderIds(String sortingId, String sellOrderId, String sortingPartingCode) {
        return RetrofitSingleton.getInstance().getTokenApiService()
                .searchSellOrderIds(sellOrderId, sortingPartingCode)
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }

    /**
     * sortingIds is joined into one string with ListUtil.convertSplitString, as in
     * infoByCustomerToApp.
     */
    public Observable<WarehouseSortingProductBean> getNewSortingTask(List<String> sortingIds){
        return RetrofitSingleton.getInstance().getTokenApiService()
                .getNewSortingTask(ListUtil.convertSplitString(sortingIds))
                .compose(RxUtils.rxErrorHelper())
                .compose(RxUtils.rxEmptyHelper())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.binToLifecycle(context))
                .doOnError(throwable -> checkToken(context, throwable));
    }
}
