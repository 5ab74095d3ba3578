/*
 * Turns each view request into a ModelRemote call and hands the emitted result to the matching
 * View callback. Every request uses a SubscriberToast built from the activity. For reset,
 * saveBatch and the basket calls, an empty response still produces a callback, with a null result
 * where the callback takes one, so the view always hears back. infoByCustomerToApp and the range
 * lookup do not override error handling, so an empty or failing response there leaves the view
 * without a callback. The nested param class is the request holder that goes out to ModelRemote
 * and comes back to the view with the results.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.WarehouseProductSortingSortordEnum;
import com.alrara.common.componet.retrofit.EmptyException;

import java.util.HashMap;
import java.util.List;

public class SortingTaskCustomerPresenter implements SortingTaskCustomerContract.Presenter {
    private SortingTaskCustomerContract.View view;
    private ModelRemote modelRemote;
    /**
     * Given to every SubscriberToast this class creates, and also used once to build modelRemote.
     */
    private BaseActivity context;

    public SortingTaskCustomerPresenter(BaseActivity context, SortingTaskCustomerContract.View view) {
        this.context = context;
        this.view = view;
        // One ModelRemote per presenter, created from the same activity and shared by all
        // requests.
        modelRemote = new ModelRemote(context);
    }

    @Override
    public void infoByCustomerToApp(SortingTaskCustomerParam param) {
        // No onEmptyError or onError override here, so an empty or failed load gets
        // SubscriberToast's default handling and onGetInfoByCustomer is never called.
        modelRemote.infoByCustomerToApp(param)
                .subscribe(new SubscriberToast<SortingTaskDetailBean>(context) {
                    @Override
                    public void onNext(SortingTaskDetailBean results) {
                        // The same param object is passed back with the data, so the view can see
                        // which filters and which isRefresh flag produced these results.
                        view.onGetInfoByCustomer(param, results);
                    }

                });
    }

    @Override
    public void getSortingRangePercentageListBySkus(String productSkuIds) {
        // The SKU ids go out as one string, as given. The returned map is handed on without being
        // read here.
        modelRemote.getSortingRangePercentageListBySkus(productSkuIds)
                .subscribe(new SubscriberToast<HashMap<String, WarehouseProductSkuSortingSettingBean>>(context) {
                    @Override
                    public void onNext(HashMap<String, WarehouseProductSkuSortingSettingBean> results) {
                        view.onGetSortingRangePercentageListBySkus(results);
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

                    // An empty body counts as a successful reset, so the view gets the same ids
                    // back as in onNext.
                    @Override
                    public void onEmptyError(int code, String errorMsg) {
                        view.onReset(sortingProdIds);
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
                        // An EmptyException means there are no baskets. The view then gets a null
                        // list and must handle null as well as an empty list. isAdd is only echoed
                        // back.
                        if (e instanceof EmptyException) {
                            view.onGetSortingBasket(null, isAdd);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    @Override
    public void saveBatch(boolean isZero, List<SortingTaskDetailBean.ProductsBean> products, String dataJson) {
        // Only dataJson is sent. isZero and products never reach the server and are only echoed to
        // the view so it can match the reply to what it submitted.
        modelRemote.saveBatch(dataJson)
                .subscribe(new SubscriberToast<BatchSortingResultBean>(context) {
                    @Override
                    public void onNext(BatchSortingResultBean results) {
                        view.onSaveBatch(isZero, products, results);
                    }
                    @Override
                    public void onEmptyError(int code, String errorMsg) {
                        // An empty response is reported as a save with a null
                        // BatchSortingResultBean, so onSaveBatch must accept null results.
                        view.onSaveBatch(isZero, products, null);
                    }
                });
    }

    @Override
    public void saveSortingBasket(WarehouseSortingBasketBean warehouseSortingBasketBean) {
        // Only the name, weight and weight type id of the bean are sent; its other fields are
        // ignored for a create.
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
                            // This branch skips super.onError, so it dismisses the waiting dialog
                            // itself before reporting the empty response as a successful save.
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
                            // As with the save, an empty delete response closes the dialog here
                            // and is reported as success.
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
        // Unlike the save, the update also sends getSortingBasketId(), which selects the basket to
        // change.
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
                            waitingDialog.dismiss();
                            view.onUpdateSortingBasket();
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    /**
     * Mutable request holder with public fields and no constructor logic. Unset fields keep Java
     * defaults: needZero is null, the primitive flags are false and the rest are null.
     */
    public static class SortingTaskCustomerParam {
        public String customerId;
        public String keyword;
        public SortingStatusEnum status;
        public List<String> sortingIds;
        // 只看缺货
        public Boolean needZero;
        public boolean onlyLookOutOfRange;
        public boolean needSellOrderDetail;
        public WarehouseProductSortingSortordEnum sortord;
        public boolean isRefresh;
        public String lineId;// 配送线路id
        public String firstCategoryId;// 一级分类id
        public String subCategoryId;// 二级分类id
        public String thirdCategoryId;// 三级分类id

        public String basket;
    }
}
