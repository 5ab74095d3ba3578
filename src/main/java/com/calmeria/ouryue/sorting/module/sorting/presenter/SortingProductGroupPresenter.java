/*
 * Fetches the product sku groups and the sorting tasks for given delivery dates, and passes each
 * result to the view. An empty response is reported as null to the matching callback, while other
 * errors use SubscriberToast's handling. The two requests are independent and share only the
 * ModelRemote built in the constructor.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSkuGroupDetails;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;

import java.util.List;

public class SortingProductGroupPresenter implements SortingProductGroupContract.Presenter {
    private Activity context;
    private ModelRemote modelRemote;
    private SortingProductGroupContract.View view;

    public SortingProductGroupPresenter(Activity context, SortingProductGroupContract.View view) {
        this.context = context;
        this.view = view;
        this.modelRemote = new ModelRemote(context);
    }

    @Override
    public void getSortingTask(String deliveryDates) {
        // The delivery dates string is sent unchanged, the same as in the other presenters.
        modelRemote.getSortingTask(deliveryDates)
                .subscribe(new SubscriberToast<List<SortingTaskBean>>(context) {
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
    public void list() {
        // sortingProductGroupList takes no arguments, so every call asks for the same full group
        // list.
        modelRemote.sortingProductGroupList().subscribe(new SubscriberToast<List<ProductSkuGroupDetails>>(context) {
            @Override
            public void onNext(List<ProductSkuGroupDetails> data) {
                view.onGetList(data);
            }

            @Override
            public void onEmptyError(int code, String message) {
                view.onGetList(null);
            }
        });
    }
}
