/*
 * Splits one sorting line's quantity across packages: each BatchSortingData becomes a list row
 * whose quantity is typed in or, in weigh mode, written by scale broadcasts into the highlighted
 * row. The constructor builds everything: init inflates the layout, registers the scale receiver,
 * builds the row adapter and calls initData. show only attaches the view and sizes the window, and
 * dismiss unregisters the receiver. The list passed in is the same object the rows edit, and the
 * total label is recomputed from it after each change. currentSortingPosition marks the row that
 * receives readings; printing fills label fields from param, and saving writes the list through
 * the DAO and, on submit, hands the total to the host activity.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.db.dao.BatchSortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.BatchSortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.model.BatchSortingData;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingCustomerActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingDialogParam;
import com.calmeria.ouryue.steelyardlibrary.domain.SteelyardConstant;
import com.alrara.common.uitls.DeviceUtils;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The host Activity must also be a BaseActivity, because the range check casts it to read the
 * allowed percentages.
 */
public class BatchSortingDialog extends Dialog implements View.OnClickListener {

    private final Activity context;
    private View confirmView;
    private TextView tvProductName;
    private TextView tvPlannedQuantity;
    private TextView tvAllQuantity;
    private TextView tvClose;
    private TextView tvNoWeightIcon;
    private TextView tvWeightIcon;
    private ListView lvBatchSorting;
    private Button btnSaveSubmit;
    private Button btnSave;
    /**
     * Index in batchSortingDatas of the highlighted row, which scale readings are written to;
     * every click, add, print and delete path updates it together with the rows' sorting flags.
     */
    private int currentSortingPosition = 0;
    private SteelyardBroadcast steelyardBroadcast;
    /**
     * Last parsed scale reading before unit scaling; only the receiver writes it.
     */
    private BigDecimal weightValue = BigDecimal.ZERO;
    /**
     * Lets the inner receiver call back into this dialog; it always refers to this instance.
     */
    private BatchSortingDialog instance = this;

    private BatchSortingDialogParam param;

    private BatchSortingDBDao batchSortingDBDao;

    public BatchSortingDialog(Activity context, List<BatchSortingData> batchSortingDatas, BatchSortingDialogParam param, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.batchSortingDatas = batchSortingDatas;
        this.param = param;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void init() {
        confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_batch_sorting, null);
        tvProductName = confirmView.findViewById(R.id.tv_name);
        tvPlannedQuantity = confirmView.findViewById(R.id.tv_planned_quantity);
        tvPackageCount = confirmView.findViewById(R.id.tv_package_count);
        tvAllQuantity = confirmView.findViewById(R.id.tv_all_quantity);
        tvClose = confirmView.findViewById(R.id.tv_close);
        tvNoWeightIcon = confirmView.findViewById(R.id.tv_no_weight_icon);
        tvWeightIcon = confirmView.findViewById(R.id.tv_weight_icon);
        lvBatchSorting = confirmView.findViewById(R.id.lv_batch_sorting);
        btnSaveSubmit = confirmView.findViewById(R.id.btn_save_submit);
        btnSave = confirmView.findViewById(R.id.btn_save);
        tvClose.setOnClickListener(this);
        btnSaveSubmit.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        steelyardBroadcast = new SteelyardBroadcast();

        // Registration happens in the constructor, so readings arrive from construction until
        // dismiss, even before show is called.
        initSteelyardBroadcast();

        // Each call inflates a fresh row view instead of reusing convertView, so the listeners and
        // text watcher below are attached once per bound view and capture that call's position and
        // item.
        adapter = new ArrayAdapter<BatchSortingData>(context, R.layout.item_batch_sorting, batchSortingDatas) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                BatchSortingData batchSortingData = getItem(position);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_batch_sorting, null);
                TextView tvPackageName = view.findViewById(R.id.tv_package_name);
                EditText etWeightValue = view.findViewById(R.id.et_weight_value);
                TextView tvUnit = view.findViewById(R.id.tv_unit);
                Button btnPrint = view.findViewById(R.id.btn_print);
                TextView tvDelete = view.findViewById(R.id.tv_delete);
                RelativeLayout rlWeighting = view.findViewById(R.id.rl_weighting);

