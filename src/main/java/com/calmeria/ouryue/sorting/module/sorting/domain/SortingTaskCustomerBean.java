/*
 * Wraps a list of customer entries for sorting by customer. Each entry carries identity and
 * address fields, a basket number, product and progress counts, its products, and three flags that
 * exist only locally. Entries are Serializable and hold their products as
 * SortingTaskDetailBean.ProductsBean, which is Serializable too, so an entry can be passed on
 * whole. The outer wrapper itself is not Serializable.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 按客户分拣的客户列表
 */
public class SortingTaskCustomerBean {

    /**
     * Stays null until setResultList is called.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * 一个客户（同一客户不同订单筐分开），随 Intent 传递
     */
    public static class ResultListBean implements Serializable {

        /**
         * customerId alone may not identify an entry, because one customer can appear once per
         * order basket; pair it with basket when matching entries.
         */
        private String customerId;
        private String customerName;
        private String customerCode;
        private String shortName;
        private String address;
        /**
         * 订单筐号
         */
        private String basket;
        private String sortingId;
        /**
         * 商品条数
         */
        private int prodCount;
        /**
         * 已分拣条数
         */
        private int completedCount;
        /**
         * 缺货条数
         */
        private Integer zeroCount;
        private String orderRemarks;
        /**
         * This list uses the same product bean type as SortingTaskDetailBean, so items can move
         * between the two without conversion. setProducts stores the given list itself, so later
         * changes to that list show here.
         */
        private List<SortingTaskDetailBean.ProductsBean> products;
        /**
         * 仅本地：是否选中
         */
        private boolean choose;
        /**
         * 仅本地：是否为当前分拣的客户
         */
        private boolean currentOperation;
        /**
         * 仅本地：1 已完成，0 未完成，用于排序
         */
        private Integer status;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public String getShortName() {
            return shortName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBasket() {
            return basket;
        }

        public String getSortingId() {
            return sortingId;
        }

        public int getProdCount() {
            return prodCount;
        }

        public void setProdCount(int prodCount) {
            this.prodCount = prodCount;
        }

        /**
         * Nothing here keeps completedCount between 0 and prodCount; progress shown as completed
         * out of total relies on the values callers set.
         */
        public int getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        public Integer getZeroCount() {
            return zeroCount;
        }

        public String getOrderRemarks() {
            return orderRemarks;
        }

        public List<SortingTaskDetailBean.ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<SortingTaskDetailBean.ProductsBean> products) {
            this.products = products;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public boolean isCurrentOperation() {
            return currentOperation;
        }

        public void setCurrentOperation(boolean currentOperation) {
            this.currentOperation = currentOperation;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
