/*
 * Carries the outcome of one sorting action: whether it succeeded, the returned result, the
 * sorting way, quantities, the product sorting id, a reason code, a sync flag and the print data
 * to use.
 */
package com.calmeria.ouryue.sorting.module.sorting.param;

import com.calmeria.ouryue.sorting.module.sorting.domain.SortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <ul>
 * <li>文件名：com.calmeria.ouryue.sorting.module.sorting.param	SortingResultParam.java</li>
 * <li>功    能：分拣参数类，用于保存分拣参数</li>
 * </ul>
 */
public class SortingResultParam implements Serializable {
    public boolean isSucceed = true;//是否分拣成功
    public SortingResultBean sortingResult;//结果
    public SortingWayEnum sortingWay = SortingWayEnum.SINGLE;//分拣方式
    /**
     * This is a boxed Boolean, so unlike the primitive field in SortingSaveParam it can also be
     * set to null.
     */
    public Boolean sortingComplete = true;//是否分拣完成
    public BigDecimal uncompletedQuantity;//未分拣数量
    public BigDecimal quantity;//分拣数量
    public String sortingProdId;//商品分拣id
    public String reason;//打印原因，0上传云端，1重新打印
    public boolean isAllSync = false;//是否同步打印
    public PrintParam printParam;//打印数据参数
}
