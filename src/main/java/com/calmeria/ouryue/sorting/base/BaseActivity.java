/*
 * Base activity for sorting screens. On every resume it loads tenant sorting tolerances and scale
 * units from shared preferences, then uses them to check sorted quantities against planned ones. A
 * range check uses the per-SKU setting in productMap when one exists, otherwise the global up and
 * down percentages; a zero or absent tolerance accepts any quantity. An out-of-range result either
 * shows a toast and refuses, when the tenant limits the range, or opens a confirm dialog that
 * carries the SortingParam. The class also keeps delivery date and time filters in preferences,
 * builds and saves label print settings, and holds the latest scale and basket weights that the
 * weight checks read.
 */
package com.calmeria.ouryue.sorting.base;

import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DatePickerDialogUtils;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.db.SortingDBHelper;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.dialog.SortingRangePercentageConfirmDialog;
import com.calmeria.ouryue.sorting.component.model.SortingProduct;
import com.calmeria.ouryue.sorting.component.service.CommonCallBack;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.module.sorting.domain.TenantSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingInfoBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingInputTypeEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;
import com.alrara.common.base.BaseAppCompatActivity;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class BaseActivity extends BaseAppCompatActivity {


    public final String TAG = "TAG";

    /**
     * Status text for a connected printer; PRINTER_STATUS holds one of these two values.
     */
    protected final static String PRINTER_CONNECTED = "[0]";//打印机连接状态
    protected final static String PRINTER_DISCONNECT = "disconnect";

    /**
     * Static, so every activity of this class shares the last known printer status, which starts
     * as disconnected.
     */
    protected static String PRINTER_STATUS = PRINTER_DISCONNECT;

    public String TRACEABILITY_URL;

    protected int steelyardUnitType;//电子秤单位

    protected int steelyardShowUnitType;//电子秤显示单位
    /**
     * Global tolerances in percent above and below the planned quantity; when both are zero, no
     * range check applies. initData overwrites them on each resume.
     */
    protected BigDecimal sortingRangePercentageUp = BigDecimal.ZERO;
    protected BigDecimal sortingRangePercentageDown = BigDecimal.ZERO;
    /**
     * Decimal places for weighed SKUs; initData replaces this value only when the tenant turns the
     * sorting range on.
     */
    protected Integer sortingWeighSkuDecimalPlace = 2;

    /**
     * When true, an out-of-range quantity is refused with a toast instead of being offered in a
     * confirm dialog.
     */
    protected boolean isLimitSortingRangePercentage = false;

    protected Boolean weightProductCanInput = true;

    /**
     * 上次分拣记录
     */
    public static final ThreadLocal<WarehouseSortingProductBean> LAST_SORTING_PRODUCT = new ThreadLocal<>();
    /**
     * Latest scale reading; the weight checks subtract basketWeightValue, the basket tare, from it
     * before comparing.
     */
    public BigDecimal weightValue = BigDecimal.ZERO;
    protected BigDecimal basketWeightValue = BigDecimal.ZERO;

    public MutableLiveData<BigDecimal> actualValueLiveData = new MutableLiveData<>();

    /**
     * Per-SKU sorting settings keyed by product SKU id; an entry replaces the global up and down
     * percentages with one symmetric range percentage.
     */
    protected Map<String, WarehouseProductSkuSortingSettingBean> productMap = new HashMap<>();


    /**
     * Only logs the screen width, height, density and dpi; it changes no state.
     */
    private void getPx()
    {
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //mDensity是实际的比例因子，它和密度有关系。不同的密度它的值不一样，
        //在480*800(density=1.5)下是1.5，在240*320下是0.75。
        float mDensity = dm.density;
        int densityDpi = dm.densityDpi;
        Log.i("Resolution", screenWidth+"____"+screenHeight+"____"+mDensity+"___"+densityDpi+"--");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TRACEABILITY_URL = "https://erp.tracing.example/tracing";
        getPx();
    }

    /**
     * Reloads the tenant sorting settings from the saved JSON. It runs from onResume, so settings
     * changed on another screen apply when this one returns.
     */
    private void initData() {
        /**
         * 获取业务设置
         */
        String tenantSortingSettingJson = SharePreferenceUtil.getInstance(BaseActivity.this).getStringValue("tenantSortingSettingJson");
        try {
            TenantSortingSettingBean tenantSortingSettingBean = JsonUtil.jsonToBean(tenantSortingSettingJson, TenantSortingSettingBean.class);
            // With no saved settings, or with the range switched off, the tolerances fall back to
            // zero and input stays allowed; the decimal-place setting keeps its last value.
            if (tenantSortingSettingBean != null && tenantSortingSettingBean.getOpenSortingRange()) {
                sortingRangePercentageUp = tenantSortingSettingBean.getSortingRangePercentageUp();
                sortingRangePercentageDown = tenantSortingSettingBean.getSortingRangePercentageDown();
                sortingWeighSkuDecimalPlace = tenantSortingSettingBean.getSortingWeighSkuDecimalPlace();
                isLimitSortingRangePercentage = tenantSortingSettingBean.getLimitSortingRangePercentage();
                // A missing flag counts as allowed.
                weightProductCanInput = tenantSortingSettingBean.getWeightProductCanInput() == null ? true : tenantSortingSettingBean.getWeightProductCanInput();
            } else {
                sortingRangePercentageUp = BigDecimal.ZERO;
                sortingRangePercentageDown = BigDecimal.ZERO;
                isLimitSortingRangePercentage = false;
                weightProductCanInput = true;
            }
        } catch (Exception e) {

        }
        //电子秤单位
        steelyardShowUnitType = SharePreferenceUtil.getInstance(this).getIntValue("SP_STEELYARD_SHOW_UNIT_TYPE", 2);
        // Both unit preferences default to 2 when they were never saved.
        steelyardUnitType = SharePreferenceUtil.getInstance(this).getIntValue("SP_STEELYARD_UNIT_TYPE", 2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are read on every resume rather than once in onCreate.
        initData();
    }



    @Override
    protected void onStart() {
        super.onStart();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorForeground));
    }

    /**
     * 初始化日期
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    protected void initDeliveryDate(TextView startDate, TextView endDate) {
        // An empty stored date defaults to today, and the result is written back so the
        // preferences hold what the views show.
        String startDateStr = SharePreferenceUtils.getDeliveryDateStartDate();
        String endDateStr = SharePreferenceUtils.getDeliveryDateEndDate();
        if(StringUtils.isEmpty(startDateStr)){
            startDateStr = DateUtils.DATE_FORMAT.format(new Date());
        }
        if(StringUtils.isEmpty(endDateStr)){
            endDateStr = DateUtils.DATE_FORMAT.format(new Date());
        }
        startDate.setText(startDateStr);
        endDate.setText(endDateStr);
        SharePreferenceUtils.setDeliveryDateStartDate(startDateStr);
        SharePreferenceUtils.setDeliveryDateEndDate(endDateStr);
    }

    /**
     * 初始化时间
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    protected void initDeliveryTime(TextView startDate, TextView endDate) {
        String startDateStr = SharePreferenceUtils.getDeliveryDateStartTime();
        String endDateStr = SharePreferenceUtils.getDeliveryDateEndTime();
        if(StringUtils.isEmpty(startDateStr)){
            // A missing time defaults to the start or the end of the current day, as computed by
            // DateUtils.
            Date start = DateUtils.setStartTime(new Date());
            startDateStr = DateUtils.TIME_FORMAT.format(start);
        }
        if(StringUtils.isEmpty(endDateStr)){
            Date end = DateUtils.setLastTime(new Date());
            endDateStr = DateUtils.TIME_FORMAT.format(end);
        }
        startDate.setText(startDateStr);
        endDate.setText(endDateStr);
        SharePreferenceUtils.setDeliveryDateStartTime(startDateStr);
        SharePreferenceUtils.setDeliveryDateEndTime(endDateStr);
    }

    /**
     * 检查没有同步成功的数据
     * @param startDate
     * @param endDate
     */
    protected void inspectSync(TextView startDate, TextView endDate, CommonCallBack commonCallBack){
        // Expands the two shown dates into a list of delivery dates and counts the records stored
        // in the failed-sync state; the callback receives that count, which is zero when there are
        // none.
        List<String> dates = SortingUtils.getDeliveryDates(startDate.getText().toString(), endDate.getText().toString());
        List<SortingProduct> sortingProductList = SortingDBHelper.getInstance(this).list(null, dates, SortingDBDao.SYNC_FAILED);
        if (commonCallBack!=null)commonCallBack.callBack(sortingProductList.size());
    }


    protected void showDateDialog(TextView textView, CommonCallBack back){
        String dateStr = textView.getText().toString();
        // Stays null if the shown text does not parse, and the picker then receives that null.
        Date date = null;
        try {
            date = DateUtils.DATE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //关键欲设置的时间
        DatePickerDialogUtils.show(this, date, (year, month, dayOfMonth) -> {
            // The picker month is zero-based, hence the +1; the day and month are not zero-padded.
            String day = year + "-" + (month + 1) + "-" + dayOfMonth;

            String startDate = SharePreferenceUtils.getDeliveryDateStartDate();
            String endDate = SharePreferenceUtils.getDeliveryDateEndDate();
            // The view id decides which end of the range is being edited; any view other than the
            // start date is treated as the end date.
            if (textView.getId() == R.id.tv_start_date) {
                startDate = day;
            } else {
                endDate = day;
            }
            if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(endDate)) {
                try {
                    Date startD = DateUtils.DATE_FORMAT.parse(startDate);
                    Date endD = DateUtils.DATE_FORMAT.parse(endDate);
                    // An end date before the start date is rejected with a toast and nothing is
                    // saved; equal dates pass.
                    if (DateUtils.isBefore(endD, startD)) {
                        ToastUtils.show("结束日期应该大于等于开始日期");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Only after validation are the view and the matching preference updated and the
            // callback run with null.
            textView.setText(day);
            if (textView.getId() == R.id.tv_start_date) {
                SharePreferenceUtils.setDeliveryDateStartDate(day);
            } else {
                SharePreferenceUtils.setDeliveryDateEndDate(day);
            }
            if (back!=null)back.callBack(null);
        });
    }

    /**
     * Upper bound is (100 + percentage) × 0.01 × val, using the SKU's own range percentage when
     * productMap has one, else the global up percentage. For val 10 and 5 percent the bound is
     * about 10.5.
     */
    public BigDecimal getSortingMaximalVal(BigDecimal val, String productSkuId) {
        WarehouseProductSkuSortingSettingBean sortingSettingBean = productMap.get(productSkuId);
        if (sortingSettingBean != null) {
            return NumberUtil.multiply(NumberUtil.multiply(NumberUtil.add(new BigDecimal("100"), sortingSettingBean.getRangePercentage()), new BigDecimal(0.01)), val);
        }
        return NumberUtil.multiply(NumberUtil.multiply(NumberUtil.add(new BigDecimal("100"), sortingRangePercentageUp), new BigDecimal(0.01)),  val);
    }

    /**
     * Looks up a null SKU id, so the global up percentage normally applies.
     */
    public BigDecimal getSortingMaximalVal(BigDecimal val) {
        return getSortingMaximalVal(val, null);
    }


    /**
     * Lower bound is (100 − percentage) × 0.01 × val, using the SKU percentage or else the global
     * down percentage; val 10 with 5 percent gives about 9.5.
     */
    public BigDecimal getSortingLeastVal(BigDecimal val, String productSkuId) {
        WarehouseProductSkuSortingSettingBean sortingSettingBean = productMap.get(productSkuId);
        if (sortingSettingBean != null) {
            return NumberUtil.multiply(NumberUtil.multiply(NumberUtil.subtract(new BigDecimal("100"), sortingSettingBean.getRangePercentage()), new BigDecimal(0.01)),  val);
        }
        return NumberUtil.multiply(NumberUtil.multiply(NumberUtil.subtract(new BigDecimal("100"), sortingRangePercentageDown) , new BigDecimal(0.01)), val);
    }

    public BigDecimal getSortingLeastVal(BigDecimal val) {
        return getSortingLeastVal(val, null);
    }

    /**
     * 判断是否在反差范围内
     * @return
     */
    public boolean isInSortingRangePercentageTips(SortingParam sortingParam) {
        // These bounds come from the global percentages; they matter only when the SKU has no
        // setting of its own.
        BigDecimal leastVal = getSortingLeastVal(sortingParam.plannedQuantity);
        BigDecimal maximalVal = getSortingMaximalVal(sortingParam.plannedQuantity);
        WarehouseProductSkuSortingSettingBean sortingSettingBean = productMap.get(sortingParam.sortingProductSkuId);
        if (sortingSettingBean != null) {
            return isInProductSortingRangePercentage(sortingParam, sortingSettingBean.getRangePercentage());
        } else {
            if (sortingRangePercentageUp.compareTo(BigDecimal.ZERO) == 0 && sortingRangePercentageDown.compareTo(BigDecimal.ZERO)==0) {
                return true;
            }
            BigDecimal actualQuantity = sortingParam.actualQuantity;
            // For repeated sorting the amount already completed is added, so the check covers the
            // running total.
            if (sortingParam.sortingWay == SortingWayEnum.REPEATEDLY) {
                actualQuantity = NumberUtil.add(actualQuantity,  sortingParam.completeQuantity);
            }
            if (NumberUtil.isLt(actualQuantity, leastVal)) {
                if (isLimitSortingRangePercentage) {
                    ToastUtils.show("分拣数值过小");
                    return false;
                } else if(sortingParam.sortingWay != SortingWayEnum.REPEATEDLY || sortingParam.sortingComplete){
                    showSortingRangePercentageConfirmDialog(sortingParam, "分拣数值过小，确定分拣吗？");
                    return false;
                }
            }
            if (NumberUtil.isGt(actualQuantity, maximalVal)) {
                if (isLimitSortingRangePercentage) {
                    ToastUtils.show("分拣数值过大");
                    return false;
                }
                // Returning false leaves the user's choice to the dialog, which receives the
                // SortingParam.
                showSortingRangePercentageConfirmDialog(sortingParam, "分拣数值过大，确定分拣吗？");
                return false;
            }
        }
        return true;
    }

    private void showSortingRangePercentageConfirmDialog(SortingParam sortingParam, String message) {
        SortingRangePercentageConfirmDialog sortingRangePercentageConfirmDialog = new SortingRangePercentageConfirmDialog(this, sortingParam, message);
        // Only when the input type is non-null does the dialog also get the type, the actual
        // quantity as the completed quantity, and the sorting product id.
        if (sortingParam.type != null){
            sortingRangePercentageConfirmDialog.setType(sortingParam.type);
            sortingRangePercentageConfirmDialog.setCompletedQuantity(sortingParam.actualQuantity);
            sortingRangePercentageConfirmDialog.setSortingProdId(sortingParam.sortingProdId);
        }
        sortingRangePercentageConfirmDialog.show();

    }

    /**
     * Symmetric range check for a SKU percentage: planned 20 with 10 percent allows about 18 to
     * 22. Unlike the global path, it compares actualQuantity alone without adding
     * completeQuantity, and on every failure it either shows a toast or prompts.
     */
    public boolean isInProductSortingRangePercentage(SortingParam sortingParam, BigDecimal rangePercentage) {
        if (rangePercentage == null || rangePercentage.compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }
        BigDecimal leastVal = NumberUtil.multiply(NumberUtil.multiply(NumberUtil.subtract(new BigDecimal("100"), rangePercentage), new BigDecimal(0.01)), sortingParam.plannedQuantity);
        BigDecimal maximalVal = NumberUtil.multiply(NumberUtil.multiply(NumberUtil.add(new BigDecimal("100"), rangePercentage), new BigDecimal(0.01)), sortingParam.plannedQuantity);

        if (NumberUtil.isLt(sortingParam.actualQuantity, leastVal)) {
            if (isLimitSortingRangePercentage) {
                ToastUtils.show("分拣数值过小");
            } else {
                showSortingRangePercentageConfirmDialog(sortingParam, "分拣数值过小，确定分拣吗？");
            }
            return false;
        }
        if (NumberUtil.isGt(sortingParam.actualQuantity, maximalVal)) {
            if (isLimitSortingRangePercentage) {
                ToastUtils.show("分拣数值过大");
            } else {
                showSortingRangePercentageConfirmDialog(sortingParam, "分拣数值过大，确定分拣吗？");
            }
            return false;
        }
        return true;
    }

    /**
     * 判断重量是否在反差范围内
     */
    public boolean weightValueIsInSortingRangePercentage(BigDecimal netWeight, BigDecimal matrixingMultiple, String productSkuId) {
        // The net quantity is netWeight × (scale reading − basket tare), checked against the range
        // around matrixingMultiple; the method returns true only for result 0.
        return completedQuantityIsInSortingRangePercentage(
                matrixingMultiple
                , NumberUtil.multiply(netWeight, NumberUtil.subtract(weightValue, basketWeightValue))
                , productSkuId) == 0;
    }

    public boolean weightValueIsInSortingRangePercentage(BigDecimal netWeight, WarehouseProductSkuSortingInfoBean productSkuSortingInfoBean, BigDecimal totalAmount) {
        BigDecimal skuBasketWeight = basketWeightValue;
        // A non-weighed SKU compares the passed totalAmount with no tare and a factor of 1; a
        // weighed SKU ignores totalAmount and uses the current scale reading.
        if (!productSkuSortingInfoBean.isIsWeigh()) {
            netWeight = BigDecimal.ONE;
            skuBasketWeight = BigDecimal.ZERO;
            //不是按重量
            //那么需要做判断的总数还是之前的
        }else{
            totalAmount = weightValue;
        }
        return completedQuantityIsInSortingRangePercentage(
                productSkuSortingInfoBean.getMatrixingMultiple()
                , NumberUtil.multiply(netWeight, NumberUtil.subtract(totalAmount, skuBasketWeight))
                ,productSkuSortingInfoBean.getProductSkuId()) == 0;
    }

    /**
     * A reloaded basket list keeps the spinner's position but not its beans. Returns the basket the spinner shows now,
     * marked chosen; no basket where that position is gone or is the add entry.
     */
    protected WarehouseSortingBasketBean shownSortingBasket(Spinner spinner, List<WarehouseSortingBasketBean> baskets) {
        // Falls back to the first basket, and moves the spinner there, when the position is out of
        // range or points at a type 1 entry; the list must not be empty.
        int position = spinner.getSelectedItemPosition();
        if (position < 0 || position >= baskets.size() || baskets.get(position).getType() == 1) {
            position = 0;
            spinner.setSelection(0);
        }
        baskets.get(position).setChoose(true);
        return baskets.get(position);
    }

    /**
     * 判断分拣数量是否在允许误差内
     *
     * @param matrixingMultiple 整件基数本
     * @param completedQuantity 已分拣个数
     *            return 0 在允许误差内， -1 过低 ,1过高
     */
    public int completedQuantityIsInSortingRangePercentage(BigDecimal matrixingMultiple, BigDecimal completedQuantity, String productSkuId) {

        // With no SKU setting and both global percentages at zero, every quantity counts as within
        // range.
        if (productMap.get(productSkuId) == null
                && sortingRangePercentageUp.compareTo(BigDecimal.ZERO) == 0
                && sortingRangePercentageDown.compareTo(BigDecimal.ZERO) == 0) {
            return 0;
        }
        BigDecimal maximalVal = getSortingMaximalVal(matrixingMultiple, productSkuId);
        BigDecimal leastVal = getSortingLeastVal(matrixingMultiple, productSkuId);

        // Bounds are inclusive: a quantity equal to either bound returns 0.
        if (NumberUtil.isGt(completedQuantity, maximalVal)) {
            return 1;
        }
        if (NumberUtil.isLt(completedQuantity, leastVal)) {
            return -1;
        }
        return 0;
    }

    /**
     * 是否 未同步 先打单
     * @return
     */
    public boolean isSyncPrintLabel(){
        // Stored as an int; only the value 1 enables printing before sync, and the default is off.
        int isSyncPrintLabel = SharePreferenceUtil.getInstance(this).getIntValue("SP_OPEN_SYNC_PRINT_LABEL", 0);
        return isSyncPrintLabel == 1;
    }

    /**
     * 创建标签内容
     * @return
     */
    protected List<LabelContentBean> createLabelContent() {
        List<LabelContentBean> labelContentBeans = new ArrayList<>();
        // The four resource arrays are read in parallel by index, so each needs at least as many
        // entries as label_names.
        final String[] lableName = getResources().getStringArray(R.array.label_names);
        final String[] labelPrintName = getResources().getStringArray(R.array.label_print_names);
        final String[] labelCode = getResources().getStringArray(R.array.label_code);
        final String[] labelTestValue = getResources().getStringArray(R.array.label_test_values);
        for (int i = 0; i < lableName.length; i++) {
            LabelContentBean labelContentBean = new LabelContentBean();
            labelContentBean.setName(lableName[i]);
            labelContentBean.setIndex(i);
            labelContentBean.setThicknessSize(0);
            labelContentBean.setSpaceSize(0);
            labelContentBean.setPrintName(labelPrintName[i]);
            // A test value of now is replaced with the current date and time.
            labelContentBean.setValue(labelTestValue[i].equals("now") ?  DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date()) :  labelTestValue[i]);
            labelContentBean.setLabelCode(labelCode[i]);
            // Only the first three labels start checked.
            if (i < 3){
                labelContentBean.setChecked(true);
            }
            labelContentBeans.add(labelContentBean);
        }
        // Saved under labelContentSettingJson, the key that isOpenConsignee reads back.
        String laelContentSettingJson = JsonUtil.listToJson(labelContentBeans);
        SharePreferenceUtil.getInstance(this).setStringValue("labelContentSettingJson", laelContentSettingJson);
        return labelContentBeans;

    }

    protected void clearContents(List<LabelContentBean> labelContentBeans) {
        for (LabelContentBean labelContentBean : labelContentBeans) {
            // Only beans without an id lose their value; beans with an id keep theirs.
            if (StringUtils.isEmpty(labelContentBean.getId())) {
                labelContentBean.setValue("");
            }
        }
    }

    public boolean isOpenConsignee() {
        String labelContentSettingJson = SharePreferenceUtil.getInstance(this).getStringValue("labelContentSettingJson");
        List<LabelContentBean> labelContentBeans = JsonUtil.jsonToList(labelContentSettingJson, LabelContentBean.class);
        // No saved label settings means the consignee label is off.
        if (CollectionUtil.isEmpty(labelContentBeans)){
            return false;
        }
        for (LabelContentBean labelContentBean : labelContentBeans) {
            if (StringUtils.isNotEmpty(labelContentBean.getLabelCode()) && labelContentBean.getLabelCode().equals("consignee") &&  labelContentBean.isChecked()){
                return true;
            }
        }
        return false;
    }

    public BigDecimal getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(BigDecimal weightValue) {
        this.weightValue = weightValue;
    }

    public BigDecimal getBasketWeightValue() {
        return basketWeightValue;
    }

    public void setBasketWeightValue(BigDecimal basketWeightValue) {
        this.basketWeightValue = basketWeightValue;
    }

    public Integer getSortingWeighSkuDecimalPlace() {
        return sortingWeighSkuDecimalPlace;
    }

    public void setSortingWeighSkuDecimalPlace(Integer sortingWeighSkuDecimalPlace) {
        this.sortingWeighSkuDecimalPlace = sortingWeighSkuDecimalPlace;
    }

    public Boolean getWeightProductCanInput() {
        // Null reads as true, matching the default used in initData.
        return weightProductCanInput == null ? true : weightProductCanInput;
    }

    public void setWeightProductCanInput(Boolean weightProductCanInput) {
        this.weightProductCanInput = weightProductCanInput;
    }

    protected boolean checkUsbDevicePidVid(UsbDevice usbDevice) {
        int pid = usbDevice.getProductId();
        int vid = usbDevice.getVendorId();

        // Returns true only for the listed vendor and product id pairs; any other device is
        // rejected.
        return ((vid == 34918 && pid == 256) || (vid == 1137 && pid == 85)
                || (vid == 6790 && pid == 30084)
                || (vid == 0x6868 && pid == 0x0200)
                || (vid == 0x6868 && pid == 0x0100)
                || (vid == 0x6868 && pid == 0x0300)
                || (vid == 0x6868 && pid == 0x0400)
                || (vid == 0x6868 && pid == 0x0500)
                || (vid == 0x6868 && pid == 0x0600)
        );

    }

    public BigDecimal getSortingRangePercentageUp() {
        return sortingRangePercentageUp;
    }

    public void setSortingRangePercentageUp(BigDecimal sortingRangePercentageUp) {
        this.sortingRangePercentageUp = sortingRangePercentageUp;
    }

    public BigDecimal getSortingRangePercentageDown() {
        return sortingRangePercentageDown;
    }

    public void setSortingRangePercentageDown(BigDecimal sortingRangePercentageDown) {
        this.sortingRangePercentageDown = sortingRangePercentageDown;
    }

    /**
     * Carries one sorting attempt into the range checks and on to the confirm dialog; the defaults
     * describe a single, completed sorting with common input.
     */
    public static class SortingParam{
        public BigDecimal plannedQuantity;
        public BigDecimal actualQuantity;
        public BigDecimal completeQuantity;
        public BigDecimal skuActualQuantity;
        public boolean isSplit;
        public boolean isConfirm;
        public boolean isWeight;
        public String sortingProdId;
        public String sortingProductSkuId;
        public SortingWayEnum sortingWay = SortingWayEnum.SINGLE;

        public SortingInputTypeEnum type = SortingInputTypeEnum.COMMON;

        /**
         * Read only for repeated sorting, where false lets a too-small running total through.
         */
        public Boolean sortingComplete = true;

        public int statusId = 0;
    }

    public interface OnTouchByLayoutListener {

        void onTouch();
    }
}
