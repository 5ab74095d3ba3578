/*
 * Holds one product SKU's catalogue, pricing and sorting-progress data as a plain mutable bean,
 * with one private field per value and a matching getter and setter. Nothing in the class computes
 * or checks anything. Each setter stores its argument as given and each getter returns the stored
 * value, so any link between fields, such as sorted versus planned counts, is kept by the code
 * that fills the bean. Fields start at Java defaults (null references, zero numbers, false flags)
 * until set.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;

/**
 * Because equals and hashCode are not overridden, two instances describing the same SKU compare
 * unequal, and sets or maps holding them work by object identity.
 */
public class WarehouseProductSkuSortingInfoBean {

    /**
     * productSkuId : 单品
     * firstCategoryId : 一级分类
     * secondCategoryId : 二级分类
     * productId : spu 基础产品
     * productStatusId : 状态标识
     * productStatusText : 状态名称
     * skuStatusId : 单品状态
     * skuStatusText : 状态名称
     * skuTypeId : 单品类型
     * skuTypeText : 类型名称
     * skuSellPrice : 售价
     * skuSalesVolume : 销量
     * skuSalesInventory : 库存
     * isWeigh : 称重标识
     * matrixingMultiple : 加工倍数
     * productUnitId : 单位标识
     * productUnitName : 单位名称
     * isShowPrice : 是否显示价格
     * isBaseUnitSorting : 是否主单位分拣
     * isCurrentPrice : 当前采购价
     * creationTime : 创建时间
     * modifyTime : 修改时间
     * orderIndex : 唯一索引ID
     * description : 规格描述
     * lastFormulaOfferCalVal : 当前采购价格
     * sortingMatrixingMultiple : 加工倍数
     * sortingProductSkuId : 分拣单品标识
     * sortingUnitId : 分拣单位标识
     * sortingUnit : 分拣单位
     * planOrderCount : 计划分拣总数
     * sortedCount : 已分拣数
     * notSortedCount : 未分拣数
     * choose : 是否选中
     */

    private String productSkuId;
    private String firstCategoryId;
    private String secondCategoryId;
    private String productId;
    private String productCode;
    private String productName;
    private String productAlias;
    private String productMainImage;
    /**
     * Each status and type is an int identifier plus a separate text field, and the setters update
     * them one at a time, so the text can disagree with the id if only one of the pair is set.
     */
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
     * The price, sales volume and inventory are doubles, so they hold binary approximations (0.1
     * has no exact double form) and sums of them can drift slightly, unlike the BigDecimal counts
     * below.
     */
    private double skuSellPrice;
    private double skuSalesVolume;
    private double skuSalesInventory;
    /**
     * The product's own unit is held apart from sortingUnitId and sortingUnit further down, and
     * nothing here keeps the two unit pairs in agreement.
     */
    private String productUnitId;
    private String productUnitName;
    private boolean isShowPrice;
    private boolean isBaseUnitSorting;
    private boolean isCurrentPrice;
    /**
     * Both timestamps are kept as raw strings with no format parsed or checked here, so comparing
     * them orders text, not time.
     */
    private String creationTime;
    private String modifyTime;
    private int orderIndex;
    private String description;
    /**
     * Typed as Object, so it accepts any value and is null by default; a reader must check its
     * runtime type before using it as a number.
     */
    private Object lastFormulaOfferCalVal;
    /**
     * An int, so this multiple holds whole numbers only, whereas matrixingMultiple below is a
     * BigDecimal; a fractional factor such as 2.5 fits there but not here.
     */
    private int sortingMatrixingMultiple;
    private String sortingProductSkuId;
    private String sortingUnitId;
    private String sortingUnit;
    /**
     * The three counts are set independently. With planOrderCount 10 and sortedCount 4,
     * notSortedCount stays at whatever was last set (null at first) until the caller itself stores
     * 6.
     */
    private BigDecimal planOrderCount;
    private BigDecimal sortedCount;
    private BigDecimal notSortedCount;
    /**
     * Defaults to false, so a freshly built bean starts unselected.
     */
    private boolean choose;
    private boolean isWeigh;
    private BigDecimal matrixingMultiple;
    private double minOrderQuantity;

    /**
     * Returns the stored reference. Since BigDecimal is immutable, a caller cannot alter this
     * bean's count through it, only replace it with the setter.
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

    public BigDecimal getNotSortedCount() {
        return notSortedCount;
    }

    /**
     * Accepts null, which puts the count back to its initial state.
     */
    public void setNotSortedCount(BigDecimal notSortedCount) {
        this.notSortedCount = notSortedCount;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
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

    public double getSkuSellPrice() {
        return skuSellPrice;
    }

    public void setSkuSellPrice(double skuSellPrice) {
        this.skuSellPrice = skuSellPrice;
    }

    public double getSkuSalesVolume() {
        return skuSalesVolume;
    }

    public void setSkuSalesVolume(double skuSalesVolume) {
        this.skuSalesVolume = skuSalesVolume;
    }

    public double getSkuSalesInventory() {
        return skuSalesInventory;
    }

    public void setSkuSalesInventory(double skuSalesInventory) {
        this.skuSalesInventory = skuSalesInventory;
    }

    /**
     * Under JavaBeans naming, the boolean getter isIsWeigh with setter setIsWeigh describes a
     * property called isWeigh. Renaming either accessor changes that property name for any tool
     * that introspects the bean.
     */
    public boolean isIsWeigh() {
        return isWeigh;
    }

    public void setIsWeigh(boolean isWeigh) {
        this.isWeigh = isWeigh;
    }

    public BigDecimal getMatrixingMultiple() {
        return matrixingMultiple;
    }

    /**
     * Takes the BigDecimal as given, with no scale or rounding applied, so 2.50 and 2.5 are kept
     * with their different scales.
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

    /**
     * The same naming rule applies to this pair and the two below, giving properties isShowPrice,
     * isBaseUnitSorting and isCurrentPrice.
     */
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

    /**
     * Stored as a double with no lower bound. Zero is both the default and a value a caller may
     * set, so the bean alone cannot tell an unset quantity from zero.
     */
    public double getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public void setMinOrderQuantity(double minOrderQuantity) {
        this.minOrderQuantity = minOrderQuantity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns whatever object was last stored, without conversion, so the caller receives the same
     * runtime type the setter received.
     */
    public Object getLastFormulaOfferCalVal() {
        return lastFormulaOfferCalVal;
    }

    public void setLastFormulaOfferCalVal(Object lastFormulaOfferCalVal) {
        this.lastFormulaOfferCalVal = lastFormulaOfferCalVal;
    }

    public int getSortingMatrixingMultiple() {
        return sortingMatrixingMultiple;
    }

    /**
     * Any int is accepted, including zero or negative values, since no range is enforced.
     */
    public void setSortingMatrixingMultiple(int sortingMatrixingMultiple) {
        this.sortingMatrixingMultiple = sortingMatrixingMultiple;
    }

    public String getSortingProductSkuId() {
        return sortingProductSkuId;
    }

    public void setSortingProductSkuId(String sortingProductSkuId) {
        this.sortingProductSkuId = sortingProductSkuId;
    }

    public String getSortingUnitId() {
        return sortingUnitId;
    }

    public void setSortingUnitId(String sortingUnitId) {
        this.sortingUnitId = sortingUnitId;
    }

    public String getSortingUnit() {
        return sortingUnit;
    }

    public void setSortingUnit(String sortingUnit) {
        this.sortingUnit = sortingUnit;
    }

}
