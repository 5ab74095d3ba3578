/*
 * Binds a RecyclerView list in which each row is one customer's line for a single product in a
 * sorting task, and routes row actions back to the host activity. Before the first bind,
 * setProduct must be called, because binding, the keypad popup and the batch dialog all read
 * product-level fields from it. onBindViewHolder fills the name, quantity and remark views, then
 * hands off to updateByStatus, which sets visibility, range text, arrows and colours by the row's
 * sorting status. Taps on a row go to the item listener, the numeric keypad popup (confirm or
 * append, both saved through SortingProductActivity), the OperationDialog or the choose toggle.
 * showBatchSortingDialog builds a batch list from the local DAO, or seeds one, and opens
 * BatchSortingDialog.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.db.dao.BatchSortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.BatchSortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.dialog.BatchSortingDialog;
import com.calmeria.ouryue.sorting.component.dialog.CustomSortingFieldDialog;
import com.calmeria.ouryue.sorting.component.dialog.NumKeyBoardPopupWindow;
import com.calmeria.ouryue.sorting.component.dialog.OperationDialog;
import com.calmeria.ouryue.sorting.component.model.BatchSortingData;
import com.calmeria.ouryue.sorting.component.param.AppendAndPartialSortingParam;
import com.calmeria.ouryue.sorting.component.param.NumKeyBoardPopupWindowParam;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingDialogParam;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.ProductSkuTypeEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingInputTypeEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Each row is one ProductsBean from the list given to the constructor. The adapter keeps that same
 * list object, so changes the caller makes to it appear in getItemCount and in binding only after
 * the adapter is notified.
 */
public class SortingTaskProductCustomerAdapter extends RecyclerView.Adapter<SortingTaskProductCustomerAdapter.ViewHolder>{

    /**
     * Typed as BaseActivity because binding calls its range helpers (percentage bounds, least and
     * maximal values, in-range checks) and resolves colours against it. Row actions also cast it
     * to SortingProductActivity.
     */
    private BaseActivity context;
    /**
     * Row data: customer, planned and completed quantity, status, remark, basket and the choose
     * flag that the choose toggle flips in place.
     */
    private List<SortingTaskProductBean.ProductsBean> customers;

    /**
     * 是否开启显示筐号
     */
    private boolean isOpenBasket = false;
    /**
     * 是否开启显示客户编码
     */
    private boolean isOpenCustomerCode = false;

    /**
     * Built in initData and read only by showBatchSortingDialog, which lists the saved batch
     * records for one sorting line.
     */
    private BatchSortingDBDao batchSortingDBDao;
    /**
     * 当前重量
     */
    private BigDecimal currentWeight = BigDecimal.ZERO;
    /**
     * 明显输入重量
     */
    public NumKeyBoardPopupWindow numKeyBoardPopupWindow;

    /**
     * Invoked from the weighing area's click handler without a null check, so it has to be set
     * before any row is tapped.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * The product whose customers are listed. onBindViewHolder, showNumKeyBoardDialog and
     * showBatchSortingDialog read it, so setProduct must come before the first bind.
     */
    private SortingTaskProductBean product;
    private SortingTaskDetailBean.CustomerBean customer;

    private OnResetClickListener onResetClickListener;

    /**
     * Optional. The choose handler checks it for null before calling it.
     */
    private OnChooseClickListener onChooseClickListener;

