/*
 * Pairs a view that receives the weight list with a presenter that requests it; results from
 * getWeightList come back through onGetWeightList.
 */
package com.calmeria.ouryue.sorting.module.main.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.sorting.domain.Weight;

import java.util.List;

public interface LoadingContract {

    interface LoadingView extends IBaseView {
        void onGetWeightList(List<Weight> weights);
    }

    interface Presenter extends IBasePresenter {
        void getWeightList();
    }
}
