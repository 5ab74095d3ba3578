/*
 * Loads the data for the customer-list sorting screen. Each method makes one ModelRemote request,
 * converts list arguments into the string form that request takes, and forwards the result to the
 * matching View callback. Empty responses become null or an empty result rather than errors, and
 * other errors are left to SubscriberToast. The calls share only the context, view and ModelRemote
 * set in the constructor, so they can be made in any order.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.WarehouseProductSortingSortordEnum;
import com.alrara.common.componet.retrofit.EmptyException;

import java.util.ArrayList;
import java.util.List;

public class SortingCustomerListPresenter implements SortingCustomerListContract.Presenter {
    private Activity context;
    private ModelRemote modelRemote;
    private SortingCustomerListContract.View view;

    public SortingCustomerListPresenter(Activity context, SortingCustomerListContract.View view) {
        this.context = context;
        this.view = view;
        // Each presenter creates its own ModelRemote from the Activity, and it is the only data
        // source this class uses.
        this.modelRemote = new ModelRemote(context);
    }


    @Override
    public void getSortingTask(String deliveryDates) {
        // The delivery dates string is sent unchanged. An empty response reaches the view as null,
        // so onGetSortingTask must handle null.
        modelRemote.getSortingTask(deliveryDates).subscribe(new SubscriberToast<List<SortingTaskBean>>(context) {
            @Override
            public void onNext(List<SortingTaskBean> data) {
                view.onGetSortingTask(data);
            }

            @Override
            public void onEmptyError(int code, String message) {
                view.onGetSortingTask(null);
            }
        });
    }

    @Override
    public void listByMyCustomerGroup(SortingCustomerListContract.ListByMyCustomerGroupParam param) {
        // The page number is always 1, and only the page size comes from the param, so its page
        // number is ignored here. sortingIds are joined into one string by convertSplitString,
        // while sellOrderIds are passed as the list itself.
        modelRemote.listByMyCustomerGroup(param.firstCategoryId, param.subCategoryId, param.thirdCategoryId,
                param.status, param.getLineId(), param.needNotLine, ListUtil.convertSplitString(param.sortingIds),
                param.keyword, 1, param.getPageSize(), param.sortord, param.sellOrderIds, param.needZero)
                .subscribe(new SubscriberToast<SortingTaskCustomerBean>(context) {
                    @Override
                    public void onNext(SortingTaskCustomerBean data) {
                        view.onGetSortingTaskCustomerList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An EmptyException becomes a bean with an empty result list. The view
                        // therefore gets a non-null object it can show as no customers, instead of
                        // the error going through the default handling.
                        if (e instanceof EmptyException) {
                            SortingTaskCustomerBean data = new SortingTaskCustomerBean();
                            data.setResultList(new ArrayList<>());
                            view.onGetSortingTaskCustomerList(data);
                        } else
                            super.onError(e);
                    }
                });
    }

    @Override
    public void searchSellOrderIds(List<String> deliveryDates, String startTime, String endTime) {
        // When deliveryDates has elements, the first date is prefixed to startTime and the last to
        // endTime. For example, dates [a, b] with startTime "2" and endTime "10" are sent as "a 2"
        // and "b 10". With no elements, both values pass unchanged.
        if (CollectionUtil.isNotEmpty(deliveryDates)) {
            startTime = deliveryDates.get(0) + " " + startTime;
            endTime = deliveryDates.get(deliveryDates.size() - 1) + " " + endTime;
        }
        // The delivery dates are also sent as one joined string, alongside the rewritten times. An
        // empty response reaches the view as null.
        modelRemote.searchSellOrderIds(ListUtil.convertSplitString(deliveryDates), startTime, endTime)
                .subscribe(new SubscriberToast<List<String>>(context){
                    @Override
                    public void onNext(List<String> result) {
                        view.onSearchSellOrderIds(result);
                    }

                    @Override
                    public void onEmptyError(int code, String message) {
                        view.onSearchSellOrderIds(null);
                    }

                });
    }


    @Override
    public void line(SortingCustomerListContract.LineListParam param) {
        // Sends status, page number and page size from the param. An empty response is passed on
        // as null.
        modelRemote.line(param.status,param.getPageNum(),param.getPageSize())
                .subscribe(new SubscriberToast<LineBean>(context){
                    @Override
                    public void onNext(LineBean result) {
                        view.onLine(result);
                    }
                    @Override
                    public void onEmptyError(int code, String message) {
                        view.onLine(null);
                    }
                });
    }

    @Override
    public void infoByProductToApp(SortingCustomerListContract.ListByMyCustomerGroupParam param) {
        // A stored sort type of 1 selects the customer-name order, and any other value selects the
        // default order.
        int customerSortType = SharePreferenceUtils.getCustomerSortType();
        // Only the sorting ids, customer ids, the two flags, the line id and the sell order ids
        // come from the param. All category, keyword, weigh, group, sku and status arguments are
        // null, and the sell-order-detail flag is false. Customer ids are joined with an explicit
        // ',' separator.
        modelRemote.infoByProductToApp(ListUtil.convertSplitString(param.sortingIds),null,null,null,
                null,null,null,null,
                ListUtil.convertSplitString(param.customerIds,','),null,
                false,customerSortType==1?WarehouseProductSortingSortordEnum.CUSTOMERNAME.getId():WarehouseProductSortingSortordEnum.DEFAULT.getId(),param.onlyLookOutOfRange,param.needZero,
                param.getLineId(),ListUtil.convertSplitString(param.sellOrderIds))
                .subscribe(new SubscriberToast<List<SortingTaskProductBean>>(context){

                    @Override
                    public void onNext(List<SortingTaskProductBean> result) {
                         // The param's customerIds go back with the products in both the success
                         // and the empty case, so the view knows which customers the result was
                         // requested for.
                         view.onInfoByProductToApp(result,param.customerIds);
                    }
                    @Override
                    public void onEmptyError(int code, String message) {
                        view.onInfoByProductToApp(null,param.customerIds);
                    }
                });
    }

    @Override
    public void listSortingProdCategory(List<String> sortingIds, Boolean isWeigh, List<String> productSkuIds, List<String> customerIds, String groupId) {
        // Sorting ids are joined with convertSplitString, while sku and customer ids go through
        // sqiltDefault. An empty response reaches the view as null.
        modelRemote.listSortingProdCategorys(ListUtil.convertSplitString(sortingIds), isWeigh, ListUtil.sqiltDefault(productSkuIds), ListUtil.sqiltDefault(customerIds),groupId)
                .subscribe(new SubscriberToast<List<SortingProdCategoryBean>>(context) {
                    @Override
                    public void onNext(List<SortingProdCategoryBean> result) {
                        view.onListSortingProdCategorys(result);
                    }

                    @Override
                    public void onEmptyError(int code, String message) {
                        view.onListSortingProdCategorys(null);
                    }
                });
    }
}
