/*
 * Declares the Retrofit contract for the tenant back end used by the sorting app. Each method maps
 * one HTTP path under CONTEXTPATH to a call whose reply is wrapped in Response and delivered as an
 * RxJava 1 Observable, and no request goes out until that Observable is subscribed.
 * RetrofitSingleton in this package builds the implementation against MyBaseApplication.DEV_HOST,
 * either plainly or with a header-adding interceptor, so these methods carry no auth arguments of
 * their own. Retrofit puts @Query values in the URL and @Field values in a form body, and it
 * leaves out a parameter whose value is null. Boxed Integer, Boolean and String arguments can
 * therefore be omitted by passing null, while int and boolean arguments are always sent.
 */
package com.calmeria.ouryue.sorting.datasource;

import com.calmeria.ouryue.sorting.component.net.Response;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.main.domain.VersionBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.EmployeeBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.PreSortingProductsBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductCategoryBean;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 数据接口
 */
public interface ApiInterface {

    /**
     * Interface fields are implicitly static final constants, which is what lets this prefix be
     * joined into annotation values; every path below uses it, so changing it moves all calls at
     * once.
     */
    String CONTEXTPATH = "tenant";

    /* base start */

    @POST(CONTEXTPATH + "/t/guest/sendLoginAuthCode")
    Observable<Response<LoginBean>> sendLoginAuthCode(
            @Query("tenantCode") String tenantCode,
            @Query("mobile") String mobile,
            @Query("kaptchaCode") String kaptchaCode);

    /**
     * Takes the same tenantCode and mobile as sendLoginAuthCode plus the received authCode,
     * platformType and deviceType, all as URL query parameters even though this is a POST.
     */
    @POST(CONTEXTPATH + "/t/guest/authCodeLogin")
    Observable<Response<LoginBean>> authCodeLogin(@Query("tenantCode") String tenantCode,
                                                  @Query("mobile") String mobile,
                                                  @Query("authCode") String authCode,
                                                  @Query("platformType") String platformType,
                                                  @Query("deviceType") String deviceType);

    /**
     * Only tenantCode and mobile are sent, with no kaptchaCode unlike sendLoginAuthCode, and the
     * reply is still typed as LoginBean.
     */
    @POST(CONTEXTPATH + "/t/guest/sendForgetAuthCode")
    Observable<Response<LoginBean>> sendForgetAuthCode(
            @Query("tenantCode") String tenantCode,
            @Query("mobile") String mobile);

    /**
     * Takes the same mobile and tenantCode as sendForgetAuthCode together with authCode and
     * newPassWord, all as query parameters; the reply body is an untyped Object.
     */
    @POST(CONTEXTPATH + "/t/guest/updatePassWordByAuthCode")
    Observable<Response<Object>> updatePassWordByAuthCode(@Query("authCode") String authCode,
                                                          @Query("mobile") String mobile,
                                                          @Query("newPassWord") String newPassWord,
                                                          @Query("tenantCode") String tenantCode);

    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/guest/login")
    Observable<Response<LoginBean>> login(@Field("tenantCode") String tenantCode,
                                          @Field("employeeAccount") String employeeAccount,
                                          @Field("passWord") String passWord,
                                          @Field("platformType") String platformType,
                                          @Field("deviceType") String deviceType);

    /**
     * Carries no parameters, so any identity reaches the server only through headers the client
     * adds, such as the token header set in RetrofitSingleton.getTokenApiService.
     */
    @POST(CONTEXTPATH + "/t/user/logout")
    Observable<Response<Object>> logout();

    /**
     * Paged list where the Java names page and limit are sent as pageNum and pageSize; the whole
     * page arrives as one LineBean rather than a List.
     */
    @GET(CONTEXTPATH + "/t/delivery/line/list")
    Observable<Response<LineBean>> line(@Query("status") Integer status,
                                        @Query("pageNum") Integer page,
                                        @Query("pageSize") Integer limit);

