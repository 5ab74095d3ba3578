/*
 * Shows a product name, an editable amount with its unit, and confirm and cancel controls, all set
 * up by the caller through setters. It wires no clicks itself: confirm, cancel and key events on
 * the amount field do nothing until setConfirmListener, setCancelListener and
 * setKeyOnClickListener supply them. Callers read the typed amount back with getValue. show skips
 * display entirely when the host Activity is finishing.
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
import com.alrara.common.uitls.DeviceUtils;

/**
 * 非称重商品弹框
 */
public class NonWeighingProductDialog extends Dialog {

    private TextView tvTitle;

    private TextView tvProductName;

    private EditText etValue;

    private TextView tvUnit;

    private Button btnConfirm;

    private TextView tvCancel;

    private View confirmView;

    private Activity context;

    public NonWeighingProductDialog(Activity context) {
        super(context,R.style.dialogWindowAnim_Transparent);
        init(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the window first appears, and once it opens the window
        // resizes instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    private void init(Activity context) {
        this.context = context;
        confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_non_weighting_product, null);
        tvProductName = confirmView.findViewById(R.id.tv_name);
        tvTitle = confirmView.findViewById(R.id.tv_title);
        etValue = confirmView.findViewById(R.id.et_value);
        tvUnit = confirmView.findViewById(R.id.tv_unit);
        btnConfirm = confirmView.findViewById(R.id.btn_confirm);
        tvCancel = confirmView.findViewById(R.id.tv_cancel);

    }

    @Override
    public void show() {
        setContentView(confirmView);
        setCanceledOnTouchOutside(true);
        // super.show sits inside this check, so nothing is displayed when the window is absent or
        // the Activity is finishing, even though the content view was already attached.
        if(getWindow() != null && !context.isFinishing()) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = Double.valueOf(DeviceUtils.getScreenWidth(context) * 0.8).intValue();
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
            super.show();
        }

    }


    public void setConfirmListener(android.view.View.OnClickListener listener){
        btnConfirm.setOnClickListener(listener);
    }

    public void setCancelListener(android.view.View.OnClickListener listener){
        tvCancel.setOnClickListener(listener);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setProductName(String name){
        tvProductName.setText(name);
    }

    /**
     * Select-all-on-focus makes the next keystroke replace the prefilled text; prefilling 1 and
     * typing 3 gives 3 rather than 13.
     */
    public void setValue(String value){
        etValue.setText(value);
        etValue.setSelectAllOnFocus(true);
    }

    /**
     * Returns the raw text, with no trimming or parsing; callers convert it themselves.
     */
    public String getValue() {
        return etValue.getText().toString();
    }

    public void setUnit(String unit){
        tvUnit.setText(unit);
    }

    /**
     * Key events on the amount field go to the caller's listener, and a listener that returns true
     * consumes the key before the field handles it.
     */
    public void setKeyOnClickListener(View.OnKeyListener keyOnClickListener){
        etValue.setOnKeyListener(keyOnClickListener);
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    /**
     * Replaces only the stored reference; setCancelListener then attaches to whichever view is
     * stored here.
     */
    public void setTvCancel(TextView tvCancel) {
        this.tvCancel = tvCancel;
    }

    public Button getBtnConfirm() {
        return btnConfirm;
    }

    public void setBtnConfirm(Button btnConfirm) {
        this.btnConfirm = btnConfirm;
    }

    public EditText getEtValue() {
        return etValue;
    }

    public void setEtValue(EditText etValue) {
        this.etValue = etValue;
    }
}
