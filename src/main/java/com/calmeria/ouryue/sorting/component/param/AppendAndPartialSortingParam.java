/*
 * Plain holder for one picking action: product and SKU ids, picking unit, planned and completed
 * quantities, this pass's value, and the mode flags; callers read and write the public fields
 * directly, and nothing is checked.
 */
package com.calmeria.ouryue.sorting.component.param;

import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;

import java.math.BigDecimal;

public class AppendAndPartialSortingParam {

    /**
     * 商品id，商品skuId
     */
    public String sortingProdId;
    public String sortingProductSkuId;

    /**
     * Starts as SINGLE and complete, so a caller that sets only ids and quantities gets these two
     * values.
     */
    public SortingWayEnum sortingWay = SortingWayEnum.SINGLE;

    public Boolean sortingComplete = true;

    /**
     * 拣货单位ID
     */
    public String sortingUnitId;

    /**
     * 待拣数量 ，已拣数量
     */
    public BigDecimal plannedQuantity;
    public BigDecimal completedQuantity;

    /**
     * 本次拣货数量
     */
    public BigDecimal sortingValue;


}
