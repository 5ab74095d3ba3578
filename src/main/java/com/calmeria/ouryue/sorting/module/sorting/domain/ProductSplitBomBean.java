/*
 * Holds a record and its material entries as plain mutable data, with no logic beyond getters and
 * setters. The outer object points to one SKU description of type ProductSkuBean and to a list of
 * MaterialsBean entries. Each entry in turn points to its own SKU description of type
 * ProductSkuBeanX. Setters store the given references as they are, so lists, dates and nested
 * beans stay shared with whoever passed them in. Nothing checks that ids, counts, or code and text
 * pairs agree across levels; the code that fills the objects must keep them consistent.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with null references,
 * zero numbers and false flags until setters run. No equals, hashCode or toString is declared, so
 * two instances holding identical values compare unequal, and a HashSet of them removes duplicates
 * only by object identity.
 */
public class ProductSplitBomBean {

    /**
     * Stored as given and never checked against MaterialsBean.bomId, so a material entry names
     * this record only if its filler set both values to the same string.
     */
    private String bomId;
    /**
     * Kept apart from productSku, which carries its own productSkuId; neither setter updates the
     * other, so the two can disagree unless the caller writes both.
     */
    private String productSkuId;
    /**
     * Stores its own value independently of purchaseMethodText, which has its own setter; changing
     * one never touches the other.
     */
    private String purchaseMethodId;
    private String purchaseMethodText;
    /**
     * An int status code paired with statusText; the code reads 0 when never set, so 0 cannot be
     * told apart from "not filled", and the text is not derived from the code.
     */
    private int statusId;
    private String statusText;
    /**
     * Kept as a raw string with no parsing or format check, so any ordering or date arithmetic
     * must first parse it with a pattern that matches whatever was stored.
     */
    private String creationTime;
    /**
     * Same pattern as the status pair: an int code with separately set text, both defaulting to 0
     * and null.
     */
    private int typeId;
    private String typeText;
    /**
     * Counts here are ints: an unset count reads 0, and any sums a caller builds from them wrap
     * around silently past 2147483647 instead of failing.
     */
    private int productCount;
    /**
     * Null until setProductSku is called; code that reads nested SKU fields must handle that case
     * or it will throw NullPointerException.
     */
    private ProductSkuBean productSku;
    private int dataCount;
    /**
     * Declared int at this level, while MaterialsBean.totalQuantity is a BigDecimal; moving a
     * material total up here needs an explicit conversion, and intValue truncates, so new
     * BigDecimal("2.5").intValue() gives 2.
     */
    private int totalQuantity;
    /**
     * Null until set, distinct from an empty list; iterating it without a null check throws
     * NullPointerException on a fresh instance.
     */
    private List<MaterialsBean> materials;
    private String sortingEmployeeNames;
    private String remark;
    private String productionLineId;

    /**
     * A standalone flag that starts false; no other field or method reads or changes it, so it
     * only changes when setSelected is called.
     */
    private boolean selected;

    /**
     * Returns the flag as last set, false on a fresh instance.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the stored string, null if setBomId was never called.
     */
    public String getBomId() {
        return bomId;
    }

    public void setBomId(String bomId) {
        this.bomId = bomId;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    /**
     * Returns whatever text was set; nothing fills it from a code field.
     */
    public String getPurchaseMethodText() {
        return purchaseMethodText;
    }

    public void setPurchaseMethodText(String purchaseMethodText) {
        this.purchaseMethodText = purchaseMethodText;
    }

    /**
     * Returns 0 for an instance whose status was never set.
     */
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

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    /**
     * Returns 0 unless setProductCount ran; the value is not computed from materials or any other
     * field.
     */
    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    /**
     * Returns the same nested object that is held here, so setters called on the result change
     * what this record reports.
     */
    public ProductSkuBean getProductSku() {
        return productSku;
    }

    /**
     * Stores the caller's reference; later edits the caller makes to that object are seen through
     * this record too.
     */
    public void setProductSku(ProductSkuBean productSku) {
        this.productSku = productSku;
    }

    /**
     * Plain stored int with no link to the size of the materials list; it returns 0 until set.
     */
    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    /**
     * Returns the stored int, which is never recalculated from the materials' BigDecimal totals.
     */
    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    /**
     * Returns the held list itself rather than a copy, so adding or removing through the result
     * changes this record; it is null on a fresh instance.
     */
    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    /**
     * Keeps the caller's list reference; entries added to it afterwards, by any holder, appear in
     * this record.
     */
    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }


