/*
 * Takes a typed quantity for manual sorting and passes it to the sorting screen that opened it. A
 * value is saved only when the host is a SortingCustomerActivity with a product set or a
 * SortingProductActivity with a customer set. The matching item supplies the planned quantity, SKU
 * id and sorting product id for a SortingParam marked MANUAL_INPUT, and the host's range check
 * decides whether saveShortageOrInput receives the amount. Callers also hand in the
 * OperationDialog this one was opened from, because a confirm closes both and then hides the soft
 * keyboard.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.utils.SystemUtil;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingCustomerActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingInputTypeEnum;
import com.alrara.common.uitls.DeviceUtils;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class InputDialog extends Dialog implements View.OnClickListener {

    private Button btnConfirm;

    private EditText etValue;

    private TextView tvClose;

    private View confirmView;

    private Activity context;

    /**
     * Set through setProduct; used only when the host is a SortingCustomerActivity.
     */
    private SortingTaskDetailBean.ProductsBean product;

    /**
     * Set through setCustomer; used only when the host is a SortingProductActivity.
     */
    private SortingTaskProductBean.ProductsBean customer;


    /**
     * The dialog this input was opened from; a confirm that gets past parsing dismisses it too.
     */
    private OperationDialog operationDialog;

    public InputDialog(Activity context) {

        super(context, R.style.dialogWindowAnim_Transparent);
        this.context = context;
        init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void init() {
        confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        btnConfirm = confirmView.findViewById(R.id.btn_confirm);
        etValue = confirmView.findViewById(R.id.et_value);
        tvClose = confirmView.findViewById(R.id.tv_close);

        btnConfirm.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        initData();
    }


    @Override
    public void show() {
        setContentView(confirmView);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = Double.valueOf(DeviceUtils.getScreenWidth(context) * 0.8).intValue();
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
        }
        super.show();
    }

    private void initData(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:

                String value = etValue.getText().toString();
                // isEmpty rejects only an empty string; whitespace-only input passes here and
                // fails the parse below, because trimming "  " leaves "" and new BigDecimal("")
                // throws NumberFormatException.
                if(StringUtils.isEmpty(value)){
                    ToastUtils.show("请输入需要分拣的值");
                    return;
                }
                BigDecimal bigDecimal = null;
                try{
                    // Any BigDecimal literal is accepted after trimming; " 2.50 " becomes 2.50
                    // with scale 2, and the host's range check is the only later gate.
                    bigDecimal = new BigDecimal(value.trim());
                }catch (NumberFormatException e){
                    ToastUtils.show("请输入合法的数据");
                    return;
                }

                // Each branch tests both the host type and its matching item, so with neither
                // pairing nothing is saved, yet the dialogs below still close.
                if(context instanceof SortingCustomerActivity && product != null){
                    BaseActivity.SortingParam sortingParam = new BaseActivity.SortingParam();
                    sortingParam.plannedQuantity = product.getPlannedQuantity();
                    sortingParam.actualQuantity = bigDecimal;
                    sortingParam.sortingProductSkuId = product.getSortingProductSkuId();
                    sortingParam.sortingProdId = product.getSortingProdId();
                    sortingParam.type = SortingInputTypeEnum.MANUAL_INPUT;

                    // A false result from the range check drops the value, but control still falls
                    // through to the dismissals.
                    if(((BaseActivity)context).isInSortingRangePercentageTips(sortingParam)){
                        ((SortingCustomerActivity)context).saveShortageOrInput(product.getSortingProdId(), bigDecimal);
                    }

                }

                if(context instanceof SortingProductActivity && customer != null){
                    BaseActivity.SortingParam sortingParam = new BaseActivity.SortingParam();
                    sortingParam.plannedQuantity = customer.getPlannedQuantity();
                    sortingParam.actualQuantity = bigDecimal;
                    sortingParam.sortingProductSkuId = customer.getSortingProductSkuId();
                    sortingParam.sortingProdId = customer.getSortingProdId();
                    sortingParam.type = SortingInputTypeEnum.MANUAL_INPUT;
                    if(((BaseActivity)context).isInSortingRangePercentageTips(sortingParam)){
                        ((SortingProductActivity)context).saveShortageOrInput(customer.getSortingProdId(), bigDecimal);
                    }
                }
                // Reached on every confirm that parsed, whether or not a value was saved;
                // operationDialog must be set before this point.
                dismiss();
                operationDialog.dismiss();
                // The keyboard is hidden after both dialogs are dismissed, using the host
                // Activity.
                SystemUtil.closeSoftInput(context);
                break;
            // Close dismisses only this dialog; the OperationDialog stays open.
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCustomer(SortingTaskProductBean.ProductsBean customer) {
        this.customer = customer;
    }

    public void setProduct(SortingTaskDetailBean.ProductsBean product) {
        this.product = product;
    }

    public OperationDialog getOperationDialog() {
        return operationDialog;
    }

    public void setOperationDialog(OperationDialog operationDialog) {
        this.operationDialog = operationDialog;
    }
}