    /**
     * deliveryDates is a single String, so a set of dates has to be packed into this one value by
     * the caller; the reply is a List of SortingTaskBean.
     */
    @GET(CONTEXTPATH + "/t/w/sorting/getIfNotExistCreateByDeliveryDateBatch")
    Observable<Response<List<SortingTaskBean>>> getSortingTask(@Query("deliveryDates") String deliveryDates);

    /**
     * The Java names beginTime and endTime are sent as deliveryStartBeginTime and
     * deliveryStartEndTime, and the reply is a plain list of id strings.
     */
    @GET(CONTEXTPATH + "/t/order/searchSellOrderIds")
    Observable<Response<List<String>>> searchSellOrderIds(@Query("deliveryStartBeginTime") String beginTime, @Query("deliveryStartEndTime") String endTime);


    /**
     * No argument is passed, so the employee is identified only by request headers; the ids in the
     * returned WarehouseBean list are the kind change below takes.
     */
    @GET(CONTEXTPATH + "/t/warehouse/currentEmployeeWarehouseList")
    Observable<Response<List<WarehouseBean>>> getCurrentEmployeeWarehouseList();

    /**
     * Returns a single WarehouseBean instead of a list.
     */
    @GET(CONTEXTPATH + "/t/warehouse/getCurrentWarehouse")
    Observable<Response<WarehouseBean>> getCurrentWarehouse();

    /**
     * warehouseId goes in the URL query of this POST and the reply body is an untyped Object.
     */
    @POST(CONTEXTPATH + "/t/warehouse/change")
    Observable<Response<Object>> change(@Query("warehouseId") String warehouseId);

    /**
     * Several ids travel in the one String sortingProdIds, and the Java name reset drops the Batch
     * from the path.
     */
    @POST(CONTEXTPATH + "/t/w/sortingProd/resetBatch")
    Observable<Response<Object>> reset(@Query("sortingProdIds") String sortingProdIds);

    /*批量分拣*/
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingData/saveBatch")
    Observable<Response<BatchSortingResultBean>> saveBatch(@Field("dataJson") String dataJson);

    /**
     * The Java name taskId is sent as sortingId.
     */
    @GET(CONTEXTPATH + "/t/w/sortingProd/getWarehouseSortingProductStats")
    Observable<Response<WarehouseSortingProductStats>> getWarehouseSortingProductStats(@Query("sortingId") String taskId);

    /**
     * actualQuantity is a BigDecimal sent in its string form, and a null count is left out of the
     * form body; the reply is a list of strings.
     */
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingData/savePrepare")
    Observable<Response<List<String>>> savePrepare(@Field("productSkuId") String productSkuId, @Field("actualQuantity") BigDecimal actualQuantity, @Field("count") Integer count);

    /**
     * prepareList and prepareListCombine take identical arguments and differ only in path and
     * reply type, WarehouseSortingDataBean here versus WarehouseSortingDataCombineBean.
     */
    @GET(CONTEXTPATH + "/t/w/sortingData/prepareList")
    Observable<Response<WarehouseSortingDataBean>> prepareList(@Query("productSkuId") String productSkuId, @Query("beginDate") String beginDate, @Query("endDate") String endDate, @Query("pageNum") Integer page, @Query("pageSize") Integer limit);

    /**
     * Same query string as prepareList, with page and limit sent as pageNum and pageSize.
     */
    @GET(CONTEXTPATH + "/t/w/sortingData/prepareListCombine")
    Observable<Response<WarehouseSortingDataCombineBean>> prepareListCombine(@Query("productSkuId") String productSkuId, @Query("beginDate") String beginDate, @Query("endDate") String endDate, @Query("pageNum") Integer page, @Query("pageSize") Integer limit);

