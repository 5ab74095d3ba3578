/*
 * Models a three-level tree of catalogue data: an outer category bean holds a list of
 * PreSortingListBean entries, and each entry holds a list of ProductSkuListBean records with
 * BigDecimal quantities, prices and SKU details. Every accessor only reads or assigns one field,
 * so any consistency between levels, such as matching parentId values or counts that add up, is
 * left to the code that fills them. Only the SKU level implements Serializable and has a
 * constructor that reads an Android Parcel; the other classes get Java's implicit no-argument
 * constructor. ChildrenBean has the same category fields but stands apart, with its children held
 * as an untyped Object.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import android.os.Parcel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Top level of the tree. Every field starts at its Java default (null, 0 or false) until a setter
 * runs, so a freshly built instance has a null preSortingList and null strings.
 */
public class PreSortingProductsBean {

    /**
     * Ids are kept as strings exactly as supplied; nothing in this class checks that parentId
     * matches another bean's productCategoryId, or that either is non-null.
     */
    private String productCategoryId;
    private String parentId;
    private String categoryName;
    private String categoryImage;
    private String description;
    /**
     * Numeric codes are stored raw; a missing value reads as 0, which callers cannot tell apart
     * from a real 0. statusText sits beside statusId with no check that the two agree.
     */
    private int categoryTier;
    private int statusId;
    private String statusText;
    private int orderIndex;
    /**
     * Timestamp kept as text with no parsing, so its format is whatever the source supplied, and
     * sorting by it compares strings, not times.
     */
    private String creationTime;
    /**
     * Child entries of this category; null until setPreSortingList is called, and a null list and
     * an empty list are distinct states here.
     */
    private List<PreSortingListBean> preSortingList;
    /**
     * Two independent flags held only on this object; the shown code never sets them from the
     * child lists, so changing them here changes no PreSortingListBean or SKU flag, and the
     * reverse holds too.
     */
    private boolean isClick;
    private boolean choose;

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * The isClick/setClick pair wraps a field also named isClick. Under JavaBeans naming the
     * property is therefore "click", while the field is "isClick", so anything that maps by field
     * name and anything that maps by accessor name see different keys.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCategoryTier() {
        return categoryTier;
    }