    /**
     * Only the context and row list are taken here. initData then reads the display switches and
     * builds the DAO, while product stays null until setProduct.
     */
    public SortingTaskProductCustomerAdapter(BaseActivity context, List<SortingTaskProductBean.ProductsBean> customers) {
        this.context = context;
        this.customers = customers;
        initData();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent so the layout params apply, with attachToRoot false because
        // RecyclerView attaches the item itself.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_sorting_task_product_customer,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SortingTaskProductBean.ProductsBean customer = customers.get(position);
        // The weighed label follows the product, not the row, so every row of one product shows
        // the same label.
        if(product.isIsWeigh()){
            holder.tvIsWeigh.setText("称重");
        }else{
            holder.tvIsWeigh.setText("非称重");
        }
        // Name, then "-code" only when a code exists and the customer-code switch is on, then
        // "#basket" when the basket switch is on. Example: name A, code C01, basket 3, both
        // switches on, gives "A-C01#3".
        if(StringUtils.isNotEmpty(customer.getCustomer().getCustomerCode())
                && isOpenCustomerCode){
            holder.tvCustomerName.setText(customer.getCustomer().getCustomerName()+"-"+customer.getCustomer().getCustomerCode());
        }else{
            holder.tvCustomerName.setText(customer.getCustomer().getCustomerName());
        }
        // Appends to the text set just above, so this step has to run after the name and code
        // step.
        if(isOpenBasket){
            holder.tvCustomerName.setText(holder.tvCustomerName.getText()+"#"+customer.getBasket());
        }else{
            holder.tvCustomerName.setText(holder.tvCustomerName.getText());
        }
        // Quantity and unit are plain string concatenation, e.g. 2.5 and "kg" give "2.5kg". The
        // same text goes to both quantity views, and only one of their containers is shown below.
        holder.tvPlannedQuantity.setText(customer.getPlannedQuantity()+customer.getSortingUnit());
        holder.tvDefaultPlannedQuantity.setText(customer.getPlannedQuantity()+customer.getSortingUnit());
        // 当配码倍数为1的时候，判断是辅助物，如果是辅助物则显示 下单数量，否则不显示
        if(NumberUtil.isEq(product.getMatrixingMultiple(), BigDecimal.ONE)){
            ProductSkuTypeEnum pste = ProductSkuTypeEnum.convertEnum(product.getSkuTypeId());
            if(ProductSkuTypeEnum.AUXILIARY == pste){
                holder.llDefaultQuantity.setVisibility(View.GONE);
                holder.llQuantity.setVisibility(View.VISIBLE);
                holder.tvOrderQuantity.setText(NumberUtil.divide(customer.getPlannedQuantity(),product.getMatrixingMultiple())+product.getProductUnit());
            }else{
                holder.llDefaultQuantity.setVisibility(View.VISIBLE);
                holder.llQuantity.setVisibility(View.GONE);
            }
        }else{
            holder.llDefaultQuantity.setVisibility(View.GONE);
            holder.llQuantity.setVisibility(View.VISIBLE);
            holder.tvOrderQuantity.setText(NumberUtil.divide(customer.getPlannedQuantity(),product.getMatrixingMultiple())+product.getProductUnit());
        }
        showCustomerProductName(holder, customer);
        // Converted once here and passed to updateByStatus at the end of binding.
        SortingStatusEnum sse = SortingStatusEnum.convertEnum(customer.getStatusId());
        if(StringUtils.isNotEmpty(customer.getRemark())){
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText("备注:"+customer.getRemark());
        }else{
            holder.tvRemark.setVisibility(View.GONE);
        }
        // Records the last operation time on the host before delegating. The cast requires the
        // host to be a SortingProductActivity.
        holder.rlWeighting.setOnClickListener(view -> {
            // 记录最后操作时间
           ((SortingProductActivity)context).setLastUpdateTime(System.currentTimeMillis());
           onItemClickListener.onItemClick(customer,position);
        });
        // Opens an OperationDialog for this row's bean.
        holder.tvOperation.setOnClickListener(view -> showOperationDialog(customer));
        // Opens the numeric keypad anchored to the tapped input view, bound to this row's bean.
        holder.tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNumKeyBoardDialog(view,customer);
            }
        });
        // The choose area is made visible on every bind whatever the row's state.
        holder.rlChoose.setVisibility(View.VISIBLE);
        // Selected rows with statusId 0 use choose_on and selected rows of any other status use
        // choose_on_white. Unselected rows use choose_off.
        if(customer.isChoose()){
            if(customer.getStatusId() == 0){
                holder.ivChoose.setImageResource(R.mipmap.choose_on);
            }else{
                holder.ivChoose.setImageResource(R.mipmap.choose_on_white);
            }
        }else{
            holder.ivChoose.setImageResource(R.mipmap.choose_off);
        }
        // Flips the flag on the bean itself, so it survives rebinding. notifyItemChanged rebinds
        // this row so the icon redraws.
        holder.rlChoose.setOnClickListener(view -> {
            customer.setChoose(!customer.isChoose());
            notifyItemChanged(position);
            // 回调给父控件，用于判断是否全选了
            if(onChooseClickListener != null){
                onChooseClickListener.onClick(product);
            }
        });
        // 根据分拣状态修改显示内容
        updateByStatus(holder, sse,product,customer);
    }

    /**
     * 点击重量弹出键盘弹框
     * @param v
     * @param bean
     */
    private void showNumKeyBoardDialog(View v,SortingTaskProductBean.ProductsBean  bean) {
        // A new popup is built on each call. It is six times the anchor's width, uses numType 0
        // and the product's sorting unit id, and is shown as a drop-down offset by -50 and -100
        // from the anchor.
        NumKeyBoardPopupWindowParam param = new NumKeyBoardPopupWindowParam();
        param.context = context;
        param.showInput = true;
        param.hint = "请输入重量";
        param.width = v.getWidth()*6;
        param.numType = 0;
        param.sortingUnitId = product.getSortingUnitId();
        numKeyBoardPopupWindow = new NumKeyBoardPopupWindow(param);
        if (!numKeyBoardPopupWindow.isShowing()){
            numKeyBoardPopupWindow.showAsDropDown(v, -50, -100);
        }
        // Confirm path: builds a SortingParam of type MANUAL_INPUT with the row's ids and planned
        // quantity. It saves through saveShortageOrInput only when isInSortingRangePercentageTips
        // returns true. Hosts other than SortingProductActivity, and a null bean, do nothing.
        numKeyBoardPopupWindow.setOnConfirmClickListener((popupParam, actualQuantity) -> {
            if (context instanceof SortingProductActivity) {
                if(bean != null){
                    BaseActivity.SortingParam sortingParam = new BaseActivity.SortingParam();
                    sortingParam.plannedQuantity = bean.getPlannedQuantity();
                    sortingParam.actualQuantity = actualQuantity;
                    sortingParam.sortingProductSkuId = bean.getSortingProductSkuId();
                    sortingParam.sortingProdId = bean.getSortingProdId();
                    sortingParam.type = SortingInputTypeEnum.MANUAL_INPUT;
                    if (context.isInSortingRangePercentageTips(sortingParam)) {
                        ((SortingProductActivity) context).saveShortageOrInput(bean.getSortingProdId(), actualQuantity);
                    }
                }
            }
        });

        // Append path: the entered value goes through handleSortingParam as APPEND, so it is not
        // converted. A null result, meaning the value was zero or less, stops here before
        // saveData.
        numKeyBoardPopupWindow.setOnAppendClickListener((popupParam, sortingValue) -> {
            if (context instanceof SortingProductActivity) {
                if(bean != null){
                    AppendAndPartialSortingParam appendParam = new AppendAndPartialSortingParam();
                    appendParam.sortingWay = SortingWayEnum.APPEND;
                    appendParam.sortingProdId = bean.getSortingProdId();
                    appendParam.plannedQuantity = bean.getPlannedQuantity();
                    appendParam.sortingProductSkuId = bean.getSortingProductSkuId();
                    appendParam.completedQuantity = bean.getCompletedQuantity();
                    appendParam.sortingUnitId = bean.getSortingUnitId();
                    appendParam.sortingValue = sortingValue;
                    BaseActivity.SortingParam sortingParam = handleSortingParam(appendParam);
                    if (null == sortingParam) {
                        return;
                    }
                    ((SortingProductActivity) context).saveData(sortingParam);
                }
            }
        });
    }


    /**
     * Builds the SortingParam that saveData receives. Every way except APPEND converts the entered
     * value with SortingUtils.getQuantityByMatrixingMultiple, using the sorting unit, the
     * context's basket weight value and its decimal places. APPEND keeps the raw value. The method
     * returns null after a toast when the result is not positive, so callers must check for null.
     * sortingComplete is copied from the param, and the append caller never sets it.
     */
    private BaseActivity.SortingParam handleSortingParam(AppendAndPartialSortingParam param) {
        BaseActivity.SortingParam sortingParam = new BaseActivity.SortingParam();
        BigDecimal sortingValue = param.sortingValue;
        if (param.sortingWay != SortingWayEnum.APPEND) {
            sortingValue = SortingUtils.getQuantityByMatrixingMultiple(param.sortingUnitId
                    ,param.sortingValue,context.getBasketWeightValue(), context.getSortingWeighSkuDecimalPlace());
        }
        // 计算后的分拣量小于等于0则不录入
        if(NumberUtil.isLtOrEq(sortingValue,BigDecimal.ZERO)){
            ToastUtils.show("重量不能小于0");
           return null;
        }
        sortingParam.sortingWay = param.sortingWay;
        sortingParam.actualQuantity = sortingValue;
        sortingParam.plannedQuantity = param.plannedQuantity;
        sortingParam.sortingProdId = param.sortingProdId;
        sortingParam.sortingProductSkuId = param.sortingProductSkuId;
        sortingParam.completeQuantity = param.completedQuantity;
        sortingParam.sortingComplete = param.sortingComplete;

        return sortingParam;
    }

    /**
     * 根据分拣状态修改
     *  分拣中：显示，正差不分，以及对应颜色，输入
     *  已分拣：按分拣状态改变各信息颜色
     *  未分拣：显示：未分拣，校验范围，输入
     * @param holder
     * @param sse 分拣状态
     */
    private void updateByStatus(ViewHolder holder, SortingStatusEnum sse,SortingTaskProductBean bean,
                                SortingTaskProductBean.ProductsBean bean1) {
        // Finished rows show the weight line and hide the partial-sorting marker and the range
        // text. They get the primary background and blockBgColor text through changeTextColor. A
        // completed quantity above zero counts as sorted, and anything else is shown as shortage.
        if (SortingStatusEnum.FINISHED == sse){
            holder.llWeightValue.setVisibility(View.VISIBLE);
            holder.tvPartialSorting.setVisibility(View.GONE);
            holder.tvSortingRangePercentage.setVisibility(View.GONE);
            holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context,R.color.primary));
            changeTextColor(holder,ContextCompat.getColor(context,R.color.blockBgColor));
            // 有重量 代表分拨完成
            if (NumberUtil.isGtZero(bean1.getCompletedQuantity())) {
                holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context,R.color.primary));
                holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context,R.color.primary));
                holder.tvWeightValue.setText("已分拣:" + bean1.getCompletedQuantity().toString() + bean1.getSortingUnit());
                holder.tvWeightValue.setTextColor(ContextCompat.getColor(context,R.color.blockBgColor));
                // The arrow logic below reads this as follows: 1 shows the up arrow, -1 shows the
                // down arrow, and any other value hides the arrow.
                int  completedQuantityIsInSortingRangePercentage  = context
                        .completedQuantityIsInSortingRangePercentage(bean1.getPlannedQuantity(), bean1.getCompletedQuantity(),bean.getSortingProductSkuId());
                // No arrow when both range percentages are zero, meaning no range is configured,
                // or when the row is not weighed.
                if ((NumberUtil.isZero(context.getSortingRangePercentageUp()) && NumberUtil.isZero(context.getSortingRangePercentageDown()))
                        || !bean1.isWeigh()) {
                    holder.tvArrow.setVisibility(View.GONE);
                } else {
                    if (completedQuantityIsInSortingRangePercentage == 1) {
                        holder.tvArrow.setVisibility(View.VISIBLE);
                        holder.tvArrow.setBackgroundResource(R.mipmap.arrow_up);
                    } else if (completedQuantityIsInSortingRangePercentage == -1) {
                        holder.tvArrow.setVisibility(View.VISIBLE);
                        holder.tvArrow.setBackgroundResource(R.mipmap.arrow_down);
                    } else {
                        holder.tvArrow.setVisibility(View.GONE);
                    }
                }
            }else{
                // 缺货
                holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context,R.color.gray_light));
                // Shortage rows switch to the gray background, sub_font label and white weight
                // text, overriding the primary background set at the start of this branch.
                holder.tvWeightValue.setText("已分拣:缺货");
                holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context,R.color.sub_font));
                holder.tvArrow.setVisibility(View.GONE);
                holder.tvWeightValue.setTextColor(ContextCompat.getColor(context,R.color.pure_white));
            }
        }else if (SortingStatusEnum.PARTLY_FINISHED == sse) {
            // 分拣中
            holder.tvPartialSorting.setVisibility(View.VISIBLE);
            // The range line appears only when either bound percentage is above zero. Example
            // text: least 9.5, maximal 10.5, unit kg gives "浮动范围:9.5---10.5kg". It is then hidden
            // again for rows that are not weighed.
            if (NumberUtil.isGtZero(context.getSortingRangePercentageUp())
                    || NumberUtil.isGtZero(context.getSortingRangePercentageDown())) {

                holder.tvSortingRangePercentage.setVisibility(View.VISIBLE);

                // 显示分拣浮动范围
                BigDecimal sortingMaximalVal = context.getSortingMaximalVal(bean1.getPlannedQuantity(),bean1.getSortingProductSkuId());
                BigDecimal sortingLeastVal = context.getSortingLeastVal(bean1.getPlannedQuantity(),bean1.getSortingProductSkuId());
                holder.tvSortingRangePercentage.setText("浮动范围:" + sortingLeastVal + "---" + sortingMaximalVal + bean1.getSortingUnit());
                if(bean1.isWeigh()){
                    holder.tvSortingRangePercentage.setVisibility(View.VISIBLE);
                }else{
                    holder.tvSortingRangePercentage.setVisibility(View.GONE);
                }
                // 颜色判断  进行组合数的比较，浮动单位判断
                BigDecimal weightMatrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(bean1.getSortingUnitId());
                if (bean1.isWeigh()
                        && context.weightValueIsInSortingRangePercentage(weightMatrixingMultiple,
                            bean1.getPlannedQuantity(), bean1.getSortingProductSkuId())) {
                    holder.tvSortingRangePercentage.setTextColor(ContextCompat.getColor(context,R.color.primary));
                } else {
                    holder.tvSortingRangePercentage.setTextColor(ContextCompat.getColor(context,R.color.orange));
                }
            } else {
                holder.tvSortingRangePercentage.setVisibility(View.GONE);
            }
           // 已分拨量
            if (bean1.getCompletedQuantity() != null && bean1.getCompletedQuantity().compareTo(BigDecimal.ZERO) > 0) {
                holder.llWeightValue.setVisibility(View.VISIBLE);
                holder.tvWeightValue.setText(bean1.getCompletedQuantity().toString() + bean1.getSortingUnit());
                holder.tvWeightValue.setTextColor(ContextCompat.getColor(context,R.color.blockBgColor));

                int  completedQuantityIsInSortingRangePercentage  = context
                        .completedQuantityIsInSortingRangePercentage(bean1.getPlannedQuantity(), bean1.getCompletedQuantity(),bean.getSortingProductSkuId());
                if ((NumberUtil.isZero(context.getSortingRangePercentageUp()) && NumberUtil.isZero(context.getSortingRangePercentageDown()))
                        || !bean1.isWeigh()) { // 非称重的不显示正负不分
                    holder.tvArrow.setVisibility(View.GONE);
                } else {
                    if (completedQuantityIsInSortingRangePercentage == 1) {
                        holder.tvArrow.setVisibility(View.VISIBLE);
                        holder.tvArrow.setBackgroundResource(R.mipmap.arrow_up);
                    } else if (completedQuantityIsInSortingRangePercentage == -1) {
                        holder.tvArrow.setVisibility(View.VISIBLE);
                        holder.tvArrow.setBackgroundResource(R.mipmap.arrow_down);
                    } else {
                        holder.tvArrow.setVisibility(View.GONE);
                    }
                }
            }else{
                // With nothing completed yet, the weight line and the arrow are both hidden.
                holder.llWeightValue.setVisibility(View.GONE);
                holder.tvArrow.setVisibility(View.GONE);
                holder.tvWeightValue.setTextColor(ContextCompat.getColor(context,R.color.orange));
            }
            // In-progress rows use the light_primary background and common font colour, which
            // gives tvIsWeigh the blue unpressed style.
            holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context,R.color.light_primary));
            changeTextColor(holder, ContextCompat.getColor(context,R.color.commonFontColor));
        } else {
            holder.tvInput.setVisibility(View.VISIBLE);
            holder.llWeightValue.setVisibility(View.GONE);
            holder.tvPartialSorting.setVisibility(View.GONE);
            if (NumberUtil.isGtZero(context.getSortingRangePercentageUp())
                    || NumberUtil.isGtZero(context.getSortingRangePercentageDown())) {
                holder.tvSortingRangePercentage.setVisibility(View.VISIBLE);
                // 显示分拣浮动范围  未分拣显示
                BigDecimal sortingMaximalVal = context.getSortingMaximalVal(bean1.getPlannedQuantity(),bean.getSortingProductSkuId());
                BigDecimal sortingLeastVal = context.getSortingLeastVal(bean1.getPlannedQuantity(),bean.getSortingProductSkuId());
                holder.tvSortingRangePercentage.setText("浮动范围:" + sortingLeastVal + "---" + sortingMaximalVal + bean.getSortingUnit());
                if(bean.isIsWeigh()){
                    holder.tvSortingRangePercentage.setVisibility(View.VISIBLE);
                }else{
                    holder.tvSortingRangePercentage.setVisibility(View.GONE);
                }
                // 颜色判断  进行组合数的比较，浮动单位判断
                BigDecimal weightMatrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(bean1.getSortingUnitId());
                if (bean.isIsWeigh() && context
                        .weightValueIsInSortingRangePercentage(weightMatrixingMultiple,
                                bean1.getPlannedQuantity(), bean.getSortingProductSkuId())) {
                    holder.tvSortingRangePercentage.setTextColor(ContextCompat.getColor(context,R.color.primary));
                } else {
                    holder.tvSortingRangePercentage.setTextColor(ContextCompat.getColor(context,R.color.orange));
                }
            } else {
                holder.tvSortingRangePercentage.setVisibility(View.GONE);
            }
            // Unsorted rows keep a white background with the common font colour.
            holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context,R.color.pure_white));
            changeTextColor(holder, ContextCompat.getColor(context,R.color.commonFontColor));
        }
    }

    /**
     * 显示客户商品名
     * @param holder
     * @param productsBean
     */
    private void showCustomerProductName(ViewHolder holder, SortingTaskProductBean.ProductsBean productsBean) {
        // Read and parsed on every bind. The product-name line appears only when the saved field
        // selection enables it and this row's customer product name is non-empty.
        String customSortingFieldSelectResultJson = SharePreferenceUtil.getInstance(context).getStringValue("customSortingFieldSelectResultJson");
        try {
            CustomSortingFieldDialog.CustomSortingFieldSelectResult customSortingFieldSelectResult = JsonUtil.jsonToBean(customSortingFieldSelectResultJson, CustomSortingFieldDialog.CustomSortingFieldSelectResult.class);
            if (customSortingFieldSelectResult != null && customSortingFieldSelectResult.customerProductName) {
                if(StringUtils.isNotEmpty(productsBean.getCustomerProductName())){
                    holder.tvCustomerProductName.setText("商品名:" + productsBean.getCustomerProductName());
                    holder.tvCustomerProductName.setVisibility(View.VISIBLE);
                }else{
                    holder.tvCustomerProductName.setVisibility(View.GONE);
                }
            }else{
                holder.tvCustomerProductName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // 配置解析失败时保持原样
        }
    }

    /**
     * 重置
     * @param bean
     */
    private void showOperationDialog(SortingTaskProductBean.ProductsBean bean) {
        // The dialog is titled with the customer name and receives both this adapter and the row
        // bean.
        OperationDialog operationDialog = new OperationDialog(context, bean.getCustomer().getCustomerName());
        operationDialog.setCustomerAdapter(this);
        operationDialog.setCustomer(bean);
        operationDialog.show();
    }


    /**
     * 根据状态修改字体颜色
     * @param holder
     * @param color
     */
    private void changeTextColor(ViewHolder holder, int color) {
        // The branch is chosen by comparing resolved colour ints. Passing blockBgColor, as the
        // finished branch does, gives tvIsWeigh primary text on the white pressed shape. Any other
        // colour gives blockBgColor text on the blue unpressed shape.
        if (color == ContextCompat.getColor(context,R.color.blockBgColor)) {
            holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context,R.color.primary));
            holder.tvIsWeigh.setBackgroundResource(R.drawable.bg_white_shape_bg_button_onpress);
        } else {
            holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context,R.color.blockBgColor));
            holder.tvIsWeigh.setBackgroundResource(R.drawable.bg_blue_shape_bg_button_unpress);
        }
        // These five texts always take the passed colour. The views an earlier step coloured
        // individually end up with this colour.
        holder.tvPlannedQuantity.setTextColor(color);
        holder.tvDefaultPlannedQuantity.setTextColor(color);
        holder.tvCustomerName.setTextColor(color);
        holder.tvWeightValue.setTextColor(color);
        holder.tvOrderQuantity.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        // One row per element of the list the adapter holds.
        return customers.size();
    }

    /**
     * Looks up every child view once per inflated item, so rebinding a recycled row only updates
     * these references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCustomerName;

        TextView tvPlannedQuantity;
        TextView tvDefaultPlannedQuantity;

        TextView tvInput;

        TextView tvIsComplete;

        TextView tvWeightValue;

        RelativeLayout rlWeighting;

        RelativeLayout rlChoose;
        ImageView ivChoose;

        TextView tvIsWeigh;

        TextView tvRemark;

        TextView tvOperation;

        TextView tvPartialSorting;

        TextView tvOrderQuantity;

        TextView tvArrow;

        LinearLayout llWeightValue;

        TextView tvSortingRangePercentage;

        LinearLayout llDefaultQuantity;
        LinearLayout llQuantity;
        TextView tvCustomerProductName;


        public ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvPlannedQuantity = itemView.findViewById(R.id.tv_planned_quantity);
            tvDefaultPlannedQuantity = itemView.findViewById(R.id.tv_default_planned_quantity);
            tvInput = itemView.findViewById(R.id.tv_input);
            tvIsComplete = itemView.findViewById(R.id.tv_is_complete);
            tvWeightValue = itemView.findViewById(R.id.tv_weight_value);
            rlWeighting = itemView.findViewById(R.id.rl_weighting);
            rlChoose = itemView.findViewById(R.id.rl_choose);
            ivChoose = itemView.findViewById(R.id.iv_choose);
            tvIsWeigh = itemView.findViewById(R.id.tv_is_weigh);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvOperation = itemView.findViewById(R.id.tv_operation);
            tvPartialSorting = itemView.findViewById(R.id.tv_partial_sorting);
            tvOrderQuantity = itemView.findViewById(R.id.tv_order_quantity);
            tvArrow = itemView.findViewById(R.id.tv_arrow);
            llWeightValue = itemView.findViewById(R.id.ll_weight_value);
            tvSortingRangePercentage = itemView.findViewById(R.id.tv_sorting_range_percentage);
            llDefaultQuantity = itemView.findViewById(R.id.ll_default_quantity);
            llQuantity= itemView.findViewById(R.id.ll_quantity);
            tvCustomerProductName = itemView.findViewById(R.id.tv_customer_product_name);
        }
    }

    public SortingTaskProductBean getProduct() {
        return product;
    }

    /**
     * Only stores the reference and does not notify, so the caller must refresh the list when it
     * changes the product after rows are bound.
     */
    public void setProduct(SortingTaskProductBean product) {
        this.product = product;
    }

    public SortingTaskDetailBean.CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(SortingTaskDetailBean.CustomerBean customer) {
        this.customer = customer;
    }

    public interface OnResetClickListener{
        public void onReset(String id);
    }

    /**
     * item内部项点击监听器
     *
     */
    public interface OnItemClickListener {
        /**
         * Receives the row bean and the position captured when that row was bound.
         */
        void onItemClick(SortingTaskProductBean.ProductsBean customer, Integer position);
    }

    public void setOnChooseClickListener(OnChooseClickListener chooseClickListener) {
        this.onChooseClickListener = chooseClickListener;
    }

    /**
     * item内部商品选择项监听器
     */
    public interface OnItemChooseListener {
        void onItemChoose(SortingTaskProductBean.ProductsBean customer, Integer position);
    }

    /**
     * item内部单品选择触发全选项监听器
     *
     */
    public interface OnChooseClickListener {
        /**
         * Receives the whole product rather than the toggled row, so the listener can check the
         * choose flags of all its customers.
         */
        void onClick(SortingTaskProductBean product);
    }

    /**
     * Display flags are read once, when the adapter is built, from the switches the settings
     * screen stores. A changed preference only takes effect in a new adapter.
     */
    private void initData() {
        // One DAO per adapter, used for every later batch dialog.
        batchSortingDBDao = new BatchSortingDBDaoImpl(context);
        if(SharePreferenceUtils.getOpenBasketValue()){
            isOpenBasket = true;
        }else{
            isOpenBasket = false;
        }
        if(SharePreferenceUtils.getOpenCustomerCodeValue()){
            isOpenCustomerCode = true;
        }else {
            isOpenCustomerCode = false ;
        }
    }

    /**
     * Lists the batch records saved for this sorting line. If none exist, it seeds one record
     * holding the planned quantity and, when statusId is 0, adds a second record with no quantity.
     * Example: nothing saved and status 0 gives two records sharing one creation time, [planned,
     * empty].
     */
    public void showBatchSortingDialog(SortingTaskProductBean.ProductsBean productsBean) {
        List<BatchSortingData> batchSortingDataList = new ArrayList<>();
        List<BatchSortingData> currentBatchSortingDataList = batchSortingDBDao.list(productsBean.getSortingProdId());
        if (CollectionUtil.isNotEmpty(currentBatchSortingDataList)) {
            batchSortingDataList.addAll(currentBatchSortingDataList);
        } else {
            Date currentDate = new Date();
            BatchSortingData batchSortingData = new BatchSortingData();
            batchSortingData.setSortingProdId(productsBean.getSortingProdId());
            // Both seeded records use the same Date, so their creation times are identical.
            batchSortingData.setCreationTime(DateUtils.DATETIME_FORMAT.format(currentDate));
            batchSortingData.setBatchSortingQuantity(productsBean.getPlannedQuantity().toString());
            batchSortingDataList.add(batchSortingData);
            if (productsBean.getStatusId() == 0) {
                BatchSortingData newBatchSortingData = new BatchSortingData();
                newBatchSortingData.setSortingProdId(productsBean.getSortingProdId());
                newBatchSortingData.setCreationTime(DateUtils.DATETIME_FORMAT.format(currentDate));
                batchSortingDataList.add(newBatchSortingData);
            }
        }
        // Either branch leaves at least one entry, so index 0 exists. That entry, loaded or
        // seeded, is marked as the one being sorted.
        BatchSortingData batchSortingData = batchSortingDataList.get(0);
        batchSortingData.setSorting(true);

        BatchSortingDialogParam batchSortingDialogParam = new BatchSortingDialogParam();
        // Name, unit, codes, sorting unit text and the weighed flag come from the adapter's
        // product. Quantities, ids, status, remark and customer come from the row, and the sorting
        // unit id comes from the row as well.
        batchSortingDialogParam.setProductName(product.getProductName());
        batchSortingDialogParam.setPlannedQuantity(productsBean.getPlannedQuantity());
        batchSortingDialogParam.setProductUnit(product.getProductUnit());
        batchSortingDialogParam.setSkuBarCode(product.getSkuBarCode());
        batchSortingDialogParam.setSkuCode(product.getSkuCode());
        batchSortingDialogParam.setSortingEmployeeName(productsBean.getSortingEmployeeName());
        batchSortingDialogParam.setSortingProdId(productsBean.getSortingProdId());
        batchSortingDialogParam.setSortingUnit(product.getSortingUnit());
        batchSortingDialogParam.setWeigh(product.isIsWeigh());
        batchSortingDialogParam.setStatusId(productsBean.getStatusId());
        batchSortingDialogParam.setRemark(productsBean.getRemark());
        batchSortingDialogParam.setCustomerName(productsBean.getCustomer().getCustomerName());
        batchSortingDialogParam.setCustomerCode(productsBean.getCustomer().getCustomerCode());

        batchSortingDialogParam.setSortingUnitId(productsBean.getSortingUnitId());
        batchSortingDialogParam.setSellOrderProductId(productsBean.getSellOrderProductId());

        // Opened with the transparent animation style. The list and param built above are passed
        // in as they are.
        new BatchSortingDialog(context, batchSortingDataList, batchSortingDialogParam, R.style.dialogWindowAnim_Transparent).show();
    }

    public OnResetClickListener getOnResetClickListener() {
        return onResetClickListener;
    }

    public void setOnResetClickListener(OnResetClickListener onResetClickListener) {
        this.onResetClickListener = onResetClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Needs to be called before a row's weighing area is tapped, because that handler calls the
     * listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BigDecimal getCurrentWeight() {
        return currentWeight;
    }

    /**
     * Stores the value as passed. Nothing else in this adapter reads it apart from the getter.
     */
    public void setCurrentWeight(BigDecimal currentWeight) {
        this.currentWeight = currentWeight;
    }

}
