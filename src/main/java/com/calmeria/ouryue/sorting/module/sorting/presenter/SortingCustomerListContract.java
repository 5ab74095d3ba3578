/*
 * Declares the contract between the customer-list sorting screen and its presenter. Each Presenter
 * request has a matching View callback that receives the fetched result.
 * ListByMyCustomerGroupParam carries the filters for the customer-list and product-info requests.
 * LineListParam carries paging and a status for the line-list request.
 */
package com.calmeria.ouryue.sorting.module.sorting.presenter;

import com.calmeria.ouryue.sorting.base.IBasePresenter;
import com.calmeria.ouryue.sorting.base.IBaseView;
import com.calmeria.ouryue.sorting.component.model.PageParam;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public interface SortingCustomerListContract {

   interface View extends IBaseView {
      void onGetSortingTask(List<SortingTaskBean> sortingTasks);

      void onGetSortingTaskCustomerList(SortingTaskCustomerBean result);

      void onSearchSellOrderIds(List<String> result);

      void onLine(LineBean result);

      void onInfoByProductToApp(List<SortingTaskProductBean> prodBeanList, List<String> customerIds);

      void onListSortingProdCategorys(List<SortingProdCategoryBean> prodCategoryBeanList);
   }


   interface Presenter extends IBasePresenter {
      void getSortingTask(String deliveryDates);

      void listByMyCustomerGroup(ListByMyCustomerGroupParam listByMyCustomerGroupParam);

      void searchSellOrderIds(List<String> deliveryDates, String startTime, String endTime);

      void line(LineListParam lineListParam);

      void infoByProductToApp(ListByMyCustomerGroupParam param);

      void listSortingProdCategory(List<String> sortingIds, Boolean isWeigh, List<String> productSkuIds, List<String> customerIds, String groupId);
   }

   /**
    * Filter set shared by listByMyCustomerGroup and infoByProductToApp, with paging inherited from
    * PageParam. The presenter reads the public fields directly, except lineId, which it always
    * reads through getLineId.
    */
   class ListByMyCustomerGroupParam extends PageParam {
      public String firstCategoryId;
      public String subCategoryId;
      public String thirdCategoryId;
      public SortingStatusEnum status;
      public String lineId;
      public boolean needNotLine;
      public List<String> sortingIds;
      public String keyword;
      public Boolean needZero;
      public List<String> sellOrderIds;
      /**
       * Starts at 0 and is passed unchanged as the sort argument of the customer-list request.
       */
      public int sortord = 0;
      public boolean onlyLookOutOfRange;
      public List<String> customerIds;

      /**
       * Turns both null and the empty string into null, so the request never gets an empty line
       * id. Any other value, such as "7", comes back unchanged.
       */
      public String getLineId() {
         if(StringUtils.isEmpty(lineId)){
            return null;
         }
         return lineId;
      }
   }


   class LineListParam extends PageParam{
      public String lineName;
      /**
       * Starts at 1 and is sent as the status argument of the line request.
       */
      public int status = 1;
   }
}
