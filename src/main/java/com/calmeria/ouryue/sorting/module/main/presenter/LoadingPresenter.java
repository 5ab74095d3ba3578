/*
 * Fetches the weight list through a ModelRemote created for the given activity and hands each
 * emitted list to the view.
 */
package com.calmeria.ouryue.sorting.module.main.presenter;

import android.app.Activity;

import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.Weight;

import java.util.List;

public class LoadingPresenter implements LoadingContract.Presenter {

    LoadingContract.LoadingView view;
    Activity context;
    ModelRemote modelRemote;

    public LoadingPresenter(Activity context, LoadingContract.LoadingView view) {
        this.context = context;
        modelRemote= new ModelRemote(context);
        this.view=view;
    }

    @Override
    public void getWeightList() {
        // This call only starts the request; the list arrives later in onNext and is passed
        // through unchanged, null or empty included.
        modelRemote.getWeightList()
                .subscribe(new SubscriberToast<List<Weight>>(context) {
                    @Override
                    public void onNext(List<Weight> weights) {
                        view.onGetWeightList(weights);
                    }
                });
    }
}
