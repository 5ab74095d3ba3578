/*
 * Loads and saves the custom label list through ModelRemote. saveLabel turns the list into JSON
 * and sends it with setCustomSortingField. getLabels reads JSON with getCustomSortingField and
 * parses it with JsonUtil. Empty replies count as success in both directions.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.alrara.common.componet.retrofit.EmptyException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LabelPresenter implements LabelContract.Presenter {

    private LabelContract.View view;
    private ModelRemote modelRemote;
    private Activity context;


    public LabelPresenter(Activity context, LabelContract.View view) {
        this.view = view;
        modelRemote = new ModelRemote(context);
        this.context = context;
    }


    @Override
    public void getLabels() {
        modelRemote.getCustomSortingField().subscribe(new SubscriberToast<String>(context) {
            @Override
            public void onNext(String fieldContentsJson) {
                // Null or empty JSON gives null rather than an empty list.
                if (StringUtils.isNotEmpty(fieldContentsJson)) {
                    List<LabelContentBean> labelContentBeanList = JsonUtil.jsonToList(fieldContentsJson, LabelContentBean.class);
                    view.onGetLabels(labelContentBeanList);
                } else {

                    view.onGetLabels(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike HomePresenter.getLabels, this dismisses the dialog for every error,
                // before super.onError runs for errors that are not empty replies.
                waitingDialog.dismiss();
                if (e instanceof EmptyException) {
                    view.onGetLabels(null);
                } else {
                    super.onError(e);
                }
            }
        });
    }

    @Override
    public void saveLabel(List<LabelContentBean> labelContentBeans) {

        // The list is serialized with JsonUtil.listToJson, while getLabels parses replies with
        // JsonUtil.jsonToList.
        String json = JsonUtil.listToJson(labelContentBeans);
        modelRemote.setCustomSortingField(json).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object o) {
                view.onSaveLabel();
            }

            @Override
            public void onError(Throwable e) {
                // An empty reply still counts as saved. The dialog is dismissed here because this
                // branch skips super.onError.
                if (e instanceof EmptyException) {
                    waitingDialog.dismiss();
                    view.onSaveLabel();
                } else {
                    super.onError(e);
                }
            }
        });

    }
}
