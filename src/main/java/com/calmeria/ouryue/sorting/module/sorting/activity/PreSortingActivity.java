/*
 * Runs a pre-sorting screen. The worker picks a product SKU, weighs it on a scale or types in a
 * quantity, saves pre-sorting records, and prints one label for each saved record. Scale readings
 * arrive through a local broadcast and are converted into weightValue. handleWeight then subtracts
 * the chosen basket's weight and fills the value that the confirm button sends. Every server call
 * goes through PreSortingPresenter, and its View callbacks refill the product list, the
 * packaged-records grid, the statistics and the basket spinner. The selected product, the selected
 * basket and both query parameter objects are fields shared by the click handlers and those
 * callbacks. initView runs before initData so that the adapters exist before any presenter
 * callback notifies them.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.printerlibrary.wired.DeviceConnFactoryManager;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.adapter.RecyclerViewDivider;
import com.calmeria.ouryue.sorting.component.dialog.BluetoothExceptionDialog;
import com.calmeria.ouryue.sorting.component.dialog.CommonDialog;
import com.calmeria.ouryue.sorting.component.dialog.PreSortingBatchPrintDialog;
import com.calmeria.ouryue.sorting.component.dialog.PreSortingManualInputDialog;
import com.calmeria.ouryue.sorting.component.dialog.SortingBasketDialog;
import com.calmeria.ouryue.sorting.component.utils.BluetoothUtils;
import com.calmeria.ouryue.sorting.component.utils.DatePickerUtils;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.adapter.PreSortingPackageProductAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.PreSortingProductAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingBasketSpinnerAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.PreSortingProductsBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingInfoBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingDataCombineBean;
import com.calmeria.ouryue.sorting.module.sorting.param.PrintParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.PreSortingContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.PreSortingPresenter;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the presenter's View contract, so each request started here comes back through one of
 * the on… callbacks below rather than as a return value.
 */
public class PreSortingActivity extends BaseActivity implements PreSortingContract.View {

