/*
 * Shows an update notice with the version name and an HTML description, centred at 80% of the
 * screen width. Every constructor funnels into init, which inflates the layout, fills it from the
 * VersionBean and wires the close, confirm and cancel controls. Each of those three controls runs
 * its optional listener and then dismisses the dialog. Listeners can be set at any time before a
 * tap, because the handlers read the fields only when clicked.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.main.domain.VersionBean;
import com.alrara.common.base.BaseCompat;
import com.alrara.common.uitls.DeviceUtils;
import com.alrara.common.wiget.AutoWebView;

public class VersionDialog extends Dialog {
    private Context context;
    /**
     * Inflated in init but attached as content only in show, so getView can return it before the
     * dialog is shown.
     */
    View confirmView;
    private ImageView iv_close;
    private BaseCompat baseCompat;
    private OnConfirmListener onConfirmListener;
    private OnCancleListener onCancleListener;
    private OnCloseListener onCloseListener;
    TextView tv_comfirm;
    TextView tv_cancle;


    public TextView getTv_cancle() {
        return tv_cancle;
    }

    /**
     * Replacing this field does not move the cancel handler, which stays on the view found in
     * init.
     */
    public void setTv_cancle(TextView tv_cancle) {
        this.tv_cancle = tv_cancle;
    }

    public TextView getTv_comfirm() {
        return tv_comfirm;
    }

    /**
     * Replacing this field does not move the confirm handler, which stays on the view found in
     * init.
     */
    public void setTv_comfirm(TextView tv_comfirm) {
        this.tv_comfirm = tv_comfirm;
    }


    /**
     * versionBean must be non-null, since init reads its name and description straight away.
     */
    public VersionDialog(Context context, VersionBean versionBean) {
        super(context);
        init(context, versionBean);
    }

    public View getView() {
        return confirmView;
    }

    public VersionDialog(Context context, int themeResId, VersionBean versionBean) {
        super(context, themeResId);

        init(context, versionBean);
    }

    /**
     * Passes the cancelable flag and cancel listener to Dialog; that listener sees back-key and
     * outside-touch cancels, which call none of the three listeners wired in init.
     */
    protected VersionDialog(Context context, boolean cancelable, OnCancelListener cancelListener, VersionBean versionBean) {
        super(context, cancelable, cancelListener);

        init(context, versionBean);
    }

    private void init(Context context, VersionBean versionBean) {
        this.context = context;
        baseCompat = new BaseCompat(this.context);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        confirmView = inflater.inflate(R.layout.dialog_version, null);
        iv_close = confirmView.findViewById(R.id.iv_close);
        tv_comfirm = confirmView.findViewById(R.id.tv_ok);
        tv_cancle = confirmView.findViewById(R.id.tv_cancle);
        TextView tv_vionscode = confirmView.findViewById(R.id.tv_viosncode);
        // The name gets a "V" prefix: a version name of 2.3.1 displays as V2.3.1.
        tv_vionscode.setText("V" + versionBean.getVersionName());
        AutoWebView webView = confirmView.findViewById(R.id.web_view);
        // The description is rendered as HTML rather than shown as plain text.
        webView.loadHtml(versionBean.getDescription());

        iv_close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing listener is skipped, but the dialog still closes.
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
                dismiss();
            }
        });
        tv_comfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                dismiss();
            }
        });
        tv_cancle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancleListener != null) {
                    onCancleListener.onCancle();
                }
                dismiss();
            }
        });
    }

    private OnEntryListener entryListener;

    public void setEntryListener(OnEntryListener entryListener) {
        this.entryListener = entryListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancleListener(OnCancleListener onCancleListener) {
        this.onCancleListener = onCancleListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * Delegates to BaseCompat with the same arguments, applied to whichever TextView the caller
     * passes.
     */
    public void setDrawableLeft(TextView view, int resId, int up, int down, int left) {
        baseCompat.setDrawableLeft(view, resId, up, down, left);
    }


    @Override
    public void show() {
        setContentView(confirmView);
        // Tapping outside closes the dialog without calling the close, confirm or cancel listener.
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参值
            // Width is 80% of the screen width, truncated to int: a 720-pixel-wide screen gives
            // 576.
            params.width = ((int) (DeviceUtils.getScreenWidth(context) * 0.8));
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
        }
        super.show();
    }

    public VersionDialog setNagetive(android.view.View.OnClickListener listener) {

        return this;

    }

    public interface OnEntryListener {
        void onClick(View view, LoginBean loginBean);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancleListener {
        void onCancle();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
