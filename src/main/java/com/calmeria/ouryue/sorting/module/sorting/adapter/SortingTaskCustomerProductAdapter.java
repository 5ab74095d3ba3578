/*
 * Binds each product of one customer's sorting task into a list row. Each row's quantity block,
 * colours, tolerance-range text and arrow are chosen from the product's status, matrixing multiple
 * and weigh flag. Taps leave through OnItemClickListener and OnChooseClickListener. The input
 * button opens a numeric keypad whose confirm and append callbacks build a
 * BaseActivity.SortingParam and, when the activity's range check passes, hand the value to
 * SortingCustomerActivity to be saved. The customer set with setCustomer is shared by every row:
 * it goes to the choose listener and into the batch-sorting dialog parameters. Extra-field display
 * settings are read from shared preferences as JSON on every bind.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.calmeria.ouryue.sorting.component.param.NumKeyBoardPopupWindowParam;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingCustomerActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingDialogParam;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.ProductSkuTypeEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingInputTypeEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the caller's product list by reference rather than copying it, so changes the caller makes
 * to that list appear only after a notify call. Per-row selection is stored on the product beans
 * themselves through setChoose.
 */
public class SortingTaskCustomerProductAdapter extends RecyclerView.Adapter<SortingTaskCustomerProductAdapter.ViewHolder> {

    /**
     * Must be a BaseActivity for the range and tolerance helpers. The weighing-area click casts it
     * to SortingCustomerActivity without a check, while the keypad callbacks test instanceof first
     * and do nothing for other activities.
     */
    private BaseActivity context;
    private List<SortingTaskDetailBean.ProductsBean> products;
    private OnItemClickListener onItemClickListener;
    /**
     * Reassigned to a fresh popup every time an input button is tapped, so it refers to the most
     * recently opened keypad.
     */
    public NumKeyBoardPopupWindow numKeyBoardPopupWindow;
    /**
     * Starts as an empty bean so that the choose listener and showBatchSortingDialog have a
     * non-null object to read before setCustomer is called. setCustomer(null) would remove that
     * guarantee.
     */
    private SortingTaskCustomerBean.ResultListBean customer = new SortingTaskCustomerBean.ResultListBean();
    /**
     * Built once in the constructor from the activity context. showBatchSortingDialog uses it to
     * load previously stored batch rows by sorting product id.
     */
    private BatchSortingDBDao batchSortingDBDao;
    /**
     * Keeps the most recently opened batch-sorting dialog; each call to showBatchSortingDialog
     * replaces it with a new instance.
     */
    private BatchSortingDialog batchSortingDialog;

    private OnChooseClickListener onChooseClickListener;


