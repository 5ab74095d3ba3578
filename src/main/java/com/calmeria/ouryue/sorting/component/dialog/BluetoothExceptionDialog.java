/*
 * A centred dialog whose content view is inflated once in the constructor and holds an icon text,
 * a message text, an action button and a close link. Callers fill the message through setTitle and
 * attach the action through setConfirmListener, then call show, which attaches the view, sizes the
 * window to 80% of the screen width and displays it. The close link dismisses from the start,
 * while the action button does nothing until a listener is set.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.alrara.common.base.BaseCompat;
import com.alrara.common.uitls.DeviceUtils;

public class BluetoothExceptionDialog extends Dialog{
    private Activity context;
    private BaseCompat baseCompat;
    //图标
    private TextView tvIcon;
    //标题
    private TextView tvContent;
    private Button btnAction;
    //关闭
    private TextView tvClose;
    /**
     * Root of the inflated layout; the widget fields point into it, and show attaches it as the
     * content view.
     */
    private View confirmView;


    public BluetoothExceptionDialog(Activity context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Inflating with a null parent drops the layout root's own size parameters, so the width set
     * in show is what sizes the window.
     */
    private void init(Activity context){
        this.context = context;
        baseCompat = new BaseCompat(this.context);
        confirmView = LayoutInflater.from(this.context).inflate(R.layout.dialog_bluetooth_exception, null);
        tvIcon = confirmView.findViewById(R.id.iv_icon);
        tvContent = confirmView.findViewById(R.id.tv_content);
        btnAction = confirmView.findViewById(R.id.btn_action);
        tvClose = confirmView.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(v->dismiss());
    }

    @Override
    public void show() {
        setContentView(confirmView);
        setCanceledOnTouchOutside(true);
        // Window attributes change only when a window exists, but super.show runs either way.
        if(getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width is 80% of the screen width, cut down to an int; a screen width of 1080 gives
            // 864.
            layoutParams.width = Double.valueOf(DeviceUtils.getScreenWidth(context) * 0.8).intValue();
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
        }
        super.show();
    }


    public void setConfirmListener(android.view.View.OnClickListener listener){
        btnAction.setOnClickListener(listener);
    }

    /**
     * With a String argument this overload is picked over Dialog's setTitle(CharSequence), so the
     * text lands in the content view rather than the window title.
     */
    public void setTitle(String title){
        tvContent.setText(title);
    }

    public TextView getTvIcon() {
        return tvIcon;
    }

    /**
     * Replaces only the stored reference; the inflated layout keeps its own views.
     */
    public void setTvIcon(TextView tvIcon) {
        this.tvIcon = tvIcon;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public void setTvContent(TextView tvContent) {
        this.tvContent = tvContent;
    }

    public Button getBtnAction() {
        return btnAction;
    }

    public void setBtnAction(Button btnAction) {
        this.btnAction = btnAction;
    }
}
