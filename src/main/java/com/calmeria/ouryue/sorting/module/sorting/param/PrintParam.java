package com.calmeria.ouryue.sorting.module.sorting.param;

import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 打印参数
 */
public class PrintParam implements Serializable {
    public boolean isMultiPrint = false;//是否需要判断多次打印
    public String basket;//筐号，更新分拣打印次数需要
    public String sellOrderProductId;//订单商品id
    public SortingWayEnum sortingWay = SortingWayEnum.SINGLE;//分拣方式
    public Boolean sortingComplete = true;//是否分拣完成
    public BigDecimal uncompletedQuantity;//未分拣数量
    public BigDecimal completedQuantity;//分拣数量 单位转换
    public BigDecimal plannedQuantity;//要货数量 单位转换
    public BigDecimal orderQuantity = BigDecimal.ONE;//订单数量
    public boolean openPrintNumByOrderCount = false;
    public BigDecimal skuCompletedQuantity;//分拣数量 单位转换
    public String sortingStaffName;//分拣人员
    public boolean isWeight; //是否为称重品
    public String customerProductName; //客户产品名
    public String productName;//商品名称
    public String productAlias;//商品别名
    public String skuUnit;//单位
    public String sortingUnit;//打印单位
    public String skuCode;//商品编码
    public String skuBarCode;//条形码
    public String customerCode;//客户编码
    public String customerName;//客户名称
    public String consignee;//收货人
    public String address;//地址
    public String remark;//备注
    public String shortName;//简称
    public String manufacture;//生产商
    public String tenantId;//企业id
    public String deliveryDate;//送货时间
    public String productTraceabilityInfoId;//溯源信息id
    public String sortingDataId;//分拣数据id
    /**
     * 周转筐
     */
    public String deliveryBasket;
}
