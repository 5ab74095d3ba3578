/*
 * Fetches the pre-sorting product list for a PreSortingListParam and returns it to the view
 * together with that param.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.PreSortingProductsBean;
import com.calmeria.ouryue.sorting.module.sorting.param.PreSortingListParam;
import com.alrara.common.uitls.ToastUtils;

import java.util.List;

public class PreSortingProductPresenter implements PreSortingProductContract.Presenter {

    private PreSortingProductContract.View view;
    private ModelRemote modelRemote;

    private Activity context;

    public PreSortingProductPresenter(Activity context, PreSortingProductContract.View view){
        this.context = context;
        this.view = view;
        this.modelRemote = new ModelRemote(context);
    }

    @Override
    public void preSortingList(final PreSortingListParam param) {
        // The param object is passed whole to the remote model. It is final so the callback can
        // hand it back alongside the list.
        modelRemote.preSortingList(param).subscribe(new SubscriberToast<List<PreSortingProductsBean>>(context) {
            @Override
            public void onNext(List<PreSortingProductsBean> bean) {
                view.onPreSortingList(param,bean);
            }

            // An empty reply only shows a toast. The view receives no onPreSortingList call, so
            // whatever it already displays stays unchanged.
            @Override
            public void onEmptyError(int code, String msg) {
                ToastUtils.show("没有预分拣商品数据");
            }
        });
    }
}
