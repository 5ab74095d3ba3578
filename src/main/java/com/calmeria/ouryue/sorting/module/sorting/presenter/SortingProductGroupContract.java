/*
 * Declares the product-group screen's contract. The presenter's list and getSortingTask requests
 * answer through onGetList and onGetSortingTask, and each callback takes a list that can be null.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSkuGroupDetails;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;

import java.util.List;

public interface SortingProductGroupContract {

   interface View extends IBaseView {
      void onGetSortingTask(List<SortingTaskBean> sortingTaskBeans);

      void onGetList(List<ProductSkuGroupDetails> list);
   }


   interface Presenter extends IBasePresenter {
      void list();

      void getSortingTask(String deliveryDates);
   }

}