    /**
     * A static nested type, so it can be created without an outer instance. It shares every field
     * name with ProductSkuBeanX but differs in four declared types: lastFormulaOfferCalVal,
     * batchSwitch, latelyPurchasePrice and latelyPurchaseDate.
     */
    public static class ProductSkuBean {

        /**
         * Independent copy of the SKU id; it is never synced with the outer record's productSkuId.
         */
        private String productSkuId;
        /**
         * Category ids at three levels are separate strings, each null until set; nothing enforces
         * that a lower level is filled only when a higher one is.
         */
        private String firstCategoryId;
        private String secondCategoryId;
        private String thirdCategoryId;
        private String productId;
        private String productCode;
        private String productName;
        private String productAlias;
        private String productMainImage;
        /**
         * An int code with a separately stored text, defaulting to 0 and null.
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
         * Prices and quantities here are binary doubles, so decimal sums can drift: 0.1 + 0.2
         * evaluates to 0.30000000000000004, unlike the BigDecimal latelyPurchasePrice.
         */
        private double skuSellPrice;
        private double skuSalesVolume;
        private double skuSalesInventory;
        /**
         * Primitive flag that reads false when never set, so "absent" and "false" look the same.
         */
        private boolean isStandard;
        private boolean isWeigh;
        /**
         * A double that defaults to 0.0 and is stored without range checks; a caller that divides
         * by it must guard against 0.0, since double division by zero yields Infinity or NaN
         * instead of throwing.
         */
        private double matrixingMultiple;
        private String productUnitId;
        private String productUnitName;
        private boolean isShowPrice;
        private boolean isBaseUnitSorting;
        private boolean isCurrentPrice;
        /**
         * Both timestamps are raw strings, so comparing them with compareTo orders them as text,
         * which matches time order only if every value uses the same fixed-width format.
         */
        private String creationTime;
        private String modifyTime;
        /**
         * Plain int defaulting to 0; it has no effect on how any list of these beans is ordered
         * unless a caller sorts by it.
         */
        private int orderIndex;
        /**
         * A double with no check against sellable amounts; it reads 0.0 when unset.
         */
        private double minOrderQuantity;
        private String description;
        /**
         * Declared Object here but double in ProductSkuBeanX, so copying between the two SKU types
         * needs a cast or conversion, and a null here cannot become the primitive double there.
         */
        private Object lastFormulaOfferCalVal;
        private Object sourceRefId;
        private int sourceId;
        private String sourceText;
        /**
         * Object-typed fields accept any value without type checks; readers must cast, and a cast
         * to the wrong type throws ClassCastException at the point of use.
         */
        private Object inventoryOverdraft;
        /**
         * A primitive boolean here but Object in ProductSkuBeanX; it is also kept apart from
         * openBatchSwitch, and neither setter touches the other.
         */
        private boolean batchSwitch;
        private Object offers;
        private Object productSkuPromotion;
        private Object offerPricePerCustomer;
        private Object offerPricePerCustomerGroup;
        private Object offerPricePerCustomerGroupWarehouse;
        private Object formulaOffers;
        /**
         * An exact decimal, unlike the double prices. Equality includes scale: new
         * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false while compareTo returns 0.
         */
        private BigDecimal latelyPurchasePrice;
        /**
         * A mutable java.util.Date held by reference; it is null until set.
         */
        private Date latelyPurchaseDate;
        /**
         * Code and text pair for the real sell price, set independently and defaulting to 0 and
         * null.
         */
        private int realSellPriceSourceId;
        private String realSellPriceSourceText;
        private Object firstCategory;
        private Object secondCategory;
        private Object circulationProductRelation;
        private Object notParticipateStartOrder;
        private Object planOrderCount;
        private boolean isUserSalesInventory;
        /**
         * Stored apart from skuSellPrice, with nothing in this class choosing between them or
         * keeping them equal.
         */
        private double realSellPrice;
        /**
         * Separate from batchSwitch, and false until set.
         */
        private boolean openBatchSwitch;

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
         * Under JavaBeans naming, the getter isIsStandard with the setter setIsStandard describes
         * a property named isStandard, not standard. Mappers that rely on bean introspection will
         * look for that name.
         */
        public boolean isIsStandard() {
            return isStandard;
        }

        public void setIsStandard(boolean isStandard) {
            this.isStandard = isStandard;
        }

        /**
         * Follows the same isIs prefix pattern, giving the bean property name isWeigh.
         */
        public boolean isIsWeigh() {
            return isWeigh;
        }

        public void setIsWeigh(boolean isWeigh) {
            this.isWeigh = isWeigh;
        }

        public double getMatrixingMultiple() {
            return matrixingMultiple;
        }