    /**
     * All sku ids go in the one form field productSkuIds, and the reply is decoded into a HashMap
     * with String keys and WarehouseProductSkuSortingSettingBean values.
     */
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/prodSetting/listBySkus")
    Observable<Response<HashMap<String,WarehouseProductSkuSortingSettingBean>>> getSortingRangePercentageListBySkus(@Field("productSkuIds") String productSkuIds);

    /**
     * Takes no arguments and returns the list of Weight entries.
     */
    @GET(CONTEXTPATH + "/t/product/unit/weightList")
    Observable<Response<List<Weight>>> getWeightList();

    /**
     * weight is sent as a String, while weightType is a primitive int and so always appears in the
     * form body.
     */
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingBasket/save")
    Observable<Response<Object>> saveSortingBasket(@Field("name") String name,
                                                   @Field("weight") String weight,
                                                   @Field("weightType") int weightType);

    /**
     * Sends the same fields as saveSortingBasket plus the Java argument id under the name
     * sortingBasketId.
     */
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingBasket/update")
    Observable<Response<Object>> updateSortingBasket(@Field("sortingBasketId") String id,
                                                     @Field("name") String name,
                                                     @Field("weight") String weight,
                                                     @Field("weightType") int weightType);

    /**
     * The basket to delete is named only by the sortingBasketId form field.
     */
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingBasket/delete")
    Observable<Response<Object>> deleteSortingBasket(@Field("sortingBasketId") String id);

    /**
     * Takes no filter arguments and returns every basket in the reply as a List of
     * WarehouseSortingBasketBean.
     */
    @GET(CONTEXTPATH + "/t/w/sortingBasket/list")
    Observable<Response<List<WarehouseSortingBasketBean>>> getSortingBasket();

    /**
     * Reads the tenant sorting settings from a path under /t/setting rather than the /t/w paths
     * used by the sorting calls.
     */
    @GET(CONTEXTPATH + "/t/setting/sorting/getSortingSetting")
    Observable<Response<TenantSortingSettingBean>> getSortingSetting();

    /* base end */

    /* home start */

    @GET(CONTEXTPATH + "/t/employee/info")
    Observable<Response<EmployeeBean>> info();

    /**
     * Both the old and the new password are sent as query parameters of this POST.
     */
    @POST(CONTEXTPATH + "/t/employee/updatePassWord")
    Observable<Response<Object>> updatePassWord(@Query("oldPassWord") String oldPassWord, @Query("newPassWord") String newPassWord);

    /**
     * platform and type are query parameters, and the path sits under /t/guest like the login
     * calls.
     */
    @GET(CONTEXTPATH + "/t/guest/app/mav/getNewest")
    Observable<Response<VersionBean>> checkAppVersion(@Query("platform") String platform, @Query("type") String type);

    /**
     * mobile and realName are sent as query parameters, and the reply body is an untyped Object.
     */
    @POST(CONTEXTPATH + "/t/employee/updateInfo")
    Observable<Response<Object>> updateInfo(@Query("mobile") String mobile, @Query("realName") String realName);

    /* home end */

    /* sorting start */

    /* 分拣根据客户 */
    @GET(CONTEXTPATH + "/t/w/sortingProd/infoByCustomerToApp")
    Observable<Response<SortingTaskDetailBean>> infoByCustomerToApp(
            @Query("firstCategoryId") String firstCategoryId,
            @Query("secondCategoryId") String secondCategoryId,
            @Query("thirdCategoryId") String thirdCategoryId,
            @Query("customerId") String customerId,
            @Query("sortingIds") String sortingIds,
            @Query("productName") String productName,
            @Query("basket") String basket,
            @Query("status") SortingStatusEnum status,    //根据分拣任务状态过滤
            @Query("needSellOrderDetail") boolean needSellOrderDetail, //是否带出产品关联的销售订单信息
            @Query("sortord") int sortord,
            @Query("onlyLookOutOfRange") boolean onlyLookOutOfRange,
            @Query("needZero") Boolean needZero //是否查询为零
    );

