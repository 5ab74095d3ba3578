/*
 * Edits four check-box choices (shelves, product code, bar code, customer product name) and keeps
 * them in shared preferences as JSON under one key. Construction inflates the layout, routes the
 * confirm and close clicks to onClick and right away loads the saved choice into the boxes through
 * initData. Confirm packs the four check states into CustomSortingFieldSelectResult, stores it and
 * dismisses. Close dismisses without saving, so unsaved toggles stay only in this instance's
 * views, because initData runs once per instance.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.sorting.R;
import com.alrara.common.uitls.DeviceUtils;
import com.alrara.common.uitls.SharePreferenceUtil;

public class CustomSortingFieldDialog extends Dialog implements View.OnClickListener {

    private Button btnConfirm;

    private TextView tvClose;

    private CheckBox cbShelves;

    private CheckBox cbProductCode;

    private CheckBox cbBarCode;

    private CheckBox cbCustomerProductName;


    private View confirmView;

    private Activity context;

    public CustomSortingFieldDialog(Activity context) {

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
        confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_sorting_field, null);
        btnConfirm = confirmView.findViewById(R.id.btn_confirm);
        tvClose = confirmView.findViewById(R.id.tv_close);
        cbShelves = confirmView.findViewById(R.id.cb_shelves);
        cbProductCode = confirmView.findViewById(R.id.cb_product_code);
        cbBarCode = confirmView.findViewById(R.id.cb_bar_code);
        cbCustomerProductName = confirmView.findViewById(R.id.cb_customer_product_name);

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

    /**
     * When the stored JSON yields no object, the boxes keep their layout defaults and nothing is
     * overwritten.
     */
    private void initData(){
        String json = SharePreferenceUtil.getInstance(context).getStringValue("customSortingFieldSelectResultJson");
        try {
            CustomSortingFieldSelectResult customSortingFieldSelectResult = JsonUtil.jsonToBean(json, CustomSortingFieldSelectResult.class);
            if (customSortingFieldSelectResult == null){
                return;
            }
           cbBarCode.setChecked(customSortingFieldSelectResult.barCode);
           cbProductCode.setChecked(customSortingFieldSelectResult.productCode);
           cbShelves.setChecked(customSortingFieldSelectResult.shelves);
           cbCustomerProductName.setChecked(customSortingFieldSelectResult.customerProductName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // Only this branch writes the preference; closing leaves the stored choice
                // untouched.
                saveResult();
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * All four flags are written each time, so the stored value always holds the full current
     * state; ticking only bar code stores barCode true and the other three false.
     */
    private void saveResult(){
        CustomSortingFieldSelectResult result = new CustomSortingFieldSelectResult();
        result.shelves = cbShelves.isChecked();
        result.productCode = cbProductCode.isChecked();
        result.barCode = cbBarCode.isChecked();
        result.customerProductName = cbCustomerProductName.isChecked();
        String json = JsonUtil.beanToJson(result);
        SharePreferenceUtil.getInstance(context).setStringValue("customSortingFieldSelectResultJson",json);
    }

    /**
     * Shape of the stored preference value, written by saveResult and read back by initData.
     */
    public static class CustomSortingFieldSelectResult {
         public boolean shelves;
         public boolean productCode;
         public boolean barCode;
         public boolean customerProductName;
    }
}