        public void setMatrixingMultiple(double matrixingMultiple) {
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
         * As with the other isIs getters, the property that introspection sees is isShowPrice.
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
         * Returns the raw Object, null when never set; the caller decides what type to expect.
         */
        public Object getLastFormulaOfferCalVal() {
            return lastFormulaOfferCalVal;
        }

        public void setLastFormulaOfferCalVal(Object lastFormulaOfferCalVal) {
            this.lastFormulaOfferCalVal = lastFormulaOfferCalVal;
        }

        public Object getSourceRefId() {
            return sourceRefId;
        }

        public void setSourceRefId(Object sourceRefId) {
            this.sourceRefId = sourceRefId;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceText() {
            return sourceText;
        }

        public void setSourceText(String sourceText) {
            this.sourceText = sourceText;
        }

        public Object getInventoryOverdraft() {
            return inventoryOverdraft;
        }

        public void setInventoryOverdraft(Object inventoryOverdraft) {
            this.inventoryOverdraft = inventoryOverdraft;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean; the same property in
         * ProductSkuBeanX is exposed through getBatchSwitch instead.
         */
        public boolean isBatchSwitch() {
            return batchSwitch;
        }

        public void setBatchSwitch(boolean batchSwitch) {
            this.batchSwitch = batchSwitch;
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

        public Object getOfferPricePerCustomerGroupWarehouse() {
            return offerPricePerCustomerGroupWarehouse;
        }

        public void setOfferPricePerCustomerGroupWarehouse(Object offerPricePerCustomerGroupWarehouse) {
            this.offerPricePerCustomerGroupWarehouse = offerPricePerCustomerGroupWarehouse;
        }

        public Object getFormulaOffers() {
            return formulaOffers;
        }

        public void setFormulaOffers(Object formulaOffers) {
            this.formulaOffers = formulaOffers;
        }

        /**
         * May return null, and BigDecimal.add(null) throws NullPointerException, so totals built
         * from this value need a null check first.
         */
        public BigDecimal getLatelyPurchasePrice() {
            return latelyPurchasePrice;
        }

        public void setLatelyPurchasePrice(BigDecimal latelyPurchasePrice) {
            this.latelyPurchasePrice = latelyPurchasePrice;
        }

        /**
         * Returns the held Date itself, so calling setTime on the result changes the date this SKU
         * reports.
         */
        public Date getLatelyPurchaseDate() {
            return latelyPurchaseDate;
        }

        /**
         * Keeps the caller's Date reference rather than copying it, so the caller's later changes
         * to that Date show here.
         */
        public void setLatelyPurchaseDate(Date latelyPurchaseDate) {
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

        public Object getNotParticipateStartOrder() {
            return notParticipateStartOrder;
        }

        public void setNotParticipateStartOrder(Object notParticipateStartOrder) {
            this.notParticipateStartOrder = notParticipateStartOrder;
        }

        public Object getPlanOrderCount() {
            return planOrderCount;
        }

        public void setPlanOrderCount(Object planOrderCount) {
            this.planOrderCount = planOrderCount;
        }

        public boolean isIsUserSalesInventory() {
            return isUserSalesInventory;
        }

        public void setIsUserSalesInventory(boolean isUserSalesInventory) {
            this.isUserSalesInventory = isUserSalesInventory;
        }

        /**
         * Returns 0.0 when unset, which a reader cannot tell apart from a real zero price.
         */
        public double getRealSellPrice() {
            return realSellPrice;
        }

        public void setRealSellPrice(double realSellPrice) {
            this.realSellPrice = realSellPrice;
        }

        /**
         * Reads its own flag only; the value of batchSwitch plays no part.
         */
        public boolean isOpenBatchSwitch() {
            return openBatchSwitch;
        }

        public void setOpenBatchSwitch(boolean openBatchSwitch) {
            this.openBatchSwitch = openBatchSwitch;
        }
    }

    /**
     * One material entry of a record, also a static nested type. It carries its own parent id, its
     * own SKU id, a material SKU id and a nested ProductSkuBeanX, none of them checked against the
     * enclosing record.
     */
    public static class MaterialsBean {

        private String bomMaterialId;
        /**
         * Set independently of the outer record's bomId; placing an entry in a record's materials
         * list does not write this field.
         */
        private String bomId;
        /**
         * Separate from materialProductSkuId and from productSku.productSkuId; the three SKU ids
         * in an entry are never compared or synced.
         */
        private String productSkuId;
        private String materialProductSkuId;
        /**
         * Untyped, so it holds whatever was assigned; arithmetic requires a cast, for example to
         * Number, and a cast that does not fit throws ClassCastException.
         */
        private Object constituteQuantity;
        private int statusId;
        private String statusText;
        private String creationTime;
        /**
         * Declared Object here but String in the outer record, so moving a remark between the two
         * levels needs a cast or toString.
         */
        private Object remark;
        /**
         * The nested SKU uses ProductSkuBeanX rather than ProductSkuBean, so an outer productSku
         * object cannot be assigned here directly.
         */
        private ProductSkuBeanX productSku;
        /**
         * Plain int defaulting to 0, with no link to any collection size.
         */
        private int dataCount;
        /**
         * A BigDecimal that is null until set, whereas the outer record's int total reads 0 when
         * unset.
         */
        private BigDecimal totalQuantity;

        /**
         * A per-entry flag independent of the outer record's selected field; changing one leaves
         * the other untouched.
         */
        private boolean selected;

        /**
         * Returns false on a fresh entry, and its value does not follow the parent's selection.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }


        public String getBomMaterialId() {
            return bomMaterialId;
        }

        public void setBomMaterialId(String bomMaterialId) {
            this.bomMaterialId = bomMaterialId;
        }

        public String getBomId() {
            return bomId;
        }

        public void setBomId(String bomId) {
            this.bomId = bomId;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public void setProductSkuId(String productSkuId) {
            this.productSkuId = productSkuId;
        }

        public String getMaterialProductSkuId() {
            return materialProductSkuId;
        }

        public void setMaterialProductSkuId(String materialProductSkuId) {
            this.materialProductSkuId = materialProductSkuId;
        }

        /**
         * Returns the raw Object, null unless a value was set.
         */
        public Object getConstituteQuantity() {
            return constituteQuantity;
        }

        public void setConstituteQuantity(Object constituteQuantity) {
            this.constituteQuantity = constituteQuantity;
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

        public String getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        /**
         * Returns the held nested SKU object, so edits made through the result change this entry.
         */
        public ProductSkuBeanX getProductSku() {
            return productSku;
        }

        public void setProductSku(ProductSkuBeanX productSku) {
            this.productSku = productSku;
        }

        public int getDataCount() {
            return dataCount;
        }

        public void setDataCount(int dataCount) {
            this.dataCount = dataCount;
        }

        /**
         * Can return null, so summing entries with BigDecimal.add needs a null check; for example
         * 1.5 plus 2.25 gives 3.75 exactly, while adding a null throws NullPointerException.
         */
        public BigDecimal getTotalQuantity() {
            return totalQuantity;
        }

        /**
         * Stores the given BigDecimal as is; BigDecimal values are immutable, so sharing the
         * reference cannot change the total behind this entry.
         */
        public void setTotalQuantity(BigDecimal totalQuantity) {
            this.totalQuantity = totalQuantity;
        }


        /**
         * SKU description for a material entry, nested inside MaterialsBean and static, so it
         * needs no enclosing instance. Apart from four field types, its fields and accessors match
         * ProductSkuBean name for name.
         */
        public static class ProductSkuBeanX {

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
             * Price and quantity fields are doubles here as well, with the same binary rounding as
             * in ProductSkuBean.
             */
            private double skuSellPrice;
            private double skuSalesVolume;
            private double skuSalesInventory;
            /**
             * Primitive flags default to false; their isIs getters give JavaBeans property names
             * that keep the is prefix.
             */
            private boolean isStandard;
            private boolean isWeigh;
            private double matrixingMultiple;
            private String productUnitId;
            private String productUnitName;
            private boolean isShowPrice;
            private boolean isBaseUnitSorting;
            private boolean isCurrentPrice;
            private String creationTime;
            private String modifyTime;
            private int orderIndex;
            private double minOrderQuantity;
            private String description;
            /**
             * A primitive double here, reading 0.0 when unset, while ProductSkuBean holds the same
             * name as Object that may be null.
             */
            private double lastFormulaOfferCalVal;
            private Object sourceRefId;
            private int sourceId;
            private String sourceText;
            private Object inventoryOverdraft;
            /**
             * Declared Object here, so it can be null, a Boolean or any other type. The getter is
             * therefore getBatchSwitch, since the is prefix applies only to primitive boolean
             * properties.
             */
            private Object batchSwitch;
            private Object offers;
            private Object productSkuPromotion;
            private Object offerPricePerCustomer;
            private Object offerPricePerCustomerGroup;
            private Object offerPricePerCustomerGroupWarehouse;
            private Object formulaOffers;
            /**
             * Untyped here, while ProductSkuBean declares the same name as BigDecimal; any numeric
             * use needs a cast or conversion first.
             */
            private Object latelyPurchasePrice;
            /**
             * Untyped here, while ProductSkuBean declares the same name as Date; the stored object
             * is returned as is, with no conversion.
             */
            private Object latelyPurchaseDate;
            private int realSellPriceSourceId;
            private String realSellPriceSourceText;
            private Object firstCategory;
            private Object secondCategory;
            private Object circulationProductRelation;
            private Object notParticipateStartOrder;
            private Object planOrderCount;
            /**
             * Primitive flag, false until set.
             */
            private boolean isUserSalesInventory;
            private double realSellPrice;
            /**
             * Independent of batchSwitch in this same class; neither setter changes the other.
             */
            private boolean openBatchSwitch;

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
             * The getter isIsStandard exposes the property name isStandard to bean introspection,
             * the same as in ProductSkuBean.
             */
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

            public double getMatrixingMultiple() {
                return matrixingMultiple;
            }

            public void setMatrixingMultiple(double matrixingMultiple) {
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
             * Returns a primitive double, so there is no null case: an unset value reads 0.0.
             */
            public double getLastFormulaOfferCalVal() {
                return lastFormulaOfferCalVal;
            }

            /**
             * Accepts only a primitive double; passing a null Double from ProductSkuBean's Object
             * field would throw NullPointerException when unboxed.
             */
            public void setLastFormulaOfferCalVal(double lastFormulaOfferCalVal) {
                this.lastFormulaOfferCalVal = lastFormulaOfferCalVal;
            }

            public Object getSourceRefId() {
                return sourceRefId;
            }

            public void setSourceRefId(Object sourceRefId) {
                this.sourceRefId = sourceRefId;
            }

            public int getSourceId() {
                return sourceId;
            }

            public void setSourceId(int sourceId) {
                this.sourceId = sourceId;
            }

            public String getSourceText() {
                return sourceText;
            }

            public void setSourceText(String sourceText) {
                this.sourceText = sourceText;
            }

            public Object getInventoryOverdraft() {
                return inventoryOverdraft;
            }

            public void setInventoryOverdraft(Object inventoryOverdraft) {
                this.inventoryOverdraft = inventoryOverdraft;
            }

            /**
             * Returns null when unset; casting the result to Boolean and unboxing it in a
             * condition throws NullPointerException in that case.
             */
            public Object getBatchSwitch() {
                return batchSwitch;
            }

            public void setBatchSwitch(Object batchSwitch) {
                this.batchSwitch = batchSwitch;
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

            public Object getOfferPricePerCustomerGroupWarehouse() {
                return offerPricePerCustomerGroupWarehouse;
            }

            public void setOfferPricePerCustomerGroupWarehouse(Object offerPricePerCustomerGroupWarehouse) {
                this.offerPricePerCustomerGroupWarehouse = offerPricePerCustomerGroupWarehouse;
            }

            public Object getFormulaOffers() {
                return formulaOffers;
            }

            public void setFormulaOffers(Object formulaOffers) {
                this.formulaOffers = formulaOffers;
            }

            /**
             * Returns an Object with no numeric guarantee; a caller expecting a BigDecimal must
             * check with instanceof before casting.
             */
            public Object getLatelyPurchasePrice() {
                return latelyPurchasePrice;
            }

            public void setLatelyPurchasePrice(Object latelyPurchasePrice) {
                this.latelyPurchasePrice = latelyPurchasePrice;
            }

            /**
             * Returns an Object, not a Date; nothing converts it, so whatever type was set comes
             * back.
             */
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

            public Object getNotParticipateStartOrder() {
                return notParticipateStartOrder;
            }

            public void setNotParticipateStartOrder(Object notParticipateStartOrder) {
                this.notParticipateStartOrder = notParticipateStartOrder;
            }

            public Object getPlanOrderCount() {
                return planOrderCount;
            }

            public void setPlanOrderCount(Object planOrderCount) {
                this.planOrderCount = planOrderCount;
            }

            public boolean isIsUserSalesInventory() {
                return isUserSalesInventory;
            }

            public void setIsUserSalesInventory(boolean isUserSalesInventory) {
                this.isUserSalesInventory = isUserSalesInventory;
            }

            /**
             * Returns 0.0 when unset, stored apart from skuSellPrice and never derived from it.
             */
            public double getRealSellPrice() {
                return realSellPrice;
            }

            public void setRealSellPrice(double realSellPrice) {
                this.realSellPrice = realSellPrice;
            }

            /**
             * Reads only openBatchSwitch; the Object-typed batchSwitch has no influence on the
             * result.
             */
            public boolean isOpenBatchSwitch() {
                return openBatchSwitch;
            }

            public void setOpenBatchSwitch(boolean openBatchSwitch) {
                this.openBatchSwitch = openBatchSwitch;
            }
        }
    }
}
