/*
 * Runs a two-pane sorting screen: the left list holds products, and the right grid holds the
 * customer order lines of the selected product. Each onResume reads the filters from the launching
 * intent, creates a presenter and requests data. Presenter callbacks refill the shared products
 * and customers lists in place, sort them, and move the product and customer cursors to the next
 * unsorted line through switchNextSortingProduct. Single, split, shortage and batch saves change
 * the bean state first, record it in the local DAOs, and pass a SortingSaveParam to
 * HttpConnService. Results come back through SyncResultBroadcast, which may print a label or roll
 * a line back. The customers list holds the same bean objects as the current product's
 * getProducts(), so an edit through either list shows in both.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.MapUtil;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.adapter.RecyclerViewDivider;
import com.calmeria.ouryue.sorting.component.dialog.CommonDialog;
import com.calmeria.ouryue.sorting.component.net.HttpConnRunnable;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SystemUtil;
import com.calmeria.ouryue.sorting.helper.CategoryPopWindowHelper;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingTaskProductCustomerAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingTaskProductProductAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.InfoByProductToAppParam;
import com.calmeria.ouryue.sorting.module.sorting.param.PrintParam;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingResultParam;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingSaveParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingTaskProductContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingTaskProductPresenter;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the presenter contract's View: the on... callbacks receive server results, mutate
 * products and customers, and refresh both adapters, while the public save and print methods are
 * entry points called from the customer adapter and its dialogs.
 */
public class SortingProductActivity extends BaseSortingActivity implements SortingTaskProductContract.View {

