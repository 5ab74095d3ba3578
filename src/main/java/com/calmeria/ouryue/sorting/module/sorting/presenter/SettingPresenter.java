/*
 * Logs the user out from the settings screen. The presenter builds its own ModelRemote from the
 * given Activity, subscribes to the logout call and tells the view when it succeeds. An
 * EmptyException counts as success too, and any other error goes to SubscriberToast's default
 * handling.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.alrara.common.componet.retrofit.EmptyException;

public class SettingPresenter implements SettingContract.Presenter {
    private Activity context;
    private ModelRemote modelRemote;
    private SettingContract.SettingView view;

    public SettingPresenter(Activity context, SettingContract.SettingView view) {
        this.context = context;
        this.view = view;
        this.modelRemote = new ModelRemote(context);
    }

    @Override
    public void logout() {
        modelRemote.logout().subscribe(new SubscriberToast<Object>(context){
            @Override
            public void onNext(Object data) {
                view.onLogoutSuccess();
            }
            @Override
            public void onError(Throwable e) {
                // An empty response still reaches onLogoutSuccess, the same as a normal result.
                if(e instanceof EmptyException){
                    view.onLogoutSuccess();
                }else{
                    super.onError(e);
                }
            }
        });
    }

}
