/*
 * Collects a value, either a product or a customer, and a print count for batch printing in
 * pre-sorting, and leaves the confirm behaviour to the caller. The caller attaches the confirm
 * click and a key listener on the value field, then reads both fields as raw strings with getValue
 * and getCount.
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

//预分拣的批量打印弹框
public class PreSortingBatchPrintDialog extends Dialog {
    private TextView tvCancel;//关闭对话框
    private Button btnConfirm;//打印
    private View confirmView;
    private EditText etValue;//输入的值，商品或者客户
    private EditText etCount;//打印数量
    private Activity context;

    public PreSortingBatchPrintDialog(Activity context) {
        super(context, R.style.dialogWindowAnim_Transparent);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the keyboard opens, and keeps the keyboard hidden when the
        // dialog first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void init(Activity context) {
        this.context = context;
        confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_pre_sorting_batch_print, null);
        etValue = confirmView.findViewById(R.id.et_value);
        etCount = confirmView.findViewById(R.id.et_count);
        btnConfirm = confirmView.findViewById(R.id.btn_confirm);
        tvCancel = confirmView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        setContentView(confirmView);
        setCanceledOnTouchOutside(true);
        // Showing is skipped while the activity is finishing, because a dialog cannot attach to a
        // window that is going away; otherwise the width is set to 80 percent of the screen.
        if (getWindow() != null && !context.isFinishing()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (DeviceUtils.getScreenWidth(context) * 0.8d);
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
            super.show();
        }
    }

    /**
     * Confirming does not dismiss the dialog by itself, so the listener must do it when needed.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        btnConfirm.setOnClickListener(confirmListener);
    }

    public void setKeyOnClickListener(View.OnKeyListener listener) {
        etValue.setOnKeyListener(listener);
    }

    /**
     * Returns the text as typed, possibly empty; parsing and validation are left to the caller.
     */
    public String getValue() {
        return etValue.getText().toString();
    }

    public String getCount() {
        return etCount.getText().toString();
    }
}