    public void setCategoryTier(int categoryTier) {
        this.categoryTier = categoryTier;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * orderIndex is only stored; this class never sorts preSortingList by it, so the list keeps
     * whatever order its filler gave it.
     */
    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean's children.
     */
    public List<PreSortingListBean> getPreSortingList() {
        return preSortingList;
    }
    /**
     * Keeps the caller's list reference without copying; later changes the caller makes to that
     * list show up here, and passing null clears the children.
     */
    public void setPreSortingList(List<PreSortingListBean> preSortingList) {
        this.preSortingList = preSortingList;
    }

    /**
     * Middle level of the tree. Being static, an instance carries no hidden reference to an
     * enclosing PreSortingProductsBean and can be created and kept on its own; its only link to a
     * parent is whichever list holds it.
     */
    public static class PreSortingListBean {

        /**
         * Same category fields as the outer bean, each a separate copy; changing the outer bean's
         * categoryName or orderIndex does not touch these.
         */
        private String productCategoryId;
        private String parentId;
        private String categoryName;
        private String categoryImage;
        private String description;
        private int categoryTier;
        private int statusId;
        private String statusText;
        private int orderIndex;
        private String creationTime;
        /**
         * Selection flags for this entry alone; false by default and never derived from the SKU
         * list below.
         */
        private boolean isClick;
        private boolean choose;
        /**
         * SKU records under this entry; null until set, so iterate only after a null check.
         */
        private List<ProductSkuListBean> productSkuList;

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }

        public String getProductCategoryId() {
            return productCategoryId;
        }

        public void setProductCategoryId(String productCategoryId) {
            this.productCategoryId = productCategoryId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCategoryTier() {
            return categoryTier;
        }

        public void setCategoryTier(int categoryTier) {
            this.categoryTier = categoryTier;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        /**
         * As with the outer bean, orderIndex is not used here to order productSkuList.
         */
        public int getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public String getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        /**
         * Hands back the live list; sorting or filtering it in place reorders the SKUs for every
         * other holder of this bean.
         */
        public List<ProductSkuListBean> getProductSkuList() {
            return productSkuList;
        }

        public void setProductSkuList(List<ProductSkuListBean> productSkuList) {
            this.productSkuList = productSkuList;
        }

        /**
         * Leaf record for one SKU. It implements Serializable, and as a static nested class it can
         * be serialized without its enclosing beans, which are not declared Serializable. Every
         * non-transient field is written, so each Object-typed field must hold a Serializable
         * value or null at that moment, or serialization throws NotSerializableException.
         */
        public static class ProductSkuListBean implements Serializable {

            /**
             * Quantity fields are BigDecimal, so compare them with compareTo: new
             * BigDecimal("2.0").equals(new BigDecimal("2.00")) is false, while compareTo returns
             * 0.
             */
            private BigDecimal notSortedCount;//未分拣数量
            /**
             * Unit text kept apart from productUnitId and productUnitName; the class stores all
             * three without relating them.
             */
            private String productUnit;
            private BigDecimal planOrderCount;//要货数量
            private BigDecimal sortedCount;//已分拣数量

            /**
             * Unlike the outer levels, these two flags are also restored by the Parcel
             * constructor, from the two bytes read just before productUnit.
             */
            private boolean choose;
            private boolean isClick;
            private String productSkuId;
            private String firstCategoryId;
            private String secondCategoryId;
            private String thirdCategoryId;
            private String productId;
            private String productCode;
            private String productName;
            private String productAlias;
            private String productMainImage;
            private int productStatusId;
            private String productStatusText;
            private String skuCode;
            private String skuName;
            private String skuBarCode;
            private int skuStatusId;
            private String skuStatusText;
            private int skuTypeId;
            private String skuTypeText;
            /**
             * Prices and counts here are int, so fractional values cannot be held; this class does
             * not fix the unit of skuSellPrice or unitPrice.
             */
            private int skuSellPrice;
            private int skuSalesVolume;
            private int skuSalesInventory;
            /**
             * Boolean fields whose names already start with "is" get accessors such as
             * isIsStandard/setIsStandard, so bean tools see a property named isStandard; isClick
             * above follows the other pattern.
             */
            private boolean isStandard;
            private boolean isWeigh;
            private String productUnitId;
            private String productUnitName;
            private boolean isShowPrice;
            private boolean isBaseUnitSorting;
            private boolean isCurrentPrice;
            private String creationTime;
            private String modifyTime;
            private int orderIndex;
            private int minOrderQuantity;
            private String description;
            /**
             * Object-typed fields accept any value the filling code assigns, so callers must check
             * and cast what the getters return.
             */
            private Object lastFormulaOfferCalVal;
            private Object offers;
            private Object productSkuPromotion;
            private Object offerPricePerCustomer;
            private Object offerPricePerCustomerGroup;
            private Object formulaOffers;
            private Object latelyPurchasePrice;
            private Object latelyPurchaseDate;
            private int realSellPriceSourceId;
            private String realSellPriceSourceText;
            private Object firstCategory;
            private Object secondCategory;
            private Object circulationProductRelation;
            /**
             * Multiplier kept as given, with no scale or rounding applied.
             */
            private BigDecimal matrixingMultiple;
            private int unitPrice;

            // Reads the fields in parcel order; booleans are stored as bytes
            protected ProductSkuListBean(Parcel in) {
                // Values are read strictly in sequence, so this order must match the order they
                // were written; inserting, removing or swapping one read shifts every later value
                // into the wrong field. As the only declared constructor it removes Java's default
                // no-argument one, and being protected it is reachable only from this package and
                // from subclasses.
                productSkuId = in.readString();
                firstCategoryId = in.readString();
                secondCategoryId = in.readString();
                thirdCategoryId = in.readString();
                productId = in.readString();
                productCode = in.readString();
                productName = in.readString();
                productAlias = in.readString();
                productMainImage = in.readString();
                productStatusId = in.readInt();
                productStatusText = in.readString();
                skuCode = in.readString();
                skuName = in.readString();
                skuBarCode = in.readString();
                skuStatusId = in.readInt();
                skuStatusText = in.readString();
                skuTypeId = in.readInt();
                skuTypeText = in.readString();
                skuSellPrice = in.readInt();
                skuSalesVolume = in.readInt();
                skuSalesInventory = in.readInt();
                // Any non-zero byte becomes true; only 0 restores false.
                isStandard = in.readByte() != 0;
                isWeigh = in.readByte() != 0;
                productUnitId = in.readString();
                productUnitName = in.readString();
                isShowPrice = in.readByte() != 0;
                isBaseUnitSorting = in.readByte() != 0;
                isCurrentPrice = in.readByte() != 0;
                creationTime = in.readString();
                modifyTime = in.readString();
                orderIndex = in.readInt();
                minOrderQuantity = in.readInt();
                description = in.readString();
                realSellPriceSourceId = in.readInt();
                realSellPriceSourceText = in.readString();
                // unitPrice is read right after realSellPriceSourceText, while the flags and
                // productUnit declared near the top come last, so the read order follows the
                // writer, not the declaration order.
                unitPrice = in.readInt();
                choose = in.readByte() != 0;
                isClick = in.readByte() != 0;
                // Final read. Fields not read above keep their defaults: notSortedCount,
                // planOrderCount, sortedCount, matrixingMultiple and every Object field stay null
                // after this constructor.
                productUnit = in.readString();
            }

            /**
             * May return null, for example on an instance built from a Parcel, so guard before
             * arithmetic such as subtract.
             */
            public BigDecimal getNotSortedCount() {
                return notSortedCount;
            }

            public void setNotSortedCount(BigDecimal notSortedCount) {
                this.notSortedCount = notSortedCount;
            }

            public String getProductUnit() {
                return productUnit;
            }

            public void setProductUnit(String productUnit) {
                this.productUnit = productUnit;
            }

            /**
             * Returns the stored BigDecimal; BigDecimal is immutable, so handing it out cannot let
             * callers change this bean's value.
             */
            public BigDecimal getPlanOrderCount() {
                return planOrderCount;
            }

            public void setPlanOrderCount(BigDecimal planOrderCount) {
                this.planOrderCount = planOrderCount;
            }

            public BigDecimal getSortedCount() {
                return sortedCount;
            }

            public void setSortedCount(BigDecimal sortedCount) {
                this.sortedCount = sortedCount;
            }

            /**
             * choose and isClick are separate flags; setting one never changes the other.
             */
            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            public boolean isClick() {
                return isClick;
            }

            public void setClick(boolean click) {
                isClick = click;
            }

            public String getProductSkuId() {
                return productSkuId;
            }

            public void setProductSkuId(String productSkuId) {
                this.productSkuId = productSkuId;
            }

            public String getFirstCategoryId() {
                return firstCategoryId;
            }

            public void setFirstCategoryId(String firstCategoryId) {
                this.firstCategoryId = firstCategoryId;
            }

            public String getSecondCategoryId() {
                return secondCategoryId;
            }

            public void setSecondCategoryId(String secondCategoryId) {
                this.secondCategoryId = secondCategoryId;
            }

            public String getThirdCategoryId() {
                return thirdCategoryId;
            }

            public void setThirdCategoryId(String thirdCategoryId) {
                this.thirdCategoryId = thirdCategoryId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductAlias() {
                return productAlias;
            }

            public void setProductAlias(String productAlias) {
                this.productAlias = productAlias;
            }

            public String getProductMainImage() {
                return productMainImage;
            }

            public void setProductMainImage(String productMainImage) {
                this.productMainImage = productMainImage;
            }

            public int getProductStatusId() {
                return productStatusId;
            }

            public void setProductStatusId(int productStatusId) {
                this.productStatusId = productStatusId;
            }

            public String getProductStatusText() {
                return productStatusText;
            }

            public void setProductStatusText(String productStatusText) {
                this.productStatusText = productStatusText;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuBarCode() {
                return skuBarCode;
            }

            public void setSkuBarCode(String skuBarCode) {
                this.skuBarCode = skuBarCode;
            }

            public int getSkuStatusId() {
                return skuStatusId;
            }

            public void setSkuStatusId(int skuStatusId) {
                this.skuStatusId = skuStatusId;
            }

            public String getSkuStatusText() {
                return skuStatusText;
            }

            public void setSkuStatusText(String skuStatusText) {
                this.skuStatusText = skuStatusText;
            }

            public int getSkuTypeId() {
                return skuTypeId;
            }

            public void setSkuTypeId(int skuTypeId) {
                this.skuTypeId = skuTypeId;
            }

            public String getSkuTypeText() {
                return skuTypeText;
            }

            public void setSkuTypeText(String skuTypeText) {
                this.skuTypeText = skuTypeText;
            }

            public int getSkuSellPrice() {
                return skuSellPrice;
            }

            public void setSkuSellPrice(int skuSellPrice) {
                this.skuSellPrice = skuSellPrice;
            }

            public int getSkuSalesVolume() {
                return skuSalesVolume;
            }

            public void setSkuSalesVolume(int skuSalesVolume) {
                this.skuSalesVolume = skuSalesVolume;
            }

            public int getSkuSalesInventory() {
                return skuSalesInventory;
            }

            public void setSkuSalesInventory(int skuSalesInventory) {
                this.skuSalesInventory = skuSalesInventory;
            }

            public boolean isIsStandard() {
                return isStandard;
            }

            public void setIsStandard(boolean isStandard) {
                this.isStandard = isStandard;
            }

            public boolean isIsWeigh() {
                return isWeigh;
            }

            public void setIsWeigh(boolean isWeigh) {
                this.isWeigh = isWeigh;
            }

            /**
             * May return null; the value is handed back exactly as stored.
             */
            public BigDecimal getMatrixingMultiple() {
                return matrixingMultiple;
            }

            public void setMatrixingMultiple(BigDecimal matrixingMultiple) {
                this.matrixingMultiple = matrixingMultiple;
            }

            public String getProductUnitId() {
                return productUnitId;
            }

            public void setProductUnitId(String productUnitId) {
                this.productUnitId = productUnitId;
            }

            public String getProductUnitName() {
                return productUnitName;
            }

            public void setProductUnitName(String productUnitName) {
                this.productUnitName = productUnitName;
            }

            public boolean isIsShowPrice() {
                return isShowPrice;
            }

            public void setIsShowPrice(boolean isShowPrice) {
                this.isShowPrice = isShowPrice;
            }

            public boolean isIsBaseUnitSorting() {
                return isBaseUnitSorting;
            }

            public void setIsBaseUnitSorting(boolean isBaseUnitSorting) {
                this.isBaseUnitSorting = isBaseUnitSorting;
            }

            public boolean isIsCurrentPrice() {
                return isCurrentPrice;
            }

            public void setIsCurrentPrice(boolean isCurrentPrice) {
                this.isCurrentPrice = isCurrentPrice;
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

            public int getOrderIndex() {
                return orderIndex;
            }

            public void setOrderIndex(int orderIndex) {
                this.orderIndex = orderIndex;
            }

            public int getMinOrderQuantity() {
                return minOrderQuantity;
            }

            public void setMinOrderQuantity(int minOrderQuantity) {
                this.minOrderQuantity = minOrderQuantity;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Returns whatever object was assigned, typed only as Object; its runtime type depends
             * entirely on who called the setter.
             */
            public Object getLastFormulaOfferCalVal() {
                return lastFormulaOfferCalVal;
            }

            public void setLastFormulaOfferCalVal(Object lastFormulaOfferCalVal) {
                this.lastFormulaOfferCalVal = lastFormulaOfferCalVal;
            }

            public Object getOffers() {
                return offers;
            }

            public void setOffers(Object offers) {
                this.offers = offers;
            }

            public Object getProductSkuPromotion() {
                return productSkuPromotion;
            }

            public void setProductSkuPromotion(Object productSkuPromotion) {
                this.productSkuPromotion = productSkuPromotion;
            }

            public Object getOfferPricePerCustomer() {
                return offerPricePerCustomer;
            }

            public void setOfferPricePerCustomer(Object offerPricePerCustomer) {
                this.offerPricePerCustomer = offerPricePerCustomer;
            }

            public Object getOfferPricePerCustomerGroup() {
                return offerPricePerCustomerGroup;
            }

            public void setOfferPricePerCustomerGroup(Object offerPricePerCustomerGroup) {
                this.offerPricePerCustomerGroup = offerPricePerCustomerGroup;
            }

            public Object getFormulaOffers() {
                return formulaOffers;
            }

            public void setFormulaOffers(Object formulaOffers) {
                this.formulaOffers = formulaOffers;
            }

            public Object getLatelyPurchasePrice() {
                return latelyPurchasePrice;
            }

            public void setLatelyPurchasePrice(Object latelyPurchasePrice) {
                this.latelyPurchasePrice = latelyPurchasePrice;
            }

            public Object getLatelyPurchaseDate() {
                return latelyPurchaseDate;
            }

            public void setLatelyPurchaseDate(Object latelyPurchaseDate) {
                this.latelyPurchaseDate = latelyPurchaseDate;
            }

            public int getRealSellPriceSourceId() {
                return realSellPriceSourceId;
            }

            public void setRealSellPriceSourceId(int realSellPriceSourceId) {
                this.realSellPriceSourceId = realSellPriceSourceId;
            }

            public String getRealSellPriceSourceText() {
                return realSellPriceSourceText;
            }

            public void setRealSellPriceSourceText(String realSellPriceSourceText) {
                this.realSellPriceSourceText = realSellPriceSourceText;
            }

            public Object getFirstCategory() {
                return firstCategory;
            }

            public void setFirstCategory(Object firstCategory) {
                this.firstCategory = firstCategory;
            }

            public Object getSecondCategory() {
                return secondCategory;
            }

            public void setSecondCategory(Object secondCategory) {
                this.secondCategory = secondCategory;
            }

            public Object getCirculationProductRelation() {
                return circulationProductRelation;
            }


            public void setCirculationProductRelation(Object circulationProductRelation) {
                this.circulationProductRelation = circulationProductRelation;
            }

            /**
             * Plain int; a fractional price must be converted by the caller, since no rounding
             * happens here.
             */
            public int getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(int unitPrice) {
                this.unitPrice = unitPrice;
            }
        }
    }

    /**
     * Category shape with the same id, name, tier and status fields as the outer bean but no
     * selection flags or SKU list; it is static and not Serializable.
     */
    public static class ChildrenBean {

        private String productCategoryId;
        private String parentId;
        private String categoryName;
        private String categoryImage;
        /**
         * description is Object here, unlike the String description in the other beans, so copying
         * it between them needs a cast or conversion.
         */
        private Object description;
        private int categoryTier;
        private int statusId;
        private String statusText;
        private int orderIndex;
        private String creationTime;
        /**
         * children is untyped: it may hold a list, a single object or null, and getChildren gives
         * no compile-time type, so callers must check with instanceof before casting.
         */
        private Object children;

        public String getProductCategoryId() {
            return productCategoryId;
        }

        public void setProductCategoryId(String productCategoryId) {
            this.productCategoryId = productCategoryId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public int getCategoryTier() {
            return categoryTier;
        }

        public void setCategoryTier(int categoryTier) {
            this.categoryTier = categoryTier;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public String getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        public Object getChildren() {
            return children;
        }

        public void setChildren(Object children) {
            this.children = children;
        }
    }
}
