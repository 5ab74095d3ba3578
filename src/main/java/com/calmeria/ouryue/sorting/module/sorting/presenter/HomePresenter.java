/*
 * Carries out the home screen requests: each method calls one ModelRemote operation, subscribes
 * with a SubscriberToast, and forwards the result to the matching HomeContract.View callback. The
 * activity and view are fixed at construction, and all calls share the ModelRemote built there.
 * Empty replies are handled per method, either through onEmptyError or by checking for
 * EmptyException in onError. Each of those paths either passes null or still reports success.
 * Methods that override only onNext leave empty replies and errors to SubscriberToast.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import android.app.Activity;

import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.TenantSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductStats;
import com.calmeria.ouryue.sorting.module.sorting.domain.Weight;
import com.alrara.common.componet.retrofit.EmptyException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Used to build the ModelRemote and each SubscriberToast.
     */
    private Activity context;
    private HomeContract.View view;
    private ModelRemote modelRemote;

    public HomePresenter(Activity context, HomeContract.View view) {
        this.context = context;
        this.view = view;
        modelRemote = new ModelRemote(context);
    }


    @Override
    public void getWarehouseSortingProductStats(List<String> sortingIds) {
        // The id list is turned into one value with ListUtil.convertSplitString, whereas
        // getNewSortingTask passes its list unchanged.
        modelRemote.getWarehouseSortingProductStats(ListUtil.convertSplitString(sortingIds))
                .subscribe(new SubscriberToast<WarehouseSortingProductStats>(context) {
                    @Override
                    public void onNext(WarehouseSortingProductStats warehouseSortingProductStats) {
                        view.onGetWarehouseSortingProductStats(warehouseSortingProductStats);
                    }

                    // An empty reply gives the view null, so onGetWarehouseSortingProductStats
                    // must accept null.
                    @Override
                    public void onEmptyError(int code, String msg) {
                        view.onGetWarehouseSortingProductStats(null);
                    }
                });
    }


    @Override
    public void getSortingTask(String deliveryDates) {
        modelRemote.getSortingTask(deliveryDates).subscribe(new SubscriberToast<List<SortingTaskBean>>(context) {
            @Override
            public void onNext(List<SortingTaskBean> sortingTaskBeanList) {
                view.onGetSortingTaskSuccess(sortingTaskBeanList);
            }

            // An empty reply is passed on as a null task list.
            @Override
            public void onEmptyError(int code, String msg) {
                view.onGetSortingTaskSuccess(null);
            }
        });
    }


    @Override
    public void getWeightList() {
        // Only onNext is overridden, so on an empty reply or an error the view gets no
        // onGetWeightList call from here.
        modelRemote.getWeightList().subscribe(new SubscriberToast<List<Weight>>(context) {
            @Override
            public void onNext(List<Weight> weightList) {
                view.onGetWeightList(weightList);
            }
        });
    }

    @Override
    public void getSortingSetting() {
        modelRemote.getSortingSetting().subscribe(new SubscriberToast<TenantSortingSettingBean>(context) {
            @Override
            public void onNext(TenantSortingSettingBean tenantSortingSettingBean) {
                view.onGetTenantSortingSetting(tenantSortingSettingBean);
            }
        });
    }

    @Override
    public void logout() {
        modelRemote.logout()
                .subscribe(new SubscriberToast<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        view.onLogoutSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty logout reply still counts as logged out. This branch skips
                        // super.onError, so it dismisses waitingDialog itself first.
                        if (e instanceof EmptyException) {
                            waitingDialog.dismiss();
                            view.onLogoutSuccess();
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    @Override
    public void getCurrentWarehouse() {
        modelRemote.getCurrentWarehouse().
                subscribe(new SubscriberToast<WarehouseBean>(context) {
                    @Override
                    public void onNext(WarehouseBean warehouseBean) {
                        view.onGetCurrentWarehouse(warehouseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty reply means no current warehouse, and it is reported as null
                        // after the dialog is dismissed.
                        if (e instanceof EmptyException) {
                            waitingDialog.dismiss();
                            view.onGetCurrentWarehouse(null);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }


    @Override
    public void getCurrentEmployeeWarehouseList() {
        modelRemote.getCurrentEmployeeWarehouseList().
                subscribe(new SubscriberToast<List<WarehouseBean>>(context) {
                    @Override
                    public void onNext(List<WarehouseBean> warehouseList) {
                        view.onGetCurrentEmployeeWarehouseList(warehouseList);
                    }
                });
    }


    @Override
    public void change(String warehouseId) {
        modelRemote.change(warehouseId).subscribe(new SubscriberToast<Object>(context) {
            @Override
            public void onNext(Object o) {
                view.onChange();
            }

            // onChange runs for both a normal and an empty reply, so the view cannot tell them
            // apart.
            @Override
            public void onEmptyError(int code, String msg) {
                view.onChange();
            }
        });
    }


    @Override
    public void getLabels() {
        modelRemote.getCustomSortingField().subscribe(new SubscriberToast<String>(context) {
            @Override
            public void onNext(String fieldContentsJson) {
                // StringUtils.isNotEmpty is false for null and "", so either one gives null
                // labels. Otherwise the JSON is parsed into LabelContentBean items.
                if (StringUtils.isNotEmpty(fieldContentsJson)) {
                    List<LabelContentBean> labelContentBeanList = JsonUtil.jsonToList(fieldContentsJson, LabelContentBean.class);
                    view.onGetLabels(labelContentBeanList);
                } else {
                    view.onGetLabels(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An empty reply also reports null labels, so onGetLabels must handle null coming
                // from two paths.
                if (e instanceof EmptyException) {
                    waitingDialog.dismiss();
                    view.onGetLabels(null);
                } else {
                    super.onError(e);
                }
            }
        });
    }

    @Override
    public void isOpenProductSplit() {
        // As in getWeightList, only onNext is handled, so an empty reply or an error brings no
        // onIsOpenProductSplit call.
        modelRemote.isOpenProductSplit().subscribe(new SubscriberToast<Boolean>(context) {
            @Override
            public void onNext(Boolean open) {
                view.onIsOpenProductSplit(open);
            }
        });
    }

    @Override
    public void getNewSortingTask(List<String> sortingIds) {
        // sortingIds is passed as a list. As in getWeightList, an empty reply or an error yields
        // no view callback.
        modelRemote.getNewSortingTask(sortingIds).subscribe(new SubscriberToast<WarehouseSortingProductBean>(context) {
            @Override
            public void onNext(WarehouseSortingProductBean warehouseSortingProductBean) {
                view.onGetNewSortingTask(warehouseSortingProductBean);
            }
        });
    }
}