    public SortingTaskCustomerProductAdapter(BaseActivity context, List<SortingTaskDetailBean.ProductsBean> products) {
        this.context = context;
        this.products = products;
        this.batchSortingDBDao = new BatchSortingDBDaoImpl(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is passed only so the layout params are resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sorting_task_customer_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SortingTaskDetailBean.ProductsBean product = products.get(position);
        holder.tvName.setText(product.getProductName());
        showCustomerProductName(holder, product);
        // Both planned-quantity views get the same text, the planned quantity followed by the
        // sorting unit. Which one the user sees depends on whether llDefaultQuantity or llQuantity
        // is made visible just below.
        holder.tvPlannedQuantity.setText(products.get(position).getPlannedQuantity() + product.getSortingUnit());
        holder.tvDefaultPlannedQuantity.setText(products.get(position).getPlannedQuantity() + product.getSortingUnit());
        // With a matrixing multiple of exactly one and a non-auxiliary SKU, only the default block
        // is shown. Auxiliary SKUs, or any other multiple, show the second block with the order
        // quantity as planned quantity divided by the multiple, in the product unit. For example,
        // planned 10 with multiple 2.5 gives a quotient of 4.
        if (NumberUtil.isEq(product.getMatrixingMultiple(), BigDecimal.ONE)) {
            ProductSkuTypeEnum pste = ProductSkuTypeEnum.convertEnum(product.getSkuTypeId());
            if (ProductSkuTypeEnum.AUXILIARY == pste) {
                holder.llDefaultQuantity.setVisibility(View.GONE);
                holder.llQuantity.setVisibility(View.VISIBLE);
                holder.tvOrderQuantity.setText(NumberUtil.divide(product.getPlannedQuantity(), product.getMatrixingMultiple()) + product.getProductUnit());
            } else {
                holder.llDefaultQuantity.setVisibility(View.VISIBLE);
                holder.llQuantity.setVisibility(View.GONE);
            }
        } else {
            holder.llDefaultQuantity.setVisibility(View.GONE);
            holder.llQuantity.setVisibility(View.VISIBLE);
            holder.tvOrderQuantity.setText(NumberUtil.divide(product.getPlannedQuantity(), product.getMatrixingMultiple()) + product.getProductUnit());
        }

        // Sets the weighed / non-weighed tag. changeTextColor and the out-of-stock branch of
        // updateByStatus later restyle this same view.
        if (product.isWeigh()) {
            holder.tvIsWeigh.setText("称重");
        } else {
            holder.tvIsWeigh.setText("非称重");
        }
        // StringUtils.isNotEmpty is false for both null and "", so either case hides the remark
        // line.
        if (StringUtils.isNotEmpty(product.getRemark())) {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText("备注:" + product.getRemark());
        } else {
            holder.tvRemark.setVisibility(View.GONE);
        }
        // Records the tap time on the activity before forwarding the product and its bound
        // position. onItemClickListener is used without a null check, so it has to be set before
        // any row can be tapped.
        holder.rlWeighting.setOnClickListener(view -> {
            ((SortingCustomerActivity) context).setLastUpdateTime(System.currentTimeMillis());
            onItemClickListener.onItemClick(product, position);
        });

        holder.tvOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOperationDialog(product);
            }
        });
        holder.tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNumKeyBoardDialog(view, product);
            }
        });
        // A selected row uses one of two checked icons depending on whether the status id is 0.
        // Status 0 rows keep the ordinary icon; other statuses use the white variant. Unselected
        // rows always show choose_off.
        if (product.isChoose()) {
            if (product.getStatusId() == 0) {
                holder.ivChoose.setImageResource(R.mipmap.choose_on);
            } else {
                holder.ivChoose.setImageResource(R.mipmap.choose_on_white);
            }
        } else {
            holder.ivChoose.setImageResource(R.mipmap.choose_off);
        }
        showCustomSortingFieldSelectResult(holder, product);
        // Flips the flag on the product bean in place and rebinds just this row. It then notifies
        // the listener with the shared customer bean rather than the product, so the listener must
        // read the selection from the product list itself.
        holder.rlChoose.setOnClickListener(view -> {
            product.setChoose(!product.isChoose());
            notifyItemChanged(position);
            if (null != onChooseClickListener) {
                onChooseClickListener.onClick(customer);
            }
        });
        // Runs last so its colour changes, made through changeTextColor, win over anything set
        // earlier in this bind. That includes the shelves, bar-code and SKU-code views styled by
        // showCustomSortingFieldSelectResult.
        updateByStatus(holder, SortingStatusEnum.convertEnum(product.getStatusId()), product, customer);
    }

    /**
     * 弹出数字键盘
     */
    private void showNumKeyBoardDialog(View view, SortingTaskDetailBean.ProductsBean product) {
        // The keypad is six times the width of the tapped input view and is dropped 50 px left and
        // 100 px up from it. Its unit comes from the product's sorting unit id.
        NumKeyBoardPopupWindowParam param = new NumKeyBoardPopupWindowParam();
        param.context = context;
        param.showInput = true;
        param.hint = "请输入重量";
        param.width = view.getWidth() * 6;
        param.numType = 0;
        param.sortingUnitId = product.getSortingUnitId();
        numKeyBoardPopupWindow = new NumKeyBoardPopupWindow(param);
        if (!numKeyBoardPopupWindow.isShowing()) {
            numKeyBoardPopupWindow.showAsDropDown(view, -(50), -(100));
        }
        // Confirm uses the typed value as the product's quantity through saveShortageOrInput. It
        // runs only after isInSortingRangePercentageTips returns true for the manual-input
        // parameters; sortingWay is left at its default here.
        numKeyBoardPopupWindow.setOnConfirmClickListener(new NumKeyBoardPopupWindow.OnConfirmClickListener() {
            @Override
            public void onClick(NumKeyBoardPopupWindowParam param, BigDecimal actualValue) {
                if (context instanceof SortingCustomerActivity) {
                    if (null == product) {
                        return;
                    }
                    BaseActivity.SortingParam sortingParam = new BaseActivity.SortingParam();
                    sortingParam.plannedQuantity = product.getPlannedQuantity();
                    sortingParam.actualQuantity = actualValue;
                    sortingParam.sortingProductSkuId = product.getSortingProductSkuId();
                    sortingParam.sortingProdId = product.getSortingProdId();
                    sortingParam.type = SortingInputTypeEnum.MANUAL_INPUT;
                    if (context.isInSortingRangePercentageTips(sortingParam)) {
                        ((SortingCustomerActivity) context).saveShortageOrInput(product.getSortingProdId(), actualValue);
                    }
                }
            }
        });
        // Append builds the same parameters but marks sortingWay as APPEND. It passes the whole
        // SortingParam to saveData instead of just the id and value, again only when the range
        // check returns true.
        numKeyBoardPopupWindow.setOnAppendClickListener(new NumKeyBoardPopupWindow.OnAppendClickListener() {
            @Override
            public void onClick(NumKeyBoardPopupWindowParam param, BigDecimal actualValue) {
                if (context instanceof SortingCustomerActivity) {
                    if (null == product) {
                        return;
                    }
                    BaseActivity.SortingParam sortingParam = new BaseActivity.SortingParam();
                    sortingParam.plannedQuantity = product.getPlannedQuantity();
                    sortingParam.actualQuantity = actualValue;
                    sortingParam.sortingWay = SortingWayEnum.APPEND;
                    sortingParam.sortingProductSkuId = product.getSortingProductSkuId();
                    sortingParam.sortingProdId = product.getSortingProdId();
                    sortingParam.type = SortingInputTypeEnum.MANUAL_INPUT;
                    if (context.isInSortingRangePercentageTips(sortingParam)) {
                        ((SortingCustomerActivity) context).saveData(sortingParam);
                    }
                }
            }
        });
    }


    /**
     * Styles a row in one of three ways: FINISHED, PARTLY_FINISHED, and any other status. Inside
     * each branch the order of the setters matters, because changeTextColor overwrites the colour
     * of tvWeightValue and tvIsWeigh.
     */
    private void updateByStatus(ViewHolder holder, SortingStatusEnum sse, SortingTaskDetailBean.ProductsBean bean, SortingTaskCustomerBean.ResultListBean customer) {

        // Finished rows hide the partial label and the tolerance text. changeTextColor runs first
        // here, so the weight-value colour set afterwards is the one that stays.
        if (SortingStatusEnum.FINISHED == sse) {
            holder.tvPartialSorting.setVisibility(View.GONE);
            holder.llWeightValue.setVisibility(View.VISIBLE);
            holder.tvSortingRangePercentage.setVisibility(View.GONE);
            changeTextColor(holder, ContextCompat.getColor(context, R.color.blockBgColor));
            // A completed quantity above zero gets the primary background and the sorted amount. A
            // zero or missing quantity falls to the out-of-stock branch.
            if (NumberUtil.isGtZero(bean.getCompletedQuantity())) {
                holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
                holder.tvWeightValue.setText("已分拣:" + bean.getCompletedQuantity().toString() + bean.getSortingUnit());
                holder.tvWeightValue.setTextColor(ContextCompat.getColor(context, R.color.blockBgColor));

                // The result is used only to pick an arrow: 1 shows an up arrow, -1 a down arrow,
                // and any other value shows none.
                int rangeResult = context.completedQuantityIsInSortingRangePercentage(bean.getPlannedQuantity(), bean.getCompletedQuantity(), bean.getSortingProductSkuId());

                // No arrow is drawn when both tolerance percentages are zero, meaning no range is
                // configured, or when the product is not weighed, whatever rangeResult says.
                if ((context.getSortingRangePercentageUp().compareTo(BigDecimal.ZERO) == 0 && context.getSortingRangePercentageDown().compareTo(BigDecimal.ZERO) == 0) || !bean.isWeigh()) {
                    holder.tvArrow.setVisibility(View.GONE);
                } else if (rangeResult == 1) {
                    holder.tvArrow.setVisibility(View.VISIBLE);
                    holder.tvArrow.setBackgroundResource(R.mipmap.arrow_up);
                } else if (rangeResult == -1) {
                    holder.tvArrow.setVisibility(View.VISIBLE);
                    holder.tvArrow.setBackgroundResource(R.mipmap.arrow_down);
                } else {
                    holder.tvArrow.setVisibility(View.GONE);
                }
            } else {
                holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_light));
                holder.tvWeightValue.setText("已分拣:缺货");
                // Overrides the tvIsWeigh colour that changeTextColor set a few lines earlier, so
                // out-of-stock rows show the tag in sub_font on the grey background.
                holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context, R.color.sub_font));
                holder.tvArrow.setVisibility(View.GONE);
                holder.tvWeightValue.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
            }
        } else if (SortingStatusEnum.PARTLY_FINISHED == sse) {
            holder.tvPartialSorting.setVisibility(View.VISIBLE);
            // The tolerance text appears when either the up or the down percentage is positive. It
            // reads least value, a separator, then maximal value and the sorting unit, and is
            // hidden again for non-weighed products. Its colour is primary when
            // weightValueIsInSortingRangePercentage passes for the sorting unit's weight matrixing
            // multiple, and orange otherwise.
            if (NumberUtil.isGtZero(context.getSortingRangePercentageUp()) || NumberUtil.isGtZero(context.getSortingRangePercentageDown())) {
                holder.tvSortingRangePercentage.setVisibility(View.VISIBLE);
                BigDecimal maximalVal = context.getSortingMaximalVal(bean.getPlannedQuantity(), bean.getSortingProductSkuId());
                BigDecimal leastVal = context.getSortingLeastVal(bean.getPlannedQuantity(), bean.getSortingProductSkuId());
                holder.tvSortingRangePercentage.setText("浮动范围:" + leastVal + "---" + maximalVal + bean.getSortingUnit());
                if (bean.isWeigh()) {
                    holder.tvSortingRangePercentage.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSortingRangePercentage.setVisibility(View.GONE);
                }
                BigDecimal matrix = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(bean.getSortingUnitId());
                if (bean.isWeigh() && context.weightValueIsInSortingRangePercentage(matrix, bean.getPlannedQuantity(), bean.getSortingProductSkuId())) {
                    holder.tvSortingRangePercentage.setTextColor(ContextCompat.getColor(context, R.color.primary));
                } else {
                    holder.tvSortingRangePercentage.setTextColor(ContextCompat.getColor(context, R.color.orange));
                }
            } else {
                holder.tvSortingRangePercentage.setVisibility(View.GONE);
            }
            // A null, zero or negative completed quantity hides the weight block and the arrow.
            // Only a positive one shows the value and runs the same arrow rule as the finished
            // branch.
            if (null != bean.getCompletedQuantity()) {
                if (bean.getCompletedQuantity().compareTo(BigDecimal.ZERO) > 0) {
                    holder.llWeightValue.setVisibility(View.VISIBLE);
                    holder.tvWeightValue.setText(bean.getCompletedQuantity().toString() + bean.getSortingUnit());
                    holder.tvWeightValue.setTextColor(ContextCompat.getColor(context, R.color.blockBgColor));
                    int rangeResult = context.completedQuantityIsInSortingRangePercentage(bean.getPlannedQuantity(), bean.getCompletedQuantity(), bean.getSortingProductSkuId());

                    if ((NumberUtil.isZero(context.getSortingRangePercentageUp()) && NumberUtil.isZero(context.getSortingRangePercentageDown())) || !bean.isWeigh()) {
                        holder.tvArrow.setVisibility(View.GONE);
                    } else if (rangeResult == 1) {
                        holder.tvArrow.setVisibility(View.VISIBLE);
                        holder.tvArrow.setBackgroundResource(R.mipmap.arrow_up);
                    } else if (rangeResult == -1) {
                        holder.tvArrow.setVisibility(View.VISIBLE);
                        holder.tvArrow.setBackgroundResource(R.mipmap.arrow_down);
                    } else {
                        holder.tvArrow.setVisibility(View.GONE);
                    }
                } else {
                    holder.llWeightValue.setVisibility(View.GONE);
                    holder.tvArrow.setVisibility(View.GONE);
                    holder.tvWeightValue.setTextColor(ContextCompat.getColor(context, R.color.orange));
                }
            } else {
                holder.llWeightValue.setVisibility(View.GONE);
                holder.tvArrow.setVisibility(View.GONE);
                holder.tvWeightValue.setTextColor(ContextCompat.getColor(context, R.color.orange));
            }

            // changeTextColor runs after the branches above, so tvWeightValue ends up in
            // commonFontColor whichever colour they set. The light_primary background marks partly
            // finished rows.
            holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context, R.color.light_primary));
            changeTextColor(holder, ContextCompat.getColor(context, R.color.commonFontColor));
        } else {
            // Rows with any other status show no weight value and no partial label and get a white
            // background. The tolerance-range logic is the same as in the partly finished branch.
            holder.llWeightValue.setVisibility(View.GONE);
            holder.tvPartialSorting.setVisibility(View.GONE);
            if (NumberUtil.isGtZero(context.getSortingRangePercentageUp()) || NumberUtil.isGtZero(context.getSortingRangePercentageDown())) {
                holder.tvSortingRangePercentage.setVisibility(View.VISIBLE);
                BigDecimal maximalVal = context.getSortingMaximalVal(bean.getPlannedQuantity(), bean.getSortingProductSkuId());
                BigDecimal leastVal = context.getSortingLeastVal(bean.getPlannedQuantity(), bean.getSortingProductSkuId());
                holder.tvSortingRangePercentage.setText("浮动范围:" + leastVal + "---" + maximalVal + bean.getSortingUnit());
                if (bean.isWeigh()) {
                    holder.tvSortingRangePercentage.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSortingRangePercentage.setVisibility(View.GONE);
                }
                BigDecimal matrix = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(bean.getSortingUnitId());
                if (bean.isWeigh() && context.weightValueIsInSortingRangePercentage(matrix, bean.getPlannedQuantity(), bean.getSortingProductSkuId())) {
                    holder.tvSortingRangePercentage.setTextColor(ContextCompat.getColor(context, R.color.primary));
                } else {
                    holder.tvSortingRangePercentage.setTextColor(ContextCompat.getColor(context, R.color.orange));
                }
            } else {
                holder.tvSortingRangePercentage.setVisibility(View.GONE);
            }

            holder.rlWeighting.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            changeTextColor(holder, ContextCompat.getColor(context, R.color.commonFontColor));
        }
    }

    /**
     * The colour passed in doubles as a mode switch. blockBgColor, which only the finished branch
     * passes, turns the weigh tag into primary text on the white button shape. Any other colour
     * gives blockBgColor text on the blue shape. The given colour is then applied to eight text
     * views.
     */
    private void changeTextColor(ViewHolder holder, int color) {
        if (color == ContextCompat.getColor(context, R.color.blockBgColor)) {
            holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.tvIsWeigh.setBackgroundResource(R.drawable.bg_white_shape_bg_button_onpress);
        } else {
            holder.tvIsWeigh.setTextColor(ContextCompat.getColor(context, R.color.blockBgColor));
            holder.tvIsWeigh.setBackgroundResource(R.drawable.bg_blue_shape_bg_button_unpress);
        }
        holder.tvDefaultPlannedQuantity.setTextColor(color);
        holder.tvPlannedQuantity.setTextColor(color);
        holder.tvName.setTextColor(color);
        holder.tvWeightValue.setTextColor(color);
        holder.tvOrderQuantity.setTextColor(color);
        holder.tvShelves.setTextColor(color);
        holder.tvBarCode.setTextColor(color);
        holder.tvProductCode.setTextColor(color);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SortingTaskDetailBean.ProductsBean product, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds two slices, completed and remaining, in that order so they take the green and grey
     * colours in showPieChart. For example, 3 of 10 gives slices 3 and 7; it expects completed to
     * be no greater than total.
     */
    public void setProgress(PieChart chart, int completed, int total) {
        List<PieEntry> values = new ArrayList<>();
        values.add(new PieEntry(completed));
        values.add(new PieEntry(total - completed));
        showPieChart(chart, values);
    }

    /**
     * Draws a solid pie with no hole, legend, labels, values, rotation or tap highlight, so only
     * the two coloured slices are visible. postInvalidate schedules the redraw and may be called
     * from a non-UI thread.
     */
    private void showPieChart(PieChart chart, List<PieEntry> values) {
        PieDataSet pieDataSet = new PieDataSet(values, "Label");
        //设置每部分的描述颜色
        List<Integer> colors = new ArrayList<>();
        // Colours are used in entry order: the first, green, for the completed slice and the
        // second, grey, for the remainder.
        colors.add(Color.rgb(60, 204, 140));
        colors.add(Color.rgb(219, 219, 219));
        pieDataSet.setColors(colors);
        //每部分的数据放到PieData中，描述PieChart中显示的数据
        PieData pieData = new PieData(pieDataSet);
        Description description = new Description();
        //设置饼状图描述不显示
        description.setEnabled(false);
        chart.setDescription(description);
        //图表中心的小洞半径长度
        chart.setHoleRadius(0f);
        //设置图表中心小洞半径 (与holeRadius组合使用)
        chart.setTransparentCircleRadius(0f);
        //设置每块描述显示位置
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // 设置高亮显示
        chart.setHighlightPerTapEnabled(false);
        //设置是否显示饼状图说明
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        //设置是否可旋转
        chart.setRotationEnabled(false);
        //设置是否显示每部分名称
        chart.setDrawEntryLabels(false);
        //设置是否开启中间字符显示
        chart.setDrawCenterText(false);
        //设置饼状图值是否显示
        pieData.setDrawValues(false);
        //设置饼状图数据
        chart.setData(pieData);
        //刷新饼状图
        chart.postInvalidate();
    }

    /**
     * Creates a new dialog titled with the product name on each call, handing it this adapter and
     * the product bean.
     */
    public void showOperationDialog(SortingTaskDetailBean.ProductsBean bean) {
        OperationDialog operationDialog = new OperationDialog(context, bean.getProductName());
        operationDialog.setProductAdapter(this);
        operationDialog.setProduct(bean);
        operationDialog.show();
    }

    /**
     * Shows stored batch rows for the product when the DAO returns any; otherwise it builds seed
     * rows that are not written back here. The list is never empty when it reaches the dialog,
     * because the seed branch always adds firstData.
     */
    public void showBatchSortingDialog(SortingTaskDetailBean.ProductsBean bean) {
        List<BatchSortingData> list = new ArrayList<>();
        List<BatchSortingData> dbList = batchSortingDBDao.list(bean.getSortingProdId());
        if (CollectionUtil.isNotEmpty(dbList)) {
            list.addAll(dbList);
        } else {
            // One Date is formatted for both seed rows, so they carry identical creation-time
            // strings.
            Date date = new Date();
            BatchSortingData firstData = new BatchSortingData();
            firstData.setSortingProdId(bean.getSortingProdId());
            firstData.setCreationTime(DateUtils.DATETIME_FORMAT.format(date));
            // With status id 0, the seed row is prefilled with the planned quantity and a second,
            // empty row is appended. Any other status seeds one row from the completed quantity,
            // leaving the quantity empty when no completed quantity is present.
            if (bean.getStatusId() == 0) {
                firstData.setBatchSortingQuantity(bean.getPlannedQuantity().toString());
            } else if (null != bean.getCompletedQuantity()) {
                firstData.setBatchSortingQuantity(bean.getCompletedQuantity().toString());
            }
            list.add(firstData);
            if (bean.getStatusId() == 0) {
                BatchSortingData secondData = new BatchSortingData();
                secondData.setSortingProdId(bean.getSortingProdId());
                secondData.setCreationTime(DateUtils.DATETIME_FORMAT.format(date));
                list.add(secondData);
            }
        }
        // Marks only the first row as the one being sorted. Stored rows keep whatever sorting flag
        // they were loaded with for the rest.
        list.get(0).setSorting(true);
        BatchSortingDialogParam param = new BatchSortingDialogParam();
        param.setProductName(bean.getProductName());
        param.setPlannedQuantity(bean.getPlannedQuantity());
        param.setProductUnit(bean.getProductUnit());
        param.setSkuBarCode(bean.getSkuBarCode());
        param.setSkuCode(bean.getSkuCode());
        param.setSortingEmployeeName(bean.getSortingEmployeeName());
        param.setSortingProdId(bean.getSortingProdId());
        param.setSortingUnit(bean.getSortingUnit());
        param.setWeigh(bean.isWeigh());
        param.setStatusId(bean.getStatusId());
        param.setRemark(bean.getRemark());
        // Customer name and code come from the shared customer bean. Before setCustomer is called,
        // these are whatever an empty ResultListBean returns.
        param.setCustomerName(customer.getCustomerName());
        param.setCustomerCode(customer.getCustomerCode());
        param.setSortingUnitId(bean.getSortingUnitId());
        param.setSellOrderProductId(bean.getSellOrderProductId());
        batchSortingDialog = new BatchSortingDialog(context,
                list, param, R.style.dialogWindowAnim_Transparent);
        batchSortingDialog.show();
    }

    public SortingTaskCustomerBean.ResultListBean getCustomer() {
        return customer;
    }

    public void setCustomer(SortingTaskCustomerBean.ResultListBean customer) {
        this.customer = customer;
    }

    /**
     * 自定义字段选择结果
     */
    private void showCustomSortingFieldSelectResult(ViewHolder holder, SortingTaskDetailBean.ProductsBean bean) {
        String json = SharePreferenceUtil.getInstance(context).getStringValue("customSortingFieldSelectResultJson");
        try {
            CustomSortingFieldDialog.CustomSortingFieldSelectResult result = JsonUtil.jsonToBean(json, CustomSortingFieldDialog.CustomSortingFieldSelectResult.class);
            if (null == result) {
                holder.tvBarCode.setVisibility(View.GONE);
                holder.tvProductCode.setVisibility(View.GONE);
                holder.tvShelves.setVisibility(View.GONE);
            } else {
                String shelves = getShelvesCode(bean);
                // Shelves show only when the shelves flag is on and getShelvesCode returns a
                // non-empty string.
                if (result.shelves && StringUtils.isNoneEmpty(shelves)) {
                    holder.tvShelves.setVisibility(View.VISIBLE);
                    holder.tvShelves.setText("货架号:" + shelves);
                } else {
                    holder.tvShelves.setVisibility(View.GONE);
                }

                if (result.barCode && StringUtils.isNoneEmpty(bean.getSkuBarCode())) {
                    holder.tvBarCode.setVisibility(View.VISIBLE);
                    holder.tvBarCode.setText("条形码:" + bean.getSkuBarCode());
                } else {
                    holder.tvBarCode.setVisibility(View.GONE);
                }

                if (result.productCode && StringUtils.isNoneEmpty(bean.getSkuCode())) {
                    holder.tvProductCode.setVisibility(View.VISIBLE);
                    holder.tvProductCode.setText("规格编码:" + bean.getSkuCode());
                } else {
                    holder.tvProductCode.setVisibility(View.GONE);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showCustomSortingFieldSelectResult for the customer's own product name. Any
     * exception is swallowed, leaving tvSubName as the recycled holder had it.
     */
    private void showCustomerProductName(ViewHolder holder, SortingTaskDetailBean.ProductsBean bean) {
        String json = SharePreferenceUtil.getInstance(context).getStringValue("customSortingFieldSelectResultJson");
        try {
            CustomSortingFieldDialog.CustomSortingFieldSelectResult result = JsonUtil.jsonToBean(json, CustomSortingFieldDialog.CustomSortingFieldSelectResult.class);
            if (null == result) {
                holder.tvSubName.setVisibility(View.GONE);
            } else {
                if (result.customerProductName && StringUtils.isNotEmpty(bean.getCustomerProductName())) {
                    holder.tvSubName.setText("商品名:" + bean.getCustomerProductName());
                    holder.tvSubName.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSubName.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取格式化的货架号
     */
    private String getShelvesCode(SortingTaskDetailBean.ProductsBean bean) {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNoneEmpty(bean.getProductShelvesFirst())) {
            builder.append(bean.getProductShelvesFirst());
            builder.append("-");
        }
        if (StringUtils.isNoneEmpty(bean.getProductShelvesSecond())) {
            builder.append(bean.getProductShelvesSecond());
            builder.append("-");
        }
        if (StringUtils.isNoneEmpty(bean.getProductShelvesThird())) {
            builder.append(bean.getProductShelvesThird());
            builder.append("-");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    /**
     * Receives the shared customer bean after a row's selection is toggled, not the product that
     * was toggled.
     */
    public interface OnChooseClickListener {
        void onClick(SortingTaskCustomerBean.ResultListBean customer);
    }

    /**
     * Looks up every child view once per inflated row so that binding does no findViewById calls.
     * All listed ids must exist in item_sorting_task_customer_product.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvPlannedQuantity;
        TextView tvDefaultPlannedQuantity;
        TextView tvOrderQuantity;
        TextView tvWeightValue;
        TextView tvRemark;
        TextView tvIsWeigh;
        RelativeLayout rlWeighting;
        TextView tvOperation;
        TextView tvArrow;
        RelativeLayout rlChoose;
        ImageView ivChoose;
        TextView tvInput;
        LinearLayout llWeightValue;
        TextView tvSortingRangePercentage;
        TextView tvShelves;
        TextView tvProductCode;
        TextView tvBarCode;
        TextView tvPartialSorting;
        LinearLayout llDefaultQuantity;
        LinearLayout llQuantity;
        TextView tvSubName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPlannedQuantity = itemView.findViewById(R.id.tv_planned_quantity);
            tvDefaultPlannedQuantity = itemView.findViewById(R.id.tv_default_planned_quantity);
            tvOrderQuantity = itemView.findViewById(R.id.tv_order_quantity);
            tvWeightValue = itemView.findViewById(R.id.tv_weight_value);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvIsWeigh = itemView.findViewById(R.id.tv_is_weigh);
            rlWeighting = itemView.findViewById(R.id.rl_weighting);
            tvOperation = itemView.findViewById(R.id.tv_operation);
            tvArrow = itemView.findViewById(R.id.tv_arrow);
            rlChoose = itemView.findViewById(R.id.rl_choose);
            ivChoose = itemView.findViewById(R.id.iv_choose);
            tvInput = itemView.findViewById(R.id.tv_input);
            llWeightValue = itemView.findViewById(R.id.ll_weight_value);
            tvSortingRangePercentage = itemView.findViewById(R.id.tv_sorting_range_percentage);
            tvShelves = itemView.findViewById(R.id.tv_shelves);
            tvProductCode = itemView.findViewById(R.id.tv_product_code);
            tvBarCode = itemView.findViewById(R.id.tv_bar_code);
            tvPartialSorting = itemView.findViewById(R.id.tv_partial_sorting);
            llDefaultQuantity = itemView.findViewById(R.id.ll_default_quantity);
            llQuantity = itemView.findViewById(R.id.ll_quantity);
            tvSubName = itemView.findViewById(R.id.tv_sub_name);
        }
    }
}
