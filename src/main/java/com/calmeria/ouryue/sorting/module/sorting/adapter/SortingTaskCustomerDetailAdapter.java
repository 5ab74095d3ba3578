/*
 * Renders the sorted products of one customer as RecyclerView rows and prints a shipping label for
 * a row on demand. Each row shows the planned quantity in sorting and product units, a
 * completed-quantity or status text, and a print button. The print button appears only for rows
 * with a positive completed quantity, and never in history mode. Tapping print runs printer(),
 * which checks the printer connection and calls sendPrintBroadcast. That method fills a label
 * layout loaded from shared preferences, or one created and saved by createLabelContent, then
 * hands it to PrinterHelper. The customer set through setCustomer supplies the customer fields on
 * each label.
 */
package com.calmeria.ouryue.sorting.module.sorting.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.activity.DetailActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SortingTaskCustomerDetailAdapter extends RecyclerView.Adapter<SortingTaskCustomerDetailAdapter.ViewHolder> {
    private Context context;
    private List<SortingTaskDetailBean.ProductsBean> products;
    /**
     * Mode keys; in SORTING_HISTORY_DETAIL mode the print button stays hidden whatever the row's
     * status.
     */
    private final String SORTING_DETAIL = "SORTING_DETAIL";
    private final String SORTING_HISTORY_DETAIL = "SORTING_HISTORY_DETAIL";
    private String type = SORTING_DETAIL;

    /**
     * Set from outside through setCustomer and read only when printing. sendPrintBroadcast falls
     * back to empty name and code when it is null.
     */
    private SortingTaskDetailBean.CustomerBean customer;


    public SortingTaskCustomerDetailAdapter(Context context, List<SortingTaskDetailBean.ProductsBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sorting_task_customer_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SortingTaskDetailBean.ProductsBean productsBean = products.get(position);
        holder.tvProductName.setText(productsBean.getProductName());
        if (StringUtils.isNotEmpty(productsBean.getSkuBarCode())) {
            holder.tvSkuBarCode.setVisibility(View.VISIBLE);
            holder.tvSkuBarCode.setText("条形码:" + productsBean.getSkuBarCode());
        } else {
            holder.tvSkuBarCode.setVisibility(View.GONE);
        }
        // Converts the planned quantity, which is in sorting units, into product units by dividing
        // by the matrixing multiple, so both appear side by side in the row.
        BigDecimal planQuantity = NumberUtil.divide(productsBean.getPlannedQuantity(), productsBean.getMatrixingMultiple());
        holder.tvPlannedQuantity.setText("需分拣:" + productsBean.getPlannedQuantity() + productsBean.getSortingUnit() + "(" + planQuantity + productsBean.getProductUnit() + ")");
        // Status id 1 with a non-null completed quantity counts as sorted. The default color is
        // restored because recycled holders may still carry the red set for an unsorted row.
        if (productsBean.getStatusId() == 1 && productsBean.getCompletedQuantity() != null) {
            holder.tvCompletedQuantity.setTextColor(holder.defaultCompletedColor);
            if (productsBean.getCompletedQuantity().compareTo(BigDecimal.ZERO) > 0) {
                holder.tvCompletedQuantity.setText("实分拣:" + productsBean.getCompletedQuantity() + productsBean.getSortingUnit());
            } else {
                // A zero or negative completed quantity on a sorted row is shown as out of stock.
                holder.tvCompletedQuantity.setText("缺货");
            }
        } else {
            holder.tvCompletedQuantity.setText("未分拣");
            holder.tvCompletedQuantity.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        if (productsBean.isWeigh()) {
            holder.tvIsWeigh.setText("称重");
        } else {
            holder.tvIsWeigh.setText("非称重");
        }
        // Printing needs the same sorted condition plus a strictly positive completed quantity, so
        // out-of-stock rows get no print button.
        if (productsBean.getStatusId() == 1 && productsBean.getCompletedQuantity() != null && productsBean.getCompletedQuantity().compareTo(BigDecimal.ZERO) > 0) {
            holder.btnPrint.setVisibility(View.VISIBLE);
        } else {
            holder.btnPrint.setVisibility(View.GONE);
        }
        // Applied after the status check so history mode overrides it.
        if (SORTING_HISTORY_DETAIL.equals(type)) {
            holder.btnPrint.setVisibility(View.GONE);
        }
        // Re-bound on every bind so a recycled holder prints the product of its current row.
        holder.btnPrint.setOnClickListener(view -> printer(productsBean));

        if (StringUtils.isNotEmpty(productsBean.getRemark())) {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText("备注:" + productsBean.getRemark());
        } else {
            holder.tvRemark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductName;
        TextView tvPlannedQuantity;
        TextView tvCompletedQuantity;
        TextView tvIsWeigh;
        Button btnPrint;
        TextView tvSkuBarCode;
        TextView tvRemark;
        ColorStateList defaultCompletedColor;

        public ViewHolder(View view) {
            super(view);
            tvProductName = view.findViewById(R.id.tv_name);
            tvPlannedQuantity = view.findViewById(R.id.tv_planned_quantity);
            tvCompletedQuantity = view.findViewById(R.id.tv_completed_quantity);
            // Captured before any color change, so it holds the layout's original color for later
            // resets.
            defaultCompletedColor = tvCompletedQuantity.getTextColors();
            tvIsWeigh = view.findViewById(R.id.tv_is_weigh);
            btnPrint = view.findViewById(R.id.btn_print);
            tvSkuBarCode = view.findViewById(R.id.tv_sku_bar_code);
            tvRemark = view.findViewById(R.id.tv_remark);
        }
    }

    /**
     * Refuses to print, with a toast showing the status text, unless PrinterHelper reports
     * CONNECTED. Otherwise it waits 300 ms on the calling thread before building the label, and
     * the consignee is taken from the sell order detail when one exists. An interrupt during the
     * wait skips printing entirely.
     */
    private void printer(SortingTaskDetailBean.ProductsBean productsBean) {

        PrinterStatusEnum printerStatus = PrinterHelper.getInstance(context).getPrinterStatus();
        if (PrinterStatusEnum.CONNECTED != printerStatus) {
            ToastUtils.show("打印机状态异常:" + printerStatus.getText());
            return;
        }
        LoginBean user = LocalCacheUtils.getInstance().getUser();
        try {
            Thread.sleep(300);
            String consignee = null;
            if (productsBean.getSellOrderDetail() != null) {
                consignee = productsBean.getSellOrderDetail().getConsignee();
            }
            //打印
            sendPrintBroadcast(productsBean.getProductName(), productsBean.getSkuBarCode(), productsBean.getSkuCode(), productsBean.getCompletedQuantity().toString(), user.getRealName(), productsBean.getPlannedQuantity(), productsBean.getRemark(), productsBean.getDeliveryBasket(), productsBean.getProductTraceabilityInfoId(), productsBean.getSellOrderProductId(), consignee, productsBean.getSortingUnit(), customer.getShortName());
        } catch (InterruptedException e) {
            // Reached only if the 300 ms wait is interrupted; no label is printed in that case.
            e.printStackTrace();
        }
    }


    /**
     * Despite the name, nothing is broadcast here: each checked label item gets its value by
     * matching labelCode, and the list goes straight to PrinterHelper.printLabel. Quantities are
     * printed with the sorting unit appended; for example, completed "2.5" and unit "kg" give
     * "2.5kg".
     */
    private void sendPrintBroadcast(String productName, String skuBarCode, String skuCode, String completedQuantity, String realName, BigDecimal plannedQuantity, String remark, String deliveryBasket, String productTraceabilityInfoId, String sellOrderProductId, String consignee, String sortingUnit, String shortName) {
        String customerName = customer != null ? customer.getCustomerName() : "";
        String customerCode = customer != null ? customer.getCustomerCode() : "";
        // The saved label layout is read on every print, so changes to the label settings apply to
        // the next label without restarting.
        String labelSetting = SharePreferenceUtil.getInstance(context).getStringValue("labelContentSettingJson");
        List<LabelContentBean> labelContentBeans = JsonUtil.jsonToList(labelSetting, LabelContentBean.class);
        // With no saved layout, defaults are built. createLabelContent also persists them, so
        // later prints load them from preferences.
        if (CollectionUtil.isEmpty(labelContentBeans)) {
            List<LabelContentBean> labelContentBeanList = createLabelContent();
            labelContentBeans = new ArrayList<>();
            labelContentBeans.addAll(labelContentBeanList);
        }

        // Blanks every value first, so unchecked items, unmatched codes and the test values from
        // createLabelContent print as empty rather than as stale or sample text.
        clearContents(labelContentBeans);

        for (LabelContentBean labelContentBean : labelContentBeans) {
            // Only checked items receive data; an item with an empty labelCode matches no branch
            // and stays blank.
            if (labelContentBean.isChecked()) {
                if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("productName")) {
                    labelContentBean.setValue(productName);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("skuBarCode")) {
                    labelContentBean.setValue(skuBarCode);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("skuCode")) {
                    labelContentBean.setValue(skuCode);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("completedQuantity")) {
                    labelContentBean.setValue(completedQuantity + sortingUnit);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("realName")) {
                    labelContentBean.setValue(realName);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("customerName")) {
                    labelContentBean.setValue(customerName);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("customerCode")) {
                    labelContentBean.setValue(customerCode);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("currentDate")) {
                    // The date is formatted at print time, without seconds.
                    labelContentBean.setValue(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date()));
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("plannedQuantity")) {
                    labelContentBean.setValue(plannedQuantity.toString() + sortingUnit);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("remark")) {
                    labelContentBean.setValue(remark);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("package")) {
                    // The package field always gets the same fixed text, regardless of product.
                    labelContentBean.setValue("包装1");
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("traceability")) {
                    // This branch requires the adapter's context to be a DetailActivity. The value
                    // is built as the activity's traceability URL, then tenant id, then
                    // traceability id, joined by slashes. It is left blank when the product has no
                    // traceability id.
                    DetailActivity detailActivity = (DetailActivity) context;
                    String TRACEABILITY = detailActivity.TRACEABILITY_URL;
                    if (StringUtils.isNotEmpty(productTraceabilityInfoId)) {
                        LoginBean user = LocalCacheUtils.getInstance().getUser();
                        labelContentBean.setValue(TRACEABILITY + "/" + user.getTenantId() + "/" + productTraceabilityInfoId);
                    }
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("deliveryBasket")) {
                    labelContentBean.setValue(deliveryBasket);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("OCP")) {
                    labelContentBean.setValue(sellOrderProductId);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("consignee")) {
                    labelContentBean.setValue(consignee);
                } else if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("shortName")) {
                    labelContentBean.setValue(shortName);
                }
            }
        }
        // The printer receives the whole list, including unchecked items whose values were blanked
        // above.
        PrinterHelper.PrintParam printParam = new PrinterHelper.PrintParam();
        printParam.context = context;
        printParam.labelContents = labelContentBeans;

        PrinterHelper.getInstance(context).printLabel(printParam);
    }


    /**
     * Sets every value to the empty string in place, so the caller's list is mutated.
     */
    private void clearContents(List<LabelContentBean> labelContents) {
        for (LabelContentBean labelContent : labelContents) {
            labelContent.setValue("");
        }
    }

    /**
     * Builds one label item per entry of label_names. The label_print_names, label_code and
     * label_test_values arrays are read by the same index, so each must be at least that long.
     * Sizes start at zero, and a test value of "now" becomes the current formatted date. Only the
     * first three items start checked, which makes them the default printed fields. The result is
     * saved as JSON under the same key sendPrintBroadcast reads.
     */
    private List<LabelContentBean> createLabelContent() {
        List<LabelContentBean> labelContentBeans = new ArrayList<>();

        String[] labelNames = context.getResources().getStringArray(R.array.label_names);
        String[] labelPrintNames = context.getResources().getStringArray(R.array.label_print_names);
        String[] labelCode = context.getResources().getStringArray(R.array.label_code);
        String[] labelTestValues = context.getResources().getStringArray(R.array.label_test_values);

        for (int i = 0; i < labelNames.length; i++) {
            LabelContentBean labelContentBean = new LabelContentBean();
            labelContentBean.setName(labelNames[i]);
            labelContentBean.setIndex(i);
            labelContentBean.setThicknessSize(0);
            labelContentBean.setSpaceSize(0);
            labelContentBean.setPrintName(labelPrintNames[i]);
            labelContentBean.setValue(labelTestValues[i].equals("now") ? DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date()) : labelTestValues[i]);
            labelContentBean.setLabelCode(labelCode[i]);
            if (i < 3) {
                labelContentBean.setChecked(true);
            }
            labelContentBeans.add(labelContentBean);
        }


        String labelContentSettingJson = JsonUtil.listToJson(labelContentBeans);
        SharePreferenceUtil.getInstance(context).setStringValue("labelContentSettingJson", labelContentSettingJson);
        return labelContentBeans;
    }


    public SortingTaskDetailBean.CustomerBean getCustomer() {
        return customer;
    }

    /**
     * Must be called before printing; printer() reads the customer's short name without a null
     * check.
     */
    public void setCustomer(SortingTaskDetailBean.CustomerBean customer) {
        this.customer = customer;
    }
}
