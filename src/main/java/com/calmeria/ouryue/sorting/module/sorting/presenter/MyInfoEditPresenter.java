/*
 * Sends an edited mobile number and real name to the remote model and tells the view when the
 * update finishes. The returned body is ignored.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;

public class MyInfoEditPresenter implements MyInfoEditContract.Presenter {
    private ModelRemote modelRemote;
    private MyInfoEditContract.MyInfoView view;
    private Activity context;

    public MyInfoEditPresenter(Activity context, MyInfoEditContract.MyInfoView view) {
        this.view = view;
        this.modelRemote = new ModelRemote(context);
        this.context = context;
    }

    @Override
    public void updateInfo(MyInfoParam param) {
        // The view gets onGetUpdateInfo both on a normal result and from the empty-error hook, so
        // a reply with no body still counts as done.
        modelRemote.updateInfo(param).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object bean) {
                view.onGetUpdateInfo();
            }

            @Override
            public void onEmptyError(int code, String msg) {
                view.onGetUpdateInfo();
            }
        });
    }

    /**
     * Request holder for updateInfo; the remote model reads its two public fields.
     */
    public static class MyInfoParam {
        public String mobile;
        public String realName;
    }
}