    /**
     * Page size for the packaged-records grid. When a response holds exactly this many rows (21),
     * onPrepareList assumes another page may exist.
     */
    private static final int DEFAULT_PSIZE = 21;

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.rv_pre_sorting_product)
    RecyclerView rvPreSortingProduct;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_sorting_unit)
    TextView tvSortingUnit;
    @BindView(R.id.tv_delivery_start_time)
    TextView tvStartDay;
    @BindView(R.id.tv_delivery_end_time)
    TextView tvEndDay;
    @BindView(R.id.tv_packaged_quantity)
    TextView tvPackagedQuantity;
    @BindView(R.id.tv_packaged_not_sorting)
    TextView tvPackagedNotSorting;
    @BindView(R.id.tv_has_sorting)
    TextView tvHasSorting;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_weight_sorting)
    LinearLayout llNoWeightSorting;
    @BindView(R.id.tv_not_weight_hint)
    TextView tvNotWeightHint;
    @BindView(R.id.ll_sorting_basket)
    LinearLayout llSortingBasket;
    @BindView(R.id.tv_sorting_basket)
    TextView tvSortingBasket;
    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.rl_subtract)
    RelativeLayout rlSubtract;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.sp_sorting_basket)
    Spinner spSortingBasket;
    @BindView(R.id.tv_sorting_range_percentage)
    TextView tvSortingRangePercentage;

    /**
     * Products handed in by the launching screen, keyed by SKU id. Its keys build the id list for
     * the first request, and its entries supply the sorted, unsorted and planned counts merged in
     * assemblePreSortingInfo.
     */
    private Map<String, PreSortingProductsBean.PreSortingListBean.ProductSkuListBean> productSkuMap;
    private SteelyardBroadcast steelyardBroadcast; //电子秤广播接收器
    private PreSortingProductAdapter productAdapter;
    /**
     * Product currently being pre-sorted. It is null until the first product list arrives or the
     * user taps a row. While it is null, preSorting refuses with a toast and updateValue ignores
     * scale readings.
     */
    private WarehouseProductSkuSortingInfoBean currentPreSortingProduct;

    private List<WarehouseProductSkuSortingInfoBean> warehouseProductSkuSortingInfo = new ArrayList<>();
    /**
     * Rows shown in the packaged-records grid. A refresh replaces them and a load-more appends to
     * them, both in onPrepareList.
     */
    private List<WarehouseSortingDataCombineBean.PageInfoBean.ResultListBean> packageProducts = new ArrayList<>();
    private GridLayoutManager productLayoutManager = new GridLayoutManager(this, 1);
    /**
     * Three-column grid layout for the packaged records. The scroll listener also uses it to find
     * the last visible row.
     */
    private GridLayoutManager packageProductLayoutManager = new GridLayoutManager(this, 3);
    /**
     * Stays true while the last page came back full. Once a shorter page arrives, scroll-triggered
     * paging stops until a refresh brings a full page again.
     */
    private boolean mIsLoadingMore = true;
    /**
     * Stops a second load-more from firing while one is outstanding. The scroll listener clears it
     * before loadMoreData, and the presenter sets it again through setRequestSucess.
     */
    private boolean requestSucess = true;
    /**
     * Tells onPrepareList whether the response replaces the grid (refresh) or is appended to it
     * (next page).
     */
    private boolean isRefresh = false;
    /**
     * Query for the packaged-records list: date range, SKU id, page number and page size. The date
     * pickers, the product taps and the paging methods all mutate this single instance.
     */
    private PreSortingContract.PrepareListCombineParam prepareParam = new PreSortingContract.PrepareListCombineParam();

    private PreSortingBatchPrintDialog preSortingBatchPrintDialog;
    private PreSortingManualInputDialog preSortingManualInputDialog;

    private BluetoothExceptionDialog bluetoothNotOpenExceptionDialog; //蓝牙未开启异常弹出框
    private BluetoothExceptionDialog steelyardNotConnExceptionDialog; //电子秤未连接异常弹出框
    private AlertDialog printerNotConnectDialog; //打印机未连接话框
    private PreSortingPresenter presenter;
    private PreSortingPackageProductAdapter preSortingPackageProductAdapter;
    private List<WarehouseSortingBasketBean> warehouseSortingBaskets = new ArrayList<>();
    /**
     * Basket whose weight handleWeight subtracts from the scale reading. When it is null, or when
     * it is the placeholder with a blank id, nothing is subtracted.
     */
    private WarehouseSortingBasketBean currentSortingBasket; //当前分拣筐


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_sorting);
        // Binding must happen before initView, because every @BindView field is null until then.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // The default query window covers the current day, built from the DateUtils start-of-day
        // and end-of-day helpers applied to now.
        prepareParam.beginDate = DateUtils.setStartTime(new Date());
        prepareParam.endDate = DateUtils.setLastTime(new Date());
        tvStartDay.setText(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(prepareParam.beginDate));
        tvEndDay.setText(DateUtils.DATETIME_NOT_YEAR_FORMAT.format(prepareParam.endDate));
        initProductAdapter();
        initPackageProductAdapter();
        initSteelyardBroadcast();
        initSortingBasketAdapter();
        initCalcSortingBasketCount();
    }

    private void initCalcSortingBasketCount() {
        // The plus and minus buttons change the basket count kept as text in tvCount. Both parse
        // that text as an integer, so it must always hold a whole number.
        rlAdd.setOnClickListener(v -> {
            Integer count = Integer.valueOf(tvCount.getText().toString()) + 1;
            tvCount.setText(count.toString());
        });

        rlSubtract.setOnClickListener(v -> {
            Integer count = Integer.valueOf(tvCount.getText().toString()) - 1;
            // The count never drops below zero. At 0, minus only shows a toast and leaves the text
            // unchanged.
            if (count < 0) {
                ToastUtils.show("数量不能小于零");
            } else {
                tvCount.setText(count.toString());
            }
        });

        // This first pass runs with no basket and no product, so it shows only the raw reading
        // line.
        handleWeight();
    }

    /**
     * Fills the basket spinner. Position 0 is always the "no basket" placeholder, then come the
     * fetched baskets, then a trailing entry of type 1 that adds a basket. onGetSortingBasket
     * builds the list in that order.
     */
    private void initSortingBasketAdapter() {
        sortingBasketSpinnerAdapter = new SortingBasketSpinnerAdapter(this, warehouseSortingBaskets);
        spSortingBasket.setAdapter(sortingBasketSpinnerAdapter);
        spSortingBasket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WarehouseSortingBasketBean bean = warehouseSortingBaskets.get(position);
                if (null != bean) {
                    // The trailing add entry is never kept selected. The spinner jumps back to the
                    // placeholder and the basket dialog opens without an existing basket.
                    if (bean.getType() == 1) {
                        spSortingBasket.setSelection(0);
                        showSortingBasketDialog(null);
                    } else {
                        // Exactly one basket ends up marked chosen. The placeholder also passes
                        // through here, and handleWeight treats it as no basket because its id is
                        // blank.
                        for (WarehouseSortingBasketBean warehouseSortingBasketBean : warehouseSortingBaskets) {
                            warehouseSortingBasketBean.setChoose(false);
                        }

                        bean.setChoose(true);
                        updateBasketResult(bean);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The edit icon on a spinner row opens the same dialog with that basket. Confirming then
        // sends an update, because the basket already has an id, and delete removes it.
        sortingBasketSpinnerAdapter.setOnEditClickListener(this::showSortingBasketDialog);
    }


    private void initPackageProductAdapter() {
        preSortingPackageProductAdapter = new PreSortingPackageProductAdapter(this, packageProducts);
        rvPreSortingProduct.setAdapter(preSortingPackageProductAdapter);
        rvPreSortingProduct.setLayoutManager(packageProductLayoutManager);
        rvPreSortingProduct.addItemDecoration(new RecyclerViewDivider(this, 0, 10));
        // Action 0 reprints the label of one packaged record using its actual quantity. Action 1
        // asks the presenter to void the record, and onInvalid then reloads the statistics and the
        // grid.
        preSortingPackageProductAdapter.setOnClickListener((action, bean) -> {
            if (action == 0) {
                List<String> sortingDataIds = new ArrayList<>();
                sortingDataIds.add(bean.getSortingDataId());
                print(bean.getActualQuantity(), sortingDataIds);
            } else if (action == 1) {
                presenter.invalid(bean.getSortingDataId());
            }
        });

        initSwipeRefreshLayout();
    }

    /**
     * Stores the chosen basket and immediately recomputes the tare and the net weight shown.
     */
    private void updateBasketResult(WarehouseSortingBasketBean currentSortingBasket) {
        this.currentSortingBasket = currentSortingBasket;
        handleWeight();
    }

    /**
     * A basket counts only when its id is non-blank and its weight is greater than zero. Weight
     * type 0 halves the stored basket weight and type 1 uses it as is; either result is multiplied
     * by the count in tvCount. Example: weight 1.0 with count 3 gives 0.5 × 3 = 1.5 for type 0,
     * and 3.0 for type 1.
     */
    private void handleWeight() {
        boolean hasBasket = false;

        if (null != currentSortingBasket) {
            if (StringUtils.isNotBlank(currentSortingBasket.getSortingBasketId()) &&
                    NumberUtil.isGt(currentSortingBasket.getWeight(), BigDecimal.ZERO)) {
                hasBasket = true;
                Integer count = Integer.parseInt(tvCount.getText().toString());
                if (currentSortingBasket.getWeightTypeId() == 0) {
                    basketWeightValue = NumberUtil.multiply(sortingWeighSkuDecimalPlace, NumberUtil.divide(sortingWeighSkuDecimalPlace,
                            currentSortingBasket.getWeight(), new BigDecimal(2)), new BigDecimal(count));
                } else if (currentSortingBasket.getWeightTypeId() == 1) {
                    basketWeightValue = NumberUtil.multiply(sortingWeighSkuDecimalPlace, currentSortingBasket.getWeight(), new BigDecimal(count));
                }
            }
        }

        // With no valid basket the tare is forced to zero, so a tare left from an earlier basket
        // never lingers.
        if (!hasBasket) {
            basketWeightValue = BigDecimal.ZERO;
        }

        String unit = "斤";
        if (steelyardShowUnitType == 2) {
            unit = "公斤";
        }

        // Unit type 2 shows the net weight as stored, labelled 公斤. Any other type doubles it and
        // labels it 斤. Example: reading 2.00 minus tare 0.50 gives "净重:1.50公斤", or "净重:3.00斤". The
        // prefix is 读数 when there is no basket.
        if (steelyardShowUnitType == 2) {
            BigDecimal result = NumberUtil.subtract(sortingWeighSkuDecimalPlace, weightValue, basketWeightValue);
            tvWeightValue.setText((hasBasket ? "净重:" : "读数:") + result + unit);
        } else {
            BigDecimal result = NumberUtil.subtract(sortingWeighSkuDecimalPlace, weightValue, basketWeightValue);
            result = NumberUtil.multiply(sortingWeighSkuDecimalPlace, result, new BigDecimal(2));
            tvWeightValue.setText((hasBasket ? "净重:" : "读数:") + result + unit);
        }

        // The basket line appears only when a tare applies, and it follows the same unit rule: the
        // tare is shown as is in 公斤, or doubled in 斤.
        if (hasBasket) {
            llSortingBasket.setVisibility(View.VISIBLE);
            if (steelyardShowUnitType == 2) {
                tvSortingBasket.setText(basketWeightValue + "公斤");
            } else {
                tvSortingBasket.setText(NumberUtil.multiply(basketWeightValue, new BigDecimal(2)) + "斤");
            }
        } else {
            llSortingBasket.setVisibility(View.GONE);
        }

        // This value in tvValue is what the confirm button parses. For a weighed product it is the
        // net weight times the weight matrixing multiple of the sorting unit from LocalCacheUtils:
        // net 1.5 with multiple 2 gives 3.0. For a non-weighed product it is the product's sorting
        // matrixing multiple.
        if (null != currentPreSortingProduct) {
            BigDecimal matrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(currentPreSortingProduct.getSortingUnitId());
            if (currentPreSortingProduct.isIsWeigh()) {
                //净重乘以重量换算倍数
                BigDecimal weight = NumberUtil.multiply(sortingWeighSkuDecimalPlace, matrixingMultiple, NumberUtil.subtract(sortingWeighSkuDecimalPlace, weightValue, basketWeightValue));
                tvValue.setText(weight.toString());
            } else {
                tvValue.setText(currentPreSortingProduct.getSortingMatrixingMultiple() + "");
            }
        }

    }

    /**
     * Creates a fresh dialog on each call. A confirmed basket with an empty id is saved; otherwise
     * it is updated. The presenter answers through onSaveSortingBasket or onUpdateSortingBasket,
     * which dismiss the dialog and reload the spinner.
     */
    private void showSortingBasketDialog(WarehouseSortingBasketBean bean) {
        sortingBasketDialog = new SortingBasketDialog(this, bean, R.style.dialogWindowAnim_Transparent);
        sortingBasketDialog.show();
        sortingBasketDialog.setOnConfirmClickListener(warehouseSortingBasketBean -> {
            // A null result from the dialog sends nothing to the presenter.
            if (null == warehouseSortingBasketBean) return;
            if (StringUtils.isEmpty(warehouseSortingBasketBean.getSortingBasketId())) { //新增
                presenter.saveSortingBasket(warehouseSortingBasketBean);
            } else { //更新
                presenter.updateSortingBasket(warehouseSortingBasketBean);
            }
        });

        // An empty id on delete is ignored. Otherwise onDeleteSortingBasket later dismisses the
        // dialog and reloads the baskets without auto-selecting one.
        sortingBasketDialog.setOnDeleteClickListener(sortingBasketId -> {
            if (StringUtils.isEmpty(sortingBasketId)) return;
            presenter.deleteSortingBasket(sortingBasketId);
        });
    }


    private void initSwipeRefreshLayout() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeResources(R.color.primary, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);

        // Pull-to-refresh reloads page 1 of the packaged records for the current SKU and date
        // range.
        refreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });

        rvPreSortingProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("TAG", "onScrollStateChanged: newState :" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Triggers at the bottom of the grid: the last visible index reaches itemCount - 1
                // while scrolling down (dy > 0) and the previous page was full.
                int lastPosition = packageProductLayoutManager.findLastVisibleItemPosition();
                //滑到底部时加载更多
                if (lastPosition >= packageProductLayoutManager.getItemCount() - 1 &&
                        dy > 0 && mIsLoadingMore) {
                    // Only one page request runs at a time. Further scroll events are dropped
                    // until the presenter resets requestSucess.
                    if (requestSucess) {
                        requestSucess = false;
                        loadMoreData();
                    }
                }
            }
        });

    }

    /**
     * Resets paging to page 1 and marks the request as a refresh, so onPrepareList clears the grid
     * before adding the rows.
     */
    private void refreshData() {
        isRefresh = true;
        prepareParam.setPageSize(DEFAULT_PSIZE);
        prepareParam.setPageNum(1);
        presenter.prepareList(prepareParam);
    }

    /**
     * Advances to the next page (for example, from 1 to 2) and leaves isRefresh false, so
     * onPrepareList appends the rows instead of replacing them.
     */
    public void loadMoreData() {
        isRefresh = false;
        prepareParam.setPageSize(DEFAULT_PSIZE);
        prepareParam.setPageNum(prepareParam.getPageNum() + 1);
        presenter.prepareList(prepareParam);
    }

    private void initData() {
        // The extra is required. Without it productSkuMap is null and the keySet call below
        // throws.
        productSkuMap = (Map<String, PreSortingProductsBean.PreSortingListBean.ProductSkuListBean>) getIntent().getSerializableExtra("productSkuMap");
        presenter = new PreSortingPresenter(this, this);
        // The SKU ids from the map are joined by ListUtil.sqiltDefault into the single string the
        // presenter expects.
        String productSkuIds = ListUtil.sqiltDefault(new ArrayList<>(productSkuMap.keySet()));
        presenter.listProductSkuSortingInfo(productSkuIds);
        // Loads the baskets without auto-selecting one; false leaves the spinner where it is.
        presenter.getSortingBasket(false);
    }

    private void initProductAdapter() {
        productAdapter = new PreSortingProductAdapter(this, warehouseProductSkuSortingInfo);
        rvProduct.setAdapter(productAdapter);
        rvProduct.setLayoutManager(productLayoutManager);
        rvProduct.addItemDecoration(new RecyclerViewDivider(this, 0, 10));
        // Tapping a product reloads its statistics and page 1 of its packaged records, makes it
        // the current product and marks it chosen in the list.
        productAdapter.setOnItemClickListener(bean -> {
            prepareListCombine(bean.getProductSkuId());
            prepareParam.productSkuId = bean.getProductSkuId();
            refreshData();
            updateCurrentPreProductInfo(bean);
            updateProductChooseStatus(bean);
            // The manual-entry row is hidden for weighed products unless weightProductCanInput
            // allows typing. Non-weighed products always show it.
            if (bean.isIsWeigh() && !weightProductCanInput) {
                llNoWeightSorting.setVisibility(View.GONE);
            } else {
                llNoWeightSorting.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Separate query object for the statistics request. It keeps its last SKU id between calls, so
     * date changes can reuse it.
     */
    private PreSortingContract.PrepareListCombineParam prepareListCombineParam = new PreSortingContract.PrepareListCombineParam();

    private void prepareListCombine(String productSkuId) {
        // A null or empty id keeps the previously stored SKU. The date pickers pass null and still
        // get statistics for the selected product.
        if (StringUtils.isNotEmpty(productSkuId)) {
            prepareListCombineParam.productSkuId = productSkuId;
        }
        prepareListCombineParam.beginDate = prepareParam.beginDate;
        prepareListCombineParam.endDate = prepareParam.endDate;
        presenter.prepareListCombine(prepareListCombineParam);
    }

    /**
     * Marks exactly the rows whose SKU id equals the tapped one, clears all others, and updates
     * the page heading with the product and SKU names.
     */
    private void updateProductChooseStatus(WarehouseProductSkuSortingInfoBean bean) {
        for (WarehouseProductSkuSortingInfoBean warehouseProductSkuSortingInfoBean : warehouseProductSkuSortingInfo) {
            warehouseProductSkuSortingInfoBean.setChoose(false);
            if (warehouseProductSkuSortingInfoBean.getProductSkuId().equals(bean.getProductSkuId())) {
                warehouseProductSkuSortingInfoBean.setChoose(true);
            }
        }

        productAdapter.notifyDataSetChanged();

        tvPageName.setText("当前预分拣商品:" + bean.getProductName() + " " + bean.getSkuName());
    }

    /**
     * Until a scale reading arrives, tvValue holds the matrixing multiple. The hint is shown and
     * the basket line hidden for non-weighed products; for weighed products it is the other way
     * round.
     */
    private void updateCurrentPreProductInfo(WarehouseProductSkuSortingInfoBean bean) {
        currentPreSortingProduct = bean;
        tvSortingUnit.setText(bean.getSortingUnit());
        tvValue.setText(bean.getMatrixingMultiple() + "");
        if (bean.isIsWeigh()) {
            tvNotWeightHint.setVisibility(View.GONE);
            tvSortingBasket.setVisibility(View.VISIBLE);
        } else {
            tvNotWeightHint.setVisibility(View.VISIBLE);
            tvSortingBasket.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.ll_back, R.id.tv_delivery_start_time, R.id.tv_delivery_end_time, R.id.btn_manual,
            R.id.btn_batch_print, R.id.rl_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_confirm:
                // tvValue must hold a number. It is parsed as is, and a non-positive value stops
                // with a toast before anything is saved.
                BigDecimal itemWeight = new BigDecimal(tvValue.getText().toString());
                if (NumberUtil.isGt(itemWeight, BigDecimal.ZERO)) {
                    // The confirm button always saves a single record.
                    preSorting(itemWeight, 1);
                } else {
                    ToastUtils.show("数量应该大于零");
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_delivery_start_time:
                // A start time later than the current end time is rejected. On acceptance, both
                // the packaged list and the statistics are reloaded for the new range.
                DatePickerUtils.show(this, prepareParam.beginDate, date -> {
                    if (date.after(prepareParam.endDate)) {
                        ToastUtils.show("开始时间不能大于结束时间");
                        return;
                    }

                    tvStartDay.setText(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(date));
                    prepareParam.beginDate = date;
                    refreshData();
                    prepareListCombine(null);
                });
                break;
            case R.id.tv_delivery_end_time:
                // A new end time earlier than the current start time is rejected, following the
                // same rule as the start picker.
                DatePickerUtils.show(this, prepareParam.endDate, date -> {
                    if (prepareParam.beginDate.after(date)) {
                        ToastUtils.show("开始时间不能大于结束时间");
                        return;
                    }

                    tvEndDay.setText(DateUtils.DATETIME_NOT_YEAR_FORMAT.format(date));
                    prepareParam.endDate = date;
                    refreshData();
                    prepareListCombine(null);
                });
                break;
            case R.id.btn_manual:
                showPreSortingManualInputDialog();
                break;
            case R.id.btn_batch_print:
                showBatchPrintDialog();
                break;
        }
    }

    /**
     * 预分拣手动弹框
     */
    void showPreSortingManualInputDialog() {
        preSortingManualInputDialog = new PreSortingManualInputDialog(this);
        // The dialog stays open on every error: blank input, text that does not parse as a decimal
        // after trimming, or a value of zero or less. It closes only after preSorting is called.
        preSortingManualInputDialog.setConfirmListener(view -> {
            String weightText = preSortingManualInputDialog.getValue();
            if (StringUtils.isEmpty(weightText)) {
                ToastUtils.show("请输入称重数");
                return;
            }

            BigDecimal itemWeight = null;
            try {
                itemWeight = new BigDecimal(weightText.trim());
            } catch (NumberFormatException e) {
                ToastUtils.show("请输入合法的数据");
                return;
            }

            if (NumberUtil.isLtOrEq(itemWeight, BigDecimal.ZERO)) {
                ToastUtils.show("数值必须大于零");
                return;
            }

            preSorting(itemWeight, 1);
            preSortingManualInputDialog.dismiss();
        });

        preSortingManualInputDialog.show();
    }

    private void showBatchPrintDialog() {
        preSortingBatchPrintDialog = new PreSortingBatchPrintDialog(this);
        // The batch dialog takes a weight and a number of records. Both must parse and both must
        // be positive. Example: weight 0.5 with count 4 asks the server for four records, and
        // onSavePrepare prints a label for each returned id.
        preSortingBatchPrintDialog.setConfirmListener(view -> {
            String weightText = preSortingBatchPrintDialog.getValue();
            String countText = preSortingBatchPrintDialog.getCount();
            if (StringUtils.isEmpty(weightText) || StringUtils.isEmpty(countText)) {
                ToastUtils.show("请输入称数量和打印标签份数");
                return;
            }

            BigDecimal itemWeight = null;
            int count = 0;
            try {
                itemWeight = new BigDecimal(weightText);
                count = Integer.parseInt(countText);
            } catch (NumberFormatException e) {
                ToastUtils.show("请输入合法的数据");
                return;
            }

            if (NumberUtil.isLtOrEq(itemWeight, BigDecimal.ZERO) || count <= 0) {
                ToastUtils.show("数值必须大于零");
                return;
            }

            preSorting(itemWeight, count);
            preSortingBatchPrintDialog.dismiss();
        });

        preSortingBatchPrintDialog.show();
    }

    /**
     * The quantity must pass the floating-range check before the save request is built. The
     * presenter reports the result through onSavePrepare.
     */
    private void preSorting(BigDecimal itemWeight, int count) {
        if (null == currentPreSortingProduct) {
            ToastUtils.show("请选择需要预分拣的商品");
            return;
        }
        if (!valid(itemWeight)) {
            ToastUtils.show("重量超出浮动范围！");
            return;
        }

        PreSortingContract.WarehouseSortingPrepareDataSavaParam param = new PreSortingContract.WarehouseSortingPrepareDataSavaParam();
        param.actualQuantity = itemWeight;
        param.count = count;
        param.productSkuId = currentPreSortingProduct.getProductSkuId();
        presenter.savePrepare(param);

    }

    /**
     * The range check passes without limits when both range percentages are zero or when range
     * limiting is switched off. Otherwise the weight is checked against the range using the weight
     * matrixing multiple of the product's sorting unit.
     */
    private boolean valid(BigDecimal weightValue) {
        if (NumberUtil.isZero(getSortingRangePercentageUp()) &&
                NumberUtil.isZero(getSortingRangePercentageDown())) {
            return true;
        }

        if (!isLimitSortingRangePercentage) {
            return true;
        }

        BigDecimal weightMatrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(currentPreSortingProduct.getSortingUnitId());
        return weightValueIsInSortingRangePercentage(weightMatrixingMultiple, currentPreSortingProduct, weightValue);

    }

    @Override
    public void onListProductSkuSortingInfo(List<WarehouseProductSkuSortingInfoBean> data) {
        warehouseProductSkuSortingInfo.clear();
        if (CollectionUtil.isNotEmpty(data)) {
            warehouseProductSkuSortingInfo.addAll(data);
            WarehouseProductSkuSortingInfoBean bean = data.get(0);
            getPrepareListCombine(bean.getProductSkuId());
            updateCurrentPreProductInfo(bean);
            assemblePreSortingInfo();
            updateProductChooseStatus(bean);
            if (bean.isIsWeigh() && !weightProductCanInput) {
                llNoWeightSorting.setVisibility(View.GONE);
            } else {
                llNoWeightSorting.setVisibility(View.VISIBLE);
            }
        }


        productAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the sorted, unsorted and planned counts from the launching screen's map, matched by
     * SKU id. Products missing from the map keep their own counts.
     */
    private void assemblePreSortingInfo() {
        for (WarehouseProductSkuSortingInfoBean warehouseProductSkuSortingInfoBean : warehouseProductSkuSortingInfo) {
            PreSortingProductsBean.PreSortingListBean.ProductSkuListBean productSkuListBean = productSkuMap.get(warehouseProductSkuSortingInfoBean.getProductSkuId());
            if (null != productSkuListBean) {
                warehouseProductSkuSortingInfoBean.setSortedCount(productSkuListBean.getSortedCount());
                warehouseProductSkuSortingInfoBean.setNotSortedCount(productSkuListBean.getNotSortedCount());
                warehouseProductSkuSortingInfoBean.setPlanOrderCount(productSkuListBean.getPlanOrderCount());
            }
        }
    }

    @Override
    public void onPrepareListCombine(WarehouseSortingDataCombineBean data) {
        if (null == data) return;
        WarehouseSortingDataCombineBean.StatsBean statsBean = data.getStats();
        if (statsBean == null) return;
        tvPackagedQuantity.setText("已打包总数:" + (null != statsBean.getQuantity() ? statsBean.getQuantity() : BigDecimal.ZERO)
                + currentPreSortingProduct.getSortingUnit() + "/" + statsBean.getCount() + "份");
        tvPackagedNotSorting.setText("已打包未分拣:" + (null != statsBean.getUnfinishedQuantity() ? statsBean.getUnfinishedQuantity() : BigDecimal.ZERO)
                + currentPreSortingProduct.getSortingUnit() + "/" + statsBean.getUnfinishedCount() + "份");
        tvHasSorting.setText("已分拣:" + (null != statsBean.getCompletedQuantity() ? statsBean.getCompletedQuantity() : BigDecimal.ZERO)
                + currentPreSortingProduct.getSortingUnit() + "/" + statsBean.getCompletedCount() + "份");

    }

    @Override
    public void onSavePrepare(PreSortingContract.WarehouseSortingPrepareDataSavaParam param, List<String> sortingDataIds) {
        // An empty id list means the save failed. On success, the statistics and grid are reloaded
        // first. Labels print, one per returned id with the saved quantity, only if printStatus
        // passes; the saved records remain even when printing is skipped.
        if (CollectionUtil.isEmpty(sortingDataIds)) {
            ToastUtils.show("预分拣失败!");
        } else {
            ToastUtils.show("预分拣成功!");
            getPrepareListCombine(currentPreSortingProduct.getProductSkuId());
            ToastUtils.show("打印标签");
            if (printStatus()) {
                print(param.actualQuantity, sortingDataIds);
            }
        }
    }


    /**
     * Reloads the statistics and page 1 of the packaged records for one SKU, and makes that SKU
     * the list filter.
     */
    private void getPrepareListCombine(String productSkuId) {
        prepareListCombine(productSkuId);
        prepareParam.productSkuId = productSkuId;
        refreshData();
    }

    @Override
    public void onInvalid() {
        //作废成功
        ToastUtils.show("作废成功!");
        // After voiding a record, the statistics and grid are reloaded so the voided record's
        // totals no longer count.
        getPrepareListCombine(currentPreSortingProduct.getProductSkuId());
    }

    @Override
    public void onPrepareList(WarehouseSortingDataBean data) {
        // Only a refresh clears the grid and stops the spinner. For a next page, the rows are
        // appended to those already shown.
        if (isRefresh) {
            packageProducts.clear();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        if (data != null && CollectionUtil.isNotEmpty(data.getResultList())) {
            packageProducts.addAll(data.getResultList());
            // A full page of 21 rows keeps paging enabled; a shorter one ends it. An empty or null
            // response leaves mIsLoadingMore as it was.
            if (data.getResultList().size() == DEFAULT_PSIZE) {
                this.mIsLoadingMore = true;
            } else {
                this.mIsLoadingMore = false;
            }
        }

        preSortingPackageProductAdapter.notifyDataSetChanged();
    }

    private boolean printStatus() {
        // Printing is blocked when there is neither a Bluetooth connection nor a default wired
        // connection, and the Bluetooth settings prompt is shown.
        if (!BluetoothUtils.isBTConnected() && !DeviceConnFactoryManager.getDefaultConnState()) {
            ToastUtils.show("蓝牙未开启，请打开蓝牙");
            showBluetoothExceptionDialog(0);
            return false;
        }

        int notRemind = SharePreferenceUtil.getInstance(this).getIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 0);

        // When the printer reports DISCONNECT, a warning appears unless the user chose 不再提醒, which
        // stores 1. The method returns false either way, and no second warning opens while one is
        // showing.
        if (PrinterStatusEnum.DISCONNECT == PrinterHelper.getInstance(this).getPrinterStatus()) {
            if (notRemind == 0) {
                CommonDialog warnDialog = new CommonDialog(this, "打印机未连接!", "不再提醒", "取消", (dialogInterface, i) -> {
                    SharePreferenceUtil.getInstance(this).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
                });
                if (null == printerNotConnectDialog || !printerNotConnectDialog.isShowing()) {
                    printerNotConnectDialog = warnDialog.show();
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Builds and prints one label per record id. All labels in one call share the same product,
     * quantity and staff name.
     */
    private void print(BigDecimal completedQuantity, List<String> sortingDataIds) {
        for (String sortingDataId : sortingDataIds) {
            PrintParam printParam = new PrintParam();

            LoginBean loginBean = LocalCacheUtils.getInstance().getUser();
            if (null != loginBean) {
                printParam.sortingStaffName = loginBean.getRealName();
                printParam.tenantId = loginBean.getTenantId();
            }

            // Product and SKU names are joined with no separator.
            printParam.productName = currentPreSortingProduct.getProductName() + currentPreSortingProduct.getSkuName();
            printParam.productAlias = currentPreSortingProduct.getProductAlias();
            printParam.completedQuantity = completedQuantity;
            printParam.sortingDataId = sortingDataId;
            printParam.skuBarCode = currentPreSortingProduct.getSkuBarCode();
            printParam.sortingUnit = currentPreSortingProduct.getSortingUnit();
            sendPrintBroadcast(printParam);
        }
    }

    //初始化广播接收器
    private void initSteelyardBroadcast() {
        steelyardBroadcast = new SteelyardBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STEELYARD_BROADCAST_ACTION");
        ContextCompat.registerReceiver(this, steelyardBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Scale readings update the weight only once a product is selected. Until then, every reading
     * is ignored.
     */
    private void updateValue(String value) {
        if (null == currentPreSortingProduct) return;
        //读数为空时不处理
        if (StringUtils.isEmpty(value) || StringUtils.isEmpty(value.trim())) {
            return;
        }

        BigDecimal reading;
        try {
            reading = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return;
        }

        // The scale unit comes from SP_STEELYARD_UNIT_TYPE, defaulting to 2. Type 1 halves the
        // reading (3.00 becomes 1.50). Type 2 only rescales it to sortingWeighSkuDecimalPlace.
        int actualUnitType = SharePreferenceUtil.getInstance(HomeActivity.instance).getIntValue("SP_STEELYARD_UNIT_TYPE", 2);
        if (actualUnitType == 1) {
            weightValue = NumberUtil.divide(sortingWeighSkuDecimalPlace, reading, new BigDecimal(2));
        } else if (steelyardUnitType == 3) {
            weightValue = NumberUtil.divide(reading, new BigDecimal("1.67"));
        } else if (actualUnitType == 2) {
            weightValue = NumberUtil.changeScale(sortingWeighSkuDecimalPlace, reading);
        }

        // Re-renders the weight line and tvValue with the new reading before the range label is
        // updated.
        handleWeight();

        // The range label is shown only when an upper or lower percentage is configured. It
        // displays least---maximal in the sorting unit, and only for weighed products.
        if (NumberUtil.isGtZero(getSortingRangePercentageUp()) ||
                NumberUtil.isGtZero(getSortingRangePercentageDown())) {
            BigDecimal maximal = getSortingMaximalVal(currentPreSortingProduct.getMatrixingMultiple(), currentPreSortingProduct.getSortingProductSkuId());
            BigDecimal least = getSortingLeastVal(currentPreSortingProduct.getMatrixingMultiple(), currentPreSortingProduct.getSortingProductSkuId());
            tvSortingRangePercentage.setText("浮动范围:" + least + "---" + maximal + currentPreSortingProduct.getSortingUnit());

            if (currentPreSortingProduct.isIsWeigh()) {
                tvSortingRangePercentage.setVisibility(View.VISIBLE);
            } else {
                tvSortingRangePercentage.setVisibility(View.GONE);
            }

            BigDecimal weightMatrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(currentPreSortingProduct.getSortingUnitId());
            boolean inRange = false;
            // In-range readings turn the label to the primary colour; all others turn it orange.
            // For non-weighed products inRange stays false, but the label is hidden for them.
            if (currentPreSortingProduct.isIsWeigh()) {
                inRange = weightValueIsInSortingRangePercentage(weightMatrixingMultiple, currentPreSortingProduct.getMatrixingMultiple(), currentPreSortingProduct.getSortingProductSkuId());
            }

            if (inRange) {
                tvSortingRangePercentage.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.primary));
            } else {
                tvSortingRangePercentage.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.orange));
            }

        } else {
            tvSortingRangePercentage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRequestSucess(Boolean requestSucess) {
        // The presenter calls this to reopen the load-more gate after a page request finishes.
        this.requestSucess = requestSucess;
    }


    //电子秤读数广播接收器
    public class SteelyardBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("VALUE");
            updateValue(value);
        }
    }

    @Override
    public void onGetSortingBasket(List<WarehouseSortingBasketBean> data, boolean isSelectAfterUpdate) {
        warehouseSortingBaskets.clear();

        WarehouseSortingBasketBean empty = new WarehouseSortingBasketBean();
        empty.setName("无称重筐");
        empty.setType(-1);
        warehouseSortingBaskets.add(empty);

        if (CollectionUtil.isNotEmpty(data)) {
            warehouseSortingBaskets.addAll(data);
        }

        WarehouseSortingBasketBean addNewBean = new WarehouseSortingBasketBean();
        addNewBean.setType(1);
        warehouseSortingBaskets.add(addNewBean);
        sortingBasketSpinnerAdapter.notifyDataSetChanged();
        if (isSelectAfterUpdate) {
            spSortingBasket.setSelection(1);
        }
        updateBasketResult(shownSortingBasket(spSortingBasket, warehouseSortingBaskets));
    }

    @Override
    public void onSaveSortingBasket() {
        ToastUtils.show("添加分拣筐成功");
        if (null != sortingBasketDialog) {
            sortingBasketDialog.dismiss();
        }
        // After adding a basket, the list is reloaded with auto-selection, so a basket takes
        // effect without another tap.
        presenter.getSortingBasket(true);
    }

    @Override
    public void onDeleteSortingBasket() {
        ToastUtils.show("删除分拣筐成功");
        if (null != sortingBasketDialog) {
            sortingBasketDialog.dismiss();
        }
        // After deleting, the baskets are reloaded without moving the selection.
        presenter.getSortingBasket(false);
    }

    @Override
    public void onUpdateSortingBasket() {
        ToastUtils.show("更新分拣筐成功");
        if (null != sortingBasketDialog) {
            sortingBasketDialog.dismiss();
        }
        presenter.getSortingBasket(false);
    }

    private SortingBasketSpinnerAdapter sortingBasketSpinnerAdapter;
    private SortingBasketDialog sortingBasketDialog;

    /**
     * Type 0 shows the Bluetooth prompt, which opens the system Bluetooth settings. Any other type
     * shows the scale prompt, which opens BluetoothSettingActivity. Each dialog is created once,
     * reused, and reshown only when it is not already visible.
     */
    private void showBluetoothExceptionDialog(Integer type) {

        if (type == 0) {
            if (bluetoothNotOpenExceptionDialog == null) {
                bluetoothNotOpenExceptionDialog = new BluetoothExceptionDialog(this, R.style.dialogWindowAnim_Transparent);
                bluetoothNotOpenExceptionDialog.getTvIcon().setBackgroundResource(R.mipmap.blueteeth_warning);
                bluetoothNotOpenExceptionDialog.getTvContent().setText("设置蓝牙未开启，开启后\n才能继续操作");
                bluetoothNotOpenExceptionDialog.getBtnAction().setText("马上开启");
                bluetoothNotOpenExceptionDialog.setConfirmListener((view) -> {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    bluetoothNotOpenExceptionDialog.dismiss();
                });
                bluetoothNotOpenExceptionDialog.show();
            } else {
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
                steelyardNotConnExceptionDialog.setConfirmListener((view) -> {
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
     * Prints directly through PrinterHelper; despite the method name, no broadcast is sent.
     */
    private void sendPrintBroadcast(PrintParam printParam) {
        // 从存储中获取标签内容设置
        String labelContent = SharePreferenceUtil.getInstance(this)
                .getStringValue("labelContentSettingJson");
        // The label layout comes from the JSON saved under labelContentSettingJson. An empty or
        // missing list falls back to the entries from createLabelContent.
        List<LabelContentBean> savedList = JsonUtil.jsonToList(labelContent, LabelContentBean.class);

        if (CollectionUtil.isEmpty(savedList)) {
            List<LabelContentBean> defaultLabelContents = createLabelContent();
            savedList = new ArrayList<>();
            savedList.addAll(defaultLabelContents);
        }

        // clearContents runs on the list before any values are filled in.
        clearContents(savedList);
        // Only checked entries that have a label code get a value, chosen by matching the code.
        // Entries with unmatched codes stay as clearContents left them.
        for (LabelContentBean labelContentBean : savedList) {
            if (StringUtils.isEmpty(labelContentBean.getLabelCode())) {
                continue;
            }

            if (!labelContentBean.isChecked()) {
                continue;
            }

            if (labelContentBean.getLabelCode().equals("productName")) {
                labelContentBean.setValue(printParam.productName);
            } else if (labelContentBean.getLabelCode().equals("skuBarCode")) {
                labelContentBean.setValue(printParam.skuBarCode);
            } else if (labelContentBean.getLabelCode().equals("completedQuantity")) {
                labelContentBean.setValue(printParam.completedQuantity.toString() + printParam.sortingUnit);
            } else if (labelContentBean.getLabelCode().equals("realName")) {
                labelContentBean.setValue(printParam.sortingStaffName);
            } else if (labelContentBean.getLabelCode().equals("customerName")) {
                labelContentBean.setValue(printParam.customerName);
            } else if (labelContentBean.getLabelCode().equals("customerCode")) {
                labelContentBean.setValue(printParam.customerCode);
            } else if (labelContentBean.getLabelCode().equals("currentDate")) {
                labelContentBean.setValue(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date()));
            } else if (labelContentBean.getLabelCode().equals("plannedQuantity")) {
            } else if (labelContentBean.getLabelCode().equals("remark")) {
                labelContentBean.setValue(printParam.remark);
            } else if (labelContentBean.getLabelCode().equals("package")) {
                labelContentBean.setValue("包裹1");
            } else if (labelContentBean.getLabelCode().equals("traceability")) {
                // The traceability value is set only when a traceability info id exists. It is
                // built as TRACEABILITY_URL/tenantId/infoId.
                if (StringUtils.isNotEmpty(printParam.productTraceabilityInfoId)) {
                    labelContentBean.setValue(TRACEABILITY_URL + "/" + printParam.tenantId
                            + "/" + printParam.productTraceabilityInfoId);
                }
            } else if (labelContentBean.getLabelCode().equals("deliveryBasket")) {
                labelContentBean.setValue(printParam.deliveryBasket);
            } else if (labelContentBean.getLabelCode().equals("OCP")) {
                labelContentBean.setValue(printParam.sellOrderProductId);
            } else if (labelContentBean.getLabelCode().equals("PR")) {
                labelContentBean.setValue(printParam.sortingDataId);
            }
        }

        // No label is sent when the product name is empty.
        if (StringUtils.isEmpty(printParam.productName)
                || StringUtils.isEmpty(printParam.completedQuantity.toString())) {
            return;
        }

        PrinterHelper.PrintParam param = new PrinterHelper.PrintParam();
        param.context = this;
        param.labelContents = savedList;
        // The whole filled list, including unchecked entries, is passed to the printer helper.
        PrinterHelper.getInstance(this).printLabel(param);
    }
}
