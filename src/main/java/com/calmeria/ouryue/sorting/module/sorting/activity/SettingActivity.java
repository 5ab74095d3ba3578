/*
 * Edits the settings that the sorting and printing screens read, and starts logout. initView shows
 * each stored value and then attaches the listeners, so any later change is written at once,
 * either through a SharePreferenceUtils setter or as an int key in SharePreferenceUtil. The two
 * scale-unit spinners share initUnitSpinner and store a unit code that starts at 1. Logout goes
 * through a confirm dialog to the presenter, and onLogoutSuccess clears the session and returns to
 * LoginActivity.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.dialog.CommonDialog;
import com.calmeria.ouryue.sorting.component.dialog.CustomSortingFieldDialog;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SettingContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SettingPresenter;
import com.alrara.common.uitls.SharePreferenceUtil;

/**
 * 设置: the switches the sorting screens read, the scale units, the label, auto-sorting and
 * sorting-field entries, and logout. Each value is written as soon as it changes, in the form its
 * readers read it.
 */
public class SettingActivity extends BaseActivity implements SettingContract.SettingView {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.cb_open_new_sorting_task)
    CheckBox cbOpenNewSortingTask;
    @BindView(R.id.cb_open_intelligence_sorting)
    CheckBox cbOpenIntelligenceSorting;
    @BindView(R.id.cb_open_batch_hide_reset_btn)
    CheckBox cbOpenBatchHideResetBtn;
    @BindView(R.id.cb_open_basket)
    CheckBox cbOpenBasket;
    @BindView(R.id.cb_open_customer_code)
    CheckBox cbOpenCustomerCode;
    @BindView(R.id.cb_open_recording_search)
    CheckBox cbOpenRecordingSearch;
    @BindView(R.id.cb_open_sync_print_label)
    CheckBox cbOpenSyncPrintLabel;
    @BindView(R.id.cb_open_print_num_by_order_count)
    CheckBox cbOpenPrintNumByOrderCount;
    @BindView(R.id.cb_open_printer_not_remind)
    CheckBox cbOpenPrinterNotRemind;
    @BindView(R.id.sp_steelyard_unit)
    Spinner spSteelyardUnit;
    @BindView(R.id.sp_steelyard_show_unit)
    Spinner spSteelyardShowUnit;

    /**
     * Position + 1 is the stored unit code (Constant: 1 斤, 2 公斤, 3 司马斤).
     */
    private static final String[] UNITS = {"斤", "公斤", "司马斤"};

    /**
     * Built in initView and used only by the logout confirmation.
     */
    private SettingContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // initView runs after ButterKnife.bind, so every view field it touches is already set.
        initView();
    }

    private void initView() {
        presenter = new SettingPresenter(this, this);
        tvPageName.setText("设置");
        // One SharePreferenceUtil instance serves the two int-keyed switches read below.
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(this);
        cbOpenNewSortingTask.setChecked(SharePreferenceUtils.getOpenNewSortingTask());
        cbOpenIntelligenceSorting.setChecked(SharePreferenceUtils.getSpOpenIntelligenceSorting());
        cbOpenBatchHideResetBtn.setChecked(SharePreferenceUtils.getCbOpenBatchHideResetBtn());
        cbOpenBasket.setChecked(SharePreferenceUtils.getOpenBasketValue());
        cbOpenCustomerCode.setChecked(SharePreferenceUtils.getOpenCustomerCodeValue());
        cbOpenRecordingSearch.setChecked(SharePreferenceUtils.getOpenOpenRecordingSearchValue());
        cbOpenSyncPrintLabel.setChecked(isSyncPrintLabel());
        // These switches show as on only when the stored value is exactly 1. A missing key reads
        // as 0, so they start off.
        cbOpenPrintNumByOrderCount.setChecked(sp.getIntValue("SP_OPEN_PRINT_NUM_BY_ORDER_COUNT", 0) == 1);
        cbOpenPrinterNotRemind.setChecked(sp.getIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 0) == 1);

        // Listeners are attached after the stored states are shown, so showing them writes nothing.
        CompoundButton.OnCheckedChangeListener listener = this::onCheckedChanged;
        // One shared listener serves all nine boxes, and onCheckedChanged tells them apart by view
        // id.
        cbOpenNewSortingTask.setOnCheckedChangeListener(listener);
        cbOpenIntelligenceSorting.setOnCheckedChangeListener(listener);
        cbOpenBatchHideResetBtn.setOnCheckedChangeListener(listener);
        cbOpenBasket.setOnCheckedChangeListener(listener);
        cbOpenCustomerCode.setOnCheckedChangeListener(listener);
        cbOpenRecordingSearch.setOnCheckedChangeListener(listener);
        cbOpenSyncPrintLabel.setOnCheckedChangeListener(listener);
        cbOpenPrintNumByOrderCount.setOnCheckedChangeListener(listener);
        cbOpenPrinterNotRemind.setOnCheckedChangeListener(listener);

        // Each spinner gets its own key, so the scale unit and the display unit are stored
        // separately.
        initUnitSpinner(spSteelyardUnit, "SP_STEELYARD_UNIT_TYPE");
        initUnitSpinner(spSteelyardShowUnit, "SP_STEELYARD_SHOW_UNIT_TYPE");
    }

    /**
     * Writes the new state of the toggled box straight away, so this screen has no separate save
     * step. Six boxes go through SharePreferenceUtils boolean setters. The last three store 1 for
     * checked and 0 for unchecked, and two of those keys are the ones initView compares with 1.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(this);
        switch (buttonView.getId()) {
            case R.id.cb_open_new_sorting_task:
                SharePreferenceUtils.setOpenNewSortingTask(isChecked);
                break;
            case R.id.cb_open_intelligence_sorting:
                SharePreferenceUtils.setSpOpenIntelligenceSorting(isChecked);
                break;
            case R.id.cb_open_batch_hide_reset_btn:
                SharePreferenceUtils.setCbOpenBatchHideResetBtn(isChecked);
                break;
            case R.id.cb_open_basket:
                SharePreferenceUtils.setOpenBasketValue(isChecked);
                break;
            case R.id.cb_open_customer_code:
                SharePreferenceUtils.setOpenCustomerCodeValue(isChecked);
                break;
            case R.id.cb_open_recording_search:
                SharePreferenceUtils.setOpenOpenRecordingSearchValue(isChecked);
                break;
            case R.id.cb_open_sync_print_label:
                // Stored as 1 or 0; initView shows this box from isSyncPrintLabel rather than by
                // reading this key directly.
                sp.setIntValue("SP_OPEN_SYNC_PRINT_LABEL", isChecked ? 1 : 0);
                break;
            case R.id.cb_open_print_num_by_order_count:
                sp.setIntValue("SP_OPEN_PRINT_NUM_BY_ORDER_COUNT", isChecked ? 1 : 0);
                break;
            case R.id.cb_open_printer_not_remind:
                sp.setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", isChecked ? 1 : 0);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the stored unit (kg when none is stored, as BaseActivity reads it) and stores the
     * picked one.
     */
    private void initUnitSpinner(Spinner spinner, String key) {
        // The same item layout serves both the closed spinner and its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_drop, UNITS);
        adapter.setDropDownViewResource(R.layout.item_drop);
        spinner.setAdapter(adapter);
        // Trace: a stored 3 gives setSelection(2), which is 司马斤; with nothing stored the default 2
        // gives position 1.
        int unitType = SharePreferenceUtil.getInstance(this).getIntValue(key, 2);
        // A value outside 1 to 3 skips setSelection and leaves the first entry, 斤, showing.
        if (unitType >= 1 && unitType <= UNITS.length) {
            spinner.setSelection(unitType - 1);
        }
        // Spinner also reports its current selection once after layout, which writes back the code
        // already stored whenever that code was in range.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 stores 1 and position 2 stores 3, the inverse of the mapping used
                // when reading, so a stored code round-trips.
                SharePreferenceUtil.getInstance(SettingActivity.this).setIntValue(key, position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({R.id.ll_back, R.id.rl_label_setting, R.id.rl_auto_sorting, R.id.rl_custom_sorting_field, R.id.btn_logout})
    public void onClick(View view) {
        // Every branch except back opens another screen or dialog, and only logout asks for
        // confirmation.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_label_setting:
                startActivity(new Intent(this, LabelSettingActivity.class));
                break;
            case R.id.rl_auto_sorting:
                startActivity(new Intent(this, AutoSortingExplainActivity.class));
                break;
            case R.id.rl_custom_sorting_field:
                // The dialog is shown over this screen, and nothing here reads its result.
                new CustomSortingFieldDialog(this).show();
                break;
            case R.id.btn_logout:
                // presenter.logout runs only from the dialog's confirm callback, so cancelling
                // leaves the session as it is.
                new CommonDialog(this, "您确定要退出登录吗？", (dialog, which) -> presenter.logout()).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLogoutSuccess() {
        // As HomeActivity.onLogoutSuccess. HomeActivity is still below this screen, so CLEAR_TASK
        // closes it too.
        LocalCacheUtils.getInstance().clearToken();
        // The stored sorting id is cleared together with the token, so neither outlives this
        // logout.
        SharePreferenceUtils.clearDeliveryDateSortingId();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
