/*
 * Slides in a full-height side panel that shows the logged-in user's name and links to the
 * Bluetooth, wired, settings and profile screens, plus a logout entry behind a confirmation
 * dialog. The constructor inflates the layout, wires dismissal for taps beside the panel, and sets
 * the window size, dimmed background and animation. init then reads the cached user and attaches
 * the click handlers. Only the back entry dismisses the panel; the other entries start an
 * activity, show a toast or open a dialog while the panel stays up.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.activity.BluetoothSettingActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.MyInfoActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SettingActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.WiredSettingActivity;
import com.alrara.common.uitls.ToastUtils;

/**
 * 个人信息
 */
public class PersonalInfoPop extends PopupWindow {
    private View view;
    private BaseActivity mContext;

    public PersonalInfoPop(BaseActivity context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_personal_info_pop, null);
        this.mContext = context;
        setOutsideTouchable(true);
        // On release, a touch to the right of the inner panel's width dismisses the popup, for
        // example x = 700 with a 600 px panel; returning true consumes every touch on the root
        // view.
        view.setOnTouchListener((v, event) -> {
            int panelWidth = view.findViewById(R.id.pop_personal_layout).getWidth();
            int touchX = (int) event.getX();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (touchX > panelWidth) {
                    dismiss();
                }
            }
            return true;
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        // An ARGB value with alpha 0xB0 (176 of 255), giving a semi-transparent black that dims
        // the screen beside the panel.
        int color = 0xB0000000;
        ColorDrawable dw = new ColorDrawable(color);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.personal_info_anim);
        init();
    }

    private void init() {

        RelativeLayout rlBluetoothSetting = (RelativeLayout) view.findViewById(R.id.rl_bluetooth_setting);
        RelativeLayout rlWiredSetting = (RelativeLayout) view.findViewById(R.id.rl_wired_setting);
        RelativeLayout rlAbout = (RelativeLayout) view.findViewById(R.id.rl_about);
        RelativeLayout rlSetting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        LinearLayout llBack = (LinearLayout) view.findViewById(R.id.ll_back);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivInfo = view.findViewById(R.id.iv_info);
        RelativeLayout rlExit = (RelativeLayout) view.findViewById(R.id.rl_exit);
        // With no cached user, the name view keeps its layout text.
        LoginBean user = LocalCacheUtils.getInstance().getUser();
        if (null != user) {
            tvName.setText(user.getRealName());
        }
        //蓝牙设置
        rlBluetoothSetting.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BluetoothSettingActivity.class);
            mContext.startActivity(intent);
        });
        //有线设置
        rlWiredSetting.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WiredSettingActivity.class);
            mContext.startActivity(intent);
        });
        //关于
        rlAbout.setOnClickListener(v -> ToastUtils.show("即将上线"));
        //设置
        rlSetting.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SettingActivity.class);
            mContext.startActivity(intent);
        });
        //返回
        llBack.setOnClickListener(v -> dismiss());
        //退出
        rlExit.setOnClickListener(v -> {
            // Confirming calls logout on the presenter of the static HomeActivity instance, so
            // that activity must already have set it.
            CommonDialog commonDialog = new CommonDialog(mContext, "您确定要退出登录吗？", (dialog, which) -> HomeActivity.instance.presenter.logout());
            commonDialog.show();
        });
        //编辑
        ivInfo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MyInfoActivity.class);
            mContext.startActivity(intent);
        });
    }

}