    @BindView(R.id.btn_shortage_status)
    Button btnShortageStatus;
    @BindView(R.id.sp_sort_type)
    Spinner spSortType;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_finish_count)
    TextView tvFinishCount;

    private SortingProductActivity instance;
    public SortingTaskProductContract.Presenter presenter;
    /**
     * Boolean read from the intent extra "isShortage"; when true, getData() always asks for
     * FINISHED lines with needZero set, whatever status button was pressed, and the status bar is
     * hidden.
     */
    private Boolean isShortage = false;
    private SortingTaskProductProductAdapter productAdapter;
    public SortingTaskProductCustomerAdapter customerAdapter;
    /**
     * Product whose customers fill the right pane; getPrintParam, saveData and the label builders
     * read it, so it must be the product that owns currentSortingCustomer, or getPrintParam
     * returns null.
     */
    private SortingTaskProductBean currentSortingProduct;
    /**
     * Customer line being worked on; several save and print methods reassign it before they read
     * it, and print(PrintParam) refuses to run while it is null.
     */
    private SortingTaskProductBean.ProductsBean currentSortingCustomer;
    /**
     * Kept so that a second printer-not-connected dialog is not stacked on one that is still
     * showing.
     */
    private AlertDialog printerNotConnectDialog;
    /**
     * One-column grid for products; the customer manager below uses two columns.
     */
    private GridLayoutManager productLayoutManager = new GridLayoutManager(this, 1);
    private GridLayoutManager customerLayoutManager = new GridLayoutManager(this, 2);
    /**
     * 分拣产品集合
     */
    private List<SortingTaskProductBean> products = new ArrayList<>();
    /**
     * 分拣客户集合
     */
    private List<SortingTaskProductBean.ProductsBean> customers = new ArrayList<>();

    /**
     * 线路id
     */
    private String lineIds;
    /**
     * 是否称重
     */
    public Boolean isWeigh;

    @BindView(R.id.sorted_is_behind)
    CheckBox cbSortedIsBehind;

    /**
     * 当前分拣产品位置
     */
    private Integer currentProductPosition = 0;
    /**
     * 当前分拣客户位置
     */
    private Integer currentCustomerPosition = 0;
    /**
     * 分组id
     */
    private String groupId = "";
    /**
     * 产品skuIds
     */
    private List<String> productSkuIds = new ArrayList<>();
    /**
     * 客户ids
     */
    private List<String> customerIds = new ArrayList<>();

    private long lastUpdateTime = 0;
    /**
     * Swallows the first onItemSelected callback, which fires when setSelection restores the saved
     * sort type, so restoring neither writes the preference again nor re-sorts.
     */
    private boolean isInitSpinner = true;

    @Override
    public void onCreate(Bundle savedInstaceState) {
        // The layout is set and the views bound before super.onCreate and initView, which attach
        // listeners to bound views; keep this order.
        setContentView(R.layout.activity_sorting_task_product);
        ButterKnife.bind(this);
        super.onCreate(savedInstaceState);
        instance = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen re-reads the intent, builds a new
        // presenter and fetches everything again.
        initData();
    }

    private void initView() {
        initBroadcast();
        initAdapter();
        initCalcSortingBasketCount();
        initCustomerSortSpinner();
        initSortingBasketAdapter();
        initListener();

        // Forwards each live scale reading to the number keyboard popup while it exists; postValue
        // hands the value to that popup's own LiveData observers.
        actualValueLiveData.observe(this, actualValue -> {
            if (customerAdapter.numKeyBoardPopupWindow != null) {
                customerAdapter.numKeyBoardPopupWindow.weightValueMutableLiveData.postValue(actualValue);
            }
        });
    }

    private void initListener() {
        // Toggling "sorted at end" only re-sorts the visible customers locally; nothing is
        // fetched.
        cbSortedIsBehind.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            sortCustomer(null);
        });

        // The out-of-range checkbox stores the flag that getData sends and refetches with it.
        cbOpenOutOffRange.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            this.onlyLookOutOfRange = isChecked;
            getData();
        });
    }

    /**
     * 智能排序
     */
    public void sortCustomerByIntelligenceSorting() {
        // Converts the net scale weight into the customer's sorting unit: (weightValue -
        // basketWeightValue) times the unit's weight multiple, using the decimal-place setting.
        // Example: 2.50 on the scale, a 0.30 basket and a multiple of 2 give 4.40. Only the
        // current customer's unit is used for every row.
        BigDecimal matrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(currentSortingCustomer.getSortingUnitId());
        BigDecimal sortingCompletedQuantity = NumberUtil.multiply(sortingWeighSkuDecimalPlace,
                BigDecimal.ONE,
                NumberUtil.multiply(matrixingMultiple, NumberUtil.subtract(weightValue, basketWeightValue)));
        // Unfinished lines come before finished ones; two finished lines are ordered newest
        // sorting time first, and a parse failure counts as equal. Unfinished lines are ordered by
        // the distance between planned quantity and the weight on the scale, so with 4.40 a line
        // planned at 4 (0.40 away) precedes one planned at 5 (0.60). The adapter is not notified
        // here.
        Collections.sort(customers, (bean1, bean2) -> {

            SortingStatusEnum statusEnum1 = SortingStatusEnum.convertEnum(bean1.getStatusId());
            SortingStatusEnum statusEnum2 = SortingStatusEnum.convertEnum(bean2.getStatusId());

            if (SortingStatusEnum.FINISHED == statusEnum1 && SortingStatusEnum.FINISHED == statusEnum2) {
                try {
                    Date date1 = DateUtils.DATETIME_FORMAT.parse(bean1.getSortingTime());
                    Date date2 = DateUtils.DATETIME_FORMAT.parse(bean2.getSortingTime());
                    return date2.compareTo(date1);
                } catch (ParseException e) {
                    return 0;
                }
            } else if (SortingStatusEnum.FINISHED == statusEnum1) {
                return 1;
            } else if (SortingStatusEnum.FINISHED == statusEnum2) {
                return -1;
            }
            return NumberUtil.abs(NumberUtil.subtract(bean1.getPlannedQuantity(), sortingCompletedQuantity))
                    .compareTo(NumberUtil.abs(NumberUtil.subtract(bean2.getPlannedQuantity(), sortingCompletedQuantity)));
        });
    }

    private void initCalcSortingBasketCount() {
        // The basket counter lives in tvCount as plain text, so it must always hold an integer;
        // every change recomputes the basket weight through handleWeight.
        rlAdd.setOnClickListener(view -> {
            int basketCount = Integer.parseInt(tvCount.getText().toString()) + 1;
            tvCount.setText(Integer.toString(basketCount));
            handleWeight();
        });
        rlSubtract.setOnClickListener(view -> {
            // A decrement below zero is refused with a toast and the count is left unchanged.
            int basketCount = Integer.parseInt(tvCount.getText().toString()) - 1;
            if (basketCount >= 0) {
                tvCount.setText(Integer.toString(basketCount));
                handleWeight();
            } else {
                ToastUtils.show("数量不能小于零");
            }
        });
        // Computes the basket weight once at startup from the initial counter value.
        handleWeight();
    }

    private void initAdapter() {
        initLeftAdapter();
        initRightAdapter();
    }

    private void initRightAdapter() {
        customerAdapter = new SortingTaskProductCustomerAdapter(this, customers);
        rvRight.setLayoutManager(customerLayoutManager);
        rvRight.setAdapter(customerAdapter);
        // A 10-pixel horizontal divider between customer cards; the product list uses 1.
        rvRight.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 10));

        // The adapter's reset button goes straight to the presenter; onReset applies the result.
        customerAdapter.setOnResetClickListener(sortingProdId -> {
            presenter.reset(sortingProdId);
        });

        customerAdapter.setOnItemClickListener((item, position) -> {
            // The click can refer to a position that a refill has already removed, so stale
            // positions are ignored.
            if (position.intValue() >= customers.size()) {
                return;
            }

            currentSortingCustomer = customers.get(position);
            currentCustomerPosition = position;
            // A click only saves lines with status 0. A weighed line is saved at once with the net
            // scale weight, and a non-weighed line opens the manual-quantity dialog. Lines with
            // status 1 or 2 do nothing here.
            if (currentSortingCustomer.getStatusId() == 0 &&
                    currentSortingCustomer.isWeigh()) {
                // Same net-weight conversion as sortCustomerByIntelligenceSorting; a negative
                // result, such as a basket heavier than the scale reading, is refused.
                BigDecimal matrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(currentSortingCustomer.getSortingUnitId());
                BigDecimal sortingCompletedQuantity = NumberUtil.multiply(sortingWeighSkuDecimalPlace,
                        BigDecimal.ONE,
                        NumberUtil.multiply(matrixingMultiple, NumberUtil.subtract(weightValue, basketWeightValue)));
                if (NumberUtil.isLt(sortingCompletedQuantity, BigDecimal.ZERO)) {
                    ToastUtils.show("分拣重量不能小于0");
                    return;
                }
                SortingParam sortingParam = new SortingParam();
                sortingParam.actualQuantity = sortingCompletedQuantity;
                // The SKU quantity divides by the product's multiple, e.g. 4.40 / 2 = 2.20 SKU
                // units.
                sortingParam.skuActualQuantity = NumberUtil.divide(sortingCompletedQuantity, currentSortingProduct.getMatrixingMultiple());
                sortingParam.plannedQuantity = currentSortingCustomer.getPlannedQuantity();
                sortingParam.sortingProdId = currentSortingCustomer.getSortingProdId();
                sortingParam.sortingProductSkuId = currentSortingCustomer.getSortingProductSkuId();
                saveData(sortingParam);
            } else if (currentSortingCustomer.getStatusId() == 0 && !currentSortingCustomer.isWeigh()) {
                NonWeighingProductDialogParam nonWeighingProductDialogParam = new NonWeighingProductDialogParam();
                nonWeighingProductDialogParam.isWeigh = currentSortingCustomer.isWeigh();
                nonWeighingProductDialogParam.lineId = getLineId();
                nonWeighingProductDialogParam.plannedQuantity = currentSortingCustomer.getPlannedQuantity();
                nonWeighingProductDialogParam.productName = currentSortingProduct.getProductName();
                nonWeighingProductDialogParam.sortingProdId = currentSortingCustomer.getSortingProdId();
                nonWeighingProductDialogParam.sortingProductSkuId = currentSortingCustomer.getSortingProductSkuId();
                nonWeighingProductDialogParam.sortingUnit = currentSortingCustomer.getSortingUnit();
                nonWeighingProductDialogParam.matrixingMultiple = currentSortingProduct.getMatrixingMultiple();
                showNonWeighingProductDialog(nonWeighingProductDialogParam);
            }
        });

        // A customer checkbox change re-derives the owning product's checkbox.
        customerAdapter.setOnChooseClickListener(bean -> {
            judgeProductChoose(bean);
        });

        initRightRefreshLayout();
    }

    /**
     * 判断商品客户选择状态
     *
     * @param bean
     */
    private void judgeProductChoose(SortingTaskProductBean bean) {
        // A product counts as chosen only when every one of its customers is chosen; the first
        // unchosen customer clears it. A null product or one with no customers is left untouched.
        if (bean == null) {
            return;
        }

        if (CollectionUtil.isEmpty(bean.getProducts())) {
            return;
        }

        for (SortingTaskProductBean.ProductsBean productsBean : bean.getProducts()) {
            if (!productsBean.isChoose()) {
                bean.setChoose(false);
                productAdapter.notifyDataSetChanged();
                judgeAllChoose();
                return;
            }
        }
        bean.setChoose(true);
        productAdapter.notifyDataSetChanged();
        judgeAllChoose();
    }

    private void initRightRefreshLayout() {
        // Pull-to-refresh on the right pane stops the spinner at once and only re-sorts locally.
        rightRefreshLayout.setOnRefreshListener(() -> {
            rightRefreshLayout.setRefreshing(false);
            sortCustomer(null);
        });
    }

    private void initLeftRefreshLayout() {
        // Pull-to-refresh on the left pane re-sorts locally, then refetches with isRefresh true so
        // that onInfoByProduct keeps the cursors; the toast shows before the fetch returns.
        leftRefreshLayout.setOnRefreshListener(() -> {
            leftRefreshLayout.setRefreshing(false);
            sortProduct();
            getData(true);
            ToastUtils.show("排序成功");
        });
    }

    /**
     * 商品排序
     */
    private void sortProduct() {
        // Gives each product status 1 when its count of status-1 customers equals getCount() and 0
        // otherwise. Sorting on that status moves finished products to the end, and
        // Collections.sort is stable, so server order is kept within each group.
        if (CollectionUtil.isEmpty(products)) {
            return;
        }

        for (SortingTaskProductBean sortingTaskProductBean : products) {
            if (getCompleteCount(sortingTaskProductBean) == sortingTaskProductBean.getCount()) {
                sortingTaskProductBean.setStatus(1);
            } else {
                sortingTaskProductBean.setStatus(0);
            }
        }
        Collections.sort(products, (bean1, bean2) -> {
            return bean1.getStatus().compareTo(bean2.getStatus());
        });
        productAdapter.notifyDataSetChanged();
    }

    /**
     * 客户排序
     */
    private void sortCustomer(List<SortingTaskProductBean.ProductsBean> sortCustomers) {
        // A null or empty argument falls back to the visible customers. The customer adapter is
        // notified even when another product's list was sorted.
        if (CollectionUtil.isEmpty(sortCustomers)) {
            sortCustomers = customers;
        }

        if (CollectionUtil.isNotEmpty(sortCustomers)) {
            // Sort type 0 orders by customer code and 1 by delivery basket; any other value makes
            // every pair equal, and the stable sort keeps the current order.
            int sortType = SharePreferenceUtils.getProductCustomerSortType();
            Collections.sort(sortCustomers, (b1, b2) -> {
                SortingTaskProductBean.ProductsBean.CustomerBean customer1 = b1.getCustomer();
                SortingTaskProductBean.ProductsBean.CustomerBean customer2 = b2.getCustomer();
                if (sortType == 0) {
                    return getCustomerSortCustomerCodeReturnValue(b1, b2, customer1, customer2);
                } else if (sortType == 1) {
                    try {
                        // Any exception from the basket comparison, such as a missing basket,
                        // makes the pair equal instead of aborting the sort.
                        return getCustomerSortDeliveryBasketReturnValue(b1, b2);
                    } catch (Exception e) {
                        return 0;
                    }
                }
                return 0;
            });
            customerAdapter.notifyDataSetChanged();
        }
    }

    private int getCustomerSortCustomerCodeReturnValue(SortingTaskProductBean.ProductsBean b1,
                                                       SortingTaskProductBean.ProductsBean b2,
                                                       SortingTaskProductBean.ProductsBean.CustomerBean customer1,
                                                       SortingTaskProductBean.ProductsBean.CustomerBean customer2) {
        // With "sorted at end" checked, status-0 lines precede status-1 lines and two status-0
        // lines compare by customer code. Any other pair, including one with status 2, is ordered
        // oldest sorting time first when both times are present, and is otherwise equal.
        // Unchecked, only the customer code counts.
        if (cbSortedIsBehind.isChecked()) {
            if (b1.getStatusId() == 0 && b2.getStatusId() == 0) {
                return customer1.getCustomerCode().compareTo(customer2.getCustomerCode());
            } else if (b1.getStatusId() == 0 && b2.getStatusId() == 1) {
                return -1;
            } else if (b1.getStatusId() == 1 && b2.getStatusId() == 0) {
                return 1;
            }
            try {
                if (!StringUtils.isEmpty(b1.getSortingTime()) && !StringUtils.isEmpty(b2.getSortingTime())) {
                    Date date1 = DateUtils.DATETIME_FORMAT.parse(b1.getSortingTime());
                    Date date2 = DateUtils.DATETIME_FORMAT.parse(b2.getSortingTime());
                    return date1.compareTo(date2);
                }
            } catch (Exception e) {
            }
            return 0;
        } else {
            return customer1.getCustomerCode().compareTo(customer2.getCustomerCode());
        }
    }

    private int getCustomerSortDeliveryBasketReturnValue(SortingTaskProductBean.ProductsBean b1,
                                                         SortingTaskProductBean.ProductsBean b2) {

        // Same rules as the customer-code comparator, with the delivery basket as the key;
        // exceptions are caught by the caller in sortCustomer.
        if (cbSortedIsBehind.isChecked()) {
            if (b1.getStatusId() == 0 && b2.getStatusId() == 0) {
                return b1.getDeliveryBasket().compareTo(b2.getDeliveryBasket());
            } else if (b1.getStatusId() == 0 && b2.getStatusId() == 1) {
                return -1;
            } else if (b1.getStatusId() == 1 && b2.getStatusId() == 0) {
                return 1;
            }
            try {
                if (!StringUtils.isEmpty(b1.getSortingTime()) && !StringUtils.isEmpty(b2.getSortingTime())) {
                    Date date1 = DateUtils.DATETIME_FORMAT.parse(b1.getSortingTime());
                    Date date2 = DateUtils.DATETIME_FORMAT.parse(b2.getSortingTime());
                    return date1.compareTo(date2);
                }
            } catch (Exception e) {
            }
            return 0;
        } else {
            return b1.getDeliveryBasket().compareTo(b2.getDeliveryBasket());
        }
    }

    private void initLeftAdapter() {
        productAdapter = new SortingTaskProductProductAdapter(this, products);
        rvLeft.setLayoutManager(productLayoutManager);
        rvLeft.setAdapter(productAdapter);
        rvLeft.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1));
        // A product tap shows its customers sorted, then moves the product cursor there; the
        // customer cursor restarts at 0 when the product index changes.
        productAdapter.setOnItemClickListener((item, position) -> {
            customerAdapter.setProduct(item);
            sortCustomer(item.getProducts());
            switchNextSortingProduct(position, null);
        });

        // Checking a product copies its state to all of its customers, then refreshes the
        // select-all box.
        productAdapter.setOnItemChooseListener(new SortingTaskProductProductAdapter.OnItemChooseListener() {
            @Override
            public void onItemChoose(SortingTaskProductBean item, int position) {
                updateCustomerChoose(item);
                judgeAllChoose();
            }
        });
        initLeftRefreshLayout();
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Builds the standard query. A first-category id equal to "1", or a sub or third id
        // containing "1-", is sent as null, so no filter is applied at that level. isRefresh is
        // left at its default, so onInfoByProduct resets both cursors.
        String keyword = etKeyword.getText().toString();
        InfoByProductToAppParam infoByProductToAppParam = new InfoByProductToAppParam();
        infoByProductToAppParam.firstCategoryId = firstCategoryId != null && !firstCategoryId.equals("1") ? firstCategoryId : null;
        infoByProductToAppParam.subCategoryId = subCategoryId != null && !subCategoryId.contains("1-") ? subCategoryId : null;
        infoByProductToAppParam.thirdCategoryId = thirdCategoryId != null && !thirdCategoryId.contains("1-") ? thirdCategoryId : null;
        infoByProductToAppParam.sortingIds = sortingIds;
        infoByProductToAppParam.isWeigh = isWeigh;
        infoByProductToAppParam.lineId = getLineId();
        infoByProductToAppParam.productSkuIds = productSkuIds;
        infoByProductToAppParam.customerIds = customerIds;
        infoByProductToAppParam.groupId = groupId;
        infoByProductToAppParam.keyword = keyword;
        // The shortage entry ignores the status buttons and always asks for finished lines with
        // needZero set.
        if (isShortage) {
            infoByProductToAppParam.needZero = true;
            infoByProductToAppParam.status = SortingStatusEnum.FINISHED;
        } else {
            infoByProductToAppParam.status = sortingStatus;
            infoByProductToAppParam.needZero = needZero;
        }
        infoByProductToAppParam.sortord = SharePreferenceUtils.getCustomerSortType();
        infoByProductToAppParam.onlyLookOutOfRange = onlyLookOutOfRange;
        presenter.infoByProductToApp(infoByProductToAppParam);
    }

    /**
     * 获取数据
     *
     * @param isRefresh
     */
    public void getData(Boolean isRefresh) {
        // A null argument behaves like getData(). Otherwise this query differs: it sends lineIds
        // from the intent instead of getLineId(), ignores isShortage and needZero, and passes
        // isRefresh through.
        if (isRefresh == null) {
            getData();
        } else {
            String keyword = etKeyword.getText().toString();
            InfoByProductToAppParam infoByProductToAppParam = new InfoByProductToAppParam();
            infoByProductToAppParam.firstCategoryId = firstCategoryId != null && !firstCategoryId.equals("1") ? firstCategoryId : null;
            infoByProductToAppParam.subCategoryId = subCategoryId != null && !subCategoryId.contains("1-") ? subCategoryId : null;
            infoByProductToAppParam.thirdCategoryId = thirdCategoryId != null && !thirdCategoryId.contains("1-") ? thirdCategoryId : null;
            infoByProductToAppParam.sortingIds = sortingIds;
            infoByProductToAppParam.isWeigh = isWeigh;
            infoByProductToAppParam.lineId = lineIds;
            infoByProductToAppParam.productSkuIds = productSkuIds;
            infoByProductToAppParam.customerIds = customerIds;
            infoByProductToAppParam.groupId = groupId;
            infoByProductToAppParam.keyword = keyword;
            infoByProductToAppParam.status = sortingStatus;
            infoByProductToAppParam.sortord = SharePreferenceUtils.getCustomerSortType();
            infoByProductToAppParam.isRefresh = isRefresh;
            infoByProductToAppParam.onlyLookOutOfRange = onlyLookOutOfRange;
            presenter.infoByProductToApp(infoByProductToAppParam);
        }
    }

    /**
     * 更新客户选择状态
     *
     * @param item
     */
    private void updateCustomerChoose(SortingTaskProductBean item) {
        // Copies the product's chosen flag onto each of its customer lines.
        if (item == null) {
            return;
        }
        if (CollectionUtil.isEmpty(item.getProducts())) {
            return;
        }
        for (SortingTaskProductBean.ProductsBean productsBean : item.getProducts()) {
            productsBean.setChoose(item.isChoose());
        }
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * 判断全选是否选中
     */
    private void judgeAllChoose() {
        // Select-all is checked when every product is chosen, which also holds when there are no
        // products (0 == 0). Its label counts chosen customer lines across all products, not only
        // the visible one.
        List<SortingTaskProductBean> chooseProduct = getChooseProduct();
        List<SortingTaskProductBean.ProductsBean> chooseCustomer = getChooseCustomer();
        cbChoose.setChecked(chooseProduct.size() == products.size());
        cbChoose.setText("全选(" + chooseCustomer.size() + ")");
    }

    /**
     * 获取选中的商品
     *
     * @return
     */
    private List<SortingTaskProductBean> getChooseProduct() {
        List<SortingTaskProductBean> sortingTaskProductBeans = new ArrayList<>();
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            if (sortingTaskProductBean.isChoose()) {
                sortingTaskProductBeans.add(sortingTaskProductBean);
            }
        }
        return sortingTaskProductBeans;
    }

    /**
     * 重置
     */
    public void reset(String sortingProdId) {
        // Takes a single id or a comma-joined list, as built by the batch reset button.
        presenter.reset(sortingProdId);
    }

    /**
     * Receives the save-result broadcast registered in initBroadcast. It updates the affected line
     * and prints or shows the failure depending on the outcome.
     */
    public class SyncResultBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SortingResultParam resultParam = (SortingResultParam) intent.getExtras().getSerializable("sortingResultParam");
            // On success the matching line gets the server's delivery basket and traceability id.
            // An unfinished count of exactly 0 shows the customer-finished dialog with that
            // customer's name.
            if (resultParam.isSucceed) {
                SortingTaskProductBean.ProductsBean customerBySortingProdId = getCustomerBySortingProdId(resultParam.sortingProdId);
                if (customerBySortingProdId != null) {
                    if (intent.getExtras() != null) {
                        SortingResultBean sortingResult = resultParam.sortingResult;
                        if (sortingResult != null) {
                            customerBySortingProdId.setDeliveryBasket(sortingResult.getDeliveryBasket());
                            customerBySortingProdId.setProductTraceabilityInfoId(sortingResult.getProductTraceabilityInfoId());
                            if (sortingResult.getUnfinishedCount() != null && sortingResult.getUnfinishedCount() == 0) {
                                showCustomerSortingFinishDialog(context, customerBySortingProdId.getCustomer().getCustomerName());
                            }
                        }
                    }
                }
                // In sync-print mode the label is printed here rather than at save time. Partial
                // REPEATEDLY saves print nothing, and the print parameter receives the server's
                // basket and traceability id before printing. print returns early for a null
                // parameter.
                if (isSyncPrintLabel()) {
                    if (resultParam.sortingWay == SortingWayEnum.REPEATEDLY && !resultParam.sortingComplete) {
                        return;
                    }
                    if (intent.getExtras() != null) {
                        SortingResultBean sortingResult = resultParam.sortingResult;
                        PrintParam printParam = resultParam.printParam;
                        if (sortingResult != null && printParam != null) {
                            printParam.deliveryBasket = sortingResult.getDeliveryBasket();
                            printParam.productTraceabilityInfoId = sortingResult.getProductTraceabilityInfoId();
                        }
                        print(printParam);
                    }
                }
            } else {
                // On failure the reason is shown in a dialog. The local record is deleted unless
                // the reason is the network-error text, in which case it stays in the local table.
                String reason = resultParam.reason;
                new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                        .setTitle("提示")
                        .setMessage(reason)
                        .setNegativeButton("知道了", null)
                        .show();

                if (!"网络异常".equals(reason)) {
                    sortingDBDao.delete(resultParam.sortingProdId);
                }

                SortingTaskProductBean.ProductsBean customerBySortingProdId = getCustomerBySortingProdId(resultParam.sortingProdId);
                if (customerBySortingProdId != null) {
                    // Only SINGLE saves are rolled back locally to an unsorted line with zero
                    // completed quantity; other sorting ways keep the local state.
                    if (resultParam.sortingWay == SortingWayEnum.SINGLE) {
                        customerBySortingProdId.setDeliveryBasket(null);
                        customerBySortingProdId.setProductTraceabilityInfoId(null);
                        customerBySortingProdId.setCompletedQuantity(BigDecimal.ZERO);
                        customerBySortingProdId.setStatusId(0);
                        productAdapter.notifyDataSetChanged();
                        customerAdapter.notifyDataSetChanged();
                    }
                }
                getNotSyncCount();
            }
        }
    }

    private SyncResultBroadcast syncResultBroadcast;

    private void initBroadcast() {
        syncResultBroadcast = new SyncResultBroadcast();
        IntentFilter myIntentFilter = new IntentFilter();
        // This action string must match the one used when the result is broadcast.
        myIntentFilter.addAction("com.calmeria.hnst.action.result");
        // Registered as not exported, so other apps cannot deliver this action to it; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, syncResultBroadcast, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initData() {
        // The intent is read first because its filters feed every request below. A new presenter
        // is created on each resume.
        getIntentData();
        presenter = new SortingTaskProductPresenter(this, this);
        presenter.listSortingProdCategorys(sortingIds, isWeigh, productSkuIds, customerIds, groupId);
        if (isShortage) {
            isShortageView();
        }
        getData();
        // Weight and sorting settings are loaded through the home screen's static instance, which
        // must already exist.
        HomeActivity.instance.getPresenter().getWeightList();
        HomeActivity.instance.getPresenter().getSortingSetting();
        // false means the basket list is reloaded without auto-selecting a basket.
        presenter.getSortingBasket(false);
    }

    /**
     * 缺货页面视图更改
     */
    private void isShortageView() {
        // The shortage view hides the status filter bar, since getData forces its status anyway.
        llStatus.setVisibility(View.GONE);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // getExtras must be non-null here, so the intent must carry extras.
        lineList = (List) intent.getExtras().getSerializable("lineList");
        groupId = intent.getStringExtra("groupId");
        isShortage = intent.getBooleanExtra("isShortage", false);

        ArrayList<String> productSkuIds = intent.getStringArrayListExtra("productSkuIds");
        ArrayList<String> customerIdList = intent.getStringArrayListExtra("customerIds");
        // The id lists are cleared before refilling, so repeated resumes do not duplicate ids.
        this.productSkuIds.clear();
        this.customerIds.clear();
        if (CollectionUtil.isNotEmpty(productSkuIds)) {
            this.productSkuIds.addAll(productSkuIds);
        }

        if (CollectionUtil.isNotEmpty(customerIdList)) {
            this.customerIds.addAll(customerIdList);
        }
        lineIds = intent.getStringExtra("lineIds");
        isWeigh = intent.getBooleanExtra("isWeigh", false);

        boolean isGroup = intent.getBooleanExtra("isGroup", false);
        boolean allWeight = intent.getBooleanExtra("allWeight", false);

        // A group or all-weight entry sends isWeigh as null instead of the intent's boolean.
        if (isGroup) {
            isWeigh = null;
        } else if (allWeight) {
            isWeigh = null;
        }
    }

    @Override
    public void onInfoByProduct(InfoByProductToAppParam infoByProductToAppParam,
                                List<SortingTaskProductBean> sortingProductBeans) {

        // A non-refresh load restarts both cursors at the top; a refresh keeps them so the user
        // stays on the same line.
        if (!infoByProductToAppParam.isRefresh) {
            currentProductPosition = 0;
            currentCustomerPosition = 0;
        }

        if (CollectionUtil.isEmpty(sortingProductBeans)) {
            products.clear();
            productAdapter.notifyDataSetChanged();

            customers.clear();
            customerAdapter.notifyDataSetChanged();
        } else {
            // buildData runs before the lists are merged, so each customer line already carries
            // its product's SKU id, which buildProduct later uses to find the product for batch
            // labels.
            products.clear();
            buildData(sortingProductBeans);
            products.addAll(sortingProductBeans);
            // Sorting happens before the cursor is read, so currentProductPosition indexes the
            // sorted order.
            sortProductCustomer();
            calcPlannedQuantity();
            currentSortingProduct = this.products.get(currentProductPosition);
            // Picks the first status-0 customer at or after the current customer position within
            // the current product.
            switchNextSortingProduct();
            String joinedProductSkuIds = getProductSkuIds(products);
            if (StringUtils.isNotBlank(joinedProductSkuIds)) {
                // Range settings are requested for every loaded SKU; the reply replaces productMap
                // in onGetSortingRangePercentageListBySkus.
                presenter.getSortingRangePercentageListBySkus(joinedProductSkuIds);
            }
        }
        showAllProgress();
        judgeAllChoose();
    }

    /**
     * 构造数据
     *
     * @param sortingProductBeans
     */
    private void buildData(List<SortingTaskProductBean> sortingProductBeans) {
        // Copies each product's SKU id onto all of its customer lines; products with no lines are
        // skipped.
        for (SortingTaskProductBean sortingTaskProductBean : sortingProductBeans) {
            if (CollectionUtil.isNotEmpty(sortingTaskProductBean.getProducts())) {
                for (SortingTaskProductBean.ProductsBean productsBean : sortingTaskProductBean.getProducts()) {
                    productsBean.setProductSkuId(sortingTaskProductBean.getProductSkuId());
                }
            }
        }
    }

    /**
     * 按照状态排序商品客户
     */
    private void sortProductCustomer() {
        // Products are sorted before their customers, and each customer list is sorted in place.
        sortProduct();
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            sortCustomer(sortingTaskProductBean.getProducts());
        }
    }

    /**
     * 计算计划分拣重量
     */
    private void calcPlannedQuantity() {
        // Sums the planned quantities of each product's lines into allPlannedQuantity, e.g. 2 +
        // 3.5 = 5.5; getProducts() must be non-null here.
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            BigDecimal plannedQuantity = BigDecimal.ZERO;
            for (SortingTaskProductBean.ProductsBean productsBean : sortingTaskProductBean.getProducts()) {
                plannedQuantity = NumberUtil.add(plannedQuantity, productsBean.getPlannedQuantity());
            }
            sortingTaskProductBean.setAllPlannedQuantity(plannedQuantity);
        }
    }

    /**
     * 产品skuids
     *
     * @param products
     * @return
     */
    private String getProductSkuIds(List<SortingTaskProductBean> products) {
        // Joins ids with a trailing comma, e.g. "a,b,"; an empty product list yields null, which
        // the isNotBlank check in onInfoByProduct skips.
        StringBuilder productSkuIds = new StringBuilder();
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            productSkuIds.append(sortingTaskProductBean.getProductSkuId() + ",");
        }
        return productSkuIds.length() == 0 ? null : productSkuIds.toString();
    }

    /**
     * Only status-1 lines count as done, so partly sorted (status 2) lines stay in the remaining
     * part of "done/total".
     */
    private void showAllProgress() {
        int completeCount = getHasSortingCustomerCount();
        int allCount = getAllSortingCustomerCount();
        tvProgress.setText("分拣总进度:" + completeCount + "/" + allCount);
    }

    private void switchNextSortingProduct() {
        switchNextSortingProduct(null, null);
    }

    /**
     * With a product index, the customer cursor restarts at 0 if the product changes. With a
     * customer index, the line that was current before the switch has its completed quantity
     * zeroed unless it is status 1 or 2. Without a customer index the first status-0 line is
     * searched.
     */
    private void switchNextSortingProduct(Integer productPostion, Integer customerPosition) {
        if (productPostion != null) {
            if (!currentProductPosition.equals(productPostion)) {
                currentCustomerPosition = 0;
            }
            currentProductPosition = productPostion;
            currentSortingProduct = this.products.get(currentProductPosition);
        }
        customerAdapter.setProduct(currentSortingProduct);

        if (customerPosition != null) {
            if (currentSortingCustomer.getStatusId() != 1 && currentSortingCustomer.getStatusId() != 2) {
                currentSortingCustomer.setCompletedQuantity(BigDecimal.ZERO);
            }
            currentCustomerPosition = customerPosition;
        } else {
            getFirstNeedSortingCustomer();
        }

        // Exactly one product carries the current-operation flag that the left adapter draws.
        for (SortingTaskProductBean sortingTaskProductBean : this.products) {
            sortingTaskProductBean.setCurrentOperation(false);
        }
        SortingTaskProductBean sortingTaskProductBean = this.products.get(currentProductPosition);
        sortingTaskProductBean.setCurrentOperation(true);
        productAdapter.notifyDataSetChanged();

        // The chosen product's lines are copied into customers, and the current line is read from
        // it after the cursor settles.
        List<SortingTaskProductBean.ProductsBean> productCustomers = sortingTaskProductBean.getProducts();
        currentSortingCustomer = productCustomers.get(currentCustomerPosition);
        customers.clear();
        customers.addAll(productCustomers);
        customerAdapter.notifyDataSetChanged();
        productMoveToPosition();
        customerMoveToPosition();
        showAllProgress();
    }

    /**
     * 处理超出范围
     */
    private void handleOutOffRange() {
        // Keeps only finished or partly finished lines for which the range check returns a value
        // other than 0; unfinished lines and those returning 0 are removed from the visible list.
        Iterator<SortingTaskProductBean.ProductsBean> iterator = customers.iterator();
        while (iterator.hasNext()) {
            SortingTaskProductBean.ProductsBean customer = iterator.next();
            SortingStatusEnum convertEnum = SortingStatusEnum.convertEnum(customer.getStatusId());
            int completedQuantityIsInSortingRangePercentage = context.completedQuantityIsInSortingRangePercentage(customer.getPlannedQuantity(),
                    customer.getCompletedQuantity(),
                    currentSortingProduct.getSortingProductSkuId());
            if (SortingStatusEnum.UNFINISHED == convertEnum || completedQuantityIsInSortingRangePercentage == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 清除所有选中状态
     */
    private void removeAllChoose() {
        // Clears the chosen flag on every product and line; only the customer adapter is notified,
        // and callers follow with judgeAllChoose.
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            sortingTaskProductBean.setChoose(false);
            for (SortingTaskProductBean.ProductsBean productsBean : sortingTaskProductBean.getProducts()) {
                productsBean.setChoose(false);
            }
        }
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * 获取第一个需要分拣的客户
     */
    private void getFirstNeedSortingCustomer() {
        // Scans forward from the current customer without wrapping. With statuses [1,0,0] and
        // cursor 0 it picks 1; with [1,1] it falls back to 0.
        List<SortingTaskProductBean.ProductsBean> productCustomers = this.products.get(currentProductPosition).getProducts();
        for (int i = currentCustomerPosition; i < productCustomers.size(); i++) {
            SortingTaskProductBean.ProductsBean customer = productCustomers.get(i);
            if (customer.getStatusId() == 0) {
                currentCustomerPosition = i;
                return;
            }
        }
        currentCustomerPosition = 0;
    }

    /**
     * 获取第一个需要分拣的商品
     */
    private void getFirstNeedSortingProduct() {
        // First scans from the current product to the end, then wraps from 0. A product qualifies
        // while it has fewer status-1 lines than lines, and the cursors stay unchanged when every
        // product is done.
        for (int i = currentProductPosition; i < products.size(); i++) {
            SortingTaskProductBean sortingTaskProductBean = products.get(i);
            if (getCompleteCount(sortingTaskProductBean) != sortingTaskProductBean.getProducts().size()) {
                if (!currentProductPosition.equals(i)) {
                    currentCustomerPosition = 0;
                }
                currentProductPosition = i;
                currentSortingProduct = this.products.get(currentProductPosition);
                return;
            }
        }

        for (int i = 0; i < products.size(); i++) {
            SortingTaskProductBean sortingTaskProductBean = products.get(i);
            if (getCompleteCount(sortingTaskProductBean) != sortingTaskProductBean.getProducts().size()) {
                if (!currentProductPosition.equals(i)) {
                    currentCustomerPosition = 0;
                }
                currentProductPosition = i;
                currentSortingProduct = this.products.get(currentProductPosition);
                return;
            }
        }
    }

    @Override
    public void onReset(String sortingProdId) {
        ToastUtils.show("重置成功");
        // For a batch reset the id is comma-joined, e.g. "a,b", which matches no single line, so
        // the else branch reloads everything from the server.
        SortingTaskProductBean.ProductsBean resetCustomer = getCustomerBySortingProdId(sortingProdId);

        if (resetCustomer != null) {
            // A local reset returns the line to status 0 and clears every sorting result field, so
            // the cards redraw as unsorted without a reload.
            resetCustomer.setStatusId(0);
            resetCustomer.setDeliveryBasket(null);
            resetCustomer.setProductTraceabilityInfoId(null);
            resetCustomer.setCompletedQuantity(null);
            resetCustomer.setUncompletedQuantity(null);
            resetCustomer.setSortingTime(null);
            customerAdapter.notifyDataSetChanged();
            productAdapter.notifyDataSetChanged();
        } else {
            getData();
        }

        showAllProgress();
    }

    @Override
    public void onSaveBatch(boolean isZero, List<SortingTaskProductBean.ProductsBean> sortingProductBeans, BatchSortingResultBean batchSortingResultBean) {
        updateBasketAndTraceablility(sortingProductBeans, batchSortingResultBean);
        if (!isZero) {
            multiPrint(sortingProductBeans);
        }
        switchNextSortingProduct();

        if (StringUtils.isNotEmpty(batchSortingResultBean.getErrorMsg())) {
            String errorMessage = batchSortingResultBean.getErrorMsg();
            new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                    .setTitle("提示")
                    .setMessage(errorMessage)
                    .setNegativeButton("知道了", null)
                    .show();
        }

        // Selection is cleared after a batch save so that a second press does not resubmit the
        // same lines.
        removeAllChoose();
        judgeAllChoose();
    }

    @Override
    public void onGetSortingRangePercentageListBySkus(HashMap<String, WarehouseProductSkuSortingSettingBean> payload) {
        // Replaced in place because the customer adapter reads the same map.
        productMap.clear();
        productMap.putAll(payload);
        customerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSortingBasket(List<WarehouseSortingBasketBean> warehouseSortingBasketBeanList, boolean isAdd) {
        // The spinner list is rebuilt on each reply: index 0 is a type -1 "no basket" entry, then
        // the server baskets, then a trailing type 1 entry with no name.
        warehouseSortingBaskets.clear();

        WarehouseSortingBasketBean noSortingBasketBean = new WarehouseSortingBasketBean();
        noSortingBasketBean.setName("无称重筐");
        noSortingBasketBean.setType(-1);
        warehouseSortingBaskets.add(noSortingBasketBean);

        if (CollectionUtil.isNotEmpty(warehouseSortingBasketBeanList)) {
            warehouseSortingBaskets.addAll(warehouseSortingBasketBeanList);
        }

        WarehouseSortingBasketBean newSortingBasketBean = new WarehouseSortingBasketBean();
        newSortingBasketBean.setType(1);
        warehouseSortingBaskets.add(newSortingBasketBean);
        sortingBasketSpinnerAdapter.notifyDataSetChanged();
        // After adding a basket, index 1 (the first server basket) is selected; an empty server
        // list then forces index 0.
        if (isAdd) {
            spSortingBasket.setSelection(1);
        }

        if (CollectionUtil.isEmpty(warehouseSortingBasketBeanList)) {
            spSortingBasket.setSelection(0);
        }
    }

    @Override
    public void onSaveSortingBasket() {
        ToastUtils.show("添加分拣筐成功");
        if (sortingBasketDialog != null) {
            sortingBasketDialog.dismiss();
        }
        // Only an add reloads with isAdd true; delete and update reload without changing the
        // selection.
        presenter.getSortingBasket(true);
    }

    @Override
    public void onDeleteSortingBasket() {
        ToastUtils.show("删除分拣筐成功");
        if (sortingBasketDialog != null) {
            sortingBasketDialog.dismiss();
        }
        presenter.getSortingBasket(false);
    }

    @Override
    public void onUpdateSortingBasket() {
        ToastUtils.show("更新分拣筐成功");
        if (sortingBasketDialog != null) {
            sortingBasketDialog.dismiss();
        }
        presenter.getSortingBasket(false);
    }

    @Override
    public void onListSortingProdCategorys(List<SortingProdCategoryBean> sortingProdCategoryBeans) {
        // Filled in place because the category popup reads this list when rl_category is clicked.
        sortingProdCategoryList.clear();
        if (CollectionUtil.isNotEmpty(sortingProdCategoryBeans)) {
            sortingProdCategoryList.addAll(sortingProdCategoryBeans);
        }
    }

    /**
     * 更新分拣筐和追溯码
     *
     * @param sortingProductBeans
     * @param batchSortingResultBean
     */
    private void updateBasketAndTraceablility(List<SortingTaskProductBean.ProductsBean> sortingProductBeans, BatchSortingResultBean batchSortingResultBean) {
        // Matches each saved line against the server's success and failure ids. Successes take the
        // server basket and traceability id, and failures roll back to an unsorted line with zero
        // quantity. Both lists must be non-null when the result is present.
        if (batchSortingResultBean == null) {
            return;
        }
        for (SortingTaskProductBean.ProductsBean productsBean : sortingProductBeans) {
            for (BatchSortingResultBean.SucceedListBean succeedListBean : batchSortingResultBean.getSucceedList()) {
                if (productsBean.getSortingProdId().equals(succeedListBean.getSortingProdId())) {
                    productsBean.setDeliveryBasket(succeedListBean.getDeliveryBasket());
                    productsBean.setProductTraceabilityInfoId(succeedListBean.getProductTraceabilityInfoId());
                }
            }

            for (String failureSortingProdId : batchSortingResultBean.getFailureList()) {
                if (productsBean.getSortingProdId().equals(failureSortingProdId)) {
                    productsBean.setDeliveryBasket(null);
                    productsBean.setProductTraceabilityInfoId(null);
                    productsBean.setCompletedQuantity(BigDecimal.ZERO);
                    productsBean.setStatusId(0);
                }
            }
            // Both adapters are notified once per saved line inside the loop.
            productAdapter.notifyDataSetChanged();
            customerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({
            R.id.btn_shortage,
            R.id.btn_sorted,
            R.id.btn_wait_sorting,
            R.id.btn_all_status,
            R.id.btn_search,
            R.id.rl_line,
            R.id.tv_not_sync_count,
            R.id.rl_category,
            R.id.cb_choose,
            R.id.btn_quick_sorting,
            R.id.btn_shortage_status,
            R.id.btn_part_sorting,
            R.id.cb_open_out_off_range,
            R.id.btn_batch_print,
            R.id.tv_remove,
            R.id.btn_batch_reset,
            R.id.ll_back,
    })
    public void onClick(View view) {
        // Each click clears the status and zero filters, so they only apply to the request fired
        // by the button that sets them; search, category and clear all query every status.
        needZero = null;
        sortingStatus = null;
        switch (view.getId()) {
            case R.id.cb_open_out_off_range:
                getData();
                break;
            case R.id.btn_batch_reset:
                // Batch reset only takes chosen lines with status 1; partly sorted lines are
                // excluded.
                List<SortingTaskProductBean.ProductsBean> sorted = getSorted(getChooseCustomer());
                if (CollectionUtil.isEmpty(sorted)) {
                    ToastUtils.show("请选择已分拣的客户");
                    return;
                }
                // The lines are keyed by sortingProdId, so duplicate ids collapse, and the keys
                // are joined with ',' into one id string for the presenter.
                reset(ListUtil.convertSplitString(MapUtil.convertMap(sorted, bean -> bean.getSortingProdId())
                        .keySet(), ','));
                break;
            case R.id.tv_remove:
                etKeyword.setText("");
                etKeyword.clearFocus();
                getData();
                break;
            case R.id.btn_batch_print:
                List<SortingTaskProductBean.ProductsBean> chooseCustomer = getChooseCustomer();
                if (CollectionUtil.isEmpty(chooseCustomer)) {
                    ToastUtils.show("请至少选择一个");
                    return;
                }
                showConfirmDialog(2, chooseCustomer);
                break;
            case R.id.btn_quick_sorting:
                // Quick sorting only takes chosen lines with status 0. The toast differs depending
                // on whether the visible pane is empty.
                List<SortingTaskProductBean.ProductsBean> notSorted = getNotSorted(getChooseCustomer());
                if (CollectionUtil.isEmpty(notSorted)) {
                    if (customers.size() == 0) {
                        ToastUtils.show("请至少选择一个");
                    } else {
                        ToastUtils.show("请选择没有分拣");
                    }
                    return;
                }
                showConfirmDialog(1, notSorted);
                break;
            case R.id.btn_shortage:
                // Shortage uses the same selection as quick sorting but saves every line with a
                // zero quantity.
                List<SortingTaskProductBean.ProductsBean> nonSorted = getNotSorted(getChooseCustomer());
                if (CollectionUtil.isEmpty(nonSorted)) {
                    if (customers.size() == 0) {
                        ToastUtils.show("请至少选择一个");
                    } else {
                        ToastUtils.show("请选择没有分拣");
                    }
                    return;
                }
                showConfirmDialog(0, nonSorted);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_search:
                SystemUtil.closeSoftInput(this);
                getData();
                break;
            case R.id.tv_not_sync_count:
                startActivity(new Intent(this, SortingHistoryActivity.class));
                break;
            case R.id.rl_line:
                if (CollectionUtil.isNotEmpty(lineList)) {
                    showLinePopWindow(rlLine);
                }
                break;
            case R.id.rl_category:
                // Builds the category label from the chosen levels: first "X/", then the sub name
                // or "全部" when no sub level is chosen, then the third name. First "X" alone gives
                // "X/全部". A missing level clears its id, then the list is refetched.
                CategoryPopWindowHelper.show(this, rlCategory, sortingProdCategoryList, param -> {
                    StringBuffer name = new StringBuffer();

                    if (param.firstCategory != null) {
                        name.append(param.firstCategory.getCategoryName());
                        name.append("/");
                        this.firstCategoryId = param.firstCategory.getProductCategoryId();
                    } else {
                        this.firstCategoryId = null;
                    }

                    if (param.subCategory != null) {
                        name.append(param.subCategory.getCategoryName());
                        this.subCategoryId = param.subCategory.getProductCategoryId();
                    } else {
                        this.subCategoryId = null;
                        name.append("全部");
                    }

                    if (param.thirdCategory != null) {
                        name.append(param.thirdCategory.getCategoryName());
                        this.thirdCategoryId = param.thirdCategory.getProductCategoryId();
                    } else {
                        this.thirdCategoryId = null;
                    }
                    tvCategoryName.setText(name.toString());
                    getData();
                });
                break;
            case R.id.btn_wait_sorting:
                sortingStatus = SortingStatusEnum.UNFINISHED;
                getData();
                break;
            case R.id.btn_sorted:
                sortingStatus = SortingStatusEnum.FINISHED;
                getData();
                break;
            case R.id.btn_part_sorting:
                sortingStatus = SortingStatusEnum.PARTLY_FINISHED;
                getData();
                break;
            case R.id.btn_shortage_status:
                needZero = true;
                sortingStatus = SortingStatusEnum.FINISHED;
                getData();
                break;
            case R.id.btn_all_status:
                getData();
                break;
            case R.id.cb_choose:
                changeProductChoose(cbChoose.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * 改变商品选中状态
     *
     * @param isChecked
     */
    private void changeProductChoose(boolean isChecked) {
        // Sets every product and every line to the same chosen state; an empty product list
        // returns without updating the select-all label.
        if (CollectionUtil.isEmpty(products)) {
            return;
        }
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            sortingTaskProductBean.setChoose(isChecked);
            if (CollectionUtil.isEmpty(sortingTaskProductBean.getProducts())) {
                continue;
            }
            for (SortingTaskProductBean.ProductsBean productsBean : sortingTaskProductBean.getProducts()) {
                productsBean.setChoose(isChecked);
            }
            customerAdapter.notifyDataSetChanged();
        }
        productAdapter.notifyDataSetChanged();
        judgeAllChoose();
    }

    /**
     * 获取未分拣
     */
    private List<SortingTaskProductBean.ProductsBean> getNotSorted(List<SortingTaskProductBean.ProductsBean> chooseCustomer) {
        // Keeps chosen lines with status 0; getStatusId() is boxed, hence equals(0).
        List<SortingTaskProductBean.ProductsBean> notSorted = new ArrayList<>();
        for (SortingTaskProductBean.ProductsBean productsBean : chooseCustomer) {
            if (productsBean.getStatusId().equals(0) && productsBean.isChoose()) {
                notSorted.add(productsBean);
            }
        }
        return notSorted;
    }

    /**
     * 获取已分拣
     */
    private List<SortingTaskProductBean.ProductsBean> getSorted(List<SortingTaskProductBean.ProductsBean> chooseCustomer) {
        // Keeps chosen lines with status 1 only.
        List<SortingTaskProductBean.ProductsBean> sorted = new ArrayList<>();
        for (SortingTaskProductBean.ProductsBean productsBean : chooseCustomer) {
            if (productsBean.getStatusId().equals(1) && productsBean.isChoose()) {
                sorted.add(productsBean);
            }
        }
        return sorted;
    }

    /**
     * 获取选择的客户
     *
     * @return
     */
    private List<SortingTaskProductBean.ProductsBean> getChooseCustomer() {
        // Collects chosen lines across all loaded products, not only the visible one, so batch
        // actions can span products.
        List<SortingTaskProductBean.ProductsBean> customer = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(products)) {
            for (SortingTaskProductBean sortingTaskProductBean : products) {
                if (CollectionUtil.isEmpty(sortingTaskProductBean.getProducts())) {
                    continue;
                }
                for (SortingTaskProductBean.ProductsBean productsBean : sortingTaskProductBean.getProducts()) {
                    if (productsBean.isChoose()) {
                        customer.add(productsBean);
                    }
                }
            }
        }
        return customer;
    }

    public void saveData(SortingParam sortingParam) {
        // The line is looked up across all products, so it may belong to a product other than
        // currentSortingProduct, in which case getPrintParam returns null.
        currentSortingCustomer = getCustomerBySortingProdId(sortingParam.sortingProdId);
        if (currentSortingCustomer == null) {
            ToastUtils.show("数据有误，找不到对应客户");
            return;
        }

        // Validation is skipped only when the caller has already confirmed the values.
        if (!sortingParam.isConfirm) {
            if (!validData(sortingParam)) {
                return;
            }
        }

        // APPEND and REPEATEDLY add this pass to the earlier amount, e.g. 2 + 1.5 = 3.5; every
        // other way replaces the completed quantity.
        if (sortingParam.sortingWay == SortingWayEnum.APPEND || sortingParam.sortingWay == SortingWayEnum.REPEATEDLY) {
            currentSortingCustomer.setCompletedQuantity(NumberUtil.add(sortingParam.actualQuantity, sortingParam.completeQuantity));
        } else {
            currentSortingCustomer.setCompletedQuantity(sortingParam.actualQuantity);
        }

        // SINGLE saves are recorded locally; a non-split save first removes the line's batch
        // record.
        if (sortingParam.sortingWay == SortingWayEnum.SINGLE) {
            if (!sortingParam.isSplit) {
                batchSortingDBDao.delete(currentSortingCustomer.getSortingProdId());
            }
            sortingDBDao.insert(currentSortingProduct, currentSortingCustomer);
        }

        // Built after the completed quantity is updated, because the label reads it from the
        // current line.
        PrintParam printParam = getPrintParam(sortingParam);
        Intent sortingSaveIntent = new Intent(this, HttpConnService.class);
        Bundle bundle = new Bundle();

        SortingSaveParam sortingSaveParam = new SortingSaveParam();
        // The service always receives sortingComplete true here; partial saves are marked through
        // printParam.sortingComplete instead.
        sortingSaveParam.sortingComplete = true;
        sortingSaveParam.printParam = printParam;
        sortingSaveParam.sortingProdId = sortingParam.sortingProdId;
        sortingSaveParam.quantity = sortingParam.actualQuantity;
        sortingSaveParam.sortingWay = sortingParam.sortingWay;

        bundle.putParcelable("HttpPoolParam", new HttpConnRunnable(this));
        bundle.putSerializable("sortingSaveParam", sortingSaveParam);
        sortingSaveIntent.putExtras(bundle);
        startService(sortingSaveIntent);
        // A REPEATEDLY pass that does not finish the line leaves it at status 2 with no sorting
        // time; everything else becomes status 1 stamped with the current time.
        boolean isPart = sortingParam.sortingWay == SortingWayEnum.REPEATEDLY && !printParam.sortingComplete;
        currentSortingCustomer.setStatusId(isPart ? 2 : 1);
        currentSortingCustomer.setSortingTime(isPart ? null : DateUtils.DATETIME_FORMAT.format(new Date()));
        // Outside sync-print mode, a positive quantity prints at once, and print advances the
        // cursor. Partial passes print nothing here. In sync-print mode or for a zero quantity the
        // cursor simply advances, and any label is printed by the result broadcast.
        if (!isSyncPrintLabel() && NumberUtil.isGtZero(currentSortingCustomer.getCompletedQuantity())) {
            if (isPart) {
                switchNextSortingProduct();
            } else {
                print(printParam);
            }
        } else {
            switchNextSortingProduct();
        }
    }

    /**
     * Copies the label fields from the current product and line; a null sortingParam leaves
     * sortingWay and sortingComplete at the PrintParam defaults.
     */
    private PrintParam getPrintParam(SortingParam sortingParam) {
        PrintParam printParam = new PrintParam();
        printParam.productName = currentSortingProduct.getProductName();
        printParam.productAlias = currentSortingProduct.getProductAlias();
        printParam.customerCode = currentSortingCustomer.getCustomer().getCustomerCode();
        printParam.skuBarCode = currentSortingProduct.getSkuBarCode();
        printParam.skuCode = currentSortingProduct.getSkuCode();
        printParam.sortingUnit = currentSortingCustomer.getSortingUnit();
        printParam.customerName = currentSortingCustomer.getCustomer().getCustomerName();
        printParam.shortName = currentSortingCustomer.getCustomer().getShortName();
        printParam.plannedQuantity = currentSortingCustomer.getPlannedQuantity();
        printParam.remark = currentSortingCustomer.getRemark();
        printParam.productTraceabilityInfoId = currentSortingCustomer.getProductTraceabilityInfoId();
        printParam.deliveryBasket = currentSortingCustomer.getDeliveryBasket();
        printParam.basket = currentSortingCustomer.getBasket();
        printParam.sellOrderProductId = currentSortingCustomer.getSellOrderProductId();
        if (currentSortingCustomer.getSellOrderDetail() != null) {
            printParam.consignee = currentSortingCustomer.getSellOrderDetail().getConsignee();
        }

        if (sortingParam != null) {
            printParam.sortingWay = sortingParam.sortingWay;
            printParam.sortingComplete = sortingParam.sortingComplete;
        }

        // For APPEND and unfinished REPEATEDLY passes the label shows only this pass's quantity;
        // otherwise it shows the line's total. The SKU quantity divides by the product multiple,
        // e.g. 4.40 / 2 = 2.20.
        if (printParam.sortingWay == SortingWayEnum.APPEND ||
                (printParam.sortingWay == SortingWayEnum.REPEATEDLY && !printParam.sortingComplete)) {
            printParam.completedQuantity = sortingParam.actualQuantity;
            printParam.skuCompletedQuantity = NumberUtil.divide(printParam.completedQuantity, currentSortingProduct.getMatrixingMultiple());
        } else {
            printParam.completedQuantity = currentSortingCustomer.getCompletedQuantity();
            printParam.skuCompletedQuantity = NumberUtil.divide(printParam.completedQuantity, currentSortingProduct.getMatrixingMultiple());
        }

        // Only when the logged-in user's tenant id equals this fixed value is a manufacture date
        // added: the delivery date's part before the first space, so "D T" becomes "D".
        if ("1269837949734748160".equals(LocalCacheUtils.getInstance().getUser().getTenantId())) {
            // 生产日期
            printParam.manufacture = currentSortingCustomer.getDeliveryDate();
            if (StringUtils.isNotEmpty(currentSortingCustomer.getDeliveryDate())) {
                String[] dates = currentSortingCustomer.getDeliveryDate().split(" ");
                printParam.manufacture = dates[0];
            }
        }

        printParam.openPrintNumByOrderCount = openPrintNumByOrderCount;
        // Order quantity in SKU units is planned divided by the product multiple.
        printParam.orderQuantity = NumberUtil.divide(currentSortingCustomer.getPlannedQuantity(), currentSortingProduct.getMatrixingMultiple());
        printParam.isWeight = currentSortingProduct.isIsWeigh();
        printParam.skuUnit = currentSortingProduct.getProductUnit();
        SortingTaskProductBean.ProductsBean.SellOrderDetail sellOrderDetail = currentSortingCustomer.getSellOrderDetail();
        if (sellOrderDetail != null) {
            printParam.address = sellOrderDetail.getShippingAddress();
        }
        printParam.customerProductName = currentSortingCustomer.getCustomerProductName();
        // Returns null when the current product and line have different SKU ids; callers that pass
        // null on to print get no label.
        if (currentSortingProduct.getSortingProductSkuId().equals(currentSortingCustomer.getSortingProductSkuId())) {
            return printParam;
        } else {
            return null;
        }
    }

    /**
     * Builds a batch label from a given line and its rebuilt product instead of the cursor. It
     * always uses SINGLE, prints the completed quantity when positive and the planned quantity
     * otherwise, and sets no SKU quantity and no SKU-id check.
     */
    private PrintParam getMulitPrintParam(SortingTaskProductBean.ProductsBean customer, SortingTaskProductBean sortingTaskProductBean) {
        PrintParam printParam = new PrintParam();
        printParam.productName = sortingTaskProductBean.getProductName();
        printParam.productAlias = sortingTaskProductBean.getProductAlias();
        printParam.shortName = customer.getCustomer().getShortName();
        printParam.customerCode = customer.getCustomer().getCustomerCode();
        printParam.skuBarCode = sortingTaskProductBean.getSkuBarCode();
        printParam.skuCode = sortingTaskProductBean.getSkuCode();
        printParam.sortingUnit = customer.getSortingUnit();
        printParam.customerName = customer.getCustomer().getCustomerName();
        printParam.plannedQuantity = customer.getPlannedQuantity();
        printParam.remark = customer.getRemark();
        printParam.productTraceabilityInfoId = customer.getProductTraceabilityInfoId();
        printParam.deliveryBasket = customer.getDeliveryBasket();
        printParam.sellOrderProductId = customer.getSellOrderProductId();
        printParam.basket = customer.getBasket();

        if (customer.getSellOrderDetail() != null) {
            printParam.consignee = customer.getSellOrderDetail().getConsignee();
        }
        printParam.sortingWay = SortingWayEnum.SINGLE;
        if (NumberUtil.isGtZero(customer.getCompletedQuantity())) {
            printParam.completedQuantity = customer.getCompletedQuantity();
        } else {
            printParam.completedQuantity = customer.getPlannedQuantity();
        }
        printParam.skuUnit = sortingTaskProductBean.getProductUnit();
        printParam.openPrintNumByOrderCount = openPrintNumByOrderCount;
        printParam.orderQuantity = NumberUtil.divide(customer.getPlannedQuantity(), sortingTaskProductBean.getMatrixingMultiple());
        printParam.isWeight = sortingTaskProductBean.isIsWeigh();
        printParam.customerProductName = customer.getCustomerProductName();
        if ("1269837949734748160".equals(LocalCacheUtils.getInstance().getUser().getTenantId())) {
            // 生产日期
            printParam.manufacture = customer.getDeliveryDate();
            if (StringUtils.isNotEmpty(printParam.manufacture)) {
                String[] dates = printParam.manufacture.split(" ");
                printParam.manufacture = dates[0];
            }
        }
        return printParam;
    }

    public void saveDataBatchSorting(String sortingProdId, BigDecimal completedQuantity) {
        // Only lines of the visible product are found; an unknown id is ignored.
        int pos = getCustomerPos(sortingProdId);
        if (pos == -1) {
            return;
        }

        currentSortingCustomer = customers.get(pos);
        SortingParam sortingParam = new SortingParam();
        // isSplit keeps the line's batch record in saveData. sortingWay stays at the SortingParam
        // default.
        sortingParam.isSplit = true;
        sortingParam.sortingProdId = sortingProdId;
        sortingParam.plannedQuantity = currentSortingCustomer.getPlannedQuantity();
        sortingParam.actualQuantity = completedQuantity;
        sortingParam.statusId = currentSortingCustomer.getStatusId();
        saveData(sortingParam);
    }

    /**
     * 保存缺货或指定数量的数据
     *
     * @param sortingProdId
     * @param completedQuantity
     */
    public void saveShortageOrInput(String sortingProdId, BigDecimal completedQuantity) {
        // Sets the completed quantity directly, removes the batch record, stores the line locally
        // and sends a SINGLE save; the status becomes 1 with no sorting time. It uses the same
        // print-or-advance rule as saveData.
        int pos = getCustomerPos(sortingProdId);
        if (pos == -1) {
            return;
        }
        if (CollectionUtil.isEmpty(customers)) {
            return;
        }
        currentSortingCustomer = customers.get(pos);
        currentSortingCustomer.setCompletedQuantity(completedQuantity);
        // 删除批量
        batchSortingDBDao.delete(currentSortingCustomer.getSortingProdId());
        sortingDBDao.insert(currentSortingProduct, currentSortingCustomer);
        PrintParam printParam = getPrintParam(null);
        Intent sortingSaveIntent = new Intent(this, HttpConnService.class);
        Bundle bundle = new Bundle();

        SortingSaveParam sortingSaveParam = new SortingSaveParam();
        sortingSaveParam.sortingComplete = true;
        sortingSaveParam.printParam = printParam;
        sortingSaveParam.sortingProdId = currentSortingCustomer.getSortingProdId();
        sortingSaveParam.quantity = currentSortingCustomer.getCompletedQuantity();
        sortingSaveParam.sortingWay = SortingWayEnum.SINGLE;

        bundle.putParcelable("HttpPoolParam", new HttpConnRunnable(this));
        bundle.putSerializable("sortingSaveParam", sortingSaveParam);
        sortingSaveIntent.putExtras(bundle);
        startService(sortingSaveIntent);
        currentSortingCustomer.setStatusId(1);
        if (!isSyncPrintLabel() && NumberUtil.isGtZero(currentSortingCustomer.getCompletedQuantity())) {
            print(printParam);
        } else {
            switchNextSortingProduct();
        }
    }

    /**
     * 批量分拣
     *
     * @param customers
     */
    private void multiSorting(boolean isZero, List<SortingTaskProductBean.ProductsBean> customers) {
        // Quick sorting sets each line's quantity to its planned amount and shortage sets it to
        // zero. Lines become status 1 locally before the server replies, and onSaveBatch rolls
        // failures back. The list is sent as Gson JSON.
        List<MultiSortingParam> multiSortingParams = new ArrayList<>();
        for (SortingTaskProductBean.ProductsBean customer : customers) {
            MultiSortingParam multiSortingParam = new MultiSortingParam();

            if (isZero) {
                customer.setCompletedQuantity(BigDecimal.ZERO);
            } else {
                customer.setCompletedQuantity(customer.getPlannedQuantity());
            }

            multiSortingParam.setActualQuantity(customer.getCompletedQuantity());
            multiSortingParam.setSortingProdId(customer.getSortingProdId());
            customer.setStatusId(1);
            multiSortingParams.add(multiSortingParam);
        }
        Gson gson = new Gson();
        String sortingDataJSON = gson.toJson(multiSortingParams);
        presenter.saveBatch(isZero, customers, sortingDataJSON);
    }

    /**
     * 显示确认分拣对话框
     *
     * @param type 0 缺货，1 快速分拣，2 打印
     */
    private void showConfirmDialog(int type, List<SortingTaskProductBean.ProductsBean> customers) {
        // Type 0 marks shortage, 1 quick-sorts and 2 prints; any other type leaves the message
        // empty and confirming does nothing.
        String message = "";
        if (type == 0) {
            message = "共有" + customers.size() + "个被标记为缺货，是否确定?";
        } else if (type == 1) {
            message = "共有" + customers.size() + "个被快速分拣，分拣数量将为下单数量，是否确定?";
        } else if (type == 2) {
            message = "共有" + customers.size() + "个将被打印，是否确定?";
        }
        CommonDialog commonDialog = new CommonDialog(this, message, (dialog, which) -> {
            if (type == 2) {
                multiPrint(customers);
            } else if (type == 1) {
                multiSorting(false, customers);
            } else if (type == 0) {
                multiSorting(true, customers);
            }
        });
        commonDialog.show();
    }

    /**
     * 多个打印
     *
     * @param customers
     */
    private void multiPrint(List<SortingTaskProductBean.ProductsBean> customers) {
        // Each label uses a product shell found through the SKU id copied in buildData; the
        // selection is cleared afterwards.
        for (SortingTaskProductBean.ProductsBean customer : customers) {
            SortingTaskProductBean product = buildProduct(customer);
            PrintParam multiPrintParam = getMulitPrintParam(customer, product);
            print(multiPrintParam);
        }
        removeAllChoose();
        judgeAllChoose();
    }

    private SortingTaskProductBean buildProduct(SortingTaskProductBean.ProductsBean customer) {
        // Returns an empty bean when no product matches, so the label then carries null product
        // fields.
        SortingTaskProductBean product = getProductByProductSkuId(customer.getProductSkuId());
        SortingTaskProductBean buildProduct = new SortingTaskProductBean();
        if (product != null) {
            buildProduct.setProductName(product.getProductName());
            buildProduct.setProductAlias(product.getProductAlias());
            buildProduct.setMatrixingMultiple(product.getMatrixingMultiple());
            buildProduct.setSkuBarCode(product.getSkuBarCode());
            buildProduct.setSkuCode(product.getSkuCode());
            buildProduct.setProductUnit(product.getProductUnit());
        }
        return buildProduct;
    }

    /**
     * Searches only the visible product's lines and returns -1 when none match.
     */
    private int getCustomerPos(String sortingProdId) {
        for (int i = 0; i < customers.size(); i++) {
            SortingTaskProductBean.ProductsBean customer = customers.get(i);
            if (customer.getSortingProdId().equals(sortingProdId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches every loaded product and returns the first line with that id, or null.
     */
    private SortingTaskProductBean.ProductsBean getCustomerBySortingProdId(String sortingProdId) {
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            List<SortingTaskProductBean.ProductsBean> customers = sortingTaskProductBean.getProducts();
            for (SortingTaskProductBean.ProductsBean customer : customers) {
                if (customer.getSortingProdId().equals(sortingProdId)) {
                    return customer;
                }
            }
        }
        return null;
    }

    /**
     * 获取分拣进度
     *
     * @param sortingTaskProductBean
     * @return
     */
    public int getCompleteCount(SortingTaskProductBean sortingTaskProductBean) {
        // Counts status-1 lines only; status-2 lines count as not done.
        int completeCount = 0;
        List<SortingTaskProductBean.ProductsBean> customers = sortingTaskProductBean.getProducts();
        for (SortingTaskProductBean.ProductsBean customer : customers) {
            if (customer.getStatusId() == 1) {
                completeCount++;
            }
        }
        return completeCount;
    }

    /**
     * Sums the completed quantities of status-1 lines only.
     */
    public BigDecimal getCompleteWeight(SortingTaskProductBean sortingTaskProductBean) {
        BigDecimal completeWeight = BigDecimal.ZERO;
        List<SortingTaskProductBean.ProductsBean> customers = sortingTaskProductBean.getProducts();
        for (SortingTaskProductBean.ProductsBean customer : customers) {
            if (customer.getStatusId() == 1) {
                completeWeight = NumberUtil.add(completeWeight, customer.getCompletedQuantity());
            }
        }
        return completeWeight;
    }

    /**
     * Sums the planned quantities of all lines whatever their status, e.g. 2 + 3 = 5.
     */
    public BigDecimal getAllWeight(SortingTaskProductBean sortingTaskProductBean){
        BigDecimal allWeight = BigDecimal.ZERO;
        List<SortingTaskProductBean.ProductsBean> customers = sortingTaskProductBean.getProducts();
        for(SortingTaskProductBean.ProductsBean customer: customers){
            allWeight = NumberUtil.add(allWeight, customer.getPlannedQuantity());
        }
        return allWeight;
    }

    /**
     * 根据产品id获取产品
     *
     * @param productSkuId
     * @return
     */
    private SortingTaskProductBean getProductByProductSkuId(String productSkuId) {
        // First product whose SKU id equals the argument, or null.
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            if (sortingTaskProductBean.getProductSkuId().equals(productSkuId)) {
                return sortingTaskProductBean;
            }
        }
        return null;
    }

    private void print(PrintParam printParam) {
        if (currentSortingCustomer == null) {
            ToastUtils.show("该客户的商品已全部分拣完成");
            return;
        }

        // A null parameter returns before the cursor moves, so nothing advances.
        if (printParam == null) {
            return;
        }

        // Only the date part of the delivery date, before the first space, goes on the label.
        printParam.deliveryDate = currentSortingCustomer.getDeliveryDate();
        if (StringUtils.isNotEmpty(printParam.deliveryDate)) {
            String[] dates = printParam.deliveryDate.split(" ");
            printParam.deliveryDate = dates[0];
        }
        int notRemind = SharePreferenceUtil.getInstance(this).getIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 0);
        // With the printer disconnected the label is dropped, not queued. The warning shows until
        // its first button stores 1 under the not-remind key.
        if (PrinterStatusEnum.DISCONNECT == PrinterHelper.getInstance(this).getPrinterStatus()) {
            if (notRemind == 0) {
                CommonDialog commonDialog = new CommonDialog(this, "打印机未连接!",
                        "不再提醒", "取消", (dialog, which) -> SharePreferenceUtil.getInstance(this).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1));
                if (printerNotConnectDialog == null || !printerNotConnectDialog.isShowing()) {
                    printerNotConnectDialog = commonDialog.show();
                }
            }
        } else {
            // The sorter's name and tenant id are added only when a user is cached.
            LoginBean user = LocalCacheUtils.getInstance().getUser();
            if (user != null) {
                printParam.sortingStaffName = user.getRealName();
                printParam.tenantId = user.getTenantId();
            }
            sendPrintBroadcast(printParam);
        }

        // Every single print advances the cursor; multi-print labels opt out through isMultiPrint.
        if (!printParam.isMultiPrint) {
            switchNextSortingProduct();
        }
    }

    /**
     * Reprints the label of a visible line, but only one with status 1; partly sorted and unsorted
     * lines are refused with a toast.
     */
    public void print(String sortingProdId) {
        int pos = getCustomerPos(sortingProdId);
        if (pos == -1) {
            return;
        }

        currentSortingCustomer = customers.get(pos);
        if (currentSortingCustomer.getStatusId() != 1) {
            ToastUtils.show("请先分拣");
            return;
        }

        int notRemind = SharePreferenceUtil.getInstance(this).getIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 0);
        if (PrinterStatusEnum.DISCONNECT == PrinterHelper.getInstance(this).getPrinterStatus()) {
            if (notRemind == 0) {
                CommonDialog commonDialog = new CommonDialog(this, "打印机未连接!",
                        "不再提醒", "取消", (dialog, which) -> SharePreferenceUtil.getInstance(this).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1));
                if (printerNotConnectDialog == null || !printerNotConnectDialog.isShowing()) {
                    printerNotConnectDialog = commonDialog.show();
                }
            }
        } else {
            PrintParam printParam = getPrintParam(null);
            printParam.deliveryDate = currentSortingCustomer.getDeliveryDate();
            if (StringUtils.isNotEmpty(printParam.deliveryDate)) {
                String[] dates = printParam.deliveryDate.split(" ");
                printParam.deliveryDate = dates[0];
            }
            LoginBean user = LocalCacheUtils.getInstance().getUser();
            if (user != null) {
                printParam.sortingStaffName = user.getRealName();
                printParam.tenantId = user.getTenantId();
            }
            sendPrintBroadcast(printParam);
        }

        // Advances the cursor even when the printer was disconnected and nothing was sent.
        switchNextSortingProduct();
    }

    /**
     * Matches only top-level categories; the argument must be non-null.
     */
    private SortingProdCategoryBean getFirstCategoryById(String firstCategoryId) {
        for (SortingProdCategoryBean sortingProdCategoryBean : sortingProdCategoryList) {
            if (firstCategoryId.equals(sortingProdCategoryBean.getProductCategoryId())) {
                return sortingProdCategoryBean;
            }
        }
        return null;
    }

    /**
     * Searches only the second level, and every top-level category must have a non-null children
     * list.
     */
    private SortingProdCategoryBean getSubCategoryById(String subCategoryId) {
        for (SortingProdCategoryBean sortingProdCategoryBean : sortingProdCategoryList) {
            List<SortingProdCategoryBean> children = sortingProdCategoryBean.getChildren();
            for (SortingProdCategoryBean categoryBean : children) {
                if (subCategoryId.equals(categoryBean.getProductCategoryId())) {
                    return categoryBean;
                }
            }
        }
        return null;
    }

    /**
     * Clears the chosen flag on all three category levels; a null or empty list is left alone.
     */
    private void removeCategorySelectStatus(List<SortingProdCategoryBean> productCategoryBeans) {
        if (CollectionUtil.isEmpty(productCategoryBeans)) {
            return;
        }

        for (SortingProdCategoryBean productCategoryBean : productCategoryBeans) {
            productCategoryBean.setChoose(false);
            for (SortingProdCategoryBean subCategory : productCategoryBean.getChildren()) {
                subCategory.setChoose(false);

                for (SortingProdCategoryBean thirdCategory : subCategory.getChildren()) {
                    thirdCategory.setChoose(false);
                }
            }
        }
    }

    private void productMoveToPosition() {
        rvLeft.smoothScrollToPosition(currentProductPosition);
    }

    private void customerMoveToPosition() {
        rvRight.smoothScrollToPosition(currentCustomerPosition);
    }

    /**
     * Counts status-1 lines across all loaded products.
     */
    private int getHasSortingCustomerCount() {
        int count = 0;
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            List<SortingTaskProductBean.ProductsBean> productCustomers = sortingTaskProductBean.getProducts();
            for (SortingTaskProductBean.ProductsBean productsBean : productCustomers) {
                if (productsBean.getStatusId() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts all lines across all loaded products.
     */
    private int getAllSortingCustomerCount() {
        int count = 0;
        for (SortingTaskProductBean sortingTaskProductBean : products) {
            count += sortingTaskProductBean.getProducts().size();
        }
        return count;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 初始化客户排序
     */
    private void initCustomerSortSpinner() {
        // The spinner position is stored as the sort type, so the string array must list code
        // first (0) and basket second (1) to match sortCustomer.
        List<String> typeList = Arrays.asList(getResources().getStringArray(R.array.product_customer_sort_types));
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.item_select, typeList);
        typeAdapter.setDropDownViewResource(R.layout.item_drop);
        spSortType.setAdapter(typeAdapter);

        spSortType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isInitSpinner) {
                    isInitSpinner = false;
                    return;
                }
                SharePreferenceUtils.setProductCustomerSortType(position);
                sortCustomer(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restores the saved sort type; the resulting first callback is swallowed by
        // isInitSpinner.
        int sortType = SharePreferenceUtils.getProductCustomerSortType();
        spSortType.setSelection(sortType);
    }

    /**
     * 分拣完成或者拆分订单
     */
    public void savePartOrFinish(String sortingProdId, BigDecimal uncompletedQuantity, boolean isFinish) {
        // The status becomes 1 when finishing and 2 otherwise. The sorting way comes from the
        // previous status and isFinish, and the id must belong to the visible product.
        SortingSaveParam sortingSaveParam = new SortingSaveParam();
        sortingSaveParam.sortingComplete = isFinish;
        int customerPos = getCustomerPos(sortingProdId);
        currentSortingCustomer = customers.get(customerPos);
        // 更新客户状态
        SortingStatusEnum oldSortingStatus = SortingStatusEnum.convertEnum(currentSortingCustomer.getStatusId());
        currentSortingCustomer.setStatusId(isFinish ? 1 : 2);
        SortingWayEnum sortingWay = getSortingWay(oldSortingStatus, isFinish);
        sortingSaveParam.sortingWay = sortingWay;
        //设置完成 未完成数量
        if (SortingWayEnum.REPEATEDLY == sortingWay) {
            currentSortingCustomer.setCompletedQuantity(NumberUtil.add(currentSortingCustomer.getCompletedQuantity(), uncompletedQuantity));
            currentSortingCustomer.setUncompletedQuantity(NumberUtil.subtract(currentSortingCustomer.getPlannedQuantity(), currentSortingCustomer.getCompletedQuantity()));
            sortingSaveParam.uncompletedQuantity = currentSortingCustomer.getUncompletedQuantity();
        } else {
            currentSortingCustomer.setCompletedQuantity(NumberUtil.subtract(currentSortingCustomer.getPlannedQuantity(), uncompletedQuantity));
            sortingSaveParam.uncompletedQuantity = uncompletedQuantity;
        }
        // The quantity sent is always planned minus the argument, e.g. 10 - 3 = 7.
        sortingSaveParam.quantity = NumberUtil.subtract(currentSortingCustomer.getPlannedQuantity(), uncompletedQuantity);
        //标签信息
        PrintParam printParam = getPrintParam(null);
        sortingSaveParam.printParam = printParam;
        sortingSaveParam.sortingProdId = sortingProdId;
        //保存数据
        Intent sortingSaveIntent = new Intent(this, HttpConnService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("HttpPoolParam", new HttpConnRunnable(this));
        bundle.putSerializable("sortingSaveParam", sortingSaveParam);
        sortingSaveIntent.putExtras(bundle);
        startService(sortingSaveIntent);

        // When a label is needed outside sync-print mode, print also advances the cursor. In
        // sync-print mode with a label needed, the cursor stays put here.
        if (isNeedPrint(sortingSaveParam)) {
            if (!isSyncPrintLabel()) {
                print(printParam);
            }
        } else {
            switchNextSortingProduct();
        }
    }

    /**
     * A null parameter means no label and REPEATEDLY always needs one. SINGLE needs one only for a
     * quantity above zero, so planned 5 with 5 uncompleted sends 0 and prints nothing; every other
     * way prints.
     */
    private boolean isNeedPrint(SortingSaveParam sortingSaveParam) {
        if (sortingSaveParam == null) {
            return false;
        }
        if (SortingWayEnum.REPEATEDLY == sortingSaveParam.sortingWay) {
            return true;
        }

        if (SortingWayEnum.SINGLE == sortingSaveParam.sortingWay) {
            return !NumberUtil.isLtOrEq(sortingSaveParam.quantity, BigDecimal.ZERO);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from initBroadcast; the null check covers a destroy before it
        // was created.
        super.onDestroy();
        if (syncResultBroadcast != null) {
            unregisterReceiver(syncResultBroadcast);
        }
    }
}
