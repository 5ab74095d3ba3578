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
        modelRemote = new ModelRemote(context);
        this.context = context;
    }

    @Override
    public void infoByProductToApp(InfoByProductToAppParam params) {
        int sortord = 0;
        if (params.sortord == 1) {
            sortord = 3;
        } else if (params.sortord == 2) {
            sortord = 4;
        }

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
                        view.onInfoByProduct(params, null);
                    }

                    /**
                     * 网络、超时或解析异常时按无数据处理
                     */
                    @Override
                    public void onError(Throwable e) {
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
    public void listSortingProdCategorys(List<String> sortingIds, Boolean needZero, List<String> productSkuIds, List<String> customerIds, String keyword) {
        modelRemote.listSortingProdCategorys(ListUtil.convertSplitString(sortingIds), needZero,
                ListUtil.sqiltDefault(productSkuIds), ListUtil.sqiltDefault(customerIds), keyword)
                .subscribe(new SubscriberToast<List<SortingProdCategoryBean>>(context) {
                    @Override
                    public void onNext(List<SortingProdCategoryBean> results) {
                        view.onListSortingProdCategorys(results);
                    }

                });
    }

    @Override
    public void reset(String productNo) {
        modelRemote.reset(productNo)
                .subscribe(new SubscriberToast<Object>(context) {
                    @Override
                    public void onNext(Object results) {
                        view.onReset(productNo);
                    }

                    @Override
                    public void onEmptyError(int code, String errorMsg) {
                        view.onReset(productNo);
                    }
                });
    }

    @Override
    public void saveBatch(boolean addCheck, List<SortingTaskProductBean.ProductsBean> products, String batchId) {
        modelRemote.saveBatch(batchId)
                .subscribe(new SubscriberToast<BatchSortingResultBean>(context) {
                    @Override
                    public void onNext(BatchSortingResultBean results) {
                        view.onSaveBatch(addCheck, products, results);
                    }

                    @Override
                    public void onEmptyError(int code, String errorMsg) {
                        view.onSaveBatch(addCheck, products, null);
                    }
                });
    }

    @Override
    public void getSortingRangePercentageListBySkus(String productSkuIds) {
        modelRemote.getSortingRangePercentageListBySkus(productSkuIds)
                .subscribe(new SubscriberToast<HashMap<String, WarehouseProductSkuSortingSettingBean>>(context) {
                    @Override
                    public void onNext(HashMap<String, WarehouseProductSkuSortingSettingBean> results) {
                        view.onGetSortingRangePercentageListBySkus(results);
                    }

                });
    }

    @Override
    public void getSortingBasket(boolean onlyDefault) {
        modelRemote.getSortingBasket()
                .subscribe(new SubscriberToast<List<WarehouseSortingBasketBean>>(context) {
                    @Override
                    public void onNext(List<WarehouseSortingBasketBean> results) {
                        view.onGetSortingBasket(results, onlyDefault);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof EmptyException) {
                            waitingDialog.dismiss();
                            view.onGetSortingBasket(null, onlyDefault);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    @Override
    public void saveSortingBasket(WarehouseSortingBasketBean warehouseSortingBasketBean) {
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
                            waitingDialog.dismiss();
                            view.onSaveSortingBasket();
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    @Override
    public void deleteSortingBasket(String warehouseSortingBasketBean) {
        modelRemote.deleteSortingBasket(warehouseSortingBasketBean)
                .subscribe(new SubscriberToast<Object>(context) {
                    @Override
                    public void onNext(Object results) {
                        view.onDeleteSortingBasket();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof EmptyException) {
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
}
