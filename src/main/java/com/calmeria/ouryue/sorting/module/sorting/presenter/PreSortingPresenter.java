/*
 * Drives the pre-sorting screen by turning each presenter call into one ModelRemote request and
 * routing the reply to the matching view callback. Every request is subscribed with a
 * SubscriberToast bound to the Activity. Empty replies are reported to the view rather than
 * dropped: calls that return data pass null, and calls that return nothing fire their plain
 * callback as on success. Two styles handle empties here. One overrides onEmptyError. The other
 * overrides onError, tests for EmptyException and dismisses the inherited waitingDialog by hand
 * before telling the view.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingInfoBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataCombineBean;
import com.alrara.common.componet.retrofit.EmptyException;

import java.util.List;

public class PreSortingPresenter implements PreSortingContract.Presenter {

    private PreSortingContract.View view;
    private ModelRemote modelRemote;

    private Activity context;

    public PreSortingPresenter(Activity context,PreSortingContract.View view){
        this.context = context;
        this.view = view;
        this.modelRemote = new ModelRemote(context);
    }

    @Override
    public void listProductSkuSortingInfo(String productSkuIds) {
        // productSkuIds travels as one string. An empty reply reaches the view as a null list, so
        // onListProductSkuSortingInfo must accept null.
        modelRemote.listProductSkuSortingInfo(productSkuIds).subscribe(new SubscriberToast<List<WarehouseProductSkuSortingInfoBean>>(context) {
            @Override
            public void onNext(List<WarehouseProductSkuSortingInfoBean> bean) {
                view.onListProductSkuSortingInfo(bean);
            }
            @Override
            public void onEmptyError(int code, String msg) {
                view.onListProductSkuSortingInfo(null);
            }
        });
    }

    @Override
    public void prepareListCombine(final PreSortingContract.PrepareListCombineParam params) {
        // Sends productSkuId, both dates formatted with the no-seconds pattern, and the page
        // number and size from PageParam. The dates are formatted before the request is built, so
        // both must be set by the caller.
        modelRemote.prepareListCombine(params.productSkuId,
                DateUtils.DATETIME_NOT_SECOND_FORMAT.format(params.beginDate),
                DateUtils.DATETIME_NOT_SECOND_FORMAT.format(params.endDate),
                params.getPageNum(),
                params.getPageSize()
        ).subscribe(new SubscriberToast<WarehouseSortingDataCombineBean>(context) {
            @Override
            public void onNext(WarehouseSortingDataCombineBean bean) {
                view.onPrepareListCombine(bean);
            }
            @Override
            public void onEmptyError(int code, String msg) {
                view.onPrepareListCombine(null);
            }
        });
    }

    @Override
    public void prepareList(final PreSortingContract.PrepareListCombineParam params) {
        // Same request shape as prepareListCombine, but answered with an unmerged
        // WarehouseSortingDataBean. This is the only call here that also reports request progress
        // to the view.
        modelRemote.prepareList(params.productSkuId,
                DateUtils.DATETIME_NOT_SECOND_FORMAT.format(params.beginDate),
                DateUtils.DATETIME_NOT_SECOND_FORMAT.format(params.endDate),
                params.getPageNum(),
                params.getPageSize()
        ).subscribe(new SubscriberToast<WarehouseSortingDataBean>(context) {
            @Override
            public void onNext(WarehouseSortingDataBean bean) {
                view.onPrepareList(bean);
            }

            @Override
            public void onEmptyError(int code, String msg) {
                view.onPrepareList(null);
            }

            @Override
            public void onStart() {
                // super.onStart keeps the base subscriber's start behaviour, and only then is the
                // view's request flag cleared.
                super.onStart();
                view.setRequestSucess(false);
            }

            @Override
            public void onCompleted() {
                // The flag is set true only on completion, after the base handling runs. Under the
                // Rx contract a stream that ends in onError does not call onCompleted, so in that
                // case the flag stays false.
                super.onCompleted();
                view.setRequestSucess(true);
            }
        });
    }

    @Override
    public void savePrepare(final PreSortingContract.WarehouseSortingPrepareDataSavaParam param) {
        // The final param is handed back with the result so the view knows which SKU and quantity
        // the returned ids belong to. An empty reply gives a null id list.
        modelRemote.savePrepare(param.productSkuId,
                param.actualQuantity,
                param.count).subscribe(new SubscriberToast<List<String>>(context) {
            @Override
            public void onNext(List<String> bean) {
                view.onSavePrepare(param,bean);
            }

            @Override
            public void onEmptyError(int code, String msg) {
                view.onSavePrepare(param,null);
            }
        });
    }

    @Override
    public void invalid(String sortingDataId) {
        // Both the data path and the empty-error hook call onInvalid, so an empty reply is treated
        // as success. Other errors use the inherited handling.
        modelRemote.invalid(sortingDataId).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object bean) {
                view.onInvalid();
            }

            @Override
            public void onEmptyError(int code, String msg) {
                view.onInvalid();
            }
        });
    }

    @Override
    public void getSortingBasket(final boolean isAdd) {
        // isAdd is captured as final and passed back untouched in both the data case and the empty
        // case.
        modelRemote.getSortingBasket().subscribe(new SubscriberToast<List<WarehouseSortingBasketBean>>(context) {
            @Override
            public void onNext(List<WarehouseSortingBasketBean> bean) {
                view.onGetSortingBasket(bean,isAdd);
            }

            @Override
            public void onError(Throwable e) {
                // An empty reply is not treated as a failure here: the inherited waitingDialog is
                // closed and the view receives a null basket list. Any other throwable goes to
                // super.onError.
                if(e instanceof EmptyException){
                    waitingDialog.dismiss();
                    view.onGetSortingBasket(null,isAdd);
                }else {
                    super.onError(e);
                }
            }
        });
    }

    @Override
    public void saveSortingBasket(WarehouseSortingBasketBean bean) {
        // Sends the name, the weight and the weight type id. An EmptyException still ends in
        // onSaveSortingBasket once the dialog is dismissed.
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
        // Deletion by basket id. An empty reply counts as deleted after the dialog is closed.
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
        // Unlike saving, the update also sends getSortingBasketId to pick the basket to change.
        // The other three fields match saveSortingBasket.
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
}
