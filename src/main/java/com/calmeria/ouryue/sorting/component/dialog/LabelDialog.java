/*
 * Edits one custom print label made of a name and a value; the page title and the delete button
 * depend on whether a LabelContentBean was passed in. Construction inflates the layout, then
 * initData either prefills the fields from the given label or makes a fresh bean with a new id,
 * and initListener wires cancel, delete and confirm. Confirm copies the texts into the bean,
 * requires both to be non-blank and passes the same object to OnConfirmClickListener, while delete
 * passes the id to OnDeleteClickListener. Neither of these callbacks dismisses here, so closing
 * after them is the host's job.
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

import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.IdUtil;
import com.alrara.common.uitls.DeviceUtils;
import com.alrara.common.uitls.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class LabelDialog extends Dialog {

    private Button btnCancel;

    private Button btnDelete;

    private Button btnConfirm;

    private EditText etName;

    private EditText etValue;

    private TextView tvPageName;

    private View confirmView;

    /**
     * Optional; while it is null the delete button has no effect.
     */
    private OnDeleteClickListener onDeleteClickListener;

    /**
     * Optional; while it is null a valid confirm only updates labelContent.
     */
    private OnConfirmClickListener onConfirmClickListener;

    /**
     * Null on entry means add mode, and initData then replaces it with a new bean, so after
     * construction it is never null.
     */
    private LabelContentBean labelContent;

    private Activity context;

    public LabelDialog(Activity context, LabelContentBean labelContent, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.labelContent = labelContent;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void init() {
        confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_label, null);
        tvPageName = confirmView.findViewById(R.id.tv_page_name);
        etValue = confirmView.findViewById(R.id.et_value);
        etName = confirmView.findViewById(R.id.et_name);
        btnCancel = confirmView.findViewById(R.id.btn_cancel);
        btnDelete = confirmView.findViewById(R.id.btn_delete);
        btnConfirm = confirmView.findViewById(R.id.btn_confirm);

        // 初始化数据
        initData();
        initListener();
    }

    private void initListener() {
        btnCancel.setOnClickListener(view -> dismiss());
        btnDelete.setOnClickListener(view -> delete());
        btnConfirm.setOnClickListener(view -> confirm());
    }

    private void delete() {
        // Nothing happens without a listener or when the label's id is blank.
        if(onDeleteClickListener != null && StringUtils.isNotBlank(labelContent.getId())){
            onDeleteClickListener.onClick(labelContent.getId());
        }
    }

    private void confirm() {
        // The bean is updated before validation, so a rejected confirm still leaves the typed
        // texts in labelContent; the print name is always set equal to the name.
        labelContent.setName(etName.getText().toString());
        labelContent.setPrintName(etName.getText().toString());
        labelContent.setValue(etValue.getText().toString());
        // isBlank also rejects whitespace-only input; a name of "   " shows the toast and stops
        // here.
        if(StringUtils.isBlank(labelContent.getName())){
            ToastUtils.show("标签名称不能为空");
            return;
        }
        if(StringUtils.isBlank(labelContent.getValue())){
            ToastUtils.show("标签内容不能为空");
            return;
        }

        // The listener receives the same instance this dialog edits, not a copy made here.
        if(onConfirmClickListener != null){
            onConfirmClickListener.onClick(labelContent);
        }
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

    private void initData() {
        // Add mode: new-label title, delete hidden, and a fresh bean with an id from IdUtil so
        // that confirm has something to fill.
        if(labelContent == null){
            tvPageName.setText("新增自定义标签");
            // 隐藏删除按钮
            btnDelete.setVisibility(View.GONE);

            labelContent = new LabelContentBean();
            labelContent.setId(IdUtil.getUuid());
        }else{
            // Edit mode: fields are prefilled, and toString is called on the value, so the given
            // label must carry a non-null value.
            etName.setText(labelContent.getName());
            etValue.setText(labelContent.getValue().toString());
            tvPageName.setText("编辑自定义标签");
        }
    }

    public OnDeleteClickListener getOnDeleteClickListener() {
        return onDeleteClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public OnConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Receives the id of the label being edited when delete is pressed.
     */
    public interface OnDeleteClickListener {
        void onClick(String labelId);
    }

    /**
     * Receives the filled bean after both name and value passed the blank checks.
     */
    public interface OnConfirmClickListener {
        void onClick(LabelContentBean labelContent);
    }
}
