/*
 * Shows a dialog for adding a sorting basket or editing an existing one, with a name, a weight and
 * a weight unit picked from a spinner. A null bean selects add mode: initData creates a fresh bean
 * and hides delete; otherwise the fields are prefilled from the given bean. Edits are written
 * straight into that one bean instance, the unit on spinner change and the name and weight on
 * confirm. The bean or its id is then handed to the caller's confirm or delete listener. The
 * dialog does not dismiss itself on confirm or delete, so those listeners decide when it closes.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.alrara.common.uitls.DeviceUtils;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SortingBasketDialog extends Dialog {
    private Activity context;
    private View confirmView;

    private EditText etWeight;
    private EditText etName;

    private Button btnCancel;
    private Button btnDelete;
    private Button btnConfirm;

    private TextView tvPageName;
    private Spinner spWeightType;
    private ArrayAdapter weightTypeAdapter;
    private List<String> weightTypeList;

    /**
     * Either the caller's bean or, in add mode, one created in initData; the dialog changes it in
     * place rather than working on a copy.
     */
    private WarehouseSortingBasketBean warehouseSortingBasket;

    private OnDeleteClickListener onDeleteClickListener;
    private OnConfirmClickListener onConfirmClickListener;

    public SortingBasketDialog(Activity context, WarehouseSortingBasketBean warehouseSortingBasket, int theme) {
        super(context, theme);
        this.context = context;
        this.warehouseSortingBasket = warehouseSortingBasket;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window keeps its size and position when the soft keyboard opens over the two text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        confirmView = inflater.inflate(R.layout.dialog_sorting_basket, null);
        tvPageName = confirmView.findViewById(R.id.tv_page_name);
        etWeight = confirmView.findViewById(R.id.et_weight);
        etName = confirmView.findViewById(R.id.et_name);

        btnCancel = confirmView.findViewById(R.id.btn_cancel);
        btnDelete = confirmView.findViewById(R.id.btn_delete);
        btnConfirm = confirmView.findViewById(R.id.btn_confirm);
        spWeightType = confirmView.findViewById(R.id.sp_weight_type);

        // initData must run before the spinner setup, because it replaces a null bean with a new
        // one and the spinner reads and writes that bean's weight type id.
        initData();
        initListener();
        initWeightTypeSpinner();
    }

    private void initWeightTypeSpinner() {
        weightTypeList = new ArrayList<>();
        // The list position doubles as the weight type id: the first unit is 0 and the second is
        // 1.
        weightTypeList.add("斤");
        weightTypeList.add("公斤");

        weightTypeAdapter = new ArrayAdapter<>(context, R.layout.item_sp_common_color, weightTypeList);
        weightTypeAdapter.setDropDownViewResource(R.layout.item_drop);
        spWeightType.setAdapter(weightTypeAdapter);
        spWeightType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the position into the bean at once, so the choice stays on the bean even
                // if the dialog is then cancelled.
                warehouseSortingBasket.setWeightTypeId(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The adapter is attached by now, so this selection is the one that shows the bean's
        // stored unit.
        spWeightType.setSelection(warehouseSortingBasket.getWeightTypeId());
    }

    private void initListener() {
        btnCancel.setOnClickListener(view -> dismiss());
        btnDelete.setOnClickListener(view -> delete());
        btnConfirm.setOnClickListener(view -> confirm());
    }

    private void delete() {
        // Delete fires only with a listener set and a non-blank basket id, so a basket without an
        // id is never reported for deletion.
        if (onDeleteClickListener != null && StringUtils.isNotBlank(warehouseSortingBasket.getSortingBasketId())) {
            onDeleteClickListener.onClick(warehouseSortingBasket.getSortingBasketId());
        }
    }

    private void confirm() {
        // The name is stored before the weight is parsed, so it stays on the bean even when
        // parsing fails.
        warehouseSortingBasket.setName(etName.getText().toString());

        BigDecimal weight;
        try {
            // Parsing rejects empty text and anything that is not a decimal number: "" or "abc"
            // shows the number toast and stops, while "2.5" becomes 2.5.
            weight = new BigDecimal(etWeight.getText().toString());
        } catch (Exception e) {
            ToastUtils.show("请输入正确的数值");
            return;
        }
        warehouseSortingBasket.setWeight(weight);

        // The name is checked only after the weight parses, so with an empty name and weight "abc"
        // the user sees only the number error.
        if (StringUtils.isBlank(warehouseSortingBasket.getName())) {
            ToastUtils.show("名称不能为空");
            return;
        }
        if (warehouseSortingBasket.getWeight() == null) {
            ToastUtils.show("重量不能为空");
            return;
        }
        // A valid form is passed on without closing the dialog; the listener must call dismiss if
        // the dialog should close.
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onClick(warehouseSortingBasket);
        }
    }

    @Override
    public void show() {
        setContentView(confirmView);
        setCanceledOnTouchOutside(true);
        // There is no finishing-activity check here, and super.show runs even when the window is
        // null.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参值
            params.width = ((int) (DeviceUtils.getScreenWidth(context) * 0.8));
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
        }
        super.show();
    }

    private void initData() {
        if (warehouseSortingBasket == null) {
            tvPageName.setText("新增分拣筐");
            btnDelete.setVisibility(View.GONE);
            warehouseSortingBasket = new WarehouseSortingBasketBean();
        } else {
            etName.setText(warehouseSortingBasket.getName());
            // Edit mode needs a non-null weight on the bean, because toString is called on it
            // directly.
            etWeight.setText(warehouseSortingBasket.getWeight().toString());
            tvPageName.setText("编辑分拣筐");
            // The spinner gets its adapter only afterwards, in initWeightTypeSpinner, which sets
            // the selection again.
            spWeightType.setSelection(warehouseSortingBasket.getWeightTypeId());
        }
    }

    public interface OnDeleteClickListener {
        /**
         * Receives the basket id of the bean being edited.
         */
        void onClick(String wsbId);
    }

    public interface OnConfirmClickListener {
        /**
         * Receives the same bean instance the dialog edited, already holding the new name, weight
         * and unit id.
         */
        void onClick(WarehouseSortingBasketBean bean);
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
}
