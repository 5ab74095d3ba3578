/*
 * Loads the current employee's profile from the remote model and hands the EmployeeBean to the
 * view.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.EmployeeBean;

public class MyInfoPresenter implements MyInfoContract.Presenter {
    private ModelRemote modelRemote;
    private MyInfoContract.MyInfoView view;
    private Activity context;

    public MyInfoPresenter(Activity context, MyInfoContract.MyInfoView view) {
        this.view = view;
        this.modelRemote = new ModelRemote(context);
        this.context = context;
    }

    @Override
    public void info() {
        // Only onNext is overridden, so errors and empty replies are left to SubscriberToast's
        // inherited handlers, and the view then receives no onGetInfo call.
        modelRemote.info().subscribe(new SubscriberToast<EmployeeBean>(context) {
            @Override
            public void onNext(EmployeeBean bean) {
                view.onGetInfo(bean);
            }

        });
    }
}
