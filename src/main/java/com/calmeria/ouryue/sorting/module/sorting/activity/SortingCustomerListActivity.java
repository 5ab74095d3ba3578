/*
 * Shows the customers to sort for the chosen delivery dates in a three-column grid, and lets the
 * user filter them, select them, and start sorting by customer or by product. onCreate binds the
 * views and sets up the adapter, spinners and listeners, then asks the presenter for lines and
 * categories. onResume restores the saved dates and times and queries customers. Every query goes
 * through getData. When no local sorting ids exist yet, the sorting tasks are fetched first, and
 * onGetSortingTask retries the query. The selection lives on each bean's choose flag and is
 * mirrored in chooseCustomerIds, so it can be reapplied after each reload.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.adapter.RecyclerViewDivider;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.utils.DateTimeUseUtils;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.component.utils.SystemUtil;
import com.calmeria.ouryue.sorting.datasource.DeliveryDateViewUtils;
import com.calmeria.ouryue.sorting.helper.CategoryPopWindowHelper;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingCustomerListAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.DeliveryDateSortingIdParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingCustomerListContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingCustomerListPresenter;
import com.alrara.common.uitls.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SortingCustomerListActivity extends BaseProductCustomerListActivity implements SortingCustomerListContract.View {

    @BindView(R.id.rl_all_choose)
    RelativeLayout rlAllChoose;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_start_sorting)
    Button btnStartSorting;
    @BindView(R.id.sp_status)
    Spinner spStatus;
    @BindView(R.id.cb_choose)
    ImageView ivChooseIcon;
    @BindView(R.id.tv_all_choose_font)
    TextView tvAllChooseFont;
    @BindView(R.id.btn_search)
    TextView tvSearch;
    @BindView(R.id.tv_not_sync_count)
    TextView tvNotSyncCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.btn_today)
    Button btnToday;
    @BindView(R.id.btn_tomorrow)
    Button btnTomorrow;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.sp_sort_type)
    Spinner spCustomerSortType;

    /**
     * The presenter receives this activity as its view; its results come back through the on*
     * callbacks below.
     */
    private SortingCustomerListContract.Presenter presenter = new SortingCustomerListPresenter(this, this);
    /**
     * This list is the adapter's backing list, so reloads clear it and refill it in place rather
     * than replacing it.
     */
    private List<SortingTaskCustomerBean.ResultListBean> customers = new ArrayList<>();
    private SortingCustomerListAdapter sortingCustomerListAdapter = new SortingCustomerListAdapter(this, customers);
    /**
     * Lays the customer cards out three per row.
     */
    private GridLayoutManager customerLayoutManager = new GridLayoutManager(this, 3);
    private List<String> statusList;
    private SortingDBDao sortingDBDao;
    private String lineId;
    private boolean allChoose;
    /**
     * Holds the ids of selected customers across reloads; resetCustomerChooseStatus uses it to
     * mark beans again after a new result arrives.
     */
    private Set<String> chooseCustomerIds = new HashSet<>();
    /**
     * True until the first non-empty customer result, which triggers a one-time select-all.
     */
    private boolean isInitData = true;
    /**
     * Both spinner flags swallow the first onItemSelected call, which fires after setup without
     * user action, so setup does not start an extra query.
     */
    private boolean isInitStatusSpinner = true;
    private boolean isInitCustomerSortSpinner = true;

    private List<String> sellOrderIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate runs, so the bound views
        // already exist when the superclass's onCreate executes.
        setContentView(R.layout.activity_sorting_customer_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取上次搜索配送日期
        initDeliveryDate(tvStartDate, tvEndDate);
        DeliveryDateViewUtils.update(btnToday, btnTomorrow);
        //获取上次选择的配送时间
        initDeliveryTime(tvStartTime, tvEndTime);
        // The query runs after the dates and times are restored, so it uses the saved delivery
        // window.
        getData();
        setSyncInfo();
    }

    /*
        ui初始化
     */
    private void initView() {
        // The DAO must exist before setSyncInfo, which initData calls right after initView.
        sortingDBDao = new SortingDBDaoImpl(this);
        initCustomerAdapter();
        initStatusSpinner();
        initListener();
        initCustomerSortSpinner();
        btnToday.setSelected(true);
    }

    private void initCustomerSortSpinner() {
        List<String> customerSortTypeList = Arrays.asList(getResources().getStringArray(R.array.customer_sort_types));
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.item_drop, customerSortTypeList);
        arrayAdapter.setDropDownViewResource(R.layout.item_drop);
        spCustomerSortType.setAdapter(arrayAdapter);
        // On a real change, the chosen position is saved as the customer sort type and sent as
        // param.sortord on the next query.
        spCustomerSortType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //忽略初始化时的首次回调
                if (isInitCustomerSortSpinner) {
                    isInitCustomerSortSpinner = false;
                    return;
                }
                SharePreferenceUtils.setCustomerSortType(position);
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });
        int customerSortType = SharePreferenceUtils.getCustomerSortType();
        // Selecting the saved position after attaching the listener triggers the first callback,
        // which is ignored, so the saved value is not written back and no query runs here.
        spCustomerSortType.setSelection(customerSortType);
    }

    private void initStatusSpinner() {
        statusList = new ArrayList<>();
        // The order of these labels matters: getStatus maps the position minus one to a status,
        // and position 4 is handled separately in getData as the out-of-stock filter.
        statusList.add("全部状态");
        statusList.add("未分拣");
        statusList.add("已分拣");
        statusList.add("部分分拣");
        statusList.add("缺货");
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.item_drop, statusList);
        arrayAdapter.setDropDownViewResource(R.layout.item_drop);
        spStatus.setAdapter(arrayAdapter);
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isInitStatusSpinner) {
                    isInitStatusSpinner = false;
                    return;
                }
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });
    }

    private void initListener() {
        // Compares the number of beans flagged as chosen with the list size to update the
        // select-all icon and flag. It then records the change in chooseCustomerIds so the choice
        // survives the next reload.
        sortingCustomerListAdapter.setOnChooseClickListener((customerId, isChoose) -> {
            if (getChooseCustomer().size() == customers.size()) {
                ivChooseIcon.setImageResource(R.mipmap.choose_on);
                allChoose = true;
            } else {
                ivChooseIcon.setImageResource(R.mipmap.choose_off);
                allChoose = false;
            }
            if (isChoose) {
                chooseCustomerIds.add(customerId);
            } else {
                chooseCustomerIds.remove(customerId);
            }
        });

        // Opens the detail screen for the tapped card. It is marked complete when the completed
        // count equals the product count, and it takes the start-date label as its delivery date.
        sortingCustomerListAdapter.setOnItemClickListener((bean, position) -> {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("customerId", bean.getCustomerId());
            intent.putExtra("basket", bean.getBasket());

            intent.putExtra("customerCode", bean.getCustomerCode());
            intent.putExtra("customerName", bean.getCustomerName());
            intent.putExtra("hasComplete", bean.getCompletedCount() == bean.getProdCount());

            intent.putExtra("deliveryDate", tvStartDate.getText().toString());
            intent.putExtra("basketCount", getBasketCount(bean.getCustomerId()));
            startActivity(intent);
        });
    }

    /**
     * Counts the list entries that share the given customer id. For example, with entries for
     * customers A, A and B, A gets 2. An empty list yields 0.
     */
    private int getBasketCount(String customerId) {
        int count = 0;
        if (CollectionUtil.isNotEmpty(customers)) {
            for (SortingTaskCustomerBean.ResultListBean customer : customers) {
                if (customerId.equals(customer.getCustomerId())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Builds a new list on every call from the beans' choose flags, not from chooseCustomerIds.
     */
    private ArrayList<SortingTaskCustomerBean.ResultListBean> getChooseCustomer() {
        ArrayList<SortingTaskCustomerBean.ResultListBean> resultListBeans = new ArrayList<>();
        for (SortingTaskCustomerBean.ResultListBean customer : customers) {
            if (customer.isChoose()) {
                resultListBeans.add(customer);
            }
        }
        return resultListBeans;
    }

    private void initData() {
        setSyncInfo();
        // Lines and categories load once per creation. Their results arrive in onLine and
        // onListSortingProdCategorys.
        presenter.line(new SortingCustomerListContract.LineListParam());
        getCategory();
    }

    private void getCategory() {
        List<String> existSortingIds = SortingUtils.getSortingId().getExistSortingIds();
        // Categories are requested only by the locally stored sorting ids; the four other filters
        // are passed as null.
        presenter.listSortingProdCategory(existSortingIds, null, null, null, null);
    }

    /*
        同步状态
     */
    private void setSyncInfo() {
        // Counts local records whose sync failed for the current delivery dates. For example,
        // three such records show "未同步(3)". With none, the label is hidden.
        List<?> notSyncDataList = sortingDBDao.list(null, SortingUtils.getDeliveryDates(), SortingDBDao.SYNC_FAILED);
        if (CollectionUtil.isNotEmpty(notSyncDataList)) {
            tvNotSyncCount.setVisibility(View.VISIBLE);
            tvNotSyncCount.setText("未同步(" + notSyncDataList.size() + ")");
        } else {
            tvNotSyncCount.setVisibility(View.GONE);
        }
    }

    protected void getData() {
        getData(SortingUtils.getSortingId().getExistSortingIds());
    }

    /*   获取客户列表  */
    private void getData(List<String> existSortingIds) {
        // With no stored sorting ids for the dates, the tasks are fetched instead, and
        // onGetSortingTask later calls back into this method with the ids.
        if (CollectionUtil.isEmpty(existSortingIds)) {
            //请求配送日期分拣单
            getSortingTask();
        } else {
            String keyword = etKeyword.getText().toString().trim();
            final SortingCustomerListContract.ListByMyCustomerGroupParam param = new SortingCustomerListContract.ListByMyCustomerGroupParam();
            param.keyword = keyword;
            param.sortingIds = existSortingIds;
            param.lineId = getLineId();
            param.sellOrderIds = sellOrderIds;
            // Position 4, the out-of-stock entry, is not mapped through getStatus. It asks for
            // finished tasks with needZero set.
            if (spStatus.getSelectedItemPosition() == 4) { //缺货
                param.needZero = true;//sku是零型
                param.status = SortingStatusEnum.FINISHED;
            } else {
                param.status = getStatus();
            }
            // A first category id equal to "1", or a sub or third id containing "1-", is sent as
            // null, just as when nothing is chosen.
            param.firstCategoryId = (firstCategoryId == null || firstCategoryId.equals("1")) ? null : firstCategoryId;
            param.subCategoryId = (subCategoryId == null || subCategoryId.contains("1-")) ? null : subCategoryId;
            param.thirdCategoryId = (thirdCategoryId == null || thirdCategoryId.contains("1-")) ? null : thirdCategoryId;
            // The line value "needNotLine" is not a real id. It is turned into the needNotLine
            // flag, and lineId is cleared.
            if (StringUtils.isNotBlank(param.lineId) && param.lineId.equals("needNotLine")) {
                param.needNotLine = true;
                param.lineId = null;
            }
            // The sort type is read from preferences rather than the spinner, so it matches the
            // last value the listener saved.
            param.sortord = SharePreferenceUtils.getCustomerSortType();
            presenter.listByMyCustomerGroup(param);
        }

    }

    protected SortingStatusEnum getStatus() {
        // Shifts the position down by one. "全部状态" at position 0 passes -1, and "未分拣" at position 1
        // passes 0.
        return SortingStatusEnum.convertEnum(spStatus.getSelectedItemPosition() - 1);
    }

    //客户adapter初始化
    private void initCustomerAdapter() {
        recyclerView.setAdapter(sortingCustomerListAdapter);
        recyclerView.setLayoutManager(customerLayoutManager);

        // Adds a 10-unit horizontal divider between cards.
        RecyclerViewDivider divider = new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 10);
        recyclerView.addItemDecoration(divider);
    }

    private void getSortingTask() {
        getSortingTask(false);
    }

    //获取配送日期对应的分拣单数据
    private void getSortingTask(boolean checkSort) {
        DeliveryDateSortingIdParam deliveryDateSortingIdParam = SortingUtils.getSortingId();
        //本地没有的配送日期，向服务器请求分拣单
        if (CollectionUtil.isNotEmpty(deliveryDateSortingIdParam.getNotExistDeliveryDate())) {
            // Only delivery dates with no local sorting ids are requested, joined into one string
            // by ListUtil.
            String deliveryDates = ListUtil.convertSplitString(deliveryDateSortingIdParam.getNotExistDeliveryDate());
            presenter.getSortingTask(deliveryDates);
        } else {
            getData();
        }
        initDeliveryTime(tvStartTime, tvEndTime);
    }

    //时间查询回调函数，根据配送日期和配送时间查询selloderId
    private void getSellOrderIds() {
        // Reads the date and time window straight from the four labels. The dates are expanded
        // into every date from start to end before the sell order ids in that time range are
        // searched.
        String deliveryStartDate = tvStartDate.getText().toString();
        String deliveryEndDate = tvEndDate.getText().toString();
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        final List<String> dataBetweenDates = SortingUtils.getDeliveryDates(deliveryStartDate, deliveryEndDate);
        presenter.searchSellOrderIds(dataBetweenDates, startTime, endTime);
    }


    @Override
    public void onGetSortingTaskCustomerList(SortingTaskCustomerBean sortingTaskCustomerBean) {
        // A null response leaves the list unchanged; only the count label is refreshed below.
        if (sortingTaskCustomerBean != null) {
            List<SortingTaskCustomerBean.ResultListBean> resultList = sortingTaskCustomerBean.getResultList();
            if (CollectionUtil.isNotEmpty(resultList)) {
                // The list is refilled in place and selections are reapplied before notifying the
                // adapter, so the cards show the restored choices.
                this.customers.clear();
                this.customers.addAll(resultList);
                resetCustomerChooseStatus();
                sortingCustomerListAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
                if (isInitData) {
                    isInitData = false;
                    // On the first load chooseCustomerIds is empty. If the reset leaves allChoose
                    // false, this toggle selects every customer.
                    changeAllCustomerChooseStatus();
                }
            } else {
                Log.i("TAG", "无客户 onGetCustomers");
                // An empty result clears the grid and shows the empty view. When a keyword was
                // entered, a toast names it.
                if (customers != null) {
                    customers.clear();
                    sortingCustomerListAdapter.notifyDataSetChanged();
                }
                emptyView.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(etKeyword.getText().toString())) {
                    ToastUtils.show("该客户暂无分拣数据:" + etKeyword.getText().toString());
                }
            }
        }
        // The count label shows the current list size whichever branch ran, including 0 after an
        // empty result.
        tvCount.setText("" + customers.size());
    }

    @Override
    public void onGetSortingTask(List<SortingTaskBean> data) {
        // The fetched ids are stored and the customer query retried with them, as in the product list.
        if (data != null) {
            SortingUtils.setSortingId(data);
            getData(SortingUtils.getSortingId().getExistSortingIds());
        }
    }

    @OnClick({R.id.ll_back, R.id.rl_category, R.id.rl_line, R.id.btn_start_sorting, R.id.btn_product_sorting,
            R.id.rl_remove, R.id.rl_all_choose, R.id.btn_search, R.id.tv_not_sync_count, R.id.btn_today, R.id.btn_tomorrow,
            R.id.tv_end_date, R.id.tv_end_time, R.id.tv_start_date, R.id.tv_start_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_remove:
                // Clearing the keyword queries again right away, so the unfiltered list comes back
                // without pressing search.
                etKeyword.setText("");//删除字符
                getData();//自动重新查询，获取分拣中的客户
                SystemUtil.closeSoftInput(this);//关闭键盘
                break;
            case R.id.btn_search:
                getData();
                break;
            case R.id.rl_category:
                // Builds the label from the picked levels and stores each level's id, or null when
                // that level is not picked. For example, first "A" with no sub or third level
                // gives "A/全部". The list is then queried again.
                CategoryPopWindowHelper.show(this, rlCategory, sortingProdCategoryList, result -> {
                    StringBuffer categoryStringBuffer = new StringBuffer();
                    if (result.firstCategory != null) {
                        categoryStringBuffer.append(result.firstCategory.getCategoryName());
                        categoryStringBuffer.append("/");
                        firstCategoryId = result.firstCategory.getProductCategoryId();
                    } else {
                        firstCategoryId = null;
                    }
                    if (result.subCategory != null) {
                        categoryStringBuffer.append(result.subCategory.getCategoryName());
                        subCategoryId = result.subCategory.getProductCategoryId();
                    } else {
                        subCategoryId = null;
                        categoryStringBuffer.append("全部");
                    }
                    if (result.thirdCategory != null) {
                        categoryStringBuffer.append(result.thirdCategory.getCategoryName());
                        thirdCategoryId = result.thirdCategory.getProductCategoryId();
                    } else {
                        thirdCategoryId = null;
                    }
                    tvCategoryName.setText(categoryStringBuffer.toString());
                    getData();
                });
                break;
            case R.id.rl_line:
                // The popup opens only once onLine has filled the line list.
                if (CollectionUtil.isNotEmpty(lineList)) {
                    showLinePopWindow(rlLine);
                }
                break;
            case R.id.rl_all_choose://客户全选 or 全不选
                changeAllCustomerChooseStatus();
                break;
            case R.id.btn_start_sorting:
                gotoSortingCustomerActivity();
                break;
            case R.id.btn_product_sorting:
                // Product sorting needs at least one chosen customer. The request carries the
                // stored sorting ids with the chosen customer ids, and the answer arrives in
                // onInfoByProductToApp.
                if (CollectionUtil.isEmpty(customers)) {
                    ToastUtils.show("没有需要分拣的客户");
                    return;
                }
                ArrayList<SortingTaskCustomerBean.ResultListBean> chooseCustomers = getChooseCustomer();
                if (CollectionUtil.isEmpty(chooseCustomers)) {
                    ToastUtils.show("请选择客户");
                    return;
                }
                List<String> customerIds = getCustomerIds(chooseCustomers);
                final SortingCustomerListContract.ListByMyCustomerGroupParam param = new SortingCustomerListContract.ListByMyCustomerGroupParam();
                param.sortingIds = SortingUtils.getSortingId().getExistSortingIds();
                param.customerIds = customerIds;
                presenter.infoByProductToApp(param);
                break;
            case R.id.tv_not_sync_count:
                startActivity(new Intent(this, SortingHistoryActivity.class));
                break;
            case R.id.btn_today:
                // Today's date is saved as both start and end of the delivery range and shown in
                // both labels before the tasks are checked.
                String todayDateString = DateUtils.DATE_FORMAT.format(new Date());
                SharePreferenceUtils.setDeliveryDateStartDate(todayDateString);
                SharePreferenceUtils.setDeliveryDateEndDate(todayDateString);
                tvStartDate.setText(todayDateString);
                tvEndDate.setText(todayDateString);
                getSortingTask(true);
                changeBtn(btnToday);
                break;
            case R.id.btn_tomorrow:
                // The date from DateUtils.getLastDay is saved as both ends of the range, the same
                // way as the today button.
                String tomorrowDateString = DateUtils.DATE_FORMAT.format(DateUtils.getLastDay(new Date()));
                SharePreferenceUtils.setDeliveryDateStartDate(tomorrowDateString);
                SharePreferenceUtils.setDeliveryDateEndDate(tomorrowDateString);
                tvStartDate.setText(tomorrowDateString);
                tvEndDate.setText(tomorrowDateString);
                getSortingTask(true);
                changeBtn(btnTomorrow);
                break;
            case R.id.tv_end_date:
                // After a date is picked, the today and tomorrow buttons are updated to match and
                // the sorting tasks for the range are checked again.
                showDateDialog(tvEndDate, deliveryDate -> {
                    DeliveryDateViewUtils.update(btnToday, btnTomorrow);
                    getSortingTask(true);
                });
                break;
            case R.id.tv_end_time:
                //选完时间后，查找配送时间段内的所有配送单
                DateTimeUseUtils.showTimeDialog(this, tvEndTime, tvStartTime, tvEndTime, startTime -> {
                    getSellOrderIds();
                });
                break;
            case R.id.tv_start_date:
                showDateDialog(tvStartDate, deliveryDate -> {
                    DeliveryDateViewUtils.update(btnToday, btnTomorrow);
                    getSortingTask(true);
                });
                break;
            case R.id.tv_start_time:
                DateTimeUseUtils.showTimeDialog(this, tvStartTime, tvStartTime, tvEndTime, startTime -> {
                    getSellOrderIds();
                });
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the order of the chosen beans. An empty or null input gives an empty list.
     */
    private List<String> getCustomerIds(ArrayList<SortingTaskCustomerBean.ResultListBean> chooseCustomers) {
        List<String> customerIds = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(chooseCustomers)) {
            for (SortingTaskCustomerBean.ResultListBean customer : chooseCustomers) {
                customerIds.add(customer.getCustomerId());
            }
        }
        return customerIds;
    }

    private void gotoSortingCustomerActivity() {
        // Both checks must pass before starting. The chosen beans go in a Bundle with the selected
        // category objects and the line list, so the next screen can apply the same filters.
        if (CollectionUtil.isEmpty(customers)) {
            ToastUtils.show("没有需要分拣的客户");
            return;
        }
        Intent intent = new Intent(this, SortingCustomerActivity.class);
        ArrayList<SortingTaskCustomerBean.ResultListBean> chooseCustomers = getChooseCustomer();
        if (CollectionUtil.isEmpty(chooseCustomers)) {
            ToastUtils.show("请选择客户");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("customers", chooseCustomers);
        bundle.putSerializable("firstCategory", firstCategory);
        bundle.putSerializable("subCategory", subCategory);
        bundle.putSerializable("thirdCategory", thirdCategory);
        bundle.putSerializable("lineList", (Serializable) lineList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Collects each product's SKU id in order into a new ArrayList, so the later ArrayList cast of
     * this list holds.
     */
    private List<String> getProductSkuIds(List<SortingTaskProductBean> productDataBeans) {
        List<String> productSkuIds = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(productDataBeans)) {
            for (SortingTaskProductBean dataBean : productDataBeans) {
                productSkuIds.add(dataBean.getProductSkuId());
            }
        }
        return productSkuIds;
    }

    @Override
    public void onInfoByProductToApp(List<SortingTaskProductBean> productList, List<String> customerIds) {
        // An empty product list stops the flow with a toast. Otherwise the SKU ids and the chosen
        // customer ids open product sorting.
        if (CollectionUtil.isEmpty(productList)) {
            ToastUtils.show("请先选择客户后，再按商品分拣");
            return;
        }
        gotoSortingProductActivity(getProductSkuIds(productList), customerIds);

    }

    @Override
    public void onLine(LineBean lineBeanList) {
        // The line list is rebuilt with a "全部线路" entry with no id first, followed by the lines the
        // server returned.
        lineList.clear();
        LineBean.ResultListBean allLineBean = new LineBean.ResultListBean();
        allLineBean.setLineName("全部线路");
        lineList.add(allLineBean);
        if (lineBeanList != null) {
            if (CollectionUtil.isNotEmpty(lineBeanList.getResultList())) {
                lineList.addAll(lineBeanList.getResultList());
            }
        }
    }

    @Override
    public void onListSortingProdCategorys(List<SortingProdCategoryBean> categories) {
        handleProductCategoryData(categories);
        // A category response leaves the shown customer list as it is.
    }

    @Override
    public void onSearchSellOrderIds(List<String> sellOrderIds) {
        // With no matching ids, the list is emptied and no query is made. The empty result
        // replaces the earlier sellOrderIds for later queries.
        if (CollectionUtil.isEmpty(sellOrderIds)) {
            //没有找到时间段内的selloderIds,清空界面之前的内容，并且返回
            this.sellOrderIds = sellOrderIds;
            customers.clear();
            sortingCustomerListAdapter.notifyDataSetChanged();
            return;
        }
        this.sellOrderIds = sellOrderIds;
        getData();
    }

    private void gotoSortingProductActivity(List<String> productSkuIds, List<String> chooseCustomerIds) {
        Intent intent = new Intent(this, SortingProductActivity.class);
        // Product sorting is opened with allWeight set, and it receives the line list for its own
        // line filter.
        intent.putExtra("allWeight", true);
        intent.putStringArrayListExtra("productSkuIds", (ArrayList<String>) productSkuIds);
        intent.putStringArrayListExtra("customerIds", (ArrayList<String>) chooseCustomerIds);
        Bundle bundle = new Bundle();
        bundle.putSerializable("lineList", (Serializable) lineList);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 客户全选 or 全不选
     */
    private void changeAllCustomerChooseStatus() {
        // Flips every customer to the opposite of allChoose and updates chooseCustomerIds to
        // match. For example, with three customers all chosen, all three are cleared and their ids
        // removed, and allChoose becomes false. An empty list changes nothing.
        if (CollectionUtil.isNotEmpty(customers)) {
            for (SortingTaskCustomerBean.ResultListBean customer : customers) {
                if (allChoose) {
                    ivChooseIcon.setImageResource(R.mipmap.choose_off);
                    customer.setChoose(false);
                    chooseCustomerIds.remove(customer.getCustomerId());

                } else {
                    ivChooseIcon.setImageResource(R.mipmap.choose_on);
                    customer.setChoose(true);
                    chooseCustomerIds.add(customer.getCustomerId());

                }
            }
            allChoose = !allChoose;
            sortingCustomerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only sets flags for remembered ids and never clears any. It then recomputes allChoose and
     * the icon by comparing the chosen count with the list size.
     */
    private void resetCustomerChooseStatus() {
        if (CollectionUtil.isNotEmpty(customers)) {
            for (SortingTaskCustomerBean.ResultListBean customer : customers) {
                if (chooseCustomerIds.contains(customer.getCustomerId())) {
                    customer.setChoose(true);
                }
            }
        }
        List<SortingTaskCustomerBean.ResultListBean> chooseCustomers = getChooseCustomer();
        if (customers.size() == chooseCustomers.size()) {
            allChoose = true;
            ivChooseIcon.setImageResource(R.mipmap.choose_on);
        } else {
            ivChooseIcon.setImageResource(R.mipmap.choose_off);
            allChoose = false;
        }
    }

    //切换今日或明日按钮的选中状态
    private void changeBtn(Button selectButton) {
        // Marks the tapped button and unselects the other, so at most one of today and tomorrow
        // stays highlighted.
        selectButton.setSelected(true);
        if (selectButton.getId() == R.id.btn_today) {
            btnTomorrow.setSelected(false);
        } else {
            btnToday.setSelected(false);
        }
    }

    private void showCategoryPopWindow() {
        // Shows the category popup below the category row, 10 units down, only when it exists and
        // is not already showing.
        if (productCategoryPopWindow != null && !productCategoryPopWindow.isShowing()) {
            productCategoryPopWindow.showAsDropDown(rlCategory, 0, 10);
        }
    }
}
