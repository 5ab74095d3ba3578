/*
 * Holds the outcome of a batch sorting request: an error message, a list of failure strings, and a
 * list of succeeded entries that each carry four string ids. Every accessor stores or returns the
 * reference it is given, with no copying, defaulting or null handling, so both lists read null
 * until they are set.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.util.List;

public class BatchSortingResultBean {
    private String errorMsg;
    /**
     * Entries are plain strings; the class attaches no structure to them.
     */
    private List<String> failureList;
    private List<SucceedListBean> succeedList;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<String> getFailureList() {
        return failureList;
    }

    /**
     * The caller's list object is kept itself, so later adds or removes on that list show up
     * through getFailureList.
     */
    public void setFailureList(List<String> failureList) {
        this.failureList = failureList;
    }

    public List<SucceedListBean> getSucceedList() {
        return succeedList;
    }

    /**
     * Accepts null or an empty list alike; nothing here tells the two apart.
     */
    public void setSucceedList(List<SucceedListBean> succeedList) {
        this.succeedList = succeedList;
    }

    /**
     * Static nested class, so entries can be created without an enclosing BatchSortingResultBean
     * instance.
     */
    public static class SucceedListBean {
        /**
         * sortingProdId : string
         * deliveryBasket : string
         * productTraceabilityInfoId : string
         * sortingDataId : string
         */

        private String sortingProdId;
        /**
         * Like the other three ids, this stays null until its setter is called.
         */
        private String deliveryBasket;
        private String productTraceabilityInfoId;
        private String sortingDataId;

        public String getSortingProdId() {
            return sortingProdId;
        }

        public void setSortingProdId(String sortingProdId) {
            this.sortingProdId = sortingProdId;
        }

        public String getDeliveryBasket() {
            return deliveryBasket;
        }

        public void setDeliveryBasket(String deliveryBasket) {
            this.deliveryBasket = deliveryBasket;
        }

        public String getProductTraceabilityInfoId() {
            return productTraceabilityInfoId;
        }

        public void setProductTraceabilityInfoId(String productTraceabilityInfoId) {
            this.productTraceabilityInfoId = productTraceabilityInfoId;
        }

        public String getSortingDataId() {
            return sortingDataId;
        }

        public void setSortingDataId(String sortingDataId) {
            this.sortingDataId = sortingDataId;
        }
    }
}
