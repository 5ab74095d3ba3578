/*
 * Mutable holder for one product SKU's catalogue, pricing and status data, in which every private
 * field has a plain getter and setter that store values unchanged, without validation or
 * cross-field checks. Strings and Object-typed fields read null until assigned, int fields read 0,
 * and boolean flags read false. The BigDecimal matrixingMultiple is the only decimal value; prices
 * and counts are ints. Several fields pair an id with its text, or a category id with a category
 * object, but no setter updates the other half of a pair.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;

public class PreSortingProductBean {
    /**
     * Identifiers are kept as text, so two ids match only when their strings are equal, character
     * for character.
     */
    private String productSkuId;
    /**
     * Separate from the firstCategory object field; setting this id leaves that object as it was.
     */
    private String firstCategoryId;
    private String secondCategoryId;
    private String productId;
    private String productCode;
    private String productName;
    private String productAlias;
    private String productMainImage;
    /**
     * The numeric status and productStatusText are independent fields, so code that changes one
     * must set the other too if both are read.
     */
    private int productStatusId;
    private String productStatusText;
    private String skuCode;
    private String skuName;
    private String skuBarCode;
    /**
     * Same rule as the product status: skuStatusId and skuStatusText are never synchronised here.
     */
    private int skuStatusId;
    private String skuStatusText;
    /**
     * skuTypeId and skuTypeText are likewise stored apart; either may be set alone.
     */
    private int skuTypeId;
    private String skuTypeText;
    /**
     * An int, so it holds whole numbers only and cannot carry a fractional amount; the class does
     * not record its unit.
     */
    private int skuSellPrice;
    private int skuSalesVolume;
    private int skuSalesInventory;
    /**
     * Boolean flags keep their is-prefix on the field, while the setter drops it, so
     * setWeigh(true) writes isWeigh.
     */
    private boolean isWeigh;
    /**
     * Stays null until set, so any arithmetic a caller does with it must handle null first.
     * BigDecimal keeps scale as given, so 2.0 and 2.00 are stored differently: equals returns
     * false for them while compareTo returns 0.
     */
    private BigDecimal matrixingMultiple;
    private String productUnitId;
    private String productUnitName;
    private boolean isShowPrice;
    private boolean isBaseUnitSorting;
    private boolean isCurrentPrice;
    /**
     * Creation and modify times are raw strings; nothing parses or orders them as dates.
     */
    private String creationTime;
    private String modifyTime;
    private int orderIndex;
    /**
     * No lower bound is enforced, so 0 or negative values are stored as given.
     */
    private int minOrderQuantity;
    private String description;
    /**
     * Object-typed fields accept any value; a reader must check the runtime type before casting,
     * or a wrong cast throws ClassCastException.
     */
    private Object lastFormulaOfferCalVal;
    private Object offers;
    private Object productSkuPromotion;
    private Object offerPricePerCustomer;
    private Object offerPricePerCustomerGroup;
    private Object formulaOffers;
    /**
     * Unlike skuSellPrice and unitPrice, this price is untyped and may hold a non-integer value
     * object or null.
     */
    private Object latelyPurchasePrice;
    private Object latelyPurchaseDate;
    /**
     * Independent of firstCategoryId and secondCategoryId; assigning an object here leaves the id
     * strings unchanged.
     */
    private Object firstCategory;
    private Object secondCategory;
    private Object circulationProductRelation;
    /**
     * Another int price, kept apart from skuSellPrice; no code here derives one from the other.
     */
    private int unitPrice;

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

    /**
     * Returns false until setWeigh has been called with true.
     */
    public boolean isWeigh() {
        return isWeigh;
    }

    public void setWeigh(boolean weigh) {
        isWeigh = weigh;
    }

    public BigDecimal getMatrixingMultiple() {
        return matrixingMultiple;
    }

    /**
     * Stores the reference as passed, null included; BigDecimal is immutable, so sharing that
     * reference cannot alter the stored value.
     */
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

    public boolean isShowPrice() {
        return isShowPrice;
    }

    /**
     * Writes isShowPrice; the getter and setter names both drop the field's is-prefix.
     */
    public void setShowPrice(boolean showPrice) {
        isShowPrice = showPrice;
    }

    public boolean isBaseUnitSorting() {
        return isBaseUnitSorting;
    }

    /**
     * Writes isBaseUnitSorting, read back through isBaseUnitSorting().
     */
    public void setBaseUnitSorting(boolean baseUnitSorting) {
        isBaseUnitSorting = baseUnitSorting;
    }

    public boolean isCurrentPrice() {
        return isCurrentPrice;
    }

    /**
     * Writes isCurrentPrice; the flag has no link to either int price field.
     */
    public void setCurrentPrice(boolean currentPrice) {
        isCurrentPrice = currentPrice;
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

    /**
     * Accepts any int, including negatives, with no range check.
     */
    public void setMinOrderQuantity(int minOrderQuantity) {
        this.minOrderQuantity = minOrderQuantity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getLastFormulaOfferCalVal() {
        return lastFormulaOfferCalVal;
    }

    public void setLastFormulaOfferCalVal(Object lastFormulaOfferCalVal) {
        this.lastFormulaOfferCalVal = lastFormulaOfferCalVal;
    }

    public Object getOffers() {
        return offers;
    }

    /**
     * Stores whatever object is passed, null included, with no type check.
     */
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

    public int getUnitPrice() {
        return unitPrice;
    }

    /**
     * Stores the int as given; negative values are accepted, since no range check exists.
     */
    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }
}
