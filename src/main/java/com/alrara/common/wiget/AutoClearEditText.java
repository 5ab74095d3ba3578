/*
 * An EditText for list rows that stays unfocusable until tapped, then takes focus, may clear its
 * text, and reports its row position to an OnAuotListener, which tracks the last edited field and
 * does the saving. srcText and dstText both start as the init text; when focus is lost the field
 * shows dstText again, and isChange compares the two. With a scale set by limit or limit2, a
 * TextWatcher trims the input to that many decimals, fixes a leading '.' or '0', and caps values
 * above MAX_INPUT. Done or Enter saves through the listener and hides the keyboard.
 */
package com.alrara.common.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AutoClearEditText extends EditText {
    /**
     * Text shown again after focus is lost; only init and setDstText change it, so typed text
     * survives losing focus only if setDstText is called with it.
     */
    private String dstText = "";
    private String srcText = "";
    /**
     * When true, requestFocs empties the field on a fresh tap instead of keeping its text.
     */
    private boolean isClear = true;
    private final int MAX_INPUT = 9999;
    /**
     * Number of decimals allowed; 0 turns off all numeric handling in init and in the TextWatcher.
     */
    private int scale = 0;

    public String getDstText() {
        return dstText;
    }

    public void setDstText(String dstText) {
        this.dstText = dstText;

    }

    public String getSrcText() {
        return srcText;
    }

    public void setSrcText(String srcText) {
        this.srcText = srcText;
    }

    public AutoClearEditText(Context context) {
        super(context);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chain this before init: init reads scale once to pick the decimal keyboard, while the
     * TextWatcher reads it on every change.
     */
    public AutoClearEditText limit2() {
        scale = 2;
        return this;
    }

    public AutoClearEditText limit() {
        scale = 1;
        return this;
    }
    /**
     * 初始化，便于调用
     *
     * @param size
     * @param position
     * @param s
     */
    public AutoClearEditText init(final int size, final int position, String s) {
        // A null or empty s becomes "", so srcText and dstText are never null after init.
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        setText(s);
        setSrcText(s);
        setDstText(s);
        // Not focusable until tapped, so focus only arrives through requestFocs from the touch
        // listener.
        setFocusable(false);
        setFocusableInTouchMode(false);
        if (scale > 0) {
            setImeOptions(EditorInfo.IME_ACTION_DONE);
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Another row was being edited: save it and mark it not editing before this
                    // row takes over; -1 means no row yet.
                    if (listener != null && listener.getLastPosition() != position && listener.getLastPosition() != -1) {


                        if (listener != null && listener.getLastEdit() != null && listener.getLastEdit().hasFocus()) {
                            //保存数据
                            listener.saveData(listener.getLastPosition(), listener.getLastEdit());
                            //改变界面样式
                            listener.changeEditStatus(listener.getLastPosition(), listener.getLastEdit(), false);
                        }
                    }
                    requestFocs(position, size);
                }
                // Consumes every touch event, so the default EditText tap handling (cursor
                // placement, focus) never runs.
                return true;
            }
        });

        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //点击软键盘的完成按钮

                    saveDataAndClearKeyborad();
                    return true;
                } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //点击硬件键盘的回车键
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                        saveDataAndClearKeyborad();
                        return true;
                    }

                    // Enter's ACTION_DOWN is consumed too, so only ACTION_UP saves, once per key
                    // press.
                    return true;
                }
                return false;
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Restoring dstText discards unsaved typing, which is why saveData calls the
                // listener's saveData before clearFocus.
                if (!hasFocus) {
                    setText(getDstText());
                }
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (scale > 0) {
                    if (s.toString().contains(".")) {
                        // Trims extra decimals: with scale 2, "1.234" has 3 digits after the dot
                        // at index 1, so it is cut to subSequence(0, 4) = "1.23". Each setText
                        // here runs this watcher again on the new text.
                        if (s.length() - 1 - s.toString().indexOf(".") > scale) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + scale + 1);
                            setText(s);
                            setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor after the dot.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        setText(s);
                        setSelection(2);
                    }

                    // A leading zero not followed by a dot is kept alone: "05" becomes "0".
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            setText(s.subSequence(0, 1));
                            setSelection(1);
                            if (listener != null){
                                if (!listener.isEdit(position)) {
                                    return;
                                }
                                listener.onChangeText(position, getText().toString());
                            }
                            return;
                        }
                    }
                    //判断最大输入是否大于 MAX_INPUT
                    if (!TextUtils.isEmpty(AutoClearEditText.this.getText().toString())) {
                        try {
                            double tempDouble = Double.parseDouble(AutoClearEditText.this.getText().toString());
                            // Reads the current text, which may already be trimmed; "12345" and
                            // "9999.5" exceed 9999 and keep their first four characters, "1234"
                            // and "9999".
                            if (tempDouble > MAX_INPUT) {
                                String temp = AutoClearEditText.this.getText().subSequence(0, 4).toString();
                                setText(temp);
                                setSelection(temp.length());
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Reports the text only while the listener says this row is in edit mode; because
                // nested setText calls re-enter this method, one keystroke can report more than
                // once.
                if (listener != null){
                    if (!listener.isEdit(position)) {
                        return;
                    }
                    listener.onChangeText(position, getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return this;
    }

    /**
     * 去除其他Focus组件
     */
    public void clearFocs(int size, int position) {
        // Acts only when a last field exists and its position lies in [0, size).
        if (listener != null && listener.getLastEdit() != null
                && listener.getLastPosition() > -1 && listener.getLastPosition() < size) {
            // The last field's text is compared with this field's srcText, and saving is skipped
            // when position equals the last position; requestFocs passes the last position itself,
            // so from there only the clearFocus step takes effect.
            if (listener.getLastEdit().hasFocus() &&
                    !listener.getLastEdit().getText().toString().equals(this.srcText)) {
                if (position != listener.getLastPosition()) { //非本条数据
                    if (listener != null) {
                        //改变界面样式
                        listener.changeEditStatus(listener.getLastPosition(), listener.getLastEdit(), false);
                        //保存数据
                        listener.saveData(listener.getLastPosition(), listener.getLastEdit());
                    }

                }
            }
            // Clearing focus fires that field's focus listener, which puts its dstText back.
            listener.getLastEdit().clearFocus();
        }
    }


    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    public boolean isChange() {
        // Numeric mode compares by value; unparsable text counts as 0, so "" and "0" match.
        if (scale > 0) {
            double srcValue = 0;
            try {
                srcValue = Double.parseDouble(this.srcText);
            } catch (NumberFormatException e) {
                srcValue = 0;
                e.printStackTrace();
            }

            //按数值比较，如 12 与 12.00 视为相同
            double desValue = 0;
            try {
                desValue = Double.parseDouble(this.dstText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return srcValue != desValue;
        } else {
            // Otherwise an exact string match, so "12" and "12.00" differ here.
            return !this.srcText.equals(this.dstText);
        }
    }

    /**
     * 保存界面输入的数据,并且收起键盘
     */
    public void saveDataAndClearKeyborad() {
        if (listener != null) {
            saveData();

            // The keyboard is hidden for the listener's last field, and that field is made
            // unfocusable again so the next tap goes through requestFocs.
            listener.hideKeyBoard(listener.getLastEdit());
            if (listener.getLastEdit() != null) {
                listener.getLastEdit().setFocusable(false);
                listener.getLastEdit().setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * 保存数据
     */
    public void saveData() {
        if (listener != null) {
            //改变界面样式
            listener.changeEditStatus(listener.getLastPosition(), listener.getLastEdit(), false);
            if (listener.getLastEdit() != null && listener.getLastEdit().hasFocus()) {
                //保存数据
                listener.saveData(listener.getLastPosition(), listener.getLastEdit());
                //如果当前的Edittext存在获取Focus，则清除
                listener.getLastEdit().clearFocus();
            }
        }
    }

    /**
     * May stay null; every use in this class is guarded by a null check.
     */
    public OnAuotListener listener;

    /**
     * Callbacks the host implements; getLastEdit and getLastPosition give the field and row last
     * edited, with position -1 meaning none.
     */
    public interface OnAuotListener {
        void clickPosition(int position, EditText editText);

        void showKeyBoard(EditText editText);

        void hideKeyBoard(EditText editText);

        EditText getLastEdit();

        int getLastPosition();

        void changeEditStatus(int position, EditText editText, boolean isEdit);

        boolean isEdit(int position);

        void saveData(int position, EditText editText);
        void onChangeText(int position, String s);
    }

    public void setListener(OnAuotListener listener) {
        this.listener = listener;
    }

    /**
     * 控制焦点
     *
     * @param position
     * @param size
     */
    public void requestFocs(int position, int size) {
        // Already focused: re-enable focus, move the cursor to the end and show the keyboard,
        // leaving the text as it is.
        if (hasFocus()) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            setSelection(getText().toString().length());
            if (listener != null) {
                listener.clickPosition(position, this);
                listener.showKeyBoard(this);
            }
        } else {
            if (!isClear()) {
                setSelection(getText().toString().length());
            } else {
                // With isClear true (the default) a new tap empties the field; this setText also
                // runs the TextWatcher.
                setText("");
            }
            // The previous field is cleared before this one requests focus.
            clearFocs(size, listener != null ? listener.getLastPosition() : -1);
            setFocusable(true);
            setFocusableInTouchMode(true);
            // Focusable must be set true first, or requestFocus would not take focus.
            requestFocus();
            findFocus();
            setSelection(getText().toString().length());
            setCursorVisible(true);
            if (listener != null) {
                listener.showKeyBoard(this);
            }
            //当点击的Edittext未获取焦点的时候，该接口会通知已经选择的position位置

            if (listener != null) {
                listener.clickPosition(position, this);
                //改变界面样式
                listener.changeEditStatus(position, this, true);
            }
        }
    }
}