    /* 分拣根据产品 */
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingProd/infoByProductToApp")
    Observable<Response<List<SortingTaskProductBean>>> infoByProductToApp(
            @Field("sortingIds") String sortingIds,
            @Field("firstCategoryId") String firstCategoryId,
            @Field("secondCategoryId") String secondCategoryId,
            @Field("thirdCategoryId") String thirdCategoryId,
            @Field("productName") String productName,
            @Query("isWeigh") Boolean isWeigh,          //是否称重
            @Field("groupId") String groupId,
            @Field("productSkuIds") String skuId,       //是否只取指定产品
            @Field("customerIds") String customerIds, //是否只取指定客户
            @Field("status") SortingStatusEnum status,    //根据分拣任务状态过滤
            @Field("needSellOrderDetail") boolean needSellOrderDetail, //是否带出产品关联的销售订单信息
            @Field("sortord") int sortord,
            @Field("onlyLookOutOfRange") boolean onlyLookOutOfRange,
            @Field("needZero") Boolean needZero, //是否查询为零
            @Field("lineId") String lineId,
            @Field("sellOrderIds") String sellOrderIds
    );

    /**
     * Unlike the infoBy methods, sortord is a boxed Integer here (named Sortord), so null leaves
     * it out, and paging uses pageIndex and pageSize instead of pageNum. sellOrderIds is a List,
     * which Retrofit expands into one parameter per element, e.g. ["a","b"] becomes
     * sellOrderIds=a&sellOrderIds=b, whereas infoByProductToApp takes sellOrderIds as one String.
     */
    @GET(CONTEXTPATH + "/t/w/sortingProd/listByMyCustomerGroup")
    Observable<Response<SortingTaskCustomerBean>> listByMyCustomerGroup(
            @Query("firstCategoryId") String firstCategoryId,
            @Query("secondCategoryId") String secondCategoryId,
            @Query("thirdCategoryId") String thirdCategoryId,
            @Query("status") SortingStatusEnum status,
            @Query("lineIds") String lineIds,
            @Query("needNotLine") boolean needNotLine,
            @Query("sortingIds") String sortingIds,
            @Query("keyword") String keyword,
            @Query("pageIndex") Integer pageIndex,
            @Query("pageSize") Integer pageSize,
            @Query("sortord") Integer Sortord,
            @Query("sellOrderIds") List<String> sellOrderIds,
            @Query("needZero") Boolean needZero//是否查询为零
    );

    /**
     * Paged with page and limit sent as pageNum and pageSize, returning a List of
     * ProductCategoryBean.
     */
    @GET(CONTEXTPATH + "/t/w/preSorting/preSortingCategoryList")
    Observable<Response<List<ProductCategoryBean>>> preSortingCategoryList(@Query("pageNum") Integer page, @Query("pageSize") Integer limit);

    /**
     * Returns one PreSortingProductsBean for a page, filtered only by firstCategoryId.
     */
    @GET(CONTEXTPATH + "/t/w/preSorting/preSortingProductList")
    Observable<Response<PreSortingProductsBean>> preSortingProductList(@Query("firstCategoryId") String firstCategoryId, @Query("pageNum") Integer page, @Query("pageSize") Integer limit);

    /**
     * Has no paging; it filters by first and second product category, productName and a single
     * sortingId, and returns a List of PreSortingProductsBean.
     */
    @GET(CONTEXTPATH + "/t/w/preSorting/preSortingList")
    Observable<Response<List<PreSortingProductsBean>>> preSortingList(@Query("firstProductCategoryId") String firstProductCategoryId, @Query("secondProductCategoryId") String secondProductCategoryId, @Query("productName") String productName, @Query("sortingId") String sortingId);

