/*
 * Shows a centred numeric keypad dialog for typing an amount. Each key press in onClick edits the
 * shared manualInputSb buffer and then copies the whole buffer into etAmount, so after any key the
 * text field matches the buffer. init wires every key to this dialog from the constructor. A
 * caller can then replace the confirm key's handler through setConfirmListener and read the result
 * with getValue. show attaches the inflated view and sizes the window before displaying it.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.alrara.common.uitls.DeviceUtils;

public class PreSortingManualInputDialog extends Dialog implements View.OnClickListener {
    private View confirmView;
    private TextView btn_0;
    private TextView btn_00;
    private TextView btn_1;
    private TextView btn_2;
    private TextView btn_3;
    private TextView btn_4;
    private TextView btn_5;
    private TextView btn_6;
    private TextView btn_7;
    private TextView btn_8;
    private TextView btn_9;
    private TextView btn_delete;
    private TextView btn_empty;
    private TextView btn_confirm;
    private TextView btn_spot;
    private Activity context;

    private EditText etAmount;
    /**
     * Holds the characters typed so far for the dialog's whole lifetime, so text survives hiding
     * and showing again; only the empty key or repeated deletes shorten it.
     */
    private StringBuffer manualInputSb = new StringBuffer();

    public PreSortingManualInputDialog(Activity context) {
        super(context, R.style.dialogWindowAnim_Transparent);
        this.context = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Input comes from the dialog's own keys, so the soft keyboard starts hidden; if it does
        // appear, the window resizes around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated once with no parent; it becomes the dialog's content only in show.
        confirmView = inflater.inflate(R.layout.dialog_pre_sorting_manual, null);
        etAmount = confirmView.findViewById(R.id.et_amount);
        btn_1 = confirmView.findViewById(R.id.btn_1);
        btn_2 = confirmView.findViewById(R.id.btn_2);
        btn_3 = confirmView.findViewById(R.id.btn_3);
        btn_4 = confirmView.findViewById(R.id.btn_4);
        btn_5 = confirmView.findViewById(R.id.btn_5);
        btn_6 = confirmView.findViewById(R.id.btn_6);
        btn_7 = confirmView.findViewById(R.id.btn_7);
        btn_8 = confirmView.findViewById(R.id.btn_8);
        btn_9 = confirmView.findViewById(R.id.btn_9);
        btn_0 = confirmView.findViewById(R.id.btn_0);
        btn_empty = confirmView.findViewById(R.id.btn_empty);
        btn_confirm = confirmView.findViewById(R.id.btn_confirm);
        btn_spot = confirmView.findViewById(R.id.btn_spot);
        // The double-zero key uses the id btn_append, and that is the id onClick matches for it.
        btn_00 = confirmView.findViewById(R.id.btn_append);
        btn_delete = confirmView.findViewById(R.id.btn_delete);

        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
        btn_0.setOnClickListener(this);
        btn_empty.setOnClickListener(this);
        // Until setConfirmListener replaces this handler, the confirm key lands in onClick, where
        // no case matches, so it only rewrites etAmount with the current buffer.
        btn_confirm.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        btn_spot.setOnClickListener(this);
        btn_00.setOnClickListener(this);
    }

    @Override
    public void show() {
        setContentView(confirmView);
        setCanceledOnTouchOutside(true);
        // If the window is missing or the activity is finishing, show returns without displaying
        // anything.
        if (getWindow() != null && !context.isFinishing()) {
            WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参值
            // Width is 80% of the screen width, truncated to int: a 1080-pixel-wide screen gives
            // 864.
            params.width = ((int) (DeviceUtils.getScreenWidth(context) * 0.8));
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
            super.show();
        }
    }


    /**
     * Replaces this dialog as the confirm key's click handler, so that key stops reaching onClick;
     * the new handler gets the text through getValue and must dismiss the dialog itself, since
     * nothing here does.
     */
    public void setConfirmListener(android.view.View.OnClickListener onClickListener) {
        btn_confirm.setOnClickListener(onClickListener);
    }

    /**
     * Returns the field's text rather than the buffer; after any key press the two are equal.
     */
    public String getValue() {
        return etAmount.getText().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                manualInputSb.append("1");
                break;
            case R.id.btn_2:
                manualInputSb.append("2");
                break;
            case R.id.btn_3:
                manualInputSb.append("3");
                break;
            case R.id.btn_4:
                manualInputSb.append("4");
                break;
            case R.id.btn_5:
                manualInputSb.append("5");
                break;
            case R.id.btn_6:
                manualInputSb.append("6");
                break;
            case R.id.btn_7:
                manualInputSb.append("7");
                break;
            case R.id.btn_8:
                manualInputSb.append("8");
                break;
            case R.id.btn_9:
                manualInputSb.append("9");
                break;
            case R.id.btn_0:
                manualInputSb.append("0");
                break;
            case R.id.btn_empty:
                manualInputSb.delete(0, manualInputSb.length());
                break;
            case R.id.btn_spot:
                // Allows at most one decimal point: "12" becomes "12.", while "12." stays as it
                // is.
                if (!manualInputSb.toString().contains(".")) {
                    manualInputSb.append(".");
                }
                break;
            case R.id.btn_append:
                // Double zero is refused once a point exists: "12" becomes "1200", but "1.5" is
                // left unchanged.
                if (!manualInputSb.toString().contains(".")) {
                    manualInputSb.append("00");
                }
                break;
            case R.id.btn_delete:
                // Backspace on an empty buffer does nothing instead of throwing.
                if (manualInputSb.length() > 0) {
                    manualInputSb.deleteCharAt(manualInputSb.length() - 1);
                }
                break;
        }

        // Runs after every branch, including keys that changed nothing, so the field is rewritten
        // on each click.
        etAmount.setText(manualInputSb.toString());
    }
}
