/*
 * Loads the data for the product-list sorting screen from ModelRemote and hands each result to the
 * view. It needs a BaseActivity because infoByProductToApp reads the consignee setting from it and
 * writes that setting into the param before sending. Empty responses become null for tasks, sell
 * order ids, lines and categories, but an empty list for product info. Other errors fall through
 * to SubscriberToast.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.WarehouseProductSortingSortordEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.InfoByProductToAppParam;
import com.calmeria.ouryue.sorting.module.sorting.param.LineListParam;
import com.alrara.common.componet.retrofit.EmptyException;

import java.util.ArrayList;
import java.util.List;

public class SortingProductListPresenter implements SortingProductListContract.Presenter {
    /**
     * Typed as BaseActivity rather than Activity so that isOpenConsignee can be called on it.
     */
    private BaseActivity context;
    private ModelRemote modelRemote;
    private SortingProductListContract.View view;

    public SortingProductListPresenter(BaseActivity context, SortingProductListContract.View view) {
        this.context = context;
        this.view = view;
        this.modelRemote = new ModelRemote(context);
    }

    @Override
    public void getSortingTask(String deliveryDates) {
        // An empty response maps to null, as it does in the other presenters.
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
    public void infoByProductToApp(InfoByProductToAppParam param) {
        // Overwrites any needSellOrderDetail the caller set, so the caller's param object is
        // changed. The value sent always follows the activity's consignee setting.
        param.needSellOrderDetail = context.isOpenConsignee();
        // A sort type of 1 picks the customer-name order, and anything else picks the default
        // order, the same rule as in the customer list.
        int customerSortType = SharePreferenceUtils.getCustomerSortType();
        // Unlike the customer-list version of this request, this one takes the category, keyword,
        // weigh, group, sku and status filters from the param. It passes null for the customer
        // ids.
        modelRemote.infoByProductToApp(ListUtil.convertSplitString(param.sortingIds), param.firstCategoryId,
                param.subCategoryId, param.thirdCategoryId, param.keyword, param.isWeigh,
                param.groupId, ListUtil.sqiltDefault(param.productSkuIds), null, param.status, param.needSellOrderDetail,
                customerSortType == 1 ? WarehouseProductSortingSortordEnum.CUSTOMERNAME.getId() : WarehouseProductSortingSortordEnum.DEFAULT.getId(), param.onlyLookOutOfRange, param.needZero, param.getLineId(),
                ListUtil.convertSplitString(param.sellOrderIds))
                .subscribe(new SubscriberToast<List<SortingTaskProductBean>>(context) {

                    @Override
                    public void onNext(List<SortingTaskProductBean> result) {
                        view.onInfoByProductToApp(result);
                    }

                    // Both empty paths, this callback and an EmptyException in onError, send the
                    // view an empty list, so neither one passes null.
                    @Override
                    public void onEmptyError(int code, String message) {
                        view.onInfoByProductToApp(new ArrayList<>());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof EmptyException) {
                            view.onInfoByProductToApp(new ArrayList<>());
                        } else
                            super.onError(e);
                    }
                });
    }

    @Override
    public void listSortingProdCategory(List<String> sortingIds, Boolean isWeigh, List<String> productSkuIds, List<String> customerIds, String groupId) {
        // This is the same request as in the customer list. Sorting ids are joined with
        // convertSplitString, sku and customer ids go through sqiltDefault, and an empty response
        // reaches the view as null.
        modelRemote.listSortingProdCategorys(ListUtil.convertSplitString(sortingIds), isWeigh, ListUtil.sqiltDefault(productSkuIds), ListUtil.sqiltDefault(customerIds), groupId)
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

    @Override
    public void searchSellOrderIds(List<String> deliveryDates, String startTime, String endTime) {
        // This is the same rewrite as in the customer list: the first delivery date is prefixed to
        // startTime and the last to endTime, separated by a space. For example, dates [a, b] turn
        // startTime "1" into "a 1".
        if (CollectionUtil.isNotEmpty(deliveryDates)) {
            startTime = deliveryDates.get(0) + " " + startTime;
            endTime = deliveryDates.get(deliveryDates.size() - 1) + " " + endTime;
        }
        // The joined date list is sent alongside the rewritten times. An empty response reaches
        // the view as null.
        modelRemote.searchSellOrderIds(ListUtil.convertSplitString(deliveryDates), startTime, endTime)
                .subscribe(new SubscriberToast<List<String>>(context) {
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
    public void line(LineListParam param) {
        // Status, page number and page size all come from the param. An empty response reaches the
        // view as null.
        modelRemote.line(param.status, param.getPageNum(), param.getPageSize())
                .subscribe(new SubscriberToast<LineBean>(context) {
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

}