    @GET(CONTEXTPATH + "/t/w/sortingProd/listSortingProdFullCategorys")
    Observable<Response<List<SortingProdCategoryBean>>> listSortingProdCategorys(@Query("sortingIds") String sortingIds,
                                                                                 @Query("isWeigh") Boolean isWeigh,
                                                                                 @Query("productSkuIds") String productSkuIds,
                                                                                 @Query("customerIds") String customerIds,
                                                                                 @Query("groupId") String groupId);

    /**
     * The Java name actualWeight is sent as actualQuantity; a null sortingComplete or
     * uncompletedQuantity is left out of the URL, while the int sortingWay is always present.
     */
    @POST(CONTEXTPATH + "/t/w/sortingData/save")
    Observable<Response<SortingResultBean>> save(@Query("sortingProdId") String sortingProdId,
                                                 @Query("actualQuantity") BigDecimal actualWeight,
                                                 @Query("sortingWay") int sortingWay,   // 分拣方式
                                                 @Query("sortingComplete") Boolean sortingComplete,   // 是否完整分拣
                                                 @Query("uncompletedQuantity") BigDecimal uncompletedQuantity   // 完整分拣时未分完的剩余部分
    );

    /**
     * Sends the same form field name as getSortingRangePercentageListBySkus but receives a List of
     * WarehouseProductSkuSortingInfoBean instead of a map.
     */
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingProd/listProductSkuSortingInfo")
    Observable<Response<List<WarehouseProductSkuSortingInfoBean>>> listProductSkuSortingInfo(@Field("productSkuIds") String productSkuIds);

    /* 新分拣 */
    @GET(CONTEXTPATH + "/t/w/sortingProd/getNewWarehouseSortingProduct")
    Observable<Response<WarehouseSortingProductBean>> getNewSortingTask(@Query("sortingId") String sortingId);

    /**
     * Takes no filter and returns the full list of ProductSkuGroupDetails.
     */
    @GET(CONTEXTPATH + "/t/w/skuGroup/list")
    Observable<Response<List<ProductSkuGroupDetails>>> sortingProductGroupList();

    /* 作废分拣数据*/
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingData/invalid")
    Observable<Response<Object>> invalid(@Field("sortingDataId") String id);

    /**
     * 判断是否开启产品拆分功能
     */
    @GET(CONTEXTPATH+"/t/app/isProductSplit")
    Observable<Response<Boolean>> isOpenProductSplit();

    /**
     * 获取用户自定义项
     */
    @GET(CONTEXTPATH+"/t/setting/sorting/getCustomSortingField")
    Observable<Response<String>> getCustomSortingField();

    /**
     * 保存用户自定义项
     */
    @FormUrlEncoded
    @POST(CONTEXTPATH+"/t/setting/sorting/setCustomSortingField")
    Observable<Response<String>> setCustomSortingField(@Field("json") String json);

    /* 拆分 */
    @FormUrlEncoded
    @POST(CONTEXTPATH + "/t/w/sortingData/saveSplit")
    Observable<Response<Object>> split(@Field("bomMaterialId") String bomMaterialId, @Field("actualQuantity") BigDecimal actualQuantity);

    /* 获取bom列表 */
    @GET(CONTEXTPATH + "/t/w/sortingData/splitBomlist")
    Observable<Response<List<ProductSplitBomBean>>> getBomList(@Query("keyWord") String keyWord,
                                                               @Query("beginDate") String beginDate,
                                                               @Query("endDate") String endDate
    );

    /* 获取拆分历史记录 */
    @GET(CONTEXTPATH + "/t/w/sortingData/splitList")
    Observable<Response<ProductSplitHistoryListBean>> getProductSplitHistory(@Query("sortingProductSkuId") String sortingProductSkuId,
                                                                             @Query("productSkuId") String productSkuId,
                                                                             @Query("beginDate") String beginDate,
                                                                             @Query("endDate") String endDate,
                                                                             @Query("pageNum") Integer page,
                                                                             @Query("pageSize") Integer limit
    );

}
