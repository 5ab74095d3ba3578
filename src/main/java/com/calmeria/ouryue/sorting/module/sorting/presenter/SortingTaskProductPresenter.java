/*
 * Presenter for the product-oriented sorting screen. It maps the view's requests onto ModelRemote
 * calls, reshaping list arguments through ListUtil, and returns each emitted result through the
 * matching View callback. The product load maps the numeric sort choice to an enum id. It reports
 * empty, HTTP, timeout, connection and JSON-parse failures as a null list, so the view can show
 * "no data" instead of the default error path. Basket and batch calls mirror the customer
 * presenter: empty responses become success callbacks or null results. The presenter keeps no
 * state besides the view, the activity and its ModelRemote.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.WarehouseProductSortingSortordEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.InfoByProductToAppParam;
import com.alrara.common.componet.retrofit.EmptyException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class SortingTaskProductPresenter implements SortingTaskProductContract.Presenter {
    private SortingTaskProductContract.View view;
    private ModelRemote modelRemote;
    private BaseActivity context;

    public SortingTaskProductPresenter(BaseActivity context, SortingTaskProductContract.View view) {
        this.view = view;
        // Built from the constructor argument, so creating it before this.context is assigned is
        // fine.
        modelRemote = new ModelRemote(context);
        this.context = context;
    }

    @Override
    public void infoByProductToApp(InfoByProductToAppParam params) {
        // The numeric choice maps to an enum id: 1 selects CUSTOMERNAME, 2 selects CUSTOMER_CODE,
        // and any other value, including 0, falls back to DEFAULT. For example, sortord 2 sends
        // CUSTOMER_CODE.getId().
        int sortord = WarehouseProductSortingSortordEnum.DEFAULT.getId();
        if (params.sortord == 1) {
            sortord = WarehouseProductSortingSortordEnum.CUSTOMERNAME.getId();
        } else if (params.sortord == 2) {
            sortord = WarehouseProductSortingSortordEnum.CUSTOMER_CODE.getId();
        }

        // Arguments are positional and several adjacent ones are Strings, so a swap would still
        // compile. Keep the order in step with ModelRemote. A firstCategoryId of "1" is sent as
        // null. sortingIds and sellOrderIds go through convertSplitString, while productSkuIds and
        // customerIds go through sqiltDefault.
        modelRemote.infoByProductToApp(ListUtil.convertSplitString(params.sortingIds),
                "1".equals(params.firstCategoryId) ? null : params.firstCategoryId,
                params.subCategoryId, params.thirdCategoryId, params.keyword,
                params.isWeigh, params.groupId,
                ListUtil.sqiltDefault(params.productSkuIds),
                ListUtil.sqiltDefault(params.customerIds),
                params.status,
                params.needSellOrderDetail, sortord,
                params.onlyLookOutOfRange, params.needZero, params.getLineId(), ListUtil.convertSplitString(params.sellOrderIds))
                .subscribe(new SubscriberToast<List<SortingTaskProductBean>>(context) {
                    @Override
                    public void onNext(List<SortingTaskProductBean> results) {
                        view.onInfoByProduct(params, results);
                    }

                    @Override
                    public void onEmptyError(int code, String errorMsg) {
                        // An empty response is delivered as a null list with the original params,
                        // not as an error.
                        view.onInfoByProduct(params, null);
                    }

                    /**
                     * 网络、超时或解析异常时按无数据处理
                     */
                    @Override
                    public void onError(Throwable e) {
                        // The instanceof checks use the imported
                        // retrofit2.adapter.rxjava.HttpException, so an HttpException class from
                        // another package would not match. Any other throwable still gets
                        // SubscriberToast's default handling.
                        if (e instanceof HttpException ||
                                e instanceof SocketTimeoutException ||
                                e instanceof ConnectException ||
                                e instanceof JsonSyntaxException
                                ) {
                            view.onInfoByProduct(params, null);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    @Override
    public void listSortingProdCategorys(List<String> sortingIds, Boolean isWeigh, List<String> productSkuIds, List<String> customerIds, String groupId) {
        // The ids are reshaped the same way as in infoByProductToApp: convertSplitString for
        // sortingIds, sqiltDefault for the SKU and customer lists.
        modelRemote.listSortingProdCategorys(ListUtil.convertSplitString(sortingIds), isWeigh,
                ListUtil.sqiltDefault(productSkuIds), ListUtil.sqiltDefault(customerIds), groupId)
                .subscribe(new SubscriberToast<List<SortingProdCategoryBean>>(context) {
                    @Override
                    public void onNext(List<SortingProdCategoryBean> results) {
                        // No empty or error override here, so the category callback runs only when
                        // data is emitted.
                        view.onListSortingProdCategorys(results);
                    }

                });
    }

    @Override
    public void reset(String sortingProdIds) {
        modelRemote.reset(sortingProdIds)
                .subscribe(new SubscriberToast<Object>(context) {
                    @Override
                    public void onNext(Object results) {
                        view.onReset(sortingProdIds);
                    }

                    @Override
                    public void onEmptyError(int code, String errorMsg) {
                        // An empty reset reply is treated as success and echoes the ids back.
                        view.onReset(sortingProdIds);
                    }
                });
    }

    @Override
    public void saveBatch(boolean isZero, List<SortingTaskProductBean.ProductsBean> products, String dataJson) {
        // Only dataJson is sent. isZero and products are kept in the closure and returned to the
        // view with the result.
        modelRemote.saveBatch(dataJson)
                .subscribe(new SubscriberToast<BatchSortingResultBean>(context) {
                    @Override
                    public void onNext(BatchSortingResultBean results) {
                        view.onSaveBatch(isZero, products, results);
                    }

                    @Override
                    public void onEmptyError(int code, String errorMsg) {
                        // An empty reply reaches the view as a null result alongside the caller's
                        // own products list.
                        view.onSaveBatch(isZero, products, null);
                    }
                });
    }

    @Override
    public void getSortingRangePercentageListBySkus(String productSkuIds) {
        modelRemote.getSortingRangePercentageListBySkus(productSkuIds)
                .subscribe(new SubscriberToast<HashMap<String, WarehouseProductSkuSortingSettingBean>>(context) {
                    @Override
                    public void onNext(HashMap<String, WarehouseProductSkuSortingSettingBean> results) {
                        // The SKU-to-setting map is passed through untouched. Without an empty
                        // override, the view gets nothing when no data comes back.
                        view.onGetSortingRangePercentageListBySkus(results);
                    }

                });
    }

    @Override
    public void getSortingBasket(boolean isAdd) {
        modelRemote.getSortingBasket()
                .subscribe(new SubscriberToast<List<WarehouseSortingBasketBean>>(context) {
                    @Override
                    public void onNext(List<WarehouseSortingBasketBean> results) {
                        view.onGetSortingBasket(results, isAdd);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof EmptyException) {
                            // This branch bypasses super.onError, so the waiting dialog is closed
                            // here before the view receives a null basket list.
                            waitingDialog.dismiss();
                            view.onGetSortingBasket(null, isAdd);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    @Override
    public void saveSortingBasket(WarehouseSortingBasketBean warehouseSortingBasketBean) {
        // A create sends only name, weight and weight type id. Any id already on the bean is not
        // used.
        modelRemote.saveSortingBasket(warehouseSortingBasketBean.getName(), warehouseSortingBasketBean.getWeight(),
                warehouseSortingBasketBean.getWeightTypeId())
                .subscribe(new SubscriberToast<Object>(context) {
                    @Override
                    public void onNext(Object results) {
                        view.onSaveSortingBasket();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof EmptyException) {
                            // An empty create response is treated as success after closing the
                            // dialog by hand.
                            waitingDialog.dismiss();
                            view.onSaveSortingBasket();
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    @Override
    public void deleteSortingBasket(String sortingBasketId) {
        modelRemote.deleteSortingBasket(sortingBasketId)
                .subscribe(new SubscriberToast<Object>(context) {
                    @Override
                    public void onNext(Object results) {
                        view.onDeleteSortingBasket();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof EmptyException) {
                            // Same empty-response handling as the save: dismiss the dialog, then
                            // report the delete as done.
                            waitingDialog.dismiss();
                            view.onDeleteSortingBasket();
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    @Override
    public void updateSortingBasket(WarehouseSortingBasketBean warehouseSortingBasketBean) {

        // The basket id goes first and selects which basket is changed; the other three values
        // replace its fields.
        modelRemote.updateSortingBasket(warehouseSortingBasketBean.getSortingBasketId(),
                warehouseSortingBasketBean.getName(), warehouseSortingBasketBean.getWeight(),
                warehouseSortingBasketBean.getWeightTypeId())
                .subscribe(new SubscriberToast<Object>(context) {
                    @Override
                    public void onNext(Object results) {
                        view.onUpdateSortingBasket();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof EmptyException) {
                            // An empty update response closes the dialog and is reported as a
                            // completed update.
                            waitingDialog.dismiss();
                            view.onUpdateSortingBasket();
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }
}
