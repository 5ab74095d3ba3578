/*
 * Carries out the product-splitting screen's requests. Each presenter call issues one ModelRemote
 * request, subscribes a SubscriberToast bound to the Activity and forwards the reply to the
 * matching view callback. Every handler overrides onError and treats EmptyException as a normal
 * outcome with no data: calls that return data give the view null, action calls fire their plain
 * callback, and any other throwable falls through to super.onError. The basket methods use the
 * same request shapes as PreSortingPresenter.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitBomBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitHistoryListBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.alrara.common.componet.retrofit.EmptyException;

import java.math.BigDecimal;
import java.util.List;

public class ProductSplitPresenter implements ProductSplitContract.Presenter {

    private ProductSplitContract.View view;
    private ModelRemote modelRemote;

    private Activity context;

    public ProductSplitPresenter(Activity context, ProductSplitContract.View view){
        this.context = context;
        this.view = view;
        this.modelRemote = new ModelRemote(context);
    }

    @Override
    public void getBomList(ProductSplitContract.BomParam params) {
        // Sends the keyword and both dates formatted with the no-seconds pattern. The dates are
        // formatted before the request, so both must be set.
        modelRemote.getBomList(params.keyword,
                DateUtils.DATETIME_NOT_SECOND_FORMAT.format(params.beginDate),
                DateUtils.DATETIME_NOT_SECOND_FORMAT.format(params.endDate)).subscribe(new SubscriberToast<List<ProductSplitBomBean>>(context) {
            @Override
            public void onNext(List<ProductSplitBomBean> bean) {
                view.onGetBomList(bean);
            }

            @Override
            public void onError(Throwable e) {
                // On an empty result the view is first told with null, and the inherited
                // waitingDialog is dismissed afterwards.
                if(e instanceof EmptyException){
                    view.onGetBomList(null);
                    waitingDialog.dismiss();
                }else {
                    super.onError(e);
                }
            }
        });
    }

    @Override
    public void getSortingBasket(final boolean isAdd) {
        // isAdd is final and is echoed back in both branches so the view knows which of its
        // fetches this answers.
        modelRemote.getSortingBasket().subscribe(new SubscriberToast<List<WarehouseSortingBasketBean>>(context) {
            @Override
            public void onNext(List<WarehouseSortingBasketBean> bean) {
                view.onGetSortingBasket(bean,isAdd);
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof EmptyException){
                    view.onGetSortingBasket(null,isAdd);
                }else {
                    super.onError(e);
                }
            }
        });
    }

    @Override
    public void saveSortingBasket(WarehouseSortingBasketBean bean) {
        // Sends the name, the weight and the weight type id. An empty reply is read as saved once
        // the dialog is dismissed.
        modelRemote.saveSortingBasket(bean.getName(),
                bean.getWeight(),bean.getWeightTypeId()).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object bean) {
                view.onSaveSortingBasket();
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof EmptyException){
                    waitingDialog.dismiss();
                    view.onSaveSortingBasket();
                }else {
                    super.onError(e);
                }
            }

        });
    }

    @Override
    public void deleteSortingBasket(String sortBasketId) {
        // Deletes by basket id. An EmptyException still ends in onDeleteSortingBasket after the
        // dialog closes.
        modelRemote.deleteSortingBasket(sortBasketId).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object bean) {
                view.onDeleteSortingBasket();
            }
            @Override
            public void onError(Throwable e) {
                if(e instanceof EmptyException){
                    waitingDialog.dismiss();
                    view.onDeleteSortingBasket();
                }else {
                    super.onError(e);
                }
            }
        });
    }

    @Override
    public void updateSortingBasket(WarehouseSortingBasketBean bean) {
        // Adds the basket id in front of the three fields that saveSortingBasket sends, so the
        // server knows which basket to change.
        modelRemote.updateSortingBasket(
                bean.getSortingBasketId(),
                bean.getName(),
                bean.getWeight(),
                bean.getWeightTypeId()).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object bean) {
                view.onUpdateSortingBasket();
            }
            @Override
            public void onError(Throwable e) {
                if(e instanceof EmptyException){
                    waitingDialog.dismiss();
                    view.onUpdateSortingBasket();
                }else {
                    super.onError(e);
                }
            }
        });
    }

    @Override
    public void split(String id, BigDecimal quantity) {
        // The id and the BigDecimal quantity are sent exactly as given, so callers own any check
        // on the quantity.
        modelRemote.split(id,quantity).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object bean) {
                view.onSplit();
            }
            @Override
            public void onError(Throwable e) {
                // An empty reply counts as a finished split: the dialog is closed and onSplit
                // fires.
                if(e instanceof EmptyException){
                    waitingDialog.dismiss();
                    view.onSplit();
                }else {
                    super.onError(e);
                }
            }
        });

    }

    @Override
    public void getProductSplitHistory(final ProductSplitContract.SplitHistoryParam splitHistoryParam) {
        // Argument order puts sortingProductSkuId before productSkuId. Both dates are formatted
        // with the no-seconds pattern, and paging comes from PageParam.
        modelRemote.getProductSplitHistory(splitHistoryParam.sortingProductSkuId,splitHistoryParam.productSkuId,
                DateUtils.DATETIME_NOT_SECOND_FORMAT.format(splitHistoryParam.beginDate),
                DateUtils.DATETIME_NOT_SECOND_FORMAT.format(splitHistoryParam.endDate),
                splitHistoryParam.getPageNum(),
                splitHistoryParam.getPageSize()).subscribe(new SubscriberToast<ProductSplitHistoryListBean>(context) {
            @Override
            public void onNext(ProductSplitHistoryListBean bean) {
                // The reply is tagged with sortingProductSkuId from the captured final param, so
                // the view can file it under the item it requested.
                view.onGetProductSplitHistory(splitHistoryParam.sortingProductSkuId,bean);
            }
            @Override
            public void onError(Throwable e) {
                if(e instanceof EmptyException){
                    view.onGetProductSplitHistory(splitHistoryParam.sortingProductSkuId,null);
                }else {
                    super.onError(e);
                }
            }
        });

    }

    @Override
    public void invalid(String id) {
        // Both a normal reply and an EmptyException end in onInvalid, and other errors go to the
        // inherited handling.
        modelRemote.invalid(id).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object bean) {
                view.onInvalid();
            }
            @Override
            public void onError(Throwable e) {
                if(e instanceof EmptyException){
                    view.onInvalid();
                }else {
                    super.onError(e);
                }
            }
        });
    }
}
