/*
 * Runs the weighing, basket-tare and label-printing screen shared by SortingProductActivity and
 * SortingCustomerActivity, and reaches back into whichever of the two it is through instanceof
 * checks. Scale readings arrive as in-app broadcasts and are stored in weightValue in kilograms.
 * The tare of the chosen basket, times the count in tvCount, is subtracted; the net weight is
 * shown in the configured unit and posted to actualValueLiveData, and a list refresh follows at
 * most once a second. Saved label settings are filled from a PrintParam and passed to
 * PrinterHelper. onCreate creates the DAOs and registers the scale receiver, onDestroy unregisters
 * it, and onResume reloads the sorting ids and the unsynced count.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.db.dao.BatchSortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.BatchSortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.dialog.BluetoothExceptionDialog;
import com.calmeria.ouryue.sorting.component.dialog.NonWeighingProductDialog;
import com.calmeria.ouryue.sorting.component.dialog.SortingBasketDialog;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.component.utils.SystemUtil;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingBasketSpinnerAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.PrintParam;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Base for the two sorting screens: the methods that save data, manage baskets or refresh lists
 * cast this activity to SortingProductActivity or SortingCustomerActivity, and do nothing for any
 * other subclass.
 */
public class BaseSortingActivity extends BaseProductCustomerListActivity {
    /**
     * Reference to this activity, set in onCreate, that the instanceof dispatch below tests to
     * pick the concrete screen.
     */
    public BaseSortingActivity context;
    @BindView(R.id.left_refresh_layout)
    SwipeRefreshLayout leftRefreshLayout;
    @BindView(R.id.right_refresh_layout)
    SwipeRefreshLayout rightRefreshLayout;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.btn_batch_reset)
    Button btnBatchReset;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv_not_sync_count)
    TextView tvNotSyncCount;
    @BindView(R.id.ll_basket)
    LinearLayout llBasket;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.cb_choose)
    CheckBox cbChoose;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    @BindView(R.id.rl_subtract)
    RelativeLayout rlSubtract;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.sp_sorting_basket)
    Spinner spSortingBasket;
    @BindView(R.id.ll_sorting_basket)
    LinearLayout llSortingBasket;
    @BindView(R.id.tv_sorting_basket)
    TextView tvSortingBasket;
    @BindView(R.id.cb_open_out_off_range)
    CheckBox cbOpenOutOffRange;

    protected List<String> sortingIds;
    private NonWeighingProductDialog dialog;
    protected boolean isOnlyLookNotComplete;      //只看未分拣完成
    protected Boolean needZero;

    private SteelyardBroadcast steelyardBroadcast;
    /**
     * Time of the last list refresh in milliseconds; starting at 0 lets the first refresh through
     * at once.
     */
    private long lastUpdateTime = 0;
    protected boolean openPrintNumByOrderCount;//打印数量等于下单数
    private BluetoothExceptionDialog bluetoothNotOpenExceptionDialog;   //蓝牙未开启
    private BluetoothExceptionDialog steelyardNotConnExceptionDialog;   //电子秤未连接
    protected SortingDBDao sortingDBDao;
    protected BatchSortingDBDao batchSortingDBDao;

    protected SortingStatusEnum sortingStatus;  //分拣状态
    private List<String> statusList;

    public List<WarehouseSortingBasketBean> warehouseSortingBaskets = new ArrayList<>();
    public SortingBasketSpinnerAdapter sortingBasketSpinnerAdapter;
    public SortingBasketDialog sortingBasketDialog;
    /**
     * Null, or a bean without an id or with no positive weight, means no tare is subtracted.
     */
    private WarehouseSortingBasketBean currentSortingBasket;//当前分拣筐
    private boolean isInitStatusSpinner = true;//是否初始化分拣状态 弹层的状态
    protected boolean onlyLookOutOfRange;      //只看超出范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must run after super.onCreate, since initBatchHideResetBtn uses the bound btnBatchReset.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so records sorted while the screen was hidden are included.
        sortingIds = SortingUtils.getSortingId().getExistSortingIds();
        getNotSyncCount();
    }

    private void init() {
        // Both DAOs are created before any subclass code can call getNotSyncCount or save data.
        sortingDBDao = new SortingDBDaoImpl(this);
        batchSortingDBDao = new BatchSortingDBDaoImpl(this);
        initSteelyardBroadcast();
        // Only a stored value of exactly 1 turns on printing as many labels as the order quantity;
        // a missing key reads as 0 and leaves it off.
        openPrintNumByOrderCount = SharePreferenceUtil.getInstance(this).getIntValue("SP_OPEN_PRINT_NUM_BY_ORDER_COUNT", 0) == 1 ? true : false;
        initBatchHideResetBtn();
    }

    private void initBatchHideResetBtn() {
        boolean cbOpenBatchHideResetBtn = SharePreferenceUtils.getCbOpenBatchHideResetBtn();
        // The batch reset button is removed from the layout (GONE) while the preference is on, and
        // shown otherwise.
        btnBatchReset.setVisibility(cbOpenBatchHideResetBtn ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads the list through the concrete subclass; for any other subclass it does nothing.
     */
    private void getData() {
        if (context instanceof SortingProductActivity) {
            ((SortingProductActivity) context).getData();
        }
        if (context instanceof SortingCustomerActivity) {
            ((SortingCustomerActivity) context).getData();
        }
    }

    private void initSteelyardBroadcast() {
        steelyardBroadcast = new SteelyardBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STEELYARD_BROADCAST_ACTION");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only in-app senders of
        // this action can feed scale readings; onDestroy must unregister it.
        ContextCompat.registerReceiver(this, steelyardBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Spinner entries come from warehouseSortingBaskets, which is shared with the adapter, so
     * callers update that list in place and notify the adapter.
     */
    protected void initSortingBasketAdapter() {
        sortingBasketSpinnerAdapter = new SortingBasketSpinnerAdapter(this, warehouseSortingBaskets);
        spSortingBasket.setAdapter(sortingBasketSpinnerAdapter);
        spSortingBasket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WarehouseSortingBasketBean warehouseSortingBasket = warehouseSortingBaskets.get(position);
                if (warehouseSortingBasket != null) {
                    // A type 1 entry is the "add basket" row rather than a real basket, so the
                    // spinner goes back to position 0 and a blank dialog opens.
                    if (warehouseSortingBasket.getType() == 1) {//点击添加分拣筐
                        spSortingBasket.setSelection(0);
                        showSortingBasketDialog(null);
                    } else {
                        // Flags are cleared first so that only the chosen basket is marked, which
                        // is what the adapter draws as selected.
                        for (WarehouseSortingBasketBean sortingBasketBean : warehouseSortingBaskets) {
                            sortingBasketBean.setChoose(false);
                        }
                        warehouseSortingBasket.setChoose(true);
                        // Selecting a basket recomputes the net weight at once, without waiting
                        // for the next scale reading.
                        updateBasketResult(warehouseSortingBasket);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // The edit icon on a spinner row opens the same dialog, filled with that basket.
        sortingBasketSpinnerAdapter.setOnEditClickListener(bean -> {
            showSortingBasketDialog(bean);
        });
    }

    /**
     * Passing null opens the dialog for a new basket; a bean opens it for editing.
     */
    private void showSortingBasketDialog(WarehouseSortingBasketBean warehouseSortingBasketBean) {
        sortingBasketDialog = new SortingBasketDialog(BaseSortingActivity.this, warehouseSortingBasketBean, R.style.dialogWindowAnim_Transparent);
        sortingBasketDialog.show();

        sortingBasketDialog.setOnConfirmClickListener(sortingBasket -> {
            if (sortingBasket == null) return;

            // An empty sortingBasketId marks a new basket to save; any id means an update of that
            // basket.
            if (StringUtils.isEmpty(sortingBasket.getSortingBasketId())) {  //新增
                if (BaseSortingActivity.this instanceof SortingProductActivity) ((SortingProductActivity) BaseSortingActivity.this).presenter.saveSortingBasket(sortingBasket);
                if (BaseSortingActivity.this instanceof SortingCustomerActivity) ((SortingCustomerActivity) BaseSortingActivity.this).presenter.saveSortingBasket(sortingBasket);
            } else {
                if (BaseSortingActivity.this instanceof SortingProductActivity) ((SortingProductActivity) BaseSortingActivity.this).presenter.updateSortingBasket(sortingBasket);
                if (BaseSortingActivity.this instanceof SortingCustomerActivity) ((SortingCustomerActivity) BaseSortingActivity.this).presenter.updateSortingBasket(sortingBasket);
            }
        });

        sortingBasketDialog.setOnDeleteClickListener(sortingBasketId -> {
            // An empty id means there is nothing to delete on the server, so the spinner keeps its
            // selection.
            if (StringUtils.isEmpty(sortingBasketId)) {
                return;
            }
            // The reloaded list shifts the positions, so the choice falls back to no basket rather
            // than keep the tare of a basket that is gone.
            spSortingBasket.setSelection(0);
            if (BaseSortingActivity.this instanceof SortingProductActivity) ((SortingProductActivity) BaseSortingActivity.this).presenter.deleteSortingBasket(sortingBasketId);
            if (BaseSortingActivity.this instanceof SortingCustomerActivity) ((SortingCustomerActivity) BaseSortingActivity.this).presenter.deleteSortingBasket(sortingBasketId);
        });
    }

    /**
     * Stores the choice before handleWeight, which reads currentSortingBasket to compute the tare.
     */
    private void updateBasketResult(WarehouseSortingBasketBean warehouseSortingBasket) {
        currentSortingBasket = warehouseSortingBasket;
        handleWeight();
    }

    /**
     * 客户分拣完成提示
     *
     * @param context
     * @param customerName
     */
    protected void showCustomerSortingFinishDialog(Context context, String customerName) {
        // The dialog only informs the user; the negative button has no listener and just closes
        // it.
        new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle("提示")
                .setMessage("客户:" + customerName + " 所有商品已经分拣完成!")
                .setNegativeButton("知道了", null).show();
    }

    /**
     * 分拣参数数据校验 (数量：没有填写值/非法数据 当时不能保存)
     *
     * @param sortingParam
     * @return
     */
    protected boolean validData(BaseActivity.SortingParam sortingParam) {
        // Checked in order: status first, then quantity, then range; the first failure shows its
        // toast and returns false.
        if (sortingParam.statusId != 0) {
            ToastUtils.show("不是未分拣客户");
            return false;
        }

        // Zero, negative or null quantities are rejected, so a blank weighing cannot be saved.
        if (!NumberUtil.isGtZero(sortingParam.actualQuantity)) {
            ToastUtils.show("分拣数值不能为空");
            return false;
        }

        // Appending adds to an existing result, so the range warning is skipped and the data is
        // accepted as is.
        if(sortingParam.sortingWay == SortingWayEnum.APPEND){ //追加保存，不需要弹提示框
            return true;
        }

        // For single and repeated sorting the result depends on the inherited range check on the
        // percentage limits.
        return isInSortingRangePercentageTips(sortingParam);
    }

    /**
     * 显示 蓝牙异常弹窗
     *
     * @param type 0：本机蓝牙 1：电子秤蓝牙
     */
    protected void showBluetoothExceptionDialog(Integer type) {
        // type must not be null, since comparing it with 0 unboxes it; 0 picks the phone Bluetooth
        // dialog and any other value the scale dialog.
        if (type == 0) {
            // Each dialog is built once and reused, so repeated calls never stack a second copy.
            if (bluetoothNotOpenExceptionDialog == null) {
                bluetoothNotOpenExceptionDialog = new BluetoothExceptionDialog(this, R.style.dialogWindowAnim_Transparent);
                bluetoothNotOpenExceptionDialog.getTvIcon().setBackgroundResource(R.mipmap.blueteeth_warning);
                bluetoothNotOpenExceptionDialog.getTvContent().setText("设置蓝牙未开启，开启后\n才能继续操作");
                bluetoothNotOpenExceptionDialog.getBtnAction().setText("马上开启");
                bluetoothNotOpenExceptionDialog.setConfirmListener(v -> {
                    // Sends the user to the system Bluetooth settings screen, and the dialog
                    // closes once that screen is started.
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    bluetoothNotOpenExceptionDialog.dismiss();
                });
                bluetoothNotOpenExceptionDialog.show();
            } else {
                // A dialog that is already showing is left as it is instead of being shown again.
                if (!bluetoothNotOpenExceptionDialog.isShowing()) {
                    bluetoothNotOpenExceptionDialog.show();
                }
            }
        } else {
            if (steelyardNotConnExceptionDialog == null) {
                steelyardNotConnExceptionDialog = new BluetoothExceptionDialog(this, R.style.dialogWindowAnim_Transparent);
                steelyardNotConnExceptionDialog.getTvIcon().setBackgroundResource(R.mipmap.weight_warning);
                steelyardNotConnExceptionDialog.getTvContent().setText("未连接电子秤，连接后\n才能进行称重");
                steelyardNotConnExceptionDialog.getBtnAction().setText("马上连接");
                steelyardNotConnExceptionDialog.setConfirmListener(v -> {
                    // The scale case opens the app's own BluetoothSettingActivity instead of the
                    // system settings.
                    startActivity(new Intent(this, BluetoothSettingActivity.class));
                    steelyardNotConnExceptionDialog.dismiss();
                });
                steelyardNotConnExceptionDialog.show();
            } else {
                if (!steelyardNotConnExceptionDialog.isShowing()) {
                    steelyardNotConnExceptionDialog.show();
                }
            }
        }
    }

    /**
     * 显示非称重商品输入量弹窗
     *
     * @param param
     */
    protected void showNonWeighingProductDialog(NonWeighingProductDialogParam param) {
        // A new dialog is built on every call and replaces the field, which the confirm and cancel
        // listeners read.
        dialog = new NonWeighingProductDialog(this);
        dialog.setTitle("确认商品数量");
        dialog.setProductName(param.productName);
        // plannedQuantity must not be null; it fills the input as the default count.
        dialog.setValue(param.plannedQuantity.toString());
        dialog.setUnit(param.sortingUnit);
        dialog.setConfirmListener(v -> {
            String number = dialog.getValue();
            // On every rejected input the dialog stays open with a toast so the user can correct
            // the value.
            if (StringUtils.isEmpty(number)) {
                ToastUtils.show("请输入需要分拣的值");
                return;
            }

            final BigDecimal nonWeighValue;
            try {
                // Trimmed before parsing, so " 3 " is accepted as 3; text like "3a" throws
                // NumberFormatException and shows the invalid-data toast.
                nonWeighValue = new BigDecimal(number.trim());
            } catch (NumberFormatException e) {
                ToastUtils.show("请输入合法的数据");
                return;
            }

            // Only negatives are rejected here, so zero gets past this check.
            if (nonWeighValue.compareTo(BigDecimal.ZERO) < 0) {
                ToastUtils.show("分拣数值不能小于零");
                return;
            }

            BaseActivity.SortingParam sortingParam = new BaseActivity.SortingParam();
            sortingParam.actualQuantity = nonWeighValue;
            // The count is converted to SKU units by the conversion rate; for example 10 entered
            // with matrixingMultiple 5 gives 2.
            sortingParam.skuActualQuantity = NumberUtil.divide(nonWeighValue, param.matrixingMultiple);
            sortingParam.plannedQuantity = param.plannedQuantity;
            sortingParam.sortingProdId = param.sortingProdId;
            sortingParam.sortingProductSkuId = param.sortingProductSkuId;
            sortingParam.isWeight = param.isWeigh;
            // The dialog is dismissed only after the concrete screen's saveData has been called.
            if (BaseSortingActivity.this instanceof SortingProductActivity) {
                ((SortingProductActivity) BaseSortingActivity.this).saveData(sortingParam);
            }
            if (BaseSortingActivity.this instanceof SortingCustomerActivity) {
                ((SortingCustomerActivity) BaseSortingActivity.this).saveData(sortingParam);
            }
            dialog.dismiss();
        });
        dialog.setCancelListener(v -> {
            dialog.dismiss();
            // Cancelling also hides the keyboard that was opened when the dialog was shown.
            SystemUtil.closeSoftInput(BaseSortingActivity.this);
        });
        dialog.show();
        // Opens the keyboard so the quantity can be typed straight away.
        SystemUtil.showOrCloseSoftInput(this);
    }

    /**
     * 打印标签
     *
     * @param param
     */
    protected void sendPrintBroadcast(PrintParam param) {
        // Nothing is printed unless the completed quantity is above zero.
        if (!NumberUtil.isGtZero(param.completedQuantity)) return;

        // Label layout comes from the JSON stored under labelContentSettingJson; if it is empty or
        // has no entries, the defaults from createLabelContent are used.
        String labelCodesJson = SharePreferenceUtil.getInstance(this).getStringValue("labelContentSettingJson");
        List<LabelContentBean> labelContents = JsonUtil.jsonToList(labelCodesJson, LabelContentBean.class);
        if (CollectionUtil.isEmpty(labelContents)) {
            List<LabelContentBean> defaultLabelContents = createLabelContent();
            labelContents = new ArrayList<>();
            labelContents.addAll(defaultLabelContents);
        }

        // Values left from a previous label are cleared first, so fields not set below print
        // empty.
        clearContents(labelContents);
        for (LabelContentBean labelContentsBean : labelContents) {
            // Only entries the user has ticked get a value, so unticked fields stay empty.
            if (labelContentsBean.isChecked() == false) {
                continue;
            }
            if ("productName".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.productName);
            } else if ("skuBarCode".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.skuBarCode);
            } else if ("skuCode".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.skuCode);
            } else if ("completedQuantity".equals(labelContentsBean.getLabelCode())) {
                // Append labels get the "(追加)" suffix so the extra quantity is not mistaken for
                // the whole amount; for example 1.5 with unit 斤 prints "1.5斤(追加)".
                if (param.sortingWay == SortingWayEnum.APPEND) {
                    labelContentsBean.setValue(param.completedQuantity.toString() + param.sortingUnit + "(追加)");
                } else {
                    labelContentsBean.setValue(param.completedQuantity.toString() + param.sortingUnit);
                }
            } else if ("skuCompletedQuantity".equals(labelContentsBean.getLabelCode())) {
                if (param.sortingWay == SortingWayEnum.APPEND) {
                    labelContentsBean.setValue(param.skuCompletedQuantity.toString() + param.skuUnit + "(追加)");
                } else {
                    labelContentsBean.setValue(param.skuCompletedQuantity.toString() + param.skuUnit);
                }
            } else if ("realName".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.sortingStaffName);
            } else if ("customerName".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.customerName);
            } else if ("customerCode".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.customerCode);
            } else if ("currentDate".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date()));
            } else if ("plannedQuantity".equals(labelContentsBean.getLabelCode())) {
                // Unlike the completed quantities, the planned quantity has a space before its
                // unit.
                labelContentsBean.setValue(param.plannedQuantity.toString() + " " + param.sortingUnit);
            } else if ("remark".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.remark);
            } else if ("package".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue("包裹1");
            } else if ("traceability".equals(labelContentsBean.getLabelCode())) {
                // Traceability is filled only when the product has an info id; the value is
                // TRACEABILITY_URL, then the tenant id, then that id, joined with "/".
                if (StringUtils.isNotEmpty(param.productTraceabilityInfoId)) {
                    labelContentsBean.setValue(TRACEABILITY_URL + "/" + param.tenantId + "/" + param.productTraceabilityInfoId);
                }
            } else if ("deliveryBasket".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.deliveryBasket);//篮子配送
            } else if ("OCP".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.sellOrderProductId);
            } else if ("consignee".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.consignee);
            } else if ("basket".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.basket);
            } else if ("shortName".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.shortName);
            } else if ("manufacture".equals(labelContentsBean.getLabelCode())) {
                labelContentsBean.setValue(param.manufacture);
            }else if("orderQuantity".equals(labelContentsBean.getLabelCode())) {
                // A null order quantity leaves this field empty instead of printing "null".
                if (param.orderQuantity != null) {
                    labelContentsBean.setValue(param.orderQuantity.toString()+param.skuUnit);
                }
            }else if("deliveryDate".equals(labelContentsBean.getLabelCode())){
                labelContentsBean.setValue(param.deliveryDate);
            }else if("address".equals(labelContentsBean.getLabelCode())){
                labelContentsBean.setValue(param.address);
            }else if("productAlias".equals(labelContentsBean.getLabelCode())){
                labelContentsBean.setValue(param.productAlias);
            }else if ("customerProductName".equals(labelContentsBean.getLabelCode())){
                labelContentsBean.setValue(param.customerProductName);
            }
        }

        // Printing also needs a product name; a non-null completedQuantity always gives non-empty
        // text, so that half of the test only needs the quantity set.
        if (StringUtils.isNotEmpty(param.productName) && StringUtils.isNotEmpty(param.completedQuantity.toString())) {
            PrinterHelper.PrintParam printParam = new PrinterHelper.PrintParam();
            printParam.context = this;
            printParam.labelContents = labelContents;
            printParam.openPrintNumByOrderCount = openPrintNumByOrderCount;
            // A null order quantity counts as 1 label; intValue truncates the fraction, so 2.5
            // becomes 2.
            printParam.orderQuantity = param.orderQuantity == null ? 1 : param.orderQuantity.intValue();
            printParam.skuUnit = param.skuUnit;
            printParam.isWeight = param.isWeight;
            PrinterHelper.getInstance(this).printLabel(printParam);
        }
    }

    /**
     * 未同步数量
     */
    protected void getNotSyncCount() {
        // With no delivery dates the method returns at once and the badge keeps its current state.
        List<String> dates = SortingUtils.getDeliveryDates();
        if (CollectionUtil.isEmpty(dates)) return;
        //未同步数量
        List<?> notSyncSortingEntityList = sortingDBDao.list(null, dates, SortingDBDao.SYNC_FAILED);
        if (CollectionUtil.isNotEmpty(notSyncSortingEntityList)) {
            // Hidden when the count is zero, shown as 未同步(n) otherwise; for example 3 failed
            // records show 未同步(3).
            tvNotSyncCount.setVisibility(View.VISIBLE);
            tvNotSyncCount.setText("未同步(" + notSyncSortingEntityList.size() + ")");
        } else {
            tvNotSyncCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (steelyardBroadcast != null) {
            // Pairs with the registration in initSteelyardBroadcast, so no readings arrive at a
            // destroyed activity.
            unregisterReceiver(steelyardBroadcast);
        }
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * 更新分拣列表
     */
    public void updateSortingAdapter() {
        //有客户分拣完成时需要刷新列表
        if (BaseSortingActivity.this.context instanceof SortingProductActivity) {
            // Runs on every scale reading through SteelyardBroadcast.updateValue, so each refresh
            // path is gated.
            SortingProductActivity sortingProductActivity = (SortingProductActivity) BaseSortingActivity.this.context;
            // On the product screen the customer list is refreshed only when intelligent sorting
            // is on; the re-sort runs on every call and only the redraw is throttled.
            if (SharePreferenceUtils.getSpOpenIntelligenceSorting()) {
                //需要智能排序 会刷新列表
                sortingProductActivity.sortCustomerByIntelligenceSorting();
                notifyDataSetChanged();
            }
        } else {
            //防止频繁刷新列表 需判断设置上下限时 才进行列表刷新
            if (NumberUtil.isGtZero(getSortingRangePercentageUp()) || NumberUtil.isGtZero(getSortingRangePercentageDown())) {
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Throttle: a refresh runs only when more than 1000 ms have passed since the last one, and
     * calls inside that window are dropped, not queued; with calls at 0, 400 and 1200 ms, only the
     * first and the last refresh.
     */
    private void notifyDataSetChanged() {
        if (System.currentTimeMillis() - lastUpdateTime > 1000){
            lastUpdateTime = System.currentTimeMillis();
            if (context instanceof SortingProductActivity) ((SortingProductActivity) context).customerAdapter.notifyDataSetChanged();
            else if (context instanceof SortingCustomerActivity) ((SortingCustomerActivity) context).productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works out the basket tare in kilograms into basketWeightValue, then redraws the weight; it
     * runs on each reading and on each basket change.
     */
    public void  handleWeight(){
        boolean isSortingBasketShow;
        if (currentSortingBasket != null) {//选择的分拣筐信息
            // A tare applies only when the basket has an id and a weight above zero; otherwise it
            // falls back to no tare.
            if (StringUtils.isNotBlank(currentSortingBasket.getSortingBasketId()) && NumberUtil.isGt(currentSortingBasket.getWeight(),BigDecimal.ZERO)) {
                // tvCount must hold a plain integer, since it is parsed as the number of baskets.
                int count = Integer.parseInt(tvCount.getText().toString());
                // Weight type 0 is in 斤 and is halved to kilograms before being multiplied by the
                // count; for example 3 斤 with count 2 gives 3/2×2 = 3 kg.
                if (currentSortingBasket.getWeightTypeId() == 0) {//斤
                    basketWeightValue = NumberUtil.multiply(sortingWeighSkuDecimalPlace,
                            NumberUtil.divide(sortingWeighSkuDecimalPlace, currentSortingBasket.getWeight(), new BigDecimal(2)),
                            new BigDecimal(count));
                } else if (currentSortingBasket.getWeightTypeId() == 1) {//公斤
                    // Weight type 1 is already in kilograms; for example 1.5 kg with count 2 gives
                    // 3 kg. Any other type keeps the previous basketWeightValue.
                    basketWeightValue = NumberUtil.multiply(sortingWeighSkuDecimalPlace, currentSortingBasket.getWeight(), new BigDecimal(count));
                }
                isSortingBasketShow = true;
            } else {
                basketWeightValue = BigDecimal.ZERO;
                isSortingBasketShow = false;
            }
        } else {
            basketWeightValue = BigDecimal.ZERO;
            isSortingBasketShow = false;
        }
        updateShowWeightView(isSortingBasketShow);
    }

    private void updateShowWeightView(boolean isSortingBasketShow) {
        // Stays zero, and zero is posted, if steelyardShowUnitType is none of 1, 2 or 3.
        BigDecimal netQuantity = BigDecimal.ZERO;
        if (steelyardShowUnitType == 2) {  //公斤
            // Net weight is the kilogram reading minus the tare; for example a reading of 10 kg
            // and a 3 kg tare show 净重:7 in 公斤, with the scale set by sortingWeighSkuDecimalPlace.
            netQuantity = NumberUtil.changeScale(sortingWeighSkuDecimalPlace, NumberUtil.subtract(weightValue, basketWeightValue));
            tvWeightValue.setText((isSortingBasketShow ? "净重:" : "读数:") + netQuantity + "公斤");
        } else if (steelyardShowUnitType == 1) {  //斤
            // For 斤 the kilogram net is doubled, so the 7 kg example shows 14 斤.
            netQuantity = NumberUtil.changeScale(sortingWeighSkuDecimalPlace, NumberUtil.multiply(NumberUtil.subtract(weightValue, basketWeightValue), new BigDecimal(2)));
            tvWeightValue.setText((isSortingBasketShow ? "净重:" : "读数:") + netQuantity + "斤");
        }else if (steelyardShowUnitType == 3) { //司马斤
            // Type 3 multiplies the kilogram net by 1.67, the factor SteelyardBroadcast divides by
            // when it receives a reading in that unit.
            netQuantity = NumberUtil.changeScale(sortingWeighSkuDecimalPlace, NumberUtil.multiply(NumberUtil.subtract(weightValue, basketWeightValue), new BigDecimal("1.67")));
            tvWeightValue.setText((isSortingBasketShow ? "净重:" : "读数:") + netQuantity + "司马斤");
        }
        // The label reads 净重 when a tare is taken off and 读数 when the raw reading is shown.
        if (isSortingBasketShow) {
            llSortingBasket.setVisibility(View.VISIBLE);
            // The tare row shows kilograms only for unit type 2; every other unit shows it
            // doubled, in 斤.
            if(steelyardShowUnitType==2){
                tvSortingBasket.setText(basketWeightValue + "公斤");
            }else {
                tvSortingBasket.setText(NumberUtil.multiply(basketWeightValue, new BigDecimal(2)) + "斤");
            }
        } else {
            llSortingBasket.setVisibility(View.GONE);
        }
        //称重变化的数量
        actualValueLiveData.postValue(netQuantity);
    }


    /**
     * Receives readings sent with STEELYARD_BROADCAST_ACTION; VALUE holds the reading in the
     * scale's unit and MATCH_DATA flags a failed match.
     */
    public class SteelyardBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("VALUE");
            String matchData = intent.getStringExtra("MATCH_DATA");
            updateValue(value, matchData);
        }

        private void updateValue(String value, String matchData) {
            // A reading the sender marked as not matched is dropped and leaves the last weight in
            // place.
            if ("matcher_error".equals(matchData)) {
                return;
            }
            // Blank or whitespace-only values are ignored; any other value must be a decimal
            // number string.
            if (StringUtils.isEmpty(value) || StringUtils.isEmpty(value.trim())) {
                return;
            }
            // Every reading is stored in kilograms: 斤 is halved (for example 8 斤 gives 4 kg), 公斤
            // is kept, and type 3 is divided by 1.67. An unknown unit type keeps the previous
            // weight.
            if (steelyardUnitType == 1) {//斤
                weightValue = NumberUtil.divide(new BigDecimal(value.trim()), new BigDecimal(2));
            } else if (steelyardUnitType == 2) { //公斤
                weightValue = new BigDecimal(value.trim());
            }else if (steelyardUnitType == 3) { //司马斤
                weightValue = NumberUtil.divide(new BigDecimal(value.trim()), new BigDecimal("1.67"));
            }

            // The net weight is redrawn before the list refresh, so rows compare against the
            // current value posted to actualValueLiveData.
            handleWeight();

            updateSortingAdapter();
        }
    }

    /**
     * Simple holder pairing a sorting product id with its actual quantity.
     */
    static class MultiSortingParam {
        private String sortingProdId;
        private BigDecimal actualQuantity;

        public String getSortingProdId() {
            return sortingProdId;
        }

        public void setSortingProdId(String sortingProdId) {
            this.sortingProdId = sortingProdId;
        }

        public BigDecimal getActualQuantity() {
            return actualQuantity;
        }

        public void setActualQuantity(BigDecimal actualQuantity) {
            this.actualQuantity = actualQuantity;
        }
    }

    /**
     * Inputs for showNonWeighingProductDialog; plannedQuantity and matrixingMultiple must be set,
     * as the dialog reads them directly.
     */
    class NonWeighingProductDialogParam {
        /**
         * 分拣ID
         */
        public String sortingProdId;
        /**
         * 分拣商品ID
         */
        public String sortingProductSkuId;
        /**
         * 是否称重
         */
        public boolean isWeigh;
        //	    分拣参考值
        public BigDecimal plannedQuantity;
        public String sortingUnit;
        public String productName;

        //SKU转换率
        public BigDecimal matrixingMultiple;
        //线路id
        public String lineId;
    }

    /**
     * A partly finished item always uses REPEATEDLY, whatever the direct-action flag; otherwise
     * the flag picks SINGLE when true and REPEATEDLY when false.
     */
    protected SortingWayEnum getSortingWay(SortingStatusEnum sortingStatus, boolean cbOpenDirectAction) {
        if (SortingStatusEnum.PARTLY_FINISHED == sortingStatus) {//部分分拣完成
            return SortingWayEnum.REPEATEDLY;
        } else if (cbOpenDirectAction) {
            return SortingWayEnum.SINGLE;
        } else {
            return SortingWayEnum.REPEATEDLY;
        }
    }

    /**
     * 显示商品筛选列表
     */
    protected void showCategoryPopWindow() {
        // Shows the category filter only when the window exists and is not already showing,
        // dropping 10 pixels below rlCategory.
        if (productCategoryPopWindow != null && !productCategoryPopWindow.isShowing()) {
            productCategoryPopWindow.showAsDropDown(rlCategory, 0, 10);
        }
    }
}
