/*
 * Shows a three-step explanation of automatic sorting. Each press of the next button advances a
 * shared index into parallel image and caption lists, and on the last step swaps the next row for
 * a confirm button. Either confirm button stores 1 under the auto_sorting_value preference, shows
 * a toast and closes the screen. The close icon closes the screen without storing anything.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoSortingExplainActivity extends BaseActivity {

    @BindView(R.id.brn_open_auto_sorting_center)
    public Button brnOpenAutoSortingCenter;

    @BindView(R.id.iv_image)
    public ImageView ivImage;

    @BindView(R.id.rl_next)
    public RelativeLayout rlNext;

    @BindView(R.id.tv_font)
    public TextView tvFont;

    /**
     * Index of the step being shown, starting at 0. It selects from both images and fonts, which
     * each hold three entries, so it must stay below 3.
     */
    private Integer pos = 0;
    private List<Integer> images;
    List<String> fonts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_sorting_explain);
        ButterKnife.bind(this);
        setTheme(R.style.dialogWindowAnim_Transparent);
        initData();
    }

    /**
     * Fills images and fonts in matching order, so one index picks a picture and its caption
     * together.
     */
    private void initData() {
        images = new ArrayList<>();
        images.add(R.mipmap.mine_setting_auto1);
        images.add(R.mipmap.mine_setting_auto2);
        images.add(R.mipmap.mine_setting_auto3);

        fonts = new ArrayList<>();
        fonts.add("自动分拣模式中，称重量在设定的浮动范围\n" +
                "内并稳定后，称重结束并记录数值");
        fonts.add("待商品数量稳定后，系统自动打印\n" +
                "该商品标签");
        fonts.add("商品标签打印完毕，\n" +
                "自动进入下一个商品的称重");
    }

    @OnClick({R.id.brn_open_auto_sorting, R.id.brn_open_auto_sorting_center, R.id.btn_next,R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_next:
                // Example: from step 0, one press shows index 1; a second press shows index 2,
                // which hides rlNext and reveals the center confirm button.
                pos+=1;
                ivImage.setImageResource(images.get(pos));
                tvFont.setText(fonts.get(pos));
                if(pos==2){
                    rlNext.setVisibility(View.GONE);
                    brnOpenAutoSortingCenter.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.brn_open_auto_sorting_center:
                // Both confirm ids take the same path: the stored value 1 is what the preference
                // key keeps after the screen closes.
                SharePreferenceUtil.getInstance(this).setIntValue("auto_sorting_value", 1);
                ToastUtils.show("已开启自动分拣");
                finish();
                break;
            case R.id.brn_open_auto_sorting:
                SharePreferenceUtil.getInstance(this).setIntValue("auto_sorting_value", 1);
                ToastUtils.show("已开启自动分拣");
                finish();
                break;
            default:
                break;
        }
    }
}
