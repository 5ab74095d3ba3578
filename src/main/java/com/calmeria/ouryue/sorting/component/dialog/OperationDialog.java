/*
 * Presents the action menu for one sorting task row and forwards the chosen action to the host
 * activity. The host sets either a product (when the host is SortingCustomerActivity) or a
 * customer (when it is SortingProductActivity). Each setter then recomputes which buttons are
 * visible from that item's sorting status, weighing flag and completed quantity. In onClick,
 * reset, shortage, print, partial or finished sorting and append call methods on the host with the
 * item's sorting product id. Split goes to the matching adapter, and weight entry opens
 * InputDialog. Views are built in the constructor, so the setters may run before show.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.param.AppendAndPartialSortingParam;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingCustomerActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingTaskCustomerProductAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingTaskProductCustomerAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;
import com.alrara.common.uitls.DeviceUtils;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class OperationDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity: its concrete type decides whether product or customer is used by each action,
     * and it also supplies the scale weight, basket weight and decimal-place setting for
     * appending.
     */
    private BaseActivity context;
    private TextView tvClose;//关闭对话框
    private String title;//标题
    private TextView tvName;
    private View confirmView;
    private Button btnSpit;//拆分
    private Button btnReset;//重置
    private Button btnShortage;//缺货
    private Button btnPartShortage;//部分缺货
    private Button btnPrint;//打印
    private Button btnInput;//录入重量
    private Button btnAppend;//追加分拣
    private LinearLayout llPartShortage;//部分缺货
    private EditText etQuantity;//部分数量
    private RelativeLayout rlPartSorting;//部分分拣
    private RelativeLayout rlSortingFinish;//分拣完成

    /**
     * Used when the host is SortingCustomerActivity; when both product and customer are set, the
     * button layout follows product.
     */
    private SortingTaskDetailBean.ProductsBean product;//分拣商品
    private SortingTaskProductBean.ProductsBean customer;//分拣客户

    /**
     * Adapters are used only by the split button, and each one acts only when its matching item is
     * also set.
     */
    private SortingTaskCustomerProductAdapter productAdapter;
    private SortingTaskProductCustomerAdapter customerAdapter;

    public OperationDialog(BaseActivity context, String title) {
        super(context, R.style.dialogWindowAnim_Transparent);
        this.context = context;
        this.title = title;
        // Views must exist before setProduct or setCustomer, because those setters change button
        // visibility right away.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window from resizing or panning when the keyboard opens for the partial
        // quantity field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void init() {
        confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_operation, null);
        tvName = confirmView.findViewById(R.id.tv_name);
        tvClose = confirmView.findViewById(R.id.tv_close);
        btnSpit = confirmView.findViewById(R.id.btn_spit);
        btnReset = confirmView.findViewById(R.id.btn_reset);
        btnShortage = confirmView.findViewById(R.id.btn_shortage);
        btnPartShortage = confirmView.findViewById(R.id.btn_part_shortage);
        btnPrint = confirmView.findViewById(R.id.btn_print);
        btnInput = confirmView.findViewById(R.id.btn_input);
        btnAppend = confirmView.findViewById(R.id.btn_append);
        llPartShortage = confirmView.findViewById(R.id.ll_part_shortage);
        rlPartSorting = confirmView.findViewById(R.id.rl_part_sorting);
        rlSortingFinish = confirmView.findViewById(R.id.rl_sorting_finish);
        etQuantity = confirmView.findViewById(R.id.et_quantity);

        tvClose.setOnClickListener(this);
        btnSpit.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnShortage.setOnClickListener(this);
        btnPartShortage.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        btnInput.setOnClickListener(this);
        btnAppend.setOnClickListener(this);
        llPartShortage.setOnClickListener(this);
        rlPartSorting.setOnClickListener(this);
        rlSortingFinish.setOnClickListener(this);

        initData();
    }

    @Override
    public void show() {
        // The content view is attached here rather than in onCreate; the width is 80 percent of
        // the screen, for example 864 px on a screen 1080 px wide.
        setContentView(confirmView);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (DeviceUtils.getScreenWidth(context) * 0.8d);
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
        }
        super.show();
    }

    private void initData() {
        tvName.setText(title);
    }

    private void updateView() {
        if (null != product) {
            // The status id is mapped to SortingStatusEnum; a status other than the three handled
            // in showButton leaves every button as it was.
            showButton(SortingStatusEnum.convertEnum(product.getStatusId()), product.isWeigh(), product.getCompletedQuantity());
        } else if (null != customer) {
            showButton(SortingStatusEnum.convertEnum(customer.getStatusId()), customer.isWeigh(), customer.getCompletedQuantity());
        }
    }

    /**
     * Only the buttons named for each status are changed; split, and for the partly finished
     * status the weight entry button, keep the visibility they had from the layout or an earlier
     * call.
     */
    private void showButton(SortingStatusEnum status, boolean isWeigh, BigDecimal completedQuantity) {
        //未完成 》》未分拣（播种商品）
        if (SortingStatusEnum.UNFINISHED == status) {
            //追加分拣，重置，打印 不显示
            btnAppend.setVisibility(View.GONE);
            btnReset.setVisibility(View.GONE);
            btnPrint.setVisibility(View.GONE);
            //显示部分缺货，缺货
            btnPartShortage.setVisibility(View.VISIBLE);
            btnPartShortage.setText("部分缺货");
            btnShortage.setVisibility(View.VISIBLE);
            //录入重量 不显示
            if (isWeigh && context.getWeightProductCanInput()) {
                btnInput.setVisibility(View.GONE);
            } else {
                btnInput.setVisibility(View.GONE);
            }
        }
        //部分完成 》》未全部分拣完（播种商品）
        else if (SortingStatusEnum.PARTLY_FINISHED == status) {
            //追加分拣不显示，显示重置，打印
            btnAppend.setVisibility(View.GONE);
            btnReset.setVisibility(View.VISIBLE);
            btnPrint.setVisibility(View.VISIBLE);
            //显示部分分拣，缺货 不显示
            btnShortage.setVisibility(View.GONE);
            btnPartShortage.setVisibility(View.VISIBLE);
            // The same button is relabelled as partial sorting here, but its click still toggles
            // the partial quantity panel.
            btnPartShortage.setText("部分分拣");
        }
        //完成 》》已分拣完成（播种商品）
        else if (SortingStatusEnum.FINISHED == status) {
            //显示打印  有实际重量的情况下才能打印
            if (completedQuantity != null && completedQuantity.compareTo(BigDecimal.ZERO) > 0) {
                btnPrint.setVisibility(View.VISIBLE);
            } else {
                btnPrint.setVisibility(View.GONE);
            }
            //追加分拣 不显示
            if (isWeigh) {
                btnAppend.setVisibility(View.GONE);
            } else {
                btnAppend.setVisibility(View.GONE);
            }
            //显示重置
            btnReset.setVisibility(View.VISIBLE);
            //隐藏录入重量 部分缺货 缺货
            btnInput.setVisibility(View.GONE);
            btnShortage.setVisibility(View.GONE);
            btnPartShortage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Actions that reach the host call dismiss only inside a branch that ran, so if the item
        // matching the host type is null the dialog stays open.
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.btn_spit: //拆分
                // The two checks are independent, so if both adapters and both items are set, two
                // split dialogs open.
                if (null != productAdapter && null != product) {
                    productAdapter.showBatchSortingDialog(product);
                    dismiss();
                }
                if (null != customerAdapter && null != customer) {
                    customerAdapter.showBatchSortingDialog(customer);
                    dismiss();
                }
                break;
            case R.id.btn_reset: //重置
                // SortingCustomerActivity acts on product and SortingProductActivity acts on
                // customer, in both cases keyed by the item's sorting product id.
                if (context instanceof SortingCustomerActivity) {
                    if (null != product) {
                        ((SortingCustomerActivity) context).reset(product.getSortingProdId());
                        dismiss();
                    }
                }
                if (context instanceof SortingProductActivity) {
                    if (null != customer) {
                        ((SortingProductActivity) context).reset(customer.getSortingProdId());
                        dismiss();
                    }
                }
                break;
            // A full shortage goes through the same save call as weight entry, with a quantity of
            // zero.
            case R.id.btn_shortage: //缺货
                if (context instanceof SortingCustomerActivity) {
                    if (null != product) {
                        ((SortingCustomerActivity) context).saveShortageOrInput(product.getSortingProdId(), BigDecimal.ZERO);
                        dismiss();
                    }
                }
                if (context instanceof SortingProductActivity) {
                    if (null != customer) {
                        ((SortingProductActivity) context).saveShortageOrInput(customer.getSortingProdId(), BigDecimal.ZERO);
                        dismiss();
                    }
                }
                break;
            case R.id.btn_part_shortage: //部分缺货
                // The panel's tag records whether it is open: null or 0 means closed, 1 means
                // open. The tag starts unset, so the first press opens the panel and the next one
                // closes it, and the button background switches with it.
                Integer tag = (Integer) llPartShortage.getTag();
                if (null == tag || tag == 0) {
                    llPartShortage.setVisibility(View.VISIBLE);
                    llPartShortage.setTag(1);
                    btnPartShortage.setBackgroundResource(R.drawable.btn_no_angle_primarycolor_selector);
                } else {
                    llPartShortage.setVisibility(View.GONE);
                    llPartShortage.setTag(0);
                    btnPartShortage.setBackgroundResource(R.drawable.bg_edittext_gray);
                }
                break;
            case R.id.btn_print://打印
                // Only the DISCONNECT status blocks printing; the status text is shown and the
                // method returns without dismissing, so the user can retry.
                if (PrinterStatusEnum.DISCONNECT == PrinterHelper.getInstance(context).getPrinterStatus()) {
                    ToastUtils.show("打印机状态异常:" + PrinterHelper.getInstance(context).getPrinterStatus().getText());
                    return;
                }
                if (context instanceof SortingCustomerActivity) {
                    if (null != product) {
                        ((SortingCustomerActivity) context).print(product.getSortingProdId());
                        dismiss();
                    }
                }
                if (context instanceof SortingProductActivity) {
                    if (null != customer) {
                        ((SortingProductActivity) context).print(customer.getSortingProdId());
                        dismiss();
                    }
                }
                break;
            case R.id.rl_part_sorting: //部分分拣
                // Reads the partial quantity field; the dialog closes afterwards even when no item
                // matched the host.
                sorting(false);
                dismiss();
                break;
            case R.id.rl_sorting_finish: //分拣完成
                // Same path as partial sorting, but the finish flag is set.
                sorting(true);
                dismiss();
                break;
            case R.id.btn_input: //录入重量
                // The weight entry dialog receives both items, one of which may be null, plus a
                // reference back to this dialog; this dialog stays open beneath it.
                InputDialog inputDialog = new InputDialog(context);
                inputDialog.setCustomer(customer);
                inputDialog.setProduct(product);
                inputDialog.setOperationDialog(this);
                inputDialog.show();
                break;
            case R.id.btn_append: //追加分拣
                if (context instanceof SortingCustomerActivity) {
                    if (null != product) {
                        // Builds the append request from the item's ids and quantities; the actual
                        // quantity is filled in from the scale by handleSortingParam.
                        AppendAndPartialSortingParam appendAndPartialSortingParam = new AppendAndPartialSortingParam();
                        appendAndPartialSortingParam.sortingWay = SortingWayEnum.APPEND;//追加分拣
                        appendAndPartialSortingParam.sortingProdId = product.getSortingProdId();
                        appendAndPartialSortingParam.plannedQuantity = product.getPlannedQuantity();
                        appendAndPartialSortingParam.sortingProductSkuId = product.getSortingProductSkuId();
                        appendAndPartialSortingParam.completedQuantity = product.getCompletedQuantity();
                        appendAndPartialSortingParam.sortingUnitId = product.getSortingUnitId();
                        BaseActivity.SortingParam param = handleSortingParam(appendAndPartialSortingParam);
                        // A null result means the computed weight was not positive; returning here
                        // skips dismiss, so the dialog stays open after the warning.
                        if (param == null) {
                            return;
                        }
                        ((SortingCustomerActivity) context).saveData(param);
                    }
                }
                if (context instanceof SortingProductActivity) {
                    if (null != customer) {
                        AppendAndPartialSortingParam appendAndPartialSortingParam = new AppendAndPartialSortingParam();
                        appendAndPartialSortingParam.sortingWay = SortingWayEnum.APPEND;//追加分拣
                        appendAndPartialSortingParam.sortingProdId = customer.getSortingProdId();
                        appendAndPartialSortingParam.plannedQuantity = customer.getPlannedQuantity();
                        appendAndPartialSortingParam.sortingProductSkuId = customer.getSortingProductSkuId();
                        appendAndPartialSortingParam.completedQuantity = customer.getCompletedQuantity();
                        appendAndPartialSortingParam.sortingUnitId = customer.getSortingUnitId();
                        BaseActivity.SortingParam param = handleSortingParam(appendAndPartialSortingParam);
                        if (param == null) {
                            return;
                        }
                        ((SortingProductActivity) context).saveData(param);
                    }
                }
                // Reached when no append was attempted or after the append was saved.
                dismiss();
                break;
        }
    }

    /**
     * The partial quantity may be null, because of an empty or non-decimal field, and is passed on
     * unchanged; isFinish tells the host whether this completes the item.
     */
    private void sorting(boolean isFinish) {
        BigDecimal partQuantity = getPartQuantity();
        if (context instanceof SortingCustomerActivity) {
            if (null != product) {
                ((SortingCustomerActivity) context).savePartOrFinish(product.getSortingProdId(), partQuantity, isFinish);
            }
        }
        if (context instanceof SortingProductActivity) {
            if (null != customer) {
                ((SortingProductActivity) context).savePartOrFinish(customer.getSortingProdId(), partQuantity, isFinish);
            }
        }
    }

    //获取部分分拣数量
    private BigDecimal getPartQuantity() {
        // Empty text gives null. Text that is not a plain decimal also gives null.
        String quantity = etQuantity.getText().toString();
        if (StringUtils.isEmpty(quantity)) {
            return null;
        }
        try {
            return new BigDecimal(quantity);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Derives the actual quantity from the live scale reading. NumberUtil.subtract takes the scale
     * weight and the basket weight. The result goes through NumberUtil.multiply with the
     * conversion multiple cached for the sorting unit, then again with the host's decimal-place
     * setting. A result of zero or less gives a warning and null. Otherwise the request fields are
     * copied over, with actualQuantity set to the computed value.
     */
    private BaseActivity.SortingParam handleSortingParam(AppendAndPartialSortingParam param) {
        BaseActivity.SortingParam sortingParam = new BaseActivity.SortingParam();
        BigDecimal weightMatrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(param.sortingUnitId);
        BigDecimal weight = context.getWeightValue();
        BigDecimal basketWeight = context.getBasketWeightValue();
        // 计算好的
        BigDecimal actualQuantity = NumberUtil.multiply(context.getSortingWeighSkuDecimalPlace(), NumberUtil.multiply(weightMatrixingMultiple, NumberUtil.subtract(weight, basketWeight)));
        //判断重量不能小于0
        if (NumberUtil.isLtOrEq(actualQuantity, BigDecimal.ZERO)) {
            ToastUtils.show("重量不能小于0");
            return null;
        }
        sortingParam.sortingWay = param.sortingWay;
        sortingParam.actualQuantity = actualQuantity;
        sortingParam.plannedQuantity = param.plannedQuantity;
        sortingParam.sortingProdId = param.sortingProdId;
        sortingParam.sortingProductSkuId = param.sortingProductSkuId;
        sortingParam.completeQuantity = param.completedQuantity;
        sortingParam.sortingComplete = param.sortingComplete;
        return sortingParam;
    }

    /**
     * Needed only for the split action on product items.
     */
    public void setProductAdapter(SortingTaskCustomerProductAdapter productAdapter) {
        this.productAdapter = productAdapter;
    }

    public SortingTaskDetailBean.ProductsBean getProduct() {
        return product;
    }

    public void setCustomerAdapter(SortingTaskProductCustomerAdapter customerAdapter) {
        this.customerAdapter = customerAdapter;
    }

    /**
     * Each setter stores its item and recomputes the buttons at once, so set the item after
     * construction and before showing.
     */
    public void setCustomer(SortingTaskProductBean.ProductsBean customer) {
        this.customer = customer;
        updateView();
    }

    public void setProduct(SortingTaskDetailBean.ProductsBean product) {
        this.product = product;
        updateView();
    }
}
