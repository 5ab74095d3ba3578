/*
 * Holds one product line of a sorting task as a mutable bean: counts, planned quantity, unit,
 * shelf and category data, a status, and a list of per-order entries in ProductsBean. Each entry
 * can carry a SellOrderDetail and a CustomerBean, both nested inside ProductsBean. Every setter
 * stores the reference it is given and every getter returns that same reference, so a list or
 * object changed through either side changes in the other. The only logic is compareTo, which
 * orders beans by status ascending. Nothing here checks that counts, quantities or ids agree with
 * each other.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;
import java.util.List;

public class SortingTaskProductBean implements Comparable<SortingTaskProductBean> {

    /**
     * Selection flag with no logic in this class; as a primitive it starts false and can never be
     * null, unlike the Integer and BigDecimal fields.
     */
    private boolean choose;
    public boolean isChoose() {
        return choose;
    }

    /**
     * Under JavaBeans naming the isCurrentOperation/setCurrentOperation pair exposes a property
     * called currentOperation, not isCurrentOperation, so bean-based mapping matches that name
     * rather than the field name.
     */
    private boolean isCurrentOperation;

    public boolean isCurrentOperation() {
        return isCurrentOperation;
    }

    public void setCurrentOperation(boolean currentOperation) {
        isCurrentOperation = currentOperation;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Stored as given; this class never checks it against secondCategoryId.
     */
    private String firstCategoryId;

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    /**
     * 分拣商品是否称重
     */
    private boolean isWeigh;

    /**
     * Under JavaBeans naming this getter exposes a property called isWeigh, matching the field.
     * The nested ProductsBean uses isWeigh()/setWeigh() instead, which exposes weigh, so the same
     * idea maps under two different property names.
     */
    public boolean isIsWeigh() {
        return isWeigh;
    }

    public void setIsWeigh(boolean isWeigh) {
        this.isWeigh = isWeigh;
    }
    /**
     * 分拣商品完成条数
     */
    private Integer completedCount;

    /**
     * Nullable Integer, null until set. Callers that unbox it or compare it with getCount() must
     * handle null, because this class sets no default.
     */
    public Integer getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(Integer completedCount) {
        this.completedCount = completedCount;
    }

    /**
     * 分拣商品总条数
     */
    private Integer count;

    /**
     * Independent of completedCount; no code here keeps completedCount at or below count.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }



    /**
     * 计划分拣总数量
     */
    private BigDecimal allPlannedQuantity;

    /**
     * Stored as given and null until set; this class does no arithmetic with it.
     */
    private BigDecimal matrixingMultiple;

    public BigDecimal getMatrixingMultiple() {
        return matrixingMultiple;
    }

    public void setMatrixingMultiple(BigDecimal matrixingMultiple) {
        this.matrixingMultiple = matrixingMultiple;
    }

    /**
     * Free-text unit kept next to sortingUnitId; the two are set separately and nothing here keeps
     * them consistent.
     */
    private String sortingUnit;

    private String sortingUnitId;

    public String getSortingUnitId() {
        return sortingUnitId;
    }

    public void setSortingUnitId(String sortingUnitId) {
        this.sortingUnitId = sortingUnitId;
    }

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    private int skuTypeId;

    public int getSkuTypeId() {
        return skuTypeId;
    }

    public void setSkuTypeId(int skuTypeId) {
        this.skuTypeId = skuTypeId;
    }

    public String getSortingUnit() {
        return sortingUnit;
    }

    public void setSortingUnit(String sortingUnit) {
        this.sortingUnit = sortingUnit;
    }


    public String getProductAlias() {
        return productAlias;
    }

    public void setProductAlias(String productAlias) {
        this.productAlias = productAlias;
    }

    private String productAlias;

    /**
     * The three shelf levels are separate strings with no combined form or ordering between them
     * in this class.
     */
    private String productShelvesFirst;

    private String productShelvesSecond;

    private String productShelvesThird;

    public String getProductShelvesFirst() {
        return productShelvesFirst;
    }

    public void setProductShelvesFirst(String productShelvesFirst) {
        this.productShelvesFirst = productShelvesFirst;
    }

    public String getProductShelvesSecond() {
        return productShelvesSecond;
    }

    public void setProductShelvesSecond(String productShelvesSecond) {
        this.productShelvesSecond = productShelvesSecond;
    }

    public String getProductShelvesThird() {
        return productShelvesThird;
    }

    public void setProductShelvesThird(String productShelvesThird) {
        this.productShelvesThird = productShelvesThird;
    }

    /**
     * Returned exactly as set. It is not summed from the plannedQuantity values of the entries in
     * products.
     */
    public BigDecimal getAllPlannedQuantity() {
        return allPlannedQuantity;
    }

    public void setAllPlannedQuantity(BigDecimal allPlannedQuantity) {
        this.allPlannedQuantity = allPlannedQuantity;
    }

    private String productName;

    private String productSkuId;

    private String productUnit;

    private String secondCategoryId;

    private String skuBarCode;

    private String skuCode;

    private String sortingId;

    /**
     * The nested ProductsBean has its own sortingProductSkuId, productSkuId, sortingId and
     * sortingUnit fields; they are stored apart from these, and setting one never updates the
     * other.
     */
    private String sortingProductSkuId;

    public String getSortingProductSkuId() {
        return sortingProductSkuId;
    }

    public void setSortingProductSkuId(String sortingProductSkuId) {
        this.sortingProductSkuId = sortingProductSkuId;
    }

    /**
     * Sort key used by compareTo. It must be non-null on every bean in a collection before that
     * collection is sorted by natural order.
     */
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSkuBarCode() {
        return skuBarCode;
    }

    public void setSkuBarCode(String skuBarCode) {
        this.skuBarCode = skuBarCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSortingId() {
        return sortingId;
    }

    public void setSortingId(String sortingId) {
        this.sortingId = sortingId;
    }

    /**
     * May be null until set. getProducts hands back the same list object, so adding to or removing
     * from it changes this bean's contents directly.
     */
    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Static nested class, so an entry holds no link to the SortingTaskProductBean whose list
     * contains it; any link is only the list membership.
     */
    public static class ProductsBean {


        /**
         * Dates and times in this class are kept as plain strings and are never parsed, so no
         * format is enforced here.
         */
        private String deliveryDate;

        private String productSkuId;

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public void setProductSkuId(String productSkuId) {
            this.productSkuId = productSkuId;
        }

        public String getCustomerProductName() {
            return customerProductName;
        }

        public void setCustomerProductName(String customerProductName) {
            this.customerProductName = customerProductName;
        }

        private String customerProductName;

        /**
         * uncompletedQuantity, completedQuantity and plannedQuantity are independent BigDecimals.
         * None is derived from or checked against the others, so planned equals completed plus
         * uncompleted holds only if callers set it that way.
         */
        private BigDecimal uncompletedQuantity;


        public BigDecimal getUncompletedQuantity() {
            return uncompletedQuantity;
        }

        public void setUncompletedQuantity(BigDecimal uncompletedQuantity) {
            this.uncompletedQuantity = uncompletedQuantity;
        }



        /**
         * 销售单据详情
         */
        private SellOrderDetail sellOrderDetail;

        public SellOrderDetail getSellOrderDetail() {
            return sellOrderDetail;
        }

        public void setSellOrderDetail(SellOrderDetail sellOrderDetail) {
            this.sellOrderDetail = sellOrderDetail;
        }

        private String productTraceabilityInfoId;

        public String getProductTraceabilityInfoId() {
            return productTraceabilityInfoId;
        }

        public void setProductTraceabilityInfoId(String productTraceabilityInfoId) {
            this.productTraceabilityInfoId = productTraceabilityInfoId;
        }

        /**
         * Kept apart from the basket field; the two are set and read independently.
         */
        private String deliveryBasket;

        public String getDeliveryBasket() {
            return deliveryBasket;
        }

        public void setDeliveryBasket(String deliveryBasket) {
            this.deliveryBasket = deliveryBasket;
        }

         /**
          * Separate from the outer bean's choose flag; selecting an entry does not change its
          * parent's flag, and the reverse holds too.
          */
         private boolean choose;

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        private String basket;
        private boolean isWeigh;
        /**
         * Nullable Integer codes with no meaning or range fixed by this class; callers that unbox
         * them must handle null.
         */
        private Integer statusId;
        private Integer way;
        public Integer getStatusId() {
            return statusId;
        }
        public void setStatusId(Integer statusId) {
            this.statusId = statusId;
        }
        public Integer getWay() {
            return way;
        }
        public void setWay(Integer way) {
            this.way = way;
        }


        public String getBasket() {
            return basket;
        }

        public void setBasket(String basket) {
            this.basket = basket;
        }

        /**
         * JavaBeans naming turns this pair into a property called weigh, not isWeigh as on the
         * outer bean.
         */
        public boolean isWeigh() {
            return isWeigh;
        }

        public void setWeigh(boolean weigh) {
            isWeigh = weigh;
        }
        /**
         * 创建时间
         */
        private String creationTime;

        public String getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }


        /**
         * The customer object and customerId are set separately; customerId is not read from
         * customer, and either may be null while the other is set.
         */
        private CustomerBean customer;

        public CustomerBean getCustomer() {
            return customer;
        }
        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }
        private String customerId;
        /**
         * Nullable; this class never does arithmetic on it, so callers must treat null as unset
         * rather than zero.
         */
        private BigDecimal completedQuantity;
        public String getCustomerId() {
            return customerId;
        }
        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }
        public BigDecimal getCompletedQuantity() {
            return completedQuantity;
        }
        public void setCompletedQuantity(BigDecimal completedQuantity) {
            this.completedQuantity = completedQuantity;
        }
        /**
         * The per-entry planned amount; the outer allPlannedQuantity is not recomputed when this
         * changes.
         */
        private BigDecimal plannedQuantity;
        private String remark;
        private String sellOrderId;
        private String sellOrderProductId;
        private String sortingEmployeeId;
        private String sortingEmployeeName;
        private String sortingId;
        private String sortingProdId;
        private String sortingProductSkuId;
        private String sortingTime;
        private String sortingUnit;
        private String sortingUnitId;

        public BigDecimal getPlannedQuantity() {
            return plannedQuantity;
        }

        public void setPlannedQuantity(BigDecimal plannedQuantity) {
            this.plannedQuantity = plannedQuantity;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSellOrderId() {
            return sellOrderId;
        }

        public void setSellOrderId(String sellOrderId) {
            this.sellOrderId = sellOrderId;
        }

        public String getSellOrderProductId() {
            return sellOrderProductId;
        }

        public void setSellOrderProductId(String sellOrderProductId) {
            this.sellOrderProductId = sellOrderProductId;
        }

        public String getSortingEmployeeId() {
            return sortingEmployeeId;
        }

        public void setSortingEmployeeId(String sortingEmployeeId) {
            this.sortingEmployeeId = sortingEmployeeId;
        }

        public String getSortingEmployeeName() {
            return sortingEmployeeName;
        }

        public void setSortingEmployeeName(String sortingEmployeeName) {
            this.sortingEmployeeName = sortingEmployeeName;
        }

        public String getSortingId() {
            return sortingId;
        }

        public void setSortingId(String sortingId) {
            this.sortingId = sortingId;
        }

        public String getSortingProdId() {
            return sortingProdId;
        }

        public void setSortingProdId(String sortingProdId) {
            this.sortingProdId = sortingProdId;
        }

        public String getSortingProductSkuId() {
            return sortingProductSkuId;
        }

        public void setSortingProductSkuId(String sortingProductSkuId) {
            this.sortingProductSkuId = sortingProductSkuId;
        }

        public String getSortingTime() {
            return sortingTime;
        }

        public void setSortingTime(String sortingTime) {
            this.sortingTime = sortingTime;
        }

        public String getSortingUnit() {
            return sortingUnit;
        }

        public void setSortingUnit(String sortingUnit) {
            this.sortingUnit = sortingUnit;
        }

        public String getSortingUnitId() {
            return sortingUnitId;
        }

        public void setSortingUnitId(String sortingUnitId) {
            this.sortingUnitId = sortingUnitId;
        }

        /**
         * Static nested inside ProductsBean and made only of string fields, so its ids, phone
         * numbers and times are all kept as text with no parsing or validation.
         */
        public static class SellOrderDetail {
            private String sellOrderDetailId;
            private String sellOrderId;
            private String parentSellOrderId;
            private String customerId;
            private String warehouseId;
            private String consignee;
            private String consigneeMobile;
            private String shippingProvince;
            private String shippingCity;
            private String shippingArea;
            private String shippingAddress;
            /**
             * Coordinates stay as strings; callers must parse them before doing any numeric work.
             */
            private String shippingLongitude;
            private String shippingLatitude;
            private String deliverEmployeeId;
            private String deliverName;
            private String deliverMobile;
            private String creationTime;
            private String modifyTime;

            public String getSellOrderDetailId() {
                return sellOrderDetailId;
            }

            public void setSellOrderDetailId(String sellOrderDetailId) {
                this.sellOrderDetailId = sellOrderDetailId;
            }

            public String getSellOrderId() {
                return sellOrderId;
            }

            public void setSellOrderId(String sellOrderId) {
                this.sellOrderId = sellOrderId;
            }

            public String getParentSellOrderId() {
                return parentSellOrderId;
            }

            public void setParentSellOrderId(String parentSellOrderId) {
                this.parentSellOrderId = parentSellOrderId;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public String getWarehouseId() {
                return warehouseId;
            }

            public void setWarehouseId(String warehouseId) {
                this.warehouseId = warehouseId;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getConsigneeMobile() {
                return consigneeMobile;
            }

            public void setConsigneeMobile(String consigneeMobile) {
                this.consigneeMobile = consigneeMobile;
            }

            public String getShippingProvince() {
                return shippingProvince;
            }

            public void setShippingProvince(String shippingProvince) {
                this.shippingProvince = shippingProvince;
            }

            public String getShippingCity() {
                return shippingCity;
            }

            public void setShippingCity(String shippingCity) {
                this.shippingCity = shippingCity;
            }

            public String getShippingArea() {
                return shippingArea;
            }

            public void setShippingArea(String shippingArea) {
                this.shippingArea = shippingArea;
            }

            public String getShippingAddress() {
                return shippingAddress;
            }

            public void setShippingAddress(String shippingAddress) {
                this.shippingAddress = shippingAddress;
            }

            public String getShippingLongitude() {
                return shippingLongitude;
            }

            public void setShippingLongitude(String shippingLongitude) {
                this.shippingLongitude = shippingLongitude;
            }

            public String getShippingLatitude() {
                return shippingLatitude;
            }

            public void setShippingLatitude(String shippingLatitude) {
                this.shippingLatitude = shippingLatitude;
            }

            public String getDeliverEmployeeId() {
                return deliverEmployeeId;
            }

            public void setDeliverEmployeeId(String deliverEmployeeId) {
                this.deliverEmployeeId = deliverEmployeeId;
            }

            public String getDeliverName() {
                return deliverName;
            }

            public void setDeliverName(String deliverName) {
                this.deliverName = deliverName;
            }

            public String getDeliverMobile() {
                return deliverMobile;
            }

            public void setDeliverMobile(String deliverMobile) {
                this.deliverMobile = deliverMobile;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public void setCreationTime(String creationTime) {
                this.creationTime = creationTime;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }
        }


        /**
         * A plain holder of a customer's ids and names; its customerId is separate from
         * ProductsBean.customerId and nothing keeps them equal.
         */
        public static class CustomerBean {
            private String shortName;
            private String customerId;
            private String customerName;
            private String customerCode;
            public String getShortName() {
                return shortName;
            }
            public void setShortName(String shortName) {
                this.shortName = shortName;
            }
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
            public void setCustomerCode(String customerCode) {
                this.customerCode = customerCode;
            }
        }


    }

    /**
     * Delegates to Integer.compareTo. For example, status 1 against status 2 gives a negative
     * result, so the bean with status 1 sorts first. Equal statuses give 0, so a stable sort such
     * as Collections.sort keeps those beans in their input order. A null status on either side, or
     * a null argument, throws NullPointerException.
     */
    @Override
    public int compareTo(SortingTaskProductBean data) {
        // 按状态升序排序
        return this.status.compareTo(data.status);
    }
}