                // In weigh mode the field cannot take focus, so the keyboard cannot edit it and
                // the value comes from the scale through updateCurrentSortingValue.
                if (BatchSortingDialog.this.param.isWeigh()) {
                    etWeightValue.setFocusable(false);
                }
                // A row whose item is flagged as sorting is drawn highlighted to mark the current
                // package.
                if (batchSortingData.isSorting()) {
                    rlWeighting.setBackgroundResource(R.drawable.bg_edittext_primary_color);
                }
                // Captions are 1-based and follow list order, so after a delete the later packages
                // are renumbered.
                tvPackageName.setText("包裹" + (position + 1));
                if (batchSortingData.getBatchSortingQuantity() != null) {
                    etWeightValue.setText(batchSortingData.getBatchSortingQuantity());
                }
                // Status 1 hides deletion; initData also disables both save buttons for that
                // status.
                if (BatchSortingDialog.this.param.getStatusId() == 1) {
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
                tvUnit.setText(BatchSortingDialog.this.param.getSortingUnit());
                // Printing first commits the typed text to the item, so both the total and the
                // printed label use it.
                btnPrint.setOnClickListener(v -> {
                    String batchSortingQuantity = etWeightValue.getText().toString();
                    if (StringUtils.isNotEmpty(batchSortingQuantity)) {
                        batchSortingData.setBatchSortingQuantity(batchSortingQuantity);
                        BigDecimal allQuantity = getAllQuantity();
                        tvAllQuantity.setText("合计:" + allQuantity.toString() + BatchSortingDialog.this.param.getSortingUnit());

                        // The highlight advances only when printer returned true and this is not
                        // the last row; printing row 0 of 3 makes row 1 current, while printing
                        // row 2 leaves it.
                        if (printer(batchSortingData) && position < batchSortingDatas.size() - 1) {
                            removeAllSortingItem();
                            batchSortingDatas.get(position + 1).setSorting(true);
                            currentSortingPosition = position + 1;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.show("请先分拣");
                    }
                });
                tvDelete.setOnClickListener(v -> {
                    batchSortingDatas.remove(batchSortingData);
                    // The removed item keeps its flag, so this tests whether the deleted row was
                    // current; the highlight then falls back to the first remaining row. If the
                    // list becomes empty the index keeps its value, and the size check in
                    // updateCurrentSortingValue keeps it from being used.
                    if (batchSortingData.isSorting() && CollectionUtil.isNotEmpty(batchSortingDatas)) {
                        batchSortingDatas.get(0).setSorting(true);
                        currentSortingPosition = 0;
                    }
                    BigDecimal allQuantity = getAllQuantity();
                    tvAllQuantity.setText("合计:" + allQuantity.toString() + BatchSortingDialog.this.param.getSortingUnit());
                    tvPackageCount.setText("包裹数:" + batchSortingDatas.size());
                    // removing an item before the current one shifts the current index down
                    if (position < currentSortingPosition) {
                        // With current 2, deleting row 0 makes it 1, still the same item; when the
                        // deleted row was current the index is already 0 and this step is skipped.
                        currentSortingPosition--;
                    }
                    // This listener lives inside the adapter, so it calls the adapter's own
                    // notify.
                    notifyDataSetChanged();
                });
                // Tapping a row or its field makes it current, so the next scale reading lands
                // there.
                view.setOnClickListener(v -> {
                    removeAllSortingItem();
                    batchSortingDatas.get(position).setSorting(true);
                    currentSortingPosition = position;
                    adapter.notifyDataSetChanged();
                });
                // Each edit is written back to the item and the total refreshed; the equality
                // check skips work when the text already matches the stored quantity. The watcher
                // is added after setText above, so binding the stored value does not trigger it.
                etWeightValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = s.toString();
                        if (!value.equals(batchSortingData.getBatchSortingQuantity())) {
                            batchSortingData.setBatchSortingQuantity(value);
                            BigDecimal allQuantity = getAllQuantity();
                            tvAllQuantity.setText("合计:" + allQuantity.toString() + BatchSortingDialog.this.param.getSortingUnit());
                        }
                    }
                });
                etWeightValue.setOnClickListener(v -> {
                    removeAllSortingItem();
                    batchSortingDatas.get(position).setSorting(true);
                    currentSortingPosition = position;
                    adapter.notifyDataSetChanged();
                });
                return view;
            }
        };

        // Only status 0 gets the footer button for adding packages.
        if (param.getStatusId() == 0) {
            Button footerBtn = new Button(context);
            footerBtn.setBackgroundColor(Color.TRANSPARENT);
            footerBtn.setText("+ 添加包裹");
            footerBtn.setTextColor(ContextCompat.getColor(context, R.color.commonFontColor));
            lvBatchSorting.addFooterView(footerBtn);
            footerBtn.setOnClickListener(v -> addItem());
        }
        // initData attaches the adapter built above, so it must run after it.
        initData();
    }

    private void initSteelyardBroadcast() {
        steelyardBroadcast = new SteelyardBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SteelyardConstant.STEELYARD_BROADCAST_ACTION);
        // Not exported, so only this app's scale broadcasts arrive here. The reading is read from
        // the VALUE extra.
        ContextCompat.registerReceiver(context, steelyardBroadcast, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The list shown by the adapter and edited in place; it is the reference given to the
     * constructor, so the caller sees every add, delete and quantity change.
     */
    private List<BatchSortingData> batchSortingDatas;

    private TextView tvPackageCount;

    /**
     * 1-based number of the package being printed; printer sets it just before sendPrintBroadcast
     * reads it for the package label.
     */
    private int printPackageNumber = 1;

    private ArrayAdapter<BatchSortingData> adapter;

    /**
     * A new package starts with a null quantity, which getAllQuantity skips, so the total does not
     * change until a value arrives; it is appended and made current.
     */
    private void addItem() {
        BatchSortingData batchSortingData = new BatchSortingData();
        batchSortingData.setBatchSortingQuantity(null);
        batchSortingData.setSortingProdId(param.getSortingProdId());
        batchSortingData.setCreationTime(DateUtils.DATETIME_FORMAT.format(new Date()));
        batchSortingDatas.add(batchSortingData);
        removeAllSortingItem();
        batchSortingDatas.get(batchSortingDatas.size() - 1).setSorting(true);
        currentSortingPosition = batchSortingDatas.size() - 1;
        tvPackageCount.setText("包裹数:" + batchSortingDatas.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // The views were inflated in init; they are attached to the window only here, when the
        // dialog is shown.
        setContentView(confirmView);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width is 80% of the screen, truncated to int: a 1080-pixel screen gives 864.
            params.width = (int) (DeviceUtils.getScreenWidth(context) * 0.8);
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.dialogWindowAnim_Transparent);
        }
        super.show();
    }

    private void initData() {
        // The DAO is created here, so saveData depends on initData having run, which init always
        // does.
        batchSortingDBDao = new BatchSortingDBDaoImpl(context);
        tvProductName.setText(param.getProductName());
        tvPlannedQuantity.setText("需分拣:" + param.getPlannedQuantity().toString() + param.getProductUnit());
        tvPackageCount.setText("包裹数:" + batchSortingDatas.size());
        BigDecimal allQuantity = getAllQuantity();
        tvAllQuantity.setText("合计:" + allQuantity.toString() + param.getSortingUnit());
        if (param.isWeigh()) {
            tvNoWeightIcon.setText("称重");
        } else {
            tvNoWeightIcon.setText("非称重");
        }
        lvBatchSorting.setAdapter(adapter);

        // Status 1 shows the extra icon and disables both save buttons; any other status enables
        // them.
        if (param.getStatusId() == 1) {
            tvWeightIcon.setVisibility(View.VISIBLE);
            btnSave.setEnabled(false);
            btnSaveSubmit.setEnabled(false);
        } else {
            tvWeightIcon.setVisibility(View.GONE);
            btnSave.setEnabled(true);
            btnSaveSubmit.setEnabled(true);
        }
    }

    /**
     * Sums the quantities as BigDecimal: null entries are skipped, and text that does not parse,
     * such as an empty field, is logged and skipped, so "1.5", null, "" and "2" total 3.5.
     */
    private BigDecimal getAllQuantity() {
        BigDecimal allQuantity = new BigDecimal(0);
        for (BatchSortingData batchSortingData : batchSortingDatas) {
            if (batchSortingData.getBatchSortingQuantity() != null) {
                try {
                    allQuantity = NumberUtil.add(allQuantity, new BigDecimal(batchSortingData.getBatchSortingQuantity()));
                } catch (RuntimeException e) {
                    Log.e("TAG", "getAllQuantity: 包裹数量转化为BigDecimal异常", e);
                }
            }
        }
        return allQuantity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.btn_save_submit:
                // The range check comes first and shows its own toast on failure; then a zero
                // total is refused, otherwise the list is saved, the host activity gets the total
                // and the dialog closes.
                BigDecimal allQuantity = getAllQuantity();
                boolean inSortingRangePercentage = isInSortingRangePercentage(param.getPlannedQuantity(), allQuantity);
                if (!inSortingRangePercentage) {
                    break;
                }
                if (allQuantity.compareTo(BigDecimal.ZERO) > 0) {
                    saveData();
                    // Only the two sorting activities receive the total; any other host still
                    // saves to the DB and closes without it.
                    if (context instanceof SortingCustomerActivity) {
                        ((SortingCustomerActivity) context).saveDataBatchSorting(param.getSortingProdId(), allQuantity);
                    } else if (context instanceof SortingProductActivity) {
                        ((SortingProductActivity) context).saveDataBatchSorting(param.getSortingProdId(), allQuantity);
                    }

                    dismiss();
                } else {
                    ToastUtils.show("请先分拣");
                }
                break;
            case R.id.btn_save:
                // Plain save has no zero-total test, so once the range check passes the list is
                // written even when it totals zero.
                boolean rightScope = isInSortingRangePercentage(param.getPlannedQuantity(), getAllQuantity());
                if (!rightScope) {
                    break;
                }
                saveData();
                dismiss();
                break;
        }
    }

    private void saveData() {
        // Writes the whole current list under the product id from param.
        batchSortingDBDao.update(param.getSortingProdId(), batchSortingDatas);
    }

    /**
     * Clears every row's flag; each caller then flags one row, so a single package is highlighted
     * after each such step.
     */
    private void removeAllSortingItem() {
        for (BatchSortingData batchSortingData : batchSortingDatas) {
            batchSortingData.setSorting(false);
        }
    }

    /**
     * Returns the live list the dialog edits, not a copy.
     */
    public List<BatchSortingData> getBatchSortingDatas() {
        return batchSortingDatas;
    }

    public void setBatchSortingDatas(List<BatchSortingData> batchSortingDatas) {
        this.batchSortingDatas = batchSortingDatas;
    }

    public ArrayAdapter<BatchSortingData> getAdapter() {
        return adapter;
    }

    public void setAdapter(ArrayAdapter<BatchSortingData> adapter) {
        this.adapter = adapter;
    }

    /**
     * Called from the scale receiver; it writes only when status is 0 and the current index is
     * inside the list, then recomputes the total and redraws the rows so the field shows the new
     * value.
     */
    public void updateCurrentSortingValue(BigDecimal value) {
        if (param.getStatusId() == 0 && currentSortingPosition < batchSortingDatas.size()) {
            batchSortingDatas.get(currentSortingPosition).setBatchSortingQuantity(value.toString());
            BigDecimal allQuantity = getAllQuantity();
            tvAllQuantity.setText("合计:" + allQuantity.toString() + param.getSortingUnit());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class so it can read param and reach the dialog; broadcasts are ignored unless the
     * product is weighed.
     */
    public class SteelyardBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (param.isWeigh()) {
                updateValue(intent.getStringExtra(SteelyardConstant.VALUE));
            }
        }

        private void updateValue(String value) {
            // Null or blank readings are ignored and unparsable ones are logged and dropped, so
            // bad input leaves the current row unchanged.
            if (value != null && StringUtils.isNotEmpty(value.trim())) {
                BigDecimal parsedValue;
                try {
                    parsedValue = new BigDecimal(value.trim());
                } catch (NumberFormatException e) {
                    Log.e("TAG", "updateValue: 称重数值转化为BigDecimal异常", e);
                    return;
                }
                // The reading is scaled by the multiple cached for the sorting unit id; a reading
                // of 2.5 with a multiple of 2 writes 5.0 into the current row.
                BigDecimal weightMatrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(param.getSortingUnitId());
                weightValue = parsedValue;
                instance.updateCurrentSortingValue(NumberUtil.multiply(weightMatrixingMultiple, weightValue));
            }
        }
    }

    /**
     * Only a DISCONNECT status stops printing; any other status sends the label and returns true,
     * which is what lets the print button move to the next row.
     */
    private boolean printer(BatchSortingData batchSortingData) {
        PrinterStatusEnum printerStatus = PrinterHelper.getInstance(context).getPrinterStatus();
        if (PrinterStatusEnum.DISCONNECT == printerStatus) {
            ToastUtils.show("打印机未连接");
            return false;
        }

        LoginBean loginBean = LocalCacheUtils.getInstance().getUser();
        // indexOf gives the item's place in the current list, so the label number matches the row
        // caption; the third row prints as package 3.
        printPackageNumber = batchSortingDatas.indexOf(batchSortingData) + 1;
        sendPrintBroadcast(param.getProductName()
                , param.getCustomerName(),
                param.getCustomerName(),
                param.getSkuBarCode(),
                param.getSkuCode(),
                batchSortingData.getBatchSortingQuantity() + " " + param.getSortingUnit(),
                StringUtils.isNotEmpty(param.getSortingEmployeeName()) ? param.getSortingEmployeeName() : loginBean.getRealName(),
                param.getPlannedQuantity(),
                param.getRemark(),
                param.getSellOrderProductId());
        return true;
    }

    private void sendPrintBroadcast(String productName, String customerCode, String customerName, String skuBarCode, String skuCode, String completedQuantity, String realName, BigDecimal plannedQuantity, String remark, String OCP) {
        // The label layout comes from JSON saved in preferences; when it is absent or parses to an
        // empty list, createLabelContent builds and saves defaults.
        String json = SharePreferenceUtil.getInstance(context).getStringValue("labelContentSettingJson");
        List<LabelContentBean> labelContentBeans = JsonUtil.jsonToList(json, LabelContentBean.class);
        if (CollectionUtil.isEmpty(labelContentBeans)) {
            List<LabelContentBean> labelContents = createLabelContent();
            labelContentBeans = new ArrayList<>();
            labelContentBeans.addAll(labelContents);
        }
        // Every value is reset first, so unchecked fields and unknown codes print empty instead of
        // values from an earlier label or the default test values.
        clearContents(labelContentBeans);
        for (LabelContentBean labelContentBean : labelContentBeans) {
            // Only checked fields are filled, matched by their label code.
            if (labelContentBean.isChecked()) {
                if (labelContentBean.getLabelCode().equals("productName")) {
                    labelContentBean.setValue(productName);
                } else if (labelContentBean.getLabelCode().equals("skuBarCode")) {
                    labelContentBean.setValue(skuBarCode);
                } else if (labelContentBean.getLabelCode().equals("skuCode")) {
                    labelContentBean.setValue(skuCode);
                } else if (labelContentBean.getLabelCode().equals("completedQuantity")) {
                    labelContentBean.setValue(completedQuantity);
                } else if (labelContentBean.getLabelCode().equals("realName")) {
                    labelContentBean.setValue(realName);
                } else if (labelContentBean.getLabelCode().equals("customerName")) {
                    labelContentBean.setValue(customerName);
                } else if (labelContentBean.getLabelCode().equals("customerCode")) {
                    labelContentBean.setValue(customerCode);
                } else if (labelContentBean.getLabelCode().equals("currentDate")) {
                    // The date is taken at print time, in minute precision.
                    labelContentBean.setValue(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date()));
                } else if (labelContentBean.getLabelCode().equals("plannedQuantity")) {
                    labelContentBean.setValue(plannedQuantity == null ? "" : plannedQuantity.toString());
                } else if (labelContentBean.getLabelCode().equals("remark")) {
                    labelContentBean.setValue(remark);
                } else if (labelContentBean.getLabelCode().equals("package")) {
                    labelContentBean.setValue("包裹" + printPackageNumber);
                } else if (labelContentBean.getLabelCode().equals("OCP")) {
                    labelContentBean.setValue(OCP);
                }
            }
        }
        // The filled list goes straight to the printer helper; no broadcast is sent here.
        PrinterHelper.PrintParam printParam = new PrinterHelper.PrintParam();
        printParam.context = context;
        printParam.labelContents = labelContentBeans;
        PrinterHelper.getInstance(context).printLabel(printParam);
    }

    private void clearContents(List<LabelContentBean> labelContentBeans) {
        for (LabelContentBean labelContentBean : labelContentBeans) {
            labelContentBean.setValue("");
        }
    }

    /**
     * Builds defaults from four parallel string arrays read at the same index, so each of the
     * other arrays must be at least as long as label_names. A test value of "now" becomes the
     * current time.
     */
    private List<LabelContentBean> createLabelContent() {
        List<LabelContentBean> labelContentBeans = new ArrayList<>();
        String[] labelName = context.getResources().getStringArray(R.array.label_names);
        String[] labelPrintName = context.getResources().getStringArray(R.array.label_print_names);
        String[] labelCode = context.getResources().getStringArray(R.array.label_code);
        String[] labelValue = context.getResources().getStringArray(R.array.label_test_values);
        for (int i = 0; i < labelName.length; i++) {
            LabelContentBean labelContentBean = new LabelContentBean();
            labelContentBean.setName(labelName[i]);
            labelContentBean.setIndex(i);
            labelContentBean.setThicknessSize(0);
            labelContentBean.setSpaceSize(0);
            labelContentBean.setPrintName(labelPrintName[i]);
            labelContentBean.setValue(labelValue[i].equals("now") ? DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date()) : labelValue[i]);
            labelContentBean.setLabelCode(labelCode[i]);
            // Only the first three fields are checked by default.
            if (i < 3) {
                labelContentBean.setChecked(true);
            }
            labelContentBeans.add(labelContentBean);
        }
        // Saving the JSON means later prints read it instead of rebuilding the defaults.
        String json = JsonUtil.listToJson(labelContentBeans);
        SharePreferenceUtil.getInstance(context).setStringValue("labelContentSettingJson", json);
        return labelContentBeans;
    }

    /**
     * Reads the percentages from the host BaseActivity; if either is zero the check is off and any
     * quantity passes, zero included.
     */
    private boolean isInSortingRangePercentage(BigDecimal plannedQuantity, BigDecimal actualQuantity) {
        BigDecimal sortingRangePercentageUp = ((BaseActivity) context).getSortingRangePercentageUp();
        BigDecimal sortingRangePercentageDown = ((BaseActivity) context).getSortingRangePercentageDown();
        if (sortingRangePercentageUp.compareTo(BigDecimal.ZERO) == 0 || sortingRangePercentageDown.compareTo(BigDecimal.ZERO) == 0) return true;

        // allowed range: plannedQuantity * (100 - down)% .. plannedQuantity * (100 + up)%
        BigDecimal down100 = NumberUtil.subtract(new BigDecimal(100), sortingRangePercentageDown);
        BigDecimal downPercent = NumberUtil.multiply(down100, new BigDecimal(0.01));
        BigDecimal downQuantity = NumberUtil.multiply(downPercent, plannedQuantity);
        BigDecimal up100 = NumberUtil.add(new BigDecimal(100), sortingRangePercentageUp);
        BigDecimal upPercent = NumberUtil.multiply(up100, new BigDecimal(0.01));
        BigDecimal upQuantity = NumberUtil.multiply(upPercent, plannedQuantity);
        // With planned 10, down 5 and up 10, the bounds come to about 9.5 and 11: a total of 9 is
        // rejected as too small, 12 as too large, and 10 passes.
        boolean isLess = NumberUtil.isGt(downQuantity, actualQuantity);
        if (isLess) {
            ToastUtils.show("分拣数值过小");
            return false;
        }

        boolean isGt = NumberUtil.isGt(actualQuantity, upQuantity);
        if (isGt) {
            ToastUtils.show("分拣数值过大");
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {
        // The receiver registered in init is released here, just before the dialog closes.
        if (steelyardBroadcast != null && context != null) {
            context.unregisterReceiver(steelyardBroadcast);
        }
        super.dismiss();
    }
}
