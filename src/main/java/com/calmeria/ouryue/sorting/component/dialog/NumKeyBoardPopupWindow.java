/*
 * Focusable popup built from a keypad layout and configured by a NumKeyBoardPopupWindowParam:
 * title, hint, width, input visibility and a starting value. inputSb holds the entry. Every key
 * edits it and then rewrites etAmount from it, and readings posted to the LiveData overwrite it.
 * Confirm and append parse it as a BigDecimal. An empty or unparsable entry shows the hint as a
 * toast and keeps the popup open. Otherwise the popup is dismissed before the matching listener
 * runs, and dismissing removes the LiveData observers registered for param.context.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.param.NumKeyBoardPopupWindowParam;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;

/**
 * Number keypad popup. Keys edit inputSb, which is copied into etAmount after every key; scale
 * readings posted to weightValueMutableLiveData replace the input. Confirm and append hand the
 * entered value to their listener and close the popup.
 */
public class NumKeyBoardPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Public so the owner can post weights into it; posting null clears the input. It is observed
     * from construction until dismiss.
     */
    public MutableLiveData<BigDecimal> weightValueMutableLiveData = new MutableLiveData<>();

    /**
     * The index in this array is the digit its key types, so KEY_IDS[7] appends 7.
     */
    private static final int[] KEY_IDS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private NumKeyBoardPopupWindowParam param;
    private EditText etAmount;
    /**
     * getValue reads this buffer, not etAmount's text.
     */
    private StringBuffer inputSb = new StringBuffer();
    private OnConfirmClickListener onConfirmClickListener;
    private OnAppendClickListener onAppendClickListener;

    public NumKeyBoardPopupWindow(NumKeyBoardPopupWindowParam param) {
        // The last argument makes the popup focusable, so it takes key and touch focus; together
        // with setOutsideTouchable, a touch outside closes it.
        super(LayoutInflater.from(param.context).inflate(R.layout.layout_num_keyboard_pop, null),
                param.width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.param = param;
        setOutsideTouchable(true);
        init(getContentView());
    }

    private void init(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // The title is shown only when param.title is non-empty; otherwise its visibility stays as
        // inflated.
        if (!TextUtils.isEmpty(param.title)) {
            tvTitle.setText(param.title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        etAmount = view.findViewById(R.id.et_amount);
        etAmount.setHint(param.hint);
        etAmount.setVisibility(param.showInput ? View.VISIBLE : View.GONE);
        // Prefills the entry with the plain form of echoValue, so 1E+2 becomes 100, and later keys
        // append to it.
        if (param.echoValue != null) {
            inputSb.append(param.echoValue.toPlainString());
            etAmount.setText(inputSb.toString());
        }
        for (int id : KEY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.btn_spot).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_empty).setOnClickListener(this);
        view.findViewById(R.id.btn_append).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);

        // param.context serves as the LifecycleOwner. Each reading replaces the entry rather than
        // appending to it, so 1.25 followed by 1.3 shows 1.3.
        weightValueMutableLiveData.observe(param.context, weight -> {
            inputSb.setLength(0);
            if (weight != null) {
                inputSb.append(weight.toPlainString());
            }
            etAmount.setText(inputSb.toString());
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons share the parsing, the empty-input toast and the dismissal; only the
        // listener called differs.
        if (id == R.id.btn_confirm || id == R.id.btn_append) {
            BigDecimal value = getValue();
            if (value == null) {
                ToastUtils.show(param.hint);
                return;
            }
            // Dismissing first means the weight observers are already removed when the listener
            // runs.
            dismiss();
            if (id == R.id.btn_confirm && onConfirmClickListener != null) {
                onConfirmClickListener.onClick(param, value);
            } else if (id == R.id.btn_append && onAppendClickListener != null) {
                onAppendClickListener.onClick(param, value);
            }
            return;
        }
        // A leading point gives ".5", which parses as 0.5. A trailing point gives "3.", which
        // parses as 3.
        if (id == R.id.btn_spot) {
            // Only one decimal point.
            if (inputSb.indexOf(".") < 0) {
                inputSb.append(".");
            }
        } else if (id == R.id.btn_delete) {
            if (inputSb.length() > 0) {
                inputSb.deleteCharAt(inputSb.length() - 1);
            }
        } else if (id == R.id.btn_empty) {
            inputSb.setLength(0);
        } else {
            // Leading zeros are kept, so 0 then 5 gives "05", which parses as 5.
            for (int i = 0; i < KEY_IDS.length; i++) {
                if (KEY_IDS[i] == id) {
                    inputSb.append(i);
                }
            }
        }
        // Runs after every editing key so the field always matches inputSb.
        etAmount.setText(inputSb.toString());
    }

    /**
     * The entered number, or null when nothing parsable was entered.
     */
    private BigDecimal getValue() {
        try {
            // An empty buffer or a lone "." throws here and is returned as null.
            return new BigDecimal(inputSb.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void dismiss() {
        // Removes every observer on this LiveData that is tied to param.context, so a later
        // reading cannot write into the closed popup.
        weightValueMutableLiveData.removeObservers(param.context);
        super.dismiss();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnAppendClickListener(OnAppendClickListener onAppendClickListener) {
        this.onAppendClickListener = onAppendClickListener;
    }

    /**
     * Both listeners receive the same parsed entry; which one fires depends only on the button
     * pressed.
     */
    public interface OnConfirmClickListener {
        void onClick(NumKeyBoardPopupWindowParam param, BigDecimal actualValue);
    }

    public interface OnAppendClickListener {
        void onClick(NumKeyBoardPopupWindowParam param, BigDecimal sortingValue);
    }
}
