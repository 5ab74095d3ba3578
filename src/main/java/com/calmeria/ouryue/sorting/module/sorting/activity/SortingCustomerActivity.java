/*
 * Runs the per-customer sorting screen: a list of customers on the left and a two-column grid of
 * the current customer's products on the right. On each resume it reads the customers and category
 * filter from the intent extras. It then loads products for the current customer, either from the
 * presenter (answered in onGetInfoByCustomer) or, for sub-customers, by filtering products already
 * held in memory. Saving a quantity updates the product, writes local records and hands a
 * SortingSaveParam to HttpConnService, then prints a label and moves to the next unsorted product.
 * SyncResultBroadcast receives the service outcome and either fills in basket and traceability
 * data or rolls the product back. Most methods share currentCustomer, currentProduct and their
 * positions, so currentProduct must point at the right product before getPrintParam or print run.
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
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.MapUtil;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.adapter.RecyclerViewDivider;
import com.calmeria.ouryue.sorting.component.dialog.CommonDialog;
import com.calmeria.ouryue.sorting.component.net.HttpConnRunnable;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.component.utils.SystemUtil;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingTaskCustomerCustomerAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingTaskCustomerProductAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingWayEnum;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.WarehouseProductSortingSortordEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.PrintParam;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingResultParam;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingSaveParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingTaskCustomerContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingTaskCustomerPresenter;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SortingCustomerActivity extends BaseSortingActivity implements SortingTaskCustomerContract.View, View.OnClickListener {
    /**
     * The activity is passed twice, as the context and as the view that receives the presenter's
     * callbacks.
     */
    public SortingTaskCustomerPresenter presenter = new SortingTaskCustomerPresenter(this, this);
    public SortingTaskCustomerProductAdapter productAdapter;
    private SortingTaskCustomerCustomerAdapter customerAdapter;
    /**
     * Products are laid out two per row and customers one per row.
     */
    private GridLayoutManager productLayoutManager = new GridLayoutManager(this, 2);
    private GridLayoutManager customerLayoutManager = new GridLayoutManager(this, 1);
    private List<SortingTaskDetailBean.ProductsBean> products = new ArrayList<>();
    private List<SortingTaskCustomerBean.ResultListBean> customers = new ArrayList<>();
    /**
     * Indices into products and customers; each must stay in step with currentProduct and
     * currentCustomer, which the switch and setFirst methods keep in sync by updating both
     * together.
     */
    private Integer currentProductPosition = 0, currentCustomerPosition = 0;
    /**
     * Starts as an empty bean rather than null, so a filter or progress method that runs before
     * initCustomers finds a customer reads empty fields instead of failing on null.
     */
    private SortingTaskCustomerBean.ResultListBean currentCustomer = new SortingTaskCustomerBean.ResultListBean();
    private SortingTaskDetailBean.ProductsBean currentProduct = new SortingTaskDetailBean.ProductsBean();
    private SyncResultBroadcast syncResultBroadcast;
    private long lastUpdateTime = 0L;
    /**
     * Read from the intent in initCustomers; when true, getData filters the current customer's
     * cached product list locally instead of asking the presenter.
     */
    private boolean isSubCustomer;


    @BindView(R.id.sorted_is_behind)
    CheckBox cbSortedIsBehind;
    @BindView(R.id.tv_finish_count)
    TextView tvFinishCount;
    @BindView(R.id.sp_sort_type)
    Spinner spSortType;

    private List<String> sortTypeList;
    /**
     * Lets the first onItemSelected callback pass without a reload; Spinner delivers one callback
     * for its initial item after the adapter is set, and only later user choices should refetch.
     */
    private boolean isInitSpinner = true;

    /**
     * The layout is set and views are bound before super.onCreate, and initView then wires
     * listeners onto those bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sorting_task_customer);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }


    /**
     * initData runs on every resume, so coming back from another screen such as
     * SortingHistoryActivity re-reads customers, category and products and refreshes the scale and
     * basket lists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        initSortTypeSpinner();//初始化分拣排序
        initBroadcast();
        initLeftAdapter();
        initRightAdapter();
        initCalcSortingBasketCount();
        initSortingBasketAdapter();
        // Forwards each new scale reading to the numeric keyboard popup while it exists, so the
        // popup shows the live weight; postValue is used, so delivery may come on a later
        // main-thread pass.
        actualValueLiveData.observe(this, new Observer<BigDecimal>() {
            @Override
            public void onChanged(BigDecimal bigDecimal) {
                if (productAdapter.numKeyBoardPopupWindow != null) {
                    productAdapter.numKeyBoardPopupWindow.weightValueMutableLiveData.postValue(bigDecimal);
                }
            }
        });
    }

    /**
     * Index 0 ("默认", default) leaves the sort order to the server and the local sort; index 1
     * ("下单顺序", order sequence) is the one infoByCustomerToApp checks by position, so the list
     * order matters.
     */
    private void initSortTypeSpinner() {
        sortTypeList = new ArrayList<>();
        sortTypeList.add("默认");
        sortTypeList.add("下单顺序");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_select, sortTypeList);
        adapter.setDropDownViewResource(R.layout.item_drop);
        spSortType.setAdapter(adapter);
        spSortType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (isInitSpinner) {
                    isInitSpinner = false;
                    return;
                }
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * tvCount holds a count that handleWeight reads; every change and the initial setup recompute
     * the weight through it.
     */
    private void initCalcSortingBasketCount() {
        rlAdd.setOnClickListener(v -> {
            Integer count = new Integer(tvCount.getText().toString());
            count += 1;
            tvCount.setText(count.toString());
            handleWeight();
        });
        rlSubtract.setOnClickListener(v -> {
            Integer count = new Integer(tvCount.getText().toString());
            count -= 1;
            // Rejects going below zero: with the text "0", subtract computes -1, shows a toast and
            // returns, so the text stays "0" and handleWeight is not called.
            if (count < 0) {
                ToastUtils.show("数量不能小于零");
                return;
            }
            tvCount.setText(count.toString());
            handleWeight();
        });
        handleWeight();
    }

    /**
     * 获取商品数据
     */
    public void getData() {
        // Sub-customer products are already held on the customer bean, so they are filtered
        // synchronously and the progress is redrawn at once; other customers go through an
        // asynchronous request whose answer arrives in onGetInfoByCustomer.
        if (isSubCustomer) {
            products.clear();
            List<SortingTaskDetailBean.ProductsBean> subCustomerProduct = getSubCustomerProduct();
            products.addAll(subCustomerProduct);
            productAdapter.notifyDataSetChanged();
            showAllProgress();
        } else {
            infoByCustomerToApp();
        }
    }

    /**
     * 获取客户分拣完成数量
     */
    public int getCompleteProductCount(SortingTaskCustomerBean.ResultListBean customer) {
        int completeNum = 0;
        for (SortingTaskDetailBean.ProductsBean product : customer.getProducts()) {
            if (product.getStatusId() == 1) {
                completeNum++;
            }
        }
        return completeNum;
    }


    /**
     * Applies the keyword filter first and the unfinished-only filter second, so a product must
     * pass both to be shown.
     */
    private List<SortingTaskDetailBean.ProductsBean> getSubCustomerProduct() {
        List<SortingTaskDetailBean.ProductsBean> list = handleProductName();
        return handleStatusName(list);
    }

    /**
     * Plain, case-sensitive substring match on the product name, and the keyword is not trimmed
     * here; with keyword "apple" the name "green apple" is kept, and an empty keyword keeps every
     * product.
     */
    private List<SortingTaskDetailBean.ProductsBean> handleProductName() {
        List<SortingTaskDetailBean.ProductsBean> list = new ArrayList<>();
        String keyword = etKeyword.getText().toString();
        for (SortingTaskDetailBean.ProductsBean product : currentCustomer.getProducts()) {
            if (StringUtils.isNotEmpty(keyword)) {
                if (product.getProductName().contains(keyword)) {
                    list.add(product);
                }
            } else {
                list.add(product);
            }
        }
        return list;
    }

    /**
     * With isOnlyLookNotComplete set, only status 0 survives, so partly finished products (status
     * 2) are hidden together with finished ones.
     */
    private List<SortingTaskDetailBean.ProductsBean> handleStatusName(List<SortingTaskDetailBean.ProductsBean> list) {
        List<SortingTaskDetailBean.ProductsBean> filteredList = new ArrayList<>();
        for (SortingTaskDetailBean.ProductsBean product : list) {
            if (isOnlyLookNotComplete) {
                if (product.getStatusId() == 0) {
                    filteredList.add(product);
                }
            } else {
                filteredList.add(product);
            }
        }
        return filteredList;
    }

    /**
     * 按客户查看
     */
    private void infoByCustomerToApp() {
        String keyword = etKeyword.getText().toString().trim();
        SystemUtil.closeSoftInput(this);
        SortingTaskCustomerPresenter.SortingTaskCustomerParam param = new SortingTaskCustomerPresenter.SortingTaskCustomerParam();
        param.customerId = currentCustomer.getCustomerId();
        param.basket = currentCustomer.getBasket();
        param.keyword = keyword;
        param.sortingIds = sortingIds;
        param.needZero = needZero;
        param.firstCategoryId = firstCategoryId;
        param.subCategoryId = subCategoryId;
        param.thirdCategoryId = thirdCategoryId;
        param.needSellOrderDetail = isOpenConsignee();
        // Only the second spinner entry sets an explicit sort order; otherwise sortord keeps its
        // default and onGetInfoByCustomer sorts the products locally.
        if (1 == spSortType.getSelectedItemPosition()) {
            param.sortord = WarehouseProductSortingSortordEnum.ORDER_INDEX;
        }
        param.onlyLookOutOfRange = cbOpenOutOffRange.isChecked();
        param.status = sortingStatus;
        param.lineId = getLineId();
        presenter.infoByCustomerToApp(param);
        products.clear();
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Used for a split entry: isSplit makes saveData keep the batch DB record instead of deleting
     * it. currentProduct is found by id first because saveData reads it before resolving the
     * product itself.
     */
    public void saveDataBatchSorting(String sortingProdId, BigDecimal actualQuantity) {
        int productPos = getProductPos(sortingProdId);
        currentProduct = products.get(productPos);
        SortingParam sortingParam = new SortingParam();
        sortingParam.isSplit = true;//拆分
        sortingParam.sortingProdId = sortingProdId;
        sortingParam.plannedQuantity = currentProduct.getPlannedQuantity();
        sortingParam.actualQuantity = actualQuantity;
        sortingParam.isWeight = currentProduct.isWeigh();
        sortingParam.statusId = currentProduct.getStatusId();
        saveData(sortingParam);
    }


    /**
     * 左边客户列表配置
     */
    private void initLeftAdapter() {
        customerAdapter = new SortingTaskCustomerCustomerAdapter(this, customers);
        // A customer click passes no product position, so switchNextSortingProduct reloads that
        // customer's products through getData.
        customerAdapter.setOnItemClickListener((bean, position) -> switchNextSortingProduct(position, null));
        customerAdapter.setOnItemChooseListener(new SortingTaskCustomerCustomerAdapter.OnItemChooseListener() {
            @Override
            public void onItemChoose(SortingTaskCustomerBean.ResultListBean bean, int position) {
                // Ticking a customer pushes its flag down to all its products, then the header
                // checkbox and its count are recomputed.
                updateProductChoose(bean);
                judgeAllCustomerChoose();
            }
        });
        rvLeft.setLayoutManager(customerLayoutManager);
        rvLeft.setAdapter(customerAdapter);
        rvLeft.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 10));
        initLeftRefreshLayout();
    }

    /**
     * 右边商品列表配置
     */
    private void initRightAdapter() {
        productAdapter = new SortingTaskCustomerProductAdapter(this, products);
        rvRight.setLayoutManager(productLayoutManager);
        rvRight.setAdapter(productAdapter);
        rvRight.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 10));
        productAdapter.setOnItemClickListener((bean, position) -> {
            currentProduct = products.get(position);
            currentProductPosition = position;
            // An unsorted weighed product is saved at once from the scale: (weightValue -
            // basketWeightValue) × the unit's conversion multiple, scaled to
            // sortingWeighSkuDecimalPlace. For example, 2.50 on the scale, a 0.30 basket and
            // multiple 2 give 4.40 at two places. Products with status 1 or 2 ignore the click.
            if (currentProduct.getStatusId() == 0 && currentProduct.isWeigh()) {
                BigDecimal matrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(currentProduct.getSortingUnitId());
                BigDecimal completedQuantity = NumberUtil.changeScale(sortingWeighSkuDecimalPlace,
                        NumberUtil.multiply(matrixingMultiple, NumberUtil.subtract(weightValue, basketWeightValue)));
                currentProduct.setCompletedQuantity(completedQuantity);
                SortingParam sortingParam = new SortingParam();
                sortingParam.actualQuantity = completedQuantity;
                sortingParam.plannedQuantity = currentProduct.getPlannedQuantity();
                sortingParam.sortingProdId = currentProduct.getSortingProdId();
                sortingParam.sortingProductSkuId = currentProduct.getSortingProductSkuId();
                sortingParam.isWeight = currentProduct.isWeigh();
                sortingParam.statusId = currentProduct.getStatusId();
                saveData(sortingParam);
            } else if (currentProduct.getStatusId() == 0 && !currentProduct.isWeigh()) {
                NonWeighingProductDialogParam dialogParam = new NonWeighingProductDialogParam();
                dialogParam.isWeigh = currentProduct.isWeigh();
                dialogParam.plannedQuantity = currentProduct.getPlannedQuantity();
                dialogParam.productName = currentProduct.getProductName();
                dialogParam.sortingProdId = currentProduct.getSortingProdId();
                dialogParam.sortingProductSkuId = currentProduct.getSortingProductSkuId();
                dialogParam.sortingUnit = currentProduct.getSortingUnit();
                showNonWeighingProductDialog(dialogParam);
            }
        });
        productAdapter.setOnChooseClickListener(bean -> judgeCustomerChoose(bean));
        initRightRefreshLayout();
    }

    /**
     * A customer counts as chosen only while every one of its products is chosen; the first
     * unchosen product clears the customer's flag. A customer with no products is left unchanged.
     */
    private void judgeCustomerChoose(SortingTaskCustomerBean.ResultListBean bean) {
        if (bean == null) {
            return;
        }
        if (CollectionUtil.isEmpty(bean.getProducts())) {
            return;
        }
        for (SortingTaskDetailBean.ProductsBean product : bean.getProducts()) {
            if (!product.isChoose()) {
                bean.setChoose(false);
                customerAdapter.notifyDataSetChanged();
                judgeAllCustomerChoose();
                return;
            }
        }
        bean.setChoose(true);
        customerAdapter.notifyDataSetChanged();
        judgeAllCustomerChoose();
    }

    /**
     * Only the grid of the customer currently shown is redrawn, because only that customer's
     * products are in the products list.
     */
    private void updateProductChoose(SortingTaskCustomerBean.ResultListBean bean) {
        if (bean == null) {
            return;
        }
        if (CollectionUtil.isEmpty(bean.getProducts())) {
            return;
        }
        for (SortingTaskDetailBean.ProductsBean product : bean.getProducts()) {
            product.setChoose(bean.isChoose());
        }
        if (bean.getCustomerId().equals(currentCustomer.getCustomerId())) {
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The header box is checked when every customer is chosen, and its label counts chosen
     * products over all customers; for example, two of three customers chosen with 7 chosen
     * products shows unchecked and "全选(7)". With no customers, 0 equals 0 and it shows checked.
     */
    private void judgeAllCustomerChoose() {
        List<SortingTaskCustomerBean.ResultListBean> chooseCustomer = getChooseCustomer();
        List<SortingTaskDetailBean.ProductsBean> chooseProduct = getChooseProduct();
        cbChoose.setChecked(chooseCustomer.size() == customers.size());
        cbChoose.setText("全选(" + chooseProduct.size() + ")");
    }

    private List<SortingTaskCustomerBean.ResultListBean> getChooseCustomer() {
        List<SortingTaskCustomerBean.ResultListBean> chooseList = new ArrayList<>();
        if (currentCustomer == null || CollectionUtil.isEmpty(customers)) {
            return chooseList;
        }
        for (SortingTaskCustomerBean.ResultListBean customer : customers) {
            if (customer.isChoose()) {
                chooseList.add(customer);
            }
        }
        return chooseList;
    }

    /**
     * Walks the cached product lists of all customers, not just the visible grid, so batch print
     * and batch reset can act across customers.
     */
    private List<SortingTaskDetailBean.ProductsBean> getChooseProduct() {
        List<SortingTaskDetailBean.ProductsBean> chooseList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(customers)) {
            for (SortingTaskCustomerBean.ResultListBean customer : customers) {
                if (CollectionUtil.isEmpty(customer.getProducts())) {
                    continue;
                }
                for (SortingTaskDetailBean.ProductsBean product : customer.getProducts()) {
                    if (product.isChoose()) {
                        chooseList.add(product);
                    }
                }
            }
        }
        return chooseList;
    }

    /**
     * Unlike getChooseProduct, this looks only at the visible products and keeps those that are
     * both chosen and FINISHED by SortingStatusEnum.
     */
    private List<SortingTaskDetailBean.ProductsBean> getChooseAndSorted() {
        List<SortingTaskDetailBean.ProductsBean> chooseList = new ArrayList<>();
        if (currentCustomer == null || CollectionUtil.isEmpty(products)) {
            return chooseList;
        }
        for (SortingTaskDetailBean.ProductsBean product : products) {
            SortingStatusEnum statusEnum = SortingStatusEnum.convertEnum(product.getStatusId());
            if (product.isChoose() && SortingStatusEnum.FINISHED == statusEnum) {
                chooseList.add(product);
            }
        }
        return chooseList;
    }

    private void initRightRefreshLayout() {
        // Pull-to-refresh on the grid is used as a sort trigger: the spinner is stopped at once
        // and sortProduct does the work.
        rightRefreshLayout.setOnRefreshListener(() -> {
            rightRefreshLayout.setRefreshing(false);
            sortProduct();
        });
    }

    private void initLeftRefreshLayout() {
        // The toast is shown even when sortCustomer returns early on an empty list.
        leftRefreshLayout.setOnRefreshListener(() -> {
            leftRefreshLayout.setRefreshing(false);
            sortCustomer();
            ToastUtils.show("排序成功");
        });
    }

    //开始排序
    private void sortProduct() {
        // Collections.sort uses the products' natural ordering. The following infoByCustomerToApp
        // clears the list and refetches, so the final order is the one onGetInfoByCustomer
        // applies.
        if (CollectionUtil.isNotEmpty(products)) {
            Collections.sort(products);
            productAdapter.notifyDataSetChanged();
            infoByCustomerToApp();
            ToastUtils.show("排序成功");
        }
    }

    /**
     * 初始化广播
     */
    private void initBroadcast() {
        syncResultBroadcast = new SyncResultBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calmeria.hnst.action.result");
        ContextCompat.registerReceiver(this, syncResultBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initCustomers();
        initCategory();
        getData();
        HomeActivity.instance.getPresenter().getWeightList();
        HomeActivity.instance.getPresenter().getSortingSetting();
        presenter.getSortingBasket(false);
    }

    /**
     * 初始化分类
     */
    private void initCategory() {
        // getExtras is used without a null check, so the caller must always start this screen with
        // a bundle.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        firstCategory = (SortingProdCategoryBean) bundle.getSerializable("firstCategory");
        subCategory = (SortingProdCategoryBean) bundle.getSerializable("subCategory");
        thirdCategory = (SortingProdCategoryBean) bundle.getSerializable("thirdCategory");
        // The category row is hidden when no level filters; otherwise it shows the three level
        // names joined by "/" after the "仅显示分类:" (show only category) prefix.
        if (isAllCategory(firstCategory, subCategory, thirdCategory)) {
            rlCategory.setVisibility(View.GONE);
        } else {
            tvCategoryName.setText("仅显示分类:" + firstCategory.getCategoryName() +
                    "/" + subCategory.getCategoryName() + "/" + thirdCategory.getCategoryName());
        }
    }

    // 判断分类是否是全部
    private boolean isAllCategory(SortingProdCategoryBean firstCategory, SortingProdCategoryBean subCategory, SortingProdCategoryBean thirdCategory) {
        if (firstCategory != null) {
            firstCategoryId = firstCategory.getProductCategoryId();
        }
        if (subCategory != null) {
            subCategoryId = subCategory.getProductCategoryId();
        }
        if (thirdCategory != null) {
            thirdCategoryId = thirdCategory.getProductCategoryId();
        }
        firstCategoryId = (firstCategoryId == null || firstCategoryId.equals("1")) ? null : firstCategoryId;
        subCategoryId = (subCategoryId == null || subCategoryId.contains("1-")) ? null : subCategoryId;
        thirdCategoryId = (thirdCategoryId == null || thirdCategoryId.contains("1-")) ? null : thirdCategoryId;
        return firstCategoryId == null && subCategoryId == null && thirdCategoryId == null;
    }

    /**
     * 初始化客户
     */
    private void initCustomers() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Unchecked casts of Serializable extras; the chosen key must hold a list, because addAll
        // on a null list throws.
        List<SortingTaskCustomerBean.ResultListBean> chosenCustomers = (List<SortingTaskCustomerBean.ResultListBean>) bundle.getSerializable("customers");
        List<SortingTaskCustomerBean.ResultListBean> subCustomers = (List<SortingTaskCustomerBean.ResultListBean>) bundle.getSerializable("subCustomers");
        isSubCustomer = intent.getBooleanExtra("isSubCustomer", false);
        customers.clear();
        if (isSubCustomer) {
            customers.addAll(subCustomers);
        } else {
            customers.addAll(chosenCustomers);
        }
        sortCustomer();
        if (CollectionUtil.isNotEmpty(customers)) {
            currentCustomerPosition = 0;
            currentCustomer = customers.get(0);
            currentCustomer.setCurrentOperation(true);
        }
        switchNextSortingProduct();
    }


    //根据未完成数量和完成数量 得出客户应该排序的位置,已完成的移动到列表尾部
    private void sortCustomer() {
        if (CollectionUtil.isEmpty(customers)) {
            return;
        }
        for (SortingTaskCustomerBean.ResultListBean customer : customers) {
            if (customer.getCompletedCount() == customer.getProdCount()) {
                customer.setStatus(1);
            } else {
                customer.setStatus(0);
            }
        }
        Collections.sort(customers, (obj1, obj2) -> {
            return obj1.getStatus().compareTo(obj2.getStatus());
        });
        // Re-finds the current customer after sorting so currentCustomerPosition still points at
        // it; if it is not in the list, the old position is kept.
        int currentIndex = customers.indexOf(currentCustomer);
        if (currentIndex >= 0) {
            currentCustomerPosition = currentIndex;
        }
        customerAdapter.notifyDataSetChanged();
    }


    /**
     * 刷新进度
     */
    private void showAllProgress() {
        int hasSortingProductCount = getHasSortingProductCount();
        int allSortingProductCount = getAllSortingProductCount();
        tvProgress.setText("分拣总进度:" + hasSortingProductCount + "/" + allSortingProductCount);
    }

    /**
     * Recounts the current customer's completed products from the visible list and writes the
     * count back before the totals are redrawn.
     */
    private void updateProgress() {
        int productCompleteCount = getCurrentCustomerCompleteProductCount();
        currentCustomer.setCompletedCount(productCompleteCount);
        customerAdapter.notifyDataSetChanged();
        showAllProgress();
    }

    private int getCurrentCustomerCompleteProductCount() {
        if (CollectionUtil.isEmpty(products)) {
            return 0;
        }
        int productCompleteCount = 0;
        for (SortingTaskDetailBean.ProductsBean product : products) {
            if (product.getStatusId() == 1) {
                productCompleteCount++;
            }
        }
        return productCompleteCount;
    }

    private void switchNextSortingProduct() {
        switchNextSortingProduct(null, null);
    }

    /**
     * 提交后切换到下一个分拣商品
     */
    public void switchNextSortingProduct(Integer customerPositon, Integer nextProductPosition) {
        if (customerPositon != null) {
            if (!currentCustomerPosition.equals(customerPositon)) {
                currentProductPosition = 0;
            }
            currentCustomerPosition = customerPositon;
            currentCustomer = customers.get(customerPositon);
            productAdapter.setCustomer(currentCustomer);
        }
        notifyCustomerDataSetChanged();
        if (nextProductPosition != null) {
            // Clears any quantity the scale or a dialog put on the product being left, so an
            // abandoned entry does not stay displayed.
            if (!(currentProduct.getStatusId() == 1
                    || currentProduct.getStatusId() == 2)) {
                currentProduct.setCompletedQuantity(BigDecimal.ZERO);
            }
            currentProductPosition = nextProductPosition;
            currentProduct = products.get(nextProductPosition);
        } else {
            getData();
        }
        productMoveToPosition();
        customerMoveToPosition();
        if (customerPositon != null && nextProductPosition != null) {
            updateProgress();
            productAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 通知客户列表刷新
     */
    private void notifyCustomerDataSetChanged() {
        // Exactly one customer is marked current when customers contains currentCustomerPosition.
        for (SortingTaskCustomerBean.ResultListBean customer : customers) {
            customer.setCurrentOperation(false);
        }
        // Guards an out-of-range position: with an empty customer list and position 0, nothing is
        // flagged.
        if (currentCustomerPosition < customers.size()) {
            customers.get(currentCustomerPosition).setCurrentOperation(true);
        }
        customerAdapter.notifyDataSetChanged();
    }

    //设置获取在当前的位置后的第一个未分拣客户
    private void setFirstNeedSortingCustomer() {
        SortingTaskCustomerBean.ResultListBean customer;
        for (int i = currentCustomerPosition; i < customers.size(); i++) {
            customer = customers.get(i);
            if (customer.getCompletedCount() != customer.getProdCount()) {
                if (!currentCustomerPosition.equals(i)) {
                    currentProductPosition = 0;
                }
                currentCustomerPosition = i;
                currentCustomer = customers.get(currentCustomerPosition);
                productAdapter.setCustomer(currentCustomer);
                return;
            }
        }
    }

    //设置获取在当前的位置后的第一个未分拣商品
    private void setFirstNeedSortingProduct() {
        currentProductPosition = getFirstNeedSortingProduct();
        currentProduct = products.get(currentProductPosition);
    }

    /**
     * 获取当前客户的已完成的数量
     */
    public int getCompleteProductCount() {
        int completeProductCount = 0;
        for (SortingTaskDetailBean.ProductsBean product : products) {
            if (product.getStatusId() == 1) {
                completeProductCount++;
            }
        }
        return completeProductCount;
    }

    /**
     * 获取当前商品切换的的位置后的第一个未分拣商品
     */
    private int getFirstNeedSortingProduct() {
        SortingTaskDetailBean.ProductsBean product;
        for (int i = currentProductPosition; i < products.size(); i++) {
            product = products.get(i);
            if (product.getStatusId() != 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 按客户查看返回
     */
    @Override
    public void onGetInfoByCustomer(SortingTaskCustomerPresenter.SortingTaskCustomerParam sortingTaskCustomerParam, SortingTaskDetailBean bean) {
        // An empty answer zeroes the current customer's counts and clears the grid without
        // touching the current product or the positions.
        if (bean == null || CollectionUtil.isEmpty(bean.getProducts())) {
            currentCustomer.setCompletedCount(0);
            currentCustomer.setProdCount(0);
            customerAdapter.notifyDataSetChanged();
            products.clear();
            productAdapter.notifyDataSetChanged();
            return;
        }
        products.clear();
        // The list given to products is also stored on the customer bean by setProduct, so both
        // hold the same product objects. Status changes made through currentProduct therefore show
        // up in getCompleteCount and getChooseProduct.
        products.addAll(bean.getProducts());
        setProduct(sortingTaskCustomerParam, bean.getProducts());
        sortCustomer();
        updateCurrentCustomerProgress(bean.getProducts());
        //非下单顺序时自动排序
        if (!WarehouseProductSortingSortordEnum.ORDER_INDEX.equals(sortingTaskCustomerParam.sortord)) {
            Collections.sort(products);
        }
        productAdapter.notifyDataSetChanged();
        // Moves to the first product needing work at or after the old product position, then
        // scrolls both lists and fetches tolerance settings for the loaded skus.
        setFirstNeedSortingProduct();
        productMoveToPosition();
        customerMoveToPosition();
        showAllProgress();
        getSortingRangePercentageListBySkus();

    }

    //同步客户商品的选中状态
    private void setProduct(SortingTaskCustomerPresenter.SortingTaskCustomerParam sortingTaskCustomerParam, List<SortingTaskDetailBean.ProductsBean> products) {
        Map<String, SortingTaskDetailBean.ProductsBean> convertMap = new LinkedHashMap<>();
        SortingTaskCustomerBean.ResultListBean customer = getCustomerById(sortingTaskCustomerParam.customerId);
        if (customer == null) {
            return;
        }
        if (CollectionUtil.isNotEmpty(customer.getProducts())) {
            convertMap.putAll(MapUtil.convertMap(customer.getProducts(), SortingTaskDetailBean.ProductsBean::getProductSkuId));
        }
        for (SortingTaskDetailBean.ProductsBean product : products) {
            if (customer.isChoose()) {
                product.setChoose(true);
            } else {
                SortingTaskDetailBean.ProductsBean previousProduct = convertMap.get(product.getProductSkuId());
                if (previousProduct != null) {
                    product.setChoose(previousProduct.isChoose());
                }
            }
        }
        customer.setProducts(products);
        judgeAllProductChoose(sortingTaskCustomerParam.customerId);
        judgeAllCustomerChoose();
    }

    /**
     * Builds a fresh id map on each call and returns null when no customer has the id.
     */
    private SortingTaskCustomerBean.ResultListBean getCustomerById(String customerId) {
        Map<String, SortingTaskCustomerBean.ResultListBean> customerMap = MapUtil.convertMap(customers, SortingTaskCustomerBean.ResultListBean::getCustomerId);
        return customerMap.get(customerId);
    }

    /**
     * A customer with no products ends up chosen. The adapter is redrawn only when the customer
     * becomes chosen, not when an unchosen product clears it.
     */
    private void judgeAllProductChoose(String customerId) {
        SortingTaskCustomerBean.ResultListBean customer = getCustomerById(customerId);
        if (CollectionUtil.isNotEmpty(customer.getProducts())) {
            for (SortingTaskDetailBean.ProductsBean product : customer.getProducts()) {
                if (!product.isChoose()) {
                    customer.setChoose(false);
                    return;
                }
            }
        }
        customer.setChoose(true);
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * No request is sent when the list is empty, because getProductSkuIds then returns null.
     */
    private void getSortingRangePercentageListBySkus() {
        //获取所有skuId的容差率
        String productSkuIds = getProductSkuIds(products);
        if (StringUtils.isNotBlank(productSkuIds)) {
            presenter.getSortingRangePercentageListBySkus(productSkuIds);
        }
    }

    // 更新当前客户分拣数量
    private void updateCurrentCustomerProgress(List<SortingTaskDetailBean.ProductsBean> products) {
        currentCustomer.setProdCount(products.size());
        int completeCount = getCompleteProductCount();
        currentCustomer.setCompletedCount(completeCount);
    }

    /**
     * Produces a comma-joined list that ends in a comma: skus "a" and "b" give "a,b,". It returns
     * null rather than "" when there are no products.
     */
    private String getProductSkuIds(List<SortingTaskDetailBean.ProductsBean> products) {
        StringBuilder productSkuIds = new StringBuilder();
        for (SortingTaskDetailBean.ProductsBean product : products) {
            productSkuIds.append(product.getProductSkuId() + ",");
        }
        if (productSkuIds.length() == 0) {
            return null;
        }
        return productSkuIds.toString();
    }

    @Override
    public void onGetSortingRangePercentageListBySkus(HashMap<String, WarehouseProductSkuSortingSettingBean> productMap) {
        this.productMap.clear();
        this.productMap.putAll(productMap);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReset(String sortingProdId) {
        ToastUtils.show("重置成功");
        SortingTaskDetailBean.ProductsBean resetProduct = getProductBySortingProdId(sortingProdId);
        if (resetProduct != null) {
            resetProduct.setCompletedQuantity(BigDecimal.ZERO);
            resetProduct.setUncompletedQuantity(BigDecimal.ZERO);
            resetProduct.setStatusId(0);
            resetProduct.setDeliveryBasket(null);
            resetProduct.setProductTraceabilityInfoId(null);
            productAdapter.notifyDataSetChanged();
            customerAdapter.notifyDataSetChanged();
            currentCustomer.setCompletedCount(currentCustomer.getCompletedCount() > 0 ? currentCustomer.getCompletedCount() - 1 : 0);
            int hasSortingProductCount = getHasSortingProductCount();
            int allSortingProductCount = getAllSortingProductCount();
            tvProgress.setText("分拣总进度:" + (hasSortingProductCount > 0 ? hasSortingProductCount : 0) + "/" + allSortingProductCount);
        }
    }

    @Override
    public void onGetSortingBasket(List<WarehouseSortingBasketBean> sortingBaskets, boolean isAdd) {
        warehouseSortingBaskets.clear();
        WarehouseSortingBasketBean noSortingBasketBean = new WarehouseSortingBasketBean();
        noSortingBasketBean.setName("无称重筐");
        noSortingBasketBean.setType(-1);
        warehouseSortingBaskets.add(noSortingBasketBean);
        if (CollectionUtil.isNotEmpty(sortingBaskets)) {
            warehouseSortingBaskets.addAll(sortingBaskets);
        }
        WarehouseSortingBasketBean newSortingBasketBean = new WarehouseSortingBasketBean();
        newSortingBasketBean.setType(1);
        warehouseSortingBaskets.add(newSortingBasketBean);
        sortingBasketSpinnerAdapter.notifyDataSetChanged();
        if (isAdd) {
            spSortingBasket.setSelection(1);
        }
        if (CollectionUtil.isEmpty(sortingBaskets)) {
            spSortingBasket.setSelection(0);
        }
    }

    @Override
    public void onSaveSortingBasket() {
        ToastUtils.show("添加分拣筐成功");
        if (sortingBasketDialog != null) {
            sortingBasketDialog.dismiss();
        }
        // true makes onGetSortingBasket select index 1 once the list reloads.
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
    public void onSaveBatch(boolean isZero, List<SortingTaskDetailBean.ProductsBean> chooseAndSorted, BatchSortingResultBean result) {
        updateBasketAndTraceablility(chooseAndSorted, result);
        if (!isZero) {
            multiPrint(getSorted(chooseAndSorted));
        }
        switchNextSortingProduct();
        if (StringUtils.isNotEmpty(result.getErrorMsg())) {
            String errorMsg = result.getErrorMsg();
            new AlertDialog.Builder(this, R.style.AlertDialogStyle).
                    setTitle("提示").setMessage(errorMsg).
                    setNegativeButton("知道了", null).show();
        }

    }

    /**
     * Returns 0 when no product has the id, so callers then read products.get(0), which throws on
     * an empty list.
     */
    private int getProductPos(String sortingProdId) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getSortingProdId().equals(sortingProdId)) {
                return i;
            }
        }
        return 0;
    }

    private SortingTaskDetailBean.ProductsBean getProductBySortingProdId(String sortingProdId) {
        for (SortingTaskDetailBean.ProductsBean product : products) {
            if (product.getSortingProdId().equals(sortingProdId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * needZero and sortingStatus are cleared on every click, so a status filter lasts only for the
     * fetch its own button triggers. For example, after "btn_sorted", a later search fetches with
     * no status.
     */
    @OnClick({R.id.tv_remove, R.id.ll_back, R.id.btn_search, R.id.btn_part_sorting,
            R.id.btn_sorted, R.id.btn_wait_sorting, R.id.btn_shortage_status,
            R.id.cb_choose, R.id.btn_shortage, R.id.btn_quick_sorting, R.id.btn_batch_print,
            R.id.btn_all_status, R.id.cb_open_out_off_range, R.id.btn_batch_reset, R.id.rl_line, R.id.rl_category, R.id.tv_not_sync_count})
    public void onClick(View v) {
        needZero = null;
        sortingStatus = null;
        switch (v.getId()) {
            case R.id.tv_not_sync_count:
                startActivity(new Intent(this, SortingHistoryActivity.class));
                break;
            case R.id.rl_category:
                initProductCategoryPopWindow();
                if (CollectionUtil.isNotEmpty(sortingProdCategoryList)) {
                    showCategoryPopWindow();
                }
                break;
            case R.id.rl_line:
                if (CollectionUtil.isNotEmpty(lineList)) {
                    showLinePopWindow(rlLine);
                }
                break;
            case R.id.cb_open_out_off_range:
                getData();
                break;
            case R.id.tv_remove:
                etKeyword.setText("");
                etKeyword.clearFocus();
                getData();
                SystemUtil.closeSoftInput(this);
                break;
            case R.id.btn_all_status:
                getData();
                break;
            case R.id.cb_choose:
                changeCustomerChoose(cbChoose.isChecked());
                break;

            case R.id.btn_sorted:
                sortingStatus = SortingStatusEnum.FINISHED;
                getData();
                break;
            case R.id.btn_wait_sorting:
                sortingStatus = SortingStatusEnum.UNFINISHED;
                getData();
                break;
            case R.id.btn_part_sorting:
                sortingStatus = SortingStatusEnum.PARTLY_FINISHED;
                getData();
                break;
            // The shortage filter asks for finished products that also need zero quantity.
            case R.id.btn_shortage_status:
                needZero = true;
                sortingStatus = SortingStatusEnum.FINISHED;
                getData();
                break;
            // Both shortage and quick sorting act on visible products that are chosen and still
            // unsorted (status 0), and need confirmation first.
            case R.id.btn_shortage:
                List<SortingTaskDetailBean.ProductsBean> notSortings = getNotSorted(products);
                if (CollectionUtil.isEmpty(notSortings)) {
                    if (products.size() != 0) {
                        ToastUtils.show("请选择没有分拣");
                    } else {
                        ToastUtils.show("请至少选择一个");
                    }
                    return;
                }
                showConfirmDialog(0, notSortings);
                break;
            case R.id.btn_quick_sorting:
                List<SortingTaskDetailBean.ProductsBean> quickSortings = getNotSorted(products);
                if (CollectionUtil.isEmpty(quickSortings)) {
                    if (customers.size() != 0) {
                        ToastUtils.show("请选择没有分拣");
                    } else {
                        ToastUtils.show("请至少选择一个");
                    }
                    return;
                }
                showConfirmDialog(1, quickSortings);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_search:
                SystemUtil.closeSoftInput(this);
                getData();
                break;
            // Printing uses chosen products across all customers, limited to those with status 1,
            // even though the empty check looks only at the visible grid.
            case R.id.btn_batch_print:
                if (CollectionUtil.isEmpty(products)) {
                    ToastUtils.show("请至少选择一个");
                    return;
                }
                List<SortingTaskDetailBean.ProductsBean> printProduct = getSorted(getChooseProduct());
                if (CollectionUtil.isEmpty(printProduct)) {
                    ToastUtils.show("请选择需要打印的客户");
                    return;
                }
                showConfirmDialog(2, printProduct);
                break;
            // Ids are taken from the keys of a map built by sortingProdId, so repeats collapse,
            // and they are joined with ',' for one reset request.
            case R.id.btn_batch_reset:
                List<SortingTaskDetailBean.ProductsBean> chooseAndSorted = getSorted(getChooseProduct());
                if (CollectionUtil.isEmpty(chooseAndSorted)) {
                    ToastUtils.show("请选择已分拣的商品");
                    return;
                }
                String sortingProdIds = ListUtil.convertSplitString(MapUtil.convertMap(chooseAndSorted,
                        SortingTaskDetailBean.ProductsBean::getSortingProdId).keySet(), ',');
                reset(sortingProdIds);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the header checkbox to every customer and every product, then recounts the label.
     */
    private void changeCustomerChoose(boolean isChecked) {
        if (CollectionUtil.isEmpty(customers)) {
            return;
        }
        for (SortingTaskCustomerBean.ResultListBean customer : customers) {
            customer.setChoose(isChecked);
            if (CollectionUtil.isEmpty(customer.getProducts())) {
                continue;
            }
            for (SortingTaskDetailBean.ProductsBean product : customer.getProducts()) {
                product.setChoose(isChecked);
            }
            productAdapter.notifyDataSetChanged();
        }
        customerAdapter.notifyDataSetChanged();
        judgeAllCustomerChoose();
    }

    /**
     * 逐个分拣保存
     */
    public void saveData(SortingParam sortingParam) {
        SortingSaveParam bean = new SortingSaveParam();
        bean.sortingComplete = true;
        bean.sortingProdId = currentProduct.getSortingProdId();
        currentProduct = getProductBySortingProdId(sortingParam.sortingProdId);
        if (currentProduct == null) {
            return;
        }
        if (!(sortingParam.isConfirm || validData(sortingParam))) {
            return;
        }
        boolean isNeedbreak = false;//是否部分完成,部分完成时不打印
        // APPEND adds this round to what is already there: 1.5 completed plus 0.5 gives 2.0. Every
        // other way replaces the completed quantity.
        if (sortingParam.sortingWay == SortingWayEnum.APPEND) {
            currentProduct.setCompletedQuantity(NumberUtil.add(sortingParam.actualQuantity, currentProduct.getCompletedQuantity()));
        } else {
            currentProduct.setCompletedQuantity(sortingParam.actualQuantity);
        }
        // For SINGLE saves the local record is rewritten; the batch record is deleted unless the
        // entry came from a split.
        if (sortingParam.sortingWay == SortingWayEnum.SINGLE) {
            if (!sortingParam.isSplit) {
                batchSortingDBDao.delete(currentProduct.getSortingProdId());
            }
            sortingDBDao.insert(currentProduct, currentCustomer);
        }
        //传入打印参数
        PrintParam printParam = getPrintParam(sortingParam);
        bean.printParam = printParam;
        bean.quantity = sortingParam.actualQuantity;
        bean.sortingWay = sortingParam.sortingWay;
        bean.sortingProdId = sortingParam.sortingProdId;
        Intent intent = new Intent(this, HttpConnService.class);
        Bundle bundle = new Bundle();
        HttpConnRunnable param = new HttpConnRunnable(this);
        bundle.putParcelable("HttpPoolParam", param);
        bundle.putSerializable("sortingSaveParam", bean);
        intent.putExtras(bundle);
        startService(intent);
        //分拣方式为重新并且没到分拣总量的,则设定为部分完成状态标记
        if (sortingParam.sortingWay == SortingWayEnum.REPEATEDLY && !printParam.sortingComplete) {
            isNeedbreak = true;
        }
        currentProduct.setStatusId(isNeedbreak ? 2 : 1);
        // With sync printing on, the label is printed later from SyncResultBroadcast. A zero
        // quantity prints nothing. Either way the screen moves on here.
        if (isSyncPrintLabel() || !NumberUtil.isGtZero(currentProduct.getCompletedQuantity())) {
            //切换到下一个未分拣商品
            switchNextSortingProduct(currentCustomerPosition, getFirstNeedSortingProduct());
            return;
        }
        if (!isNeedbreak) {
            print(printParam);
        } else {
            //切换到下一个未分拣商品
            switchNextSortingProduct(currentCustomerPosition, getFirstNeedSortingProduct());
        }
    }

    /**
     * 短缺/输入
     */
    public void saveShortageOrInput(String sortingProdId, BigDecimal quantity) {
        SortingSaveParam bean = new SortingSaveParam();
        bean.sortingComplete = true;
        batchSortingDBDao.delete(sortingProdId);
        int productPos = getProductPos(sortingProdId);
        currentProduct = products.get(productPos);
        currentProduct.setCompletedQuantity(quantity);
        sortingDBDao.insert(currentProduct, currentCustomer);
        PrintParam printParam = getPrintParam(null);
        bean.sortingProdId = currentProduct.getSortingProdId();
        bean.quantity = currentProduct.getCompletedQuantity();
        bean.printParam = printParam;
        Intent intent = new Intent(this, HttpConnService.class);
        Bundle bundle = new Bundle();
        HttpConnRunnable param = new HttpConnRunnable(this);
        bundle.putParcelable("HttpPoolParam", param);
        bundle.putSerializable("sortingSaveParam", bean);
        intent.putExtras(bundle);
        startService(intent);
        currentProduct.setStatusId(1);
        if (!NumberUtil.isGtZero(currentProduct.getCompletedQuantity())) {
            switchNextSortingProduct(currentCustomerPosition, getFirstNeedSortingProduct());
            return;
        }
        if (!isSyncPrintLabel()) {
            print(printParam);
        }
    }

    /**
     * 部分完成/分拣完成
     */
    public void savePartOrFinish(String sortingProdId, BigDecimal uncompleteQuantity, boolean isCompleted) {
        SortingSaveParam bean = new SortingSaveParam();
        bean.sortingComplete = isCompleted;
        int productPos = getProductPos(sortingProdId);
        currentProduct = products.get(productPos);
        SortingStatusEnum oldSortingStatus = SortingStatusEnum.convertEnum(currentProduct.getStatusId());
        currentProduct.setStatusId(isCompleted ? 1 : 2);
        // The sorting way is derived from the status before this save and from whether it
        // completes, so the status must be read before it is overwritten.
        bean.sortingWay = getSortingWay(oldSortingStatus, isCompleted);
        if (SortingWayEnum.REPEATEDLY == bean.sortingWay) {//重新
            currentProduct.setCompletedQuantity(NumberUtil.add(currentProduct.getCompletedQuantity(), uncompleteQuantity));
            currentProduct.setUncompletedQuantity(NumberUtil.subtract(currentProduct.getPlannedQuantity(), currentProduct.getCompletedQuantity()));
            bean.uncompletedQuantity = currentProduct.getUncompletedQuantity();
        } else {
            currentProduct.setCompletedQuantity(NumberUtil.subtract(currentProduct.getPlannedQuantity(), uncompleteQuantity));
            bean.uncompletedQuantity = uncompleteQuantity;
        }
        //已分拣数量
        bean.quantity = NumberUtil.subtract(currentProduct.getPlannedQuantity(), uncompleteQuantity);
        PrintParam printParam = getPrintParam(null);
        bean.printParam = printParam;
        bean.sortingProdId = sortingProdId;
        Intent intent = new Intent(this, HttpConnService.class);
        Bundle bundle = new Bundle();
        HttpConnRunnable param = new HttpConnRunnable(this);
        bundle.putParcelable("HttpPoolParam", param);
        bundle.putSerializable("sortingSaveParam", bean);
        intent.putExtras(bundle);
        startService(intent);
        if (isNeedPrint(bean)) {
            if (!isSyncPrintLabel()) {
                print(printParam);
            }
        } else {
            switchNextSortingProduct(currentCustomerPosition, getFirstNeedSortingProduct());
        }
    }

    /**
     * Only a SINGLE save whose quantity is zero or less skips the label; a null bean also returns
     * false.
     */
    private boolean isNeedPrint(SortingSaveParam bean) {
        if (bean == null) {
            return false;
        }
        if (SortingWayEnum.REPEATEDLY == bean.sortingWay) {
            return true;
        }
        if (SortingWayEnum.SINGLE == bean.sortingWay) {
            return !NumberUtil.isLtOrEq(bean.quantity, BigDecimal.ZERO);
        }
        return true;
    }

    /**
     * 逐个分拣后打印
     */
    public void print(PrintParam printParam) {
        if (printParam == null) {
            return;
        }
        if (StringUtils.isEmpty(printParam.deliveryDate)) {
            printParam.deliveryDate = currentProduct.getDeliveryDate();
        }
        if (StringUtils.isNotEmpty(printParam.deliveryDate)) {
            printParam.deliveryDate = printParam.deliveryDate.split(" ")[0];
        }
        int notRemind = SharePreferenceUtil.getInstance(this).getIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 0);
        if (PrinterStatusEnum.DISCONNECT == PrinterHelper.getInstance(this).getPrinterStatus()) {
            if (notRemind == 0) {
                CommonDialog dialog = new CommonDialog(this, "打印机未连接!", "不再提醒", "取消",
                        (dialog1, which) -> {
                            SharePreferenceUtil.getInstance(this).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
                        });
                dialog.show();
            }
        } else {
            LoginBean user = LocalCacheUtils.getInstance().getUser();
            if (user != null) {
                printParam.sortingStaffName = user.getRealName();
                printParam.tenantId = user.getTenantId();
            }
            sendPrintBroadcast(printParam);
        }
        switchNextSortingProduct(currentCustomerPosition, getFirstNeedSortingProduct());
    }

    /**
     * Builds the label from currentProduct and currentCustomer. The consignee's shipping address
     * replaces the customer address when an order detail is present. It returns null when the
     * product's customerId differs from the current customer's, so callers must handle null.
     */
    private PrintParam getPrintParam(BaseActivity.SortingParam sortingParam) {
        PrintParam printParam = new PrintParam();
        printParam.productName = currentProduct.getProductName();
        printParam.productAlias = currentProduct.getProductAlias();
        printParam.customerCode = currentCustomer.getCustomerCode();
        printParam.skuBarCode = currentProduct.getSkuBarCode();
        printParam.skuCode = currentProduct.getSkuCode();
        printParam.completedQuantity = currentProduct.getCompletedQuantity();
        printParam.skuCompletedQuantity = currentProduct.getCompletedQuantity();
        printParam.sortingUnit = currentProduct.getSortingUnit();
        printParam.customerName = currentCustomer.getCustomerName();
        printParam.shortName = currentCustomer.getShortName();
        printParam.plannedQuantity = currentProduct.getPlannedQuantity();
        printParam.remark = currentProduct.getRemark();
        printParam.productTraceabilityInfoId = currentProduct.getProductTraceabilityInfoId();
        printParam.deliveryBasket = currentProduct.getDeliveryBasket();
        printParam.basket = currentCustomer.getBasket();
        printParam.sellOrderProductId = currentProduct.getSellOrderProductId();
        printParam.address = currentCustomer.getAddress();
        if (currentProduct.getSellOrderDetail() != null) {
            printParam.consignee = currentProduct.getSellOrderDetail().getConsignee();
            printParam.address = currentProduct.getSellOrderDetail().getShippingAddress();
        }
        if (sortingParam != null) {
            printParam.sortingWay = sortingParam.sortingWay;
            printParam.sortingComplete = sortingParam.sortingComplete;
        }
        // APPEND and REPEATEDLY labels show only this round's quantity from sortingParam; other
        // ways show the product's total. The sku quantity divides by the conversion multiple: 4
        // with multiple 2 gives 2.
        if (printParam.sortingWay == SortingWayEnum.APPEND || printParam.sortingWay == SortingWayEnum.REPEATEDLY) {
            printParam.completedQuantity = sortingParam.actualQuantity;
            printParam.skuCompletedQuantity = NumberUtil.divide(printParam.completedQuantity, currentProduct.getMatrixingMultiple());
        } else {
            printParam.completedQuantity = currentProduct.getCompletedQuantity();
            printParam.skuCompletedQuantity = NumberUtil.divide(printParam.completedQuantity, currentProduct.getMatrixingMultiple());
        }
        // For one fixed tenant id, the delivery date is also printed as the manufacture field.
        if ("1269837949734748160".equals(LocalCacheUtils.getInstance().getUser().getTenantId())) {
            printParam.manufacture = currentProduct.getDeliveryDate();
        }
        printParam.skuUnit = currentProduct.getProductUnit();
        printParam.openPrintNumByOrderCount = openPrintNumByOrderCount;
        printParam.orderQuantity = NumberUtil.divide(currentProduct.getPlannedQuantity(), currentProduct.getMatrixingMultiple());
        printParam.isWeight = currentProduct.isWeigh();
        printParam.customerProductName = currentProduct.getCustomerProductName();
        if (currentCustomer.getCustomerId().equals(currentProduct.getCustomerId())) {
            return printParam;
        }
        return null;
    }

    /**
     * 按分拣商品打印
     */
    public void print(String sortingProdId) {
        int productPos = getProductPos(sortingProdId);
        currentProduct = products.get(productPos);
        SharePreferenceUtil.getInstance(this).getStringValue("PRINTER_MAC_ADDRESS");
        int notRemind = SharePreferenceUtil.getInstance(this).getIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 0);
        if (PrinterStatusEnum.DISCONNECT == PrinterHelper.getInstance(this).getPrinterStatus()) {
            if (notRemind == 0) {
                CommonDialog dialog = new CommonDialog(this, "打印机未连接!", "不再提醒", "取消",
                        (dialog1, which) -> {
                            SharePreferenceUtil.getInstance(this).setIntValue("SP_OPEN_PRINTER_NOT_REMIND_VALUE", 1);
                        });
                dialog.show();
            }
        } else {
            PrintParam printParam = getPrintParam(null);
            if (printParam == null) {
                ToastUtils.show("商品与客户不匹配，无法打印");
                return;
            }
            printParam.deliveryDate = currentProduct.getDeliveryDate();
            if (StringUtils.isNotEmpty(printParam.deliveryDate)) {
                printParam.deliveryDate = printParam.deliveryDate.split(" ")[0];
            }
            LoginBean user = LocalCacheUtils.getInstance().getUser();
            if (user != null) {
                printParam.sortingStaffName = user.getRealName();
                printParam.tenantId = user.getTenantId();
            }
            sendPrintBroadcast(printParam);
        }
        switchNextSortingProduct(currentCustomerPosition, getFirstNeedSortingProduct());
    }

    /**
     * The product grid scrolls smoothly, while the customer list jumps without animation.
     */
    private void productMoveToPosition() {
        rvRight.smoothScrollToPosition(currentProductPosition);
    }

    private void customerMoveToPosition() {
        rvLeft.scrollToPosition(currentCustomerPosition);
    }

    // 界面显示进度
    private int getHasSortingProductCount() {
        int finishCount = 0;
        for (SortingTaskCustomerBean.ResultListBean customer : customers) {
            finishCount = finishCount + customer.getCompletedCount();
        }
        return finishCount;
    }

    // 界面显示进度
    private int getAllSortingProductCount() {
        int allProductCount = 0;
        for (SortingTaskCustomerBean.ResultListBean customer : customers) {
            allProductCount = allProductCount + customer.getProdCount();
        }
        return allProductCount;
    }

    /**
     * The comma-joined ids go to the presenter, and the outcome comes back through onReset.
     */
    public void reset(String sortingProductIds) {
        presenter.reset(sortingProductIds);
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Keeps only products that are both unsorted (status 0) and chosen, in list order.
     */
    private List<SortingTaskDetailBean.ProductsBean> getNotSorted(List<SortingTaskDetailBean.ProductsBean> products) {
        List<SortingTaskDetailBean.ProductsBean> chooseList = new ArrayList<>();
        for (SortingTaskDetailBean.ProductsBean product : products) {
            if (product.getStatusId() == 0 && product.isChoose()) {
                chooseList.add(product);
            }
        }
        return chooseList;
    }

    /**
     * The type code selects both the message and the action: 0 marks shortage with zero quantity,
     * 1 quick-sorts to the planned quantity, and 2 prints already sorted labels. Nothing runs
     * until the dialog's confirm callback.
     */
    private void showConfirmDialog(int type, List<SortingTaskDetailBean.ProductsBean> chooseList) {
        String message = "";
        if (type == 0) {
            message = "共有" + chooseList.size() + "个被标记为缺货，是否确定?";
        } else if (type == 1) {
            message = "共有" + chooseList.size() + "个被快速分拣，分拣数量将为下单数量，是否确定?";
        } else if (type == 2) {
            message = "共有" + chooseList.size() + "个将被打印(只打印已分拣)，是否确定?";
        }
        CommonDialog commonDialog = new CommonDialog(this, message, (dialog, which) -> {
            if (type == 2) {
                multiPrint(chooseList);
            } else if (type == 1) {
                multiSorting(false, chooseList);
            } else if (type == 0) {
                multiSorting(true, chooseList);
            }
        });
        commonDialog.show();
    }

    /**
     * One shared customer bean is updated before each label is built; this works because
     * getMulitPrintParam copies its name and code right away. Each print call also advances the
     * current product position.
     */
    private void multiPrint(List<SortingTaskDetailBean.ProductsBean> chooseList) {
        SortingTaskDetailBean bean = new SortingTaskDetailBean();
        SortingTaskDetailBean.CustomerBean customerBean = new SortingTaskDetailBean.CustomerBean();
        // Customer name and code come from each product's customer, or the current customer when
        // it is not found.
        bean.setCustomer(customerBean);
        for (SortingTaskDetailBean.ProductsBean product : chooseList) {
            SortingTaskCustomerBean.ResultListBean owner = getCustomerById(product.getCustomerId());
            if (owner == null) {
                owner = currentCustomer;
            }
            customerBean.setCustomerName(owner.getCustomerName());
            customerBean.setCustomerCode(owner.getCustomerCode());
            customerBean.setCustomerId(owner.getCustomerId());
            print(getMulitPrintParam(product, bean));
        }

    }

    /**
     * Unlike getPrintParam, this takes the basket from the product's delivery basket and ignores
     * the current customer. When nothing has been sorted, the label shows the planned quantity: 0
     * completed, 5 planned and multiple 5 give a sku quantity of 1.
     */
    private PrintParam getMulitPrintParam(SortingTaskDetailBean.ProductsBean product, SortingTaskDetailBean bean) {
        PrintParam printParam = new PrintParam();
        printParam.productName = product.getProductName();
        printParam.productAlias = product.getProductAlias();
        printParam.customerCode = bean.getCustomer().getCustomerCode();
        printParam.skuBarCode = product.getSkuBarCode();
        printParam.skuCode = product.getSkuCode();
        printParam.sortingUnit = product.getSortingUnit();
        printParam.customerName = bean.getCustomer().getCustomerName();
        printParam.plannedQuantity = product.getPlannedQuantity();
        printParam.remark = product.getRemark();
        printParam.productTraceabilityInfoId = product.getProductTraceabilityInfoId();
        printParam.deliveryBasket = product.getDeliveryBasket();
        printParam.sellOrderProductId = product.getSellOrderProductId();
        printParam.basket = product.getDeliveryBasket();
        if (product.getSellOrderDetail() != null) {
            printParam.consignee = product.getSellOrderDetail().getConsignee();
        }
        printParam.sortingWay = SortingWayEnum.SINGLE;
        // 有分拣数量时按分拣数量打印,否则按下单数量
        if (NumberUtil.isGtZero(product.getCompletedQuantity())) {
            printParam.completedQuantity = product.getCompletedQuantity();
            printParam.skuCompletedQuantity = NumberUtil.divide(printParam.completedQuantity, product.getMatrixingMultiple());
        } else {
            printParam.completedQuantity = product.getPlannedQuantity();
            printParam.skuCompletedQuantity = NumberUtil.divide(product.getPlannedQuantity(), product.getMatrixingMultiple());
        }
        printParam.skuUnit = product.getProductUnit();
        printParam.openPrintNumByOrderCount = openPrintNumByOrderCount;
        printParam.orderQuantity = NumberUtil.divide(product.getPlannedQuantity(), product.getMatrixingMultiple());
        printParam.isWeight = product.isWeigh();
        printParam.customerProductName = product.getCustomerProductName();
        printParam.deliveryDate = product.getDeliveryDate();
        if ("1269837949734748160".equals(LocalCacheUtils.getInstance().getUser().getTenantId())) {
            printParam.manufacture = product.getDeliveryDate();
        }
        return printParam;
    }

    /**
     * Keeps status 1 only, so partly finished products are never batch printed or batch reset.
     */
    private List<SortingTaskDetailBean.ProductsBean> getSorted(List<SortingTaskDetailBean.ProductsBean> products) {
        List<SortingTaskDetailBean.ProductsBean> chooseList = new ArrayList<>();
        for (SortingTaskDetailBean.ProductsBean product : products) {
            if (product.getStatusId() == 1) {
                chooseList.add(product);
            }
        }
        return chooseList;
    }

    /**
     * Sets each product's quantity (0 for shortage, planned for quick sorting) and status 1
     * locally before the request goes out. The list is sent as JSON, and onSaveBatch undoes the
     * entries the server rejects.
     */
    private void multiSorting(boolean isZero, List<SortingTaskDetailBean.ProductsBean> chooseAndSorted) {
        List<MultiSortingParam> params = new ArrayList<>();
        for (SortingTaskDetailBean.ProductsBean product : chooseAndSorted) {
            MultiSortingParam param = new MultiSortingParam();
            if (isZero) {
                product.setCompletedQuantity(BigDecimal.ZERO);
            } else {
                product.setCompletedQuantity(product.getPlannedQuantity());
            }
            param.setActualQuantity(product.getCompletedQuantity());
            param.setSortingProdId(product.getSortingProdId());
            product.setStatusId(1);
            params.add(param);
        }
        Gson gson = new Gson();
        String listStr = gson.toJson(params);
        presenter.saveBatch(isZero, chooseAndSorted, listStr);
    }

    /**
     * Matches each product by sortingProdId against the succeeded list for basket and traceability
     * data, and against the failure list, whose entries are set back to unsorted with zero
     * quantity. A null result leaves every product as the optimistic update set it.
     */
    private void updateBasketAndTraceablility(List<SortingTaskDetailBean.ProductsBean> chooseAndSorted, BatchSortingResultBean res) {
        if (res == null) {
            return;
        }
        for (SortingTaskDetailBean.ProductsBean product : chooseAndSorted) {
            for (BatchSortingResultBean.SucceedListBean bean : res.getSucceedList()) {
                if (product.getSortingProdId().equals(bean.getSortingProdId())) {
                    product.setDeliveryBasket(bean.getDeliveryBasket());
                    product.setProductTraceabilityInfoId(bean.getProductTraceabilityInfoId());
                }
            }
            List<String> failureList = res.getFailureList();
            for (String sortingProdId : failureList) {
                if (product.getSortingProdId().equals(sortingProdId)) {
                    product.setDeliveryBasket(null);
                    product.setProductTraceabilityInfoId(null);
                    product.setCompletedQuantity(BigDecimal.ZERO);
                    product.setStatusId(0);
                }
            }
            productAdapter.notifyDataSetChanged();
            customerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters before super.onDestroy, pairing the registration made in initBroadcast.
     */
    @Override
    protected void onDestroy() {
        if (syncResultBroadcast != null) {
            unregisterReceiver(syncResultBroadcast);
        }
        super.onDestroy();
    }

    /**
     * Counts finished products on the given customer's cached list and returns 0 for an empty
     * list.
     */
    public int getCompleteCount(SortingTaskCustomerBean.ResultListBean item) {
        if (CollectionUtil.isEmpty(item.getProducts())) {
            return 0;
        }
        int count = 0;
        for (SortingTaskDetailBean.ProductsBean product : item.getProducts()) {
            if (product.getStatusId() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums completed quantities of weighed products with status 1 only; partly finished weighed
     * products do not count.
     */
    public BigDecimal getCompleteWeight(SortingTaskCustomerBean.ResultListBean item) {
        BigDecimal count = BigDecimal.ZERO;
        for (SortingTaskDetailBean.ProductsBean product : item.getProducts()) {
            if (product.getStatusId() == 1 && product.isWeigh()) {
                count = NumberUtil.add(count, product.getCompletedQuantity());
            }
        }
        return count;
    }

    /**
     * Sums planned quantities of weighed products, giving the total that getCompleteWeight is
     * measured against.
     */
    public BigDecimal getAllWeight(SortingTaskCustomerBean.ResultListBean item) {
        BigDecimal count = BigDecimal.ZERO;
        if (CollectionUtil.isEmpty(item.getProducts())) {
            return count;
        }
        for (SortingTaskDetailBean.ProductsBean product : item.getProducts()) {
            if (product.isWeigh()) {
                count = NumberUtil.add(count, product.getPlannedQuantity());
            }
        }
        return count;
    }

    /**
     * An inner class, so it reads and changes the activity's products, adapters and print path
     * directly.
     */
    public class SyncResultBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            SortingResultParam sortingResultParam = (SortingResultParam) bundle.getSerializable("sortingResultParam");
            // On success, the product gets its delivery basket and traceability id from the
            // server. When the server reports no unfinished items left, the customer-finished
            // dialog names the customer from the print parameters.
            if (sortingResultParam.isSucceed) {
                SortingResultBean sortingResult = sortingResultParam.sortingResult;
                if (sortingResult != null) {
                    if (StringUtils.isNotEmpty(sortingResultParam.sortingProdId)) {
                        SortingTaskDetailBean.ProductsBean product = getProductBySortingProdId(sortingResultParam.sortingProdId);
                        if (product != null) {
                            product.setDeliveryBasket(sortingResult.getDeliveryBasket());
                            product.setProductTraceabilityInfoId(sortingResult.getProductTraceabilityInfoId());
                        }
                    }
                    if (sortingResult.getUnfinishedCount() != null && sortingResult.getUnfinishedCount() == 0) {
                        PrintParam printParam = sortingResultParam.printParam;
                        if (printParam != null) {
                            showCustomerSortingFinishDialog(context, printParam.customerName);
                        }
                    }
                }
                // With sync printing, the label waits for this result so it can carry the server's
                // basket and traceability data; a zero quantity is not printed.
                if (isSyncPrintLabel() && intent.getExtras() != null) {
                    PrintParam printParam = sortingResultParam.printParam;
                    if (sortingResult != null && printParam != null) {
                        printParam.deliveryBasket = sortingResult.getDeliveryBasket();
                        printParam.productTraceabilityInfoId = sortingResult.getProductTraceabilityInfoId();
                    }
                    if (printParam != null && NumberUtil.isGtZero(printParam.completedQuantity)) {
                        print(printParam);
                    }
                }
            } else {
                // On failure, the reason is shown and the product returns to unsorted. The local
                // record is kept only when the reason is the network-error text "网络异常", and the
                // unsynced count is refreshed.
                new AlertDialog.Builder(context, R.style.AlertDialogStyle).
                        setTitle("提示").setMessage(sortingResultParam.reason).
                        setNegativeButton("知道了", null).show();
                if (!"网络异常".equals(sortingResultParam.reason)) {
                    sortingDBDao.delete(sortingResultParam.sortingProdId);
                }
                SortingTaskDetailBean.ProductsBean productsBean = getProductBySortingProdId(sortingResultParam.sortingProdId);
                if (productsBean != null) {
                    productsBean.setDeliveryBasket(null);
                    productsBean.setProductTraceabilityInfoId(null);
                    productsBean.setCompletedQuantity(BigDecimal.ZERO);
                    productsBean.setStatusId(0);
                    productAdapter.notifyDataSetChanged();
                    customerAdapter.notifyDataSetChanged();
                }
                getNotSyncCount();
            }
        }
    }


}
