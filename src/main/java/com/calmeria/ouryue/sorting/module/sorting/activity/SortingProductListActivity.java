/*
 * Shows the sorting product grid for one weighing mode, filtered by delivery dates, time window,
 * category, line, status and keyword, and lets the user pick products before opening the sorting
 * screen. Each query goes through the presenter, and its callbacks (onGetSortingTask,
 * onInfoByProductToApp, onSearchSellOrderIds, onLine, onListSortingProdCategorys) refill the
 * shared lists and views. When the chosen dates have no sorting ids yet, getData first asks for
 * sorting tasks, and onGetSortingTask stores them and calls getData again. The selection is kept
 * in two places: chooseProductIdsMap for this screen, and the map on HomeActivity.instance, which
 * the count badge, the chosen-products popup and the hand-off to SortingProductActivity all read.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import androidx.recyclerview.widget.OrientationHelper;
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
import com.calmeria.ouryue.sorting.component.popwindow.SortingHasChoosePopWindow;
import com.calmeria.ouryue.sorting.component.utils.DateTimeUseUtils;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.component.utils.SystemUtil;
import com.calmeria.ouryue.sorting.datasource.DeliveryDateViewUtils;
import com.calmeria.ouryue.sorting.helper.CategoryPopWindowHelper;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingProductListAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingStatusEnum;
import com.calmeria.ouryue.sorting.module.sorting.param.DeliveryDateSortingIdParam;
import com.calmeria.ouryue.sorting.module.sorting.param.InfoByProductToAppParam;
import com.calmeria.ouryue.sorting.module.sorting.param.LineListParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingProductListContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingProductListPresenter;
import com.alrara.common.uitls.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Gets the date, time, line and category fields and helpers (lineList, firstCategoryId,
 * inspectSync, initDeliveryDate and others) from BaseProductCustomerListActivity, and implements
 * the view side of the presenter contract.
 */
public class SortingProductListActivity extends BaseProductCustomerListActivity implements SortingProductListContract.View {


    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    /**
     * 称重
     */
    private Boolean isWeigh;

    /**
     * Badge that shows the size of the map on HomeActivity.instance. It is hidden when that map is
     * empty, and tapping it opens the chosen-products popup.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.et_keyword)
    EditText etKeyword;

    /**
     * Status filter. Positions 0 to 4 are all, unsorted, sorted, partially sorted and out of
     * stock, and getData and getStatus depend on this order.
     */
    @BindView(R.id.sp_status)
    Spinner spStatus;

    private ArrayAdapter statusAdapter;

    private List<String> statusList;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.rl_all_choose)
    RelativeLayout rlAllChoose;


    @BindView(R.id.btn_start_sorting)
    Button btnStartSorting;

    @BindView(R.id.btn_search)
    TextView tvSearch;

    @BindView(R.id.btn_today)
    Button btnToday;

    @BindView(R.id.btn_tomorrow)
    Button btnTomorrow;

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_all_choose_font)
    TextView tvAllChooseFont;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R.id.cb_choose)
    ImageView ivChooseIcon;

    /**
     * Shown only when inspectSync reports a positive count. Tapping it opens
     * SortingHistoryActivity.
     */
    @BindView(R.id.tv_not_sync_count)
    TextView tvNotSyncCount;


    private SortingProductListContract.Presenter presenter;

    /**
     * The same list instance is handed to the adapter, so it is refilled in place with clear and
     * addAll followed by notifyDataSetChanged, and never replaced.
     */
    private List<SortingTaskProductBean> products = new ArrayList<>();

    /**
     * 已选
     */
    private List<SortingTaskProductBean> hasChooseProducts = new ArrayList<>();

    /**
     * Three-column grid. It is created during field initialisation with this activity as its
     * context.
     */
    private GridLayoutManager productLayoutManager = new GridLayoutManager(this, 3);

    private SortingProductListAdapter sortingProductListAdapter;

    /**
     * Chosen products keyed by productSkuId. It is seeded from HomeActivity.instance in initData
     * and is used to restore the isChoose flags each time the product list reloads.
     */
    public Map<String, SortingTaskProductBean> chooseProductIdsMap = new LinkedHashMap<>();

    /**
     * 是否全选
     */
    private boolean allChoose;

    private SortingDBDao sortingDBDao;

    /**
     * Set to true until the spinner's first selection callback, which Android fires after
     * setAdapter, has been swallowed.
     */
    private boolean isInitStatusSpinner = true;

    /**
     * Order ids that match the chosen time window. Null means no time filter. It is cleared
     * whenever getSortingTask(true) runs.
     */
    private List<String> sellOrderIds;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_product_list);
        // Views must be bound before initView, because initView configures the recycler view, the
        // spinner and the buttons.
        ButterKnife.bind(this);
        // initView creates the presenter, so it has to run before initData, which calls
        // presenter.line through initLines.
        initView();
        initData();
        // Runs after initData so that isWeigh has already been read from the intent when
        // categories are requested.
        getCategory();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 设置配送起始日期值
        initDeliveryDate(tvStartDate, tvEndDate);
        DeliveryDateViewUtils.update(btnToday, btnTomorrow);
        // 设置配送时间初始值
        initDeliveryTime(tvStartTime, tvEndTime);
        getData();
        getSyncData();
    }

    private void getSyncData() {
        // inspectSync passes the count back as an Object, which is cast to int here. A count of
        // zero or less hides the label.
        inspectSync(tvStartDate, tvEndDate, o -> {
            int count = (int) o;
            if (count > 0) {
                tvNotSyncCount.setVisibility(View.VISIBLE);
                tvNotSyncCount.setText("未同步(" + count + ")");
            } else {
                tvNotSyncCount.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取1,2,3级
     */
    private void getCategory() {
        // Requests categories only for sorting ids that already exist for the current dates, and
        // leaves the three category filters null.
        List<String> existSortingIds = SortingUtils.getSortingId().getExistSortingIds();
        presenter.listSortingProdCategory(existSortingIds, isWeigh, null, null, null);
    }

    private void initView() {
        sortingDBDao = new SortingDBDaoImpl(this);
        // The presenter takes this activity both as a context and as the contract view that
        // receives its callbacks.
        presenter = new SortingProductListPresenter(this, this);
        initProductAdapter();
        initStatusSpinner();
        initListener();
        initTime();
        // Today is marked as selected at creation. onResume then calls
        // DeliveryDateViewUtils.update, which sets both buttons to match the stored dates.
        btnToday.setSelected(true);
    }

    private void initTime() {
        Date date = null;
        try {
            // Parses a fixed date literal. If parsing fails, date stays null and the start and end
            // of the current day are used instead.
            date = DateUtils.DATE_FORMAT.parse("2022-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date startTime, endTime;

        if (date != null) {
            startTime = DateUtils.setStartTime(date);
            endTime = DateUtils.setLastTime(date);
        } else {
            startTime = DateUtils.setStartTime(new Date());
            endTime = DateUtils.setLastTime(new Date());
        }
        // Both fields show minute precision: the start of the chosen day and the last moment of
        // that same day.
        tvStartTime.setText(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(startTime));
        tvEndTime.setText(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(endTime));
    }


    private void initStatusSpinner() {
        statusList = new ArrayList<>();
        statusList.add("全部状态");
        statusList.add("未分拣");
        statusList.add("已分拣");
        statusList.add("部分分拣");
        statusList.add("缺货");
        statusAdapter = new ArrayAdapter(this, R.layout.item_drop, statusList);
        statusAdapter.setDropDownViewResource(R.layout.item_drop);
        spStatus.setAdapter(statusAdapter);
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // 忽略初始化时的首次回调
                if (isInitStatusSpinner) {
                    // Clearing the flag here means only the first callback is skipped. Every later
                    // selection reloads the grid through getData.
                    isInitStatusSpinner = false;
                    return;
                }
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initListener() {
        // The adapter has already flipped productBean's isChoose when this callback runs, so the
        // count of flagged items in products decides the select-all icon. With an empty products
        // list, 0 equals 0 and select-all is shown as on.
        sortingProductListAdapter.setOnChooseClickListener((productSkuId, productBean) -> {
            if (getChooseProductSkuId().size() == products.size()) {
                allChoose = true;
                ivChooseIcon.setImageResource(R.mipmap.choose_on);
            } else {
                ivChooseIcon.setImageResource(R.mipmap.choose_off);
                allChoose = false;
            }
            // The local map is updated before updateHasChooseProduct copies the same change into
            // HomeActivity.instance and refreshes the badge.
            if (productBean.isChoose()) {
                chooseProductIdsMap.put(productSkuId, productBean);
            } else {
                chooseProductIdsMap.remove(productSkuId);
            }
            updateHasChooseProduct(productBean);

        });
    }

    /**
     * 获取选择的productSkuId
     */
    private ArrayList<String> getChooseProductSkuId() {
        // Checks only the isChoose flags of the products currently loaded, not the chosen maps, so
        // products chosen under other filters are not counted.
        ArrayList<String> chooseSkuIds = new ArrayList<>();
        for (SortingTaskProductBean productBean : products) {
            if (productBean.isChoose()) {
                chooseSkuIds.add(productBean.getProductSkuId());
            }
        }
        return chooseSkuIds;
    }

    private void initData() {
        // Defaults to false when the extra is missing, which gives the non-weighing title and the
        // non-weighing queries.
        isWeigh = getIntent().getBooleanExtra("isWeigh", false);
        if (isWeigh) {
            tvPageName.setText("称重商品分拣");
        } else {
            tvPageName.setText("非称重商品分拣");
        }
        // 更新数量
        tvNum.setText(HomeActivity.instance.sortingChooseProductMap.size() + "");
        updateHasChooseView();
        // The local map copies the HomeActivity entries here, so products chosen on an earlier
        // visit show as chosen again once onInfoByProductToApp calls resetProductChooseStatus.
        chooseProductIdsMap.putAll(HomeActivity.instance.sortingChooseProductMap);
        initLines();
    }

    private void initLines() {
        LineListParam param = new LineListParam();
        presenter.line(param);
    }


    /**
     * 获取数据
     */
    protected void getData() {
        // Reads the sorting ids that are already known for the stored delivery dates. Whether
        // those ids exist decides whether products are queried directly or sorting tasks are
        // fetched first.
        DeliveryDateSortingIdParam sortingIdParam = SortingUtils.getSortingId();
        getData(sortingIdParam.getExistSortingIds());
    }

    private void getData(List<String> sortingIds) {
        // With no sorting ids, this fetches sorting tasks instead of products. onGetSortingTask
        // stores the ids and calls back into this method.
        if (CollectionUtil.isEmpty(sortingIds)) {
            getSortingTask();
        } else {
            String keyword = etKeyword.getText().toString().trim();
            InfoByProductToAppParam param = new InfoByProductToAppParam();
            // A first-category id of "1", or a sub or third id that contains "1-", is sent as
            // null, so the query is not filtered on that level.
            param.firstCategoryId = firstCategoryId != null && !firstCategoryId.equals("1") ? firstCategoryId : null;
            param.subCategoryId = subCategoryId != null && !subCategoryId.contains("1-") ? subCategoryId : null;
            param.thirdCategoryId = thirdCategoryId != null && !thirdCategoryId.contains("1-") ? thirdCategoryId : null;
            param.sortingIds = sortingIds;
            param.keyword = keyword;
            param.lineId = getLineId();
            param.isWeigh = isWeigh;
            // 缺货
            if (spStatus.getSelectedItemPosition() == 4) {
                param.needZero = true;
                param.status = SortingStatusEnum.FINISHED;
            } else {
                param.status = getStatus();
            }
            // Null unless a time-window search has returned order ids, so the time filter applies
            // only after onSearchSellOrderIds.
            param.sellOrderIds = sellOrderIds;

            presenter.infoByProductToApp(param);
        }
    }


    protected SortingStatusEnum getStatus() {
        // Shifts the spinner position down by one before conversion. For example, position 2
        // (sorted) becomes 1, and the all entry at position 0 becomes -1.
        return SortingStatusEnum.convertEnum(spStatus.getSelectedItemPosition() - 1);
    }

    private void initProductAdapter() {
        sortingProductListAdapter = new SortingProductListAdapter(this, products);
        recyclerView.setAdapter(sortingProductListAdapter);
        recyclerView.setLayoutManager(productLayoutManager);
        int decorationWidth = getResources().getDimensionPixelSize(R.dimen.D_2DP);
        // Adds a horizontal divider whose thickness is the D_2DP dimension converted to pixels.
        RecyclerView.ItemDecoration decoration = new RecyclerViewDivider(this, OrientationHelper.HORIZONTAL, decorationWidth);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onGetSortingTask(List<SortingTaskBean> sortingTaskBeans) {
        // 获取待分拣任务
        if (sortingTaskBeans != null) {
            // A null list is ignored, so no product query follows. Otherwise the new tasks are
            // saved and the product query runs with the refreshed ids.
            SortingUtils.setSortingId(sortingTaskBeans);
            DeliveryDateSortingIdParam sortingIdParam = SortingUtils.getSortingId();
            getData(sortingIdParam.getExistSortingIds());
        }
    }

    @Override
    public void onInfoByProductToApp(List<SortingTaskProductBean> sortingTaskProductBeans) {
        // Clears the list first, so an empty or null result leaves an empty grid and a count of 0.
        products.clear();
        // 获取商品信息
        if (CollectionUtil.isNotEmpty(sortingTaskProductBeans)) {
            products.addAll(sortingTaskProductBeans);
            // Runs after addAll, so the flags are restored on the freshly loaded beans and the
            // select-all icon reflects the new list.
            resetProductChooseStatus();
            emptyView.setVisibility(View.GONE);
        } else {
            Log.i("TAG", "无商品 onGetProducts");
            emptyView.setVisibility(View.VISIBLE);
            // The toast appears only for a keyword search that found nothing. An empty unfiltered
            // result shows just the empty view.
            if (StringUtils.isNotEmpty(etKeyword.getText().toString())) {
                ToastUtils.show("该商品暂无分拣数据:" + etKeyword.getText().toString());
            }
        }
        sortingProductListAdapter.notifyDataSetChanged();
        tvCount.setText(products.size() + "");
    }


    /**
     * Only sets flags to true. Beans not found in chooseProductIdsMap keep whatever isChoose value
     * the presenter returned.
     */
    private void resetProductChooseStatus() {
        if (CollectionUtil.isNotEmpty(products)) {
            for (SortingTaskProductBean productBean : products) {
                if (chooseProductIdsMap.containsKey(productBean.getProductSkuId())) {
                    productBean.setChoose(true);
                }
            }
        }
        // All-selected means every loaded product is flagged. For example, 3 of 3 gives choose_on
        // and 2 of 3 gives choose_off.
        if (getChooseProductSkuId().size() == products.size()) {
            allChoose = true;
            ivChooseIcon.setImageResource(R.mipmap.choose_on);
        } else {
            ivChooseIcon.setImageResource(R.mipmap.choose_off);
            allChoose = false;
        }
    }

    @Override
    public void onListSortingProdCategorys(List<SortingProdCategoryBean> categoryBeans) {
        handleProductCategoryData(categoryBeans);
    }

    @Override
    public void onSearchSellOrderIds(List<String> sellOrderIds) {
        // An empty search clears the product grid and the stored ids. A non-empty result is stored in
        // sellOrderIds and applied by the next getData.
        if (CollectionUtil.isEmpty(sellOrderIds)) {
            this.sellOrderIds = null;
            products.clear();
            sortingProductListAdapter.notifyDataSetChanged();
        } else {
            this.sellOrderIds = sellOrderIds;
            getData();
        }
    }

    @Override
    public void onLine(LineBean lineBean) {
        // Always places a synthetic entry with only a name at the front, so after any onLine call
        // lineList holds at least one item and the line popup can open.
        lineList.clear();
        LineBean.ResultListBean allLineBean = new LineBean.ResultListBean();
        allLineBean.setLineName("全部线路");
        lineList.add(allLineBean);
        if (lineBean != null && CollectionUtil.isNotEmpty(lineBean.getResultList())) {
            lineList.addAll(lineBean.getResultList());
        }
    }

    @OnClick({R.id.tv_end_time, R.id.tv_start_time, R.id.btn_today, R.id.btn_tomorrow, R.id.rl_all_choose, R.id.ll_back, R.id.btn_search, R.id.btn_start_sorting, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_num, R.id.rl_category, R.id.rl_line, R.id.rl_remove, R.id.tv_not_sync_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_sync_count:
                startActivity(new Intent(this, SortingHistoryActivity.class));
                break;
            case R.id.tv_num:
                // 弹出已选商品
                showSortingHasChoosePopWindow();
                break;
            case R.id.btn_start_sorting:
                // Refuses to continue while the grid is empty, even when products chosen earlier
                // remain in HomeActivity's map.
                if (CollectionUtil.isEmpty(products)) {
                    ToastUtils.show("没有需要分拣的商品");
                    return;
                }
                gotoSortingProductActivity();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_today:
                String todayStr = DateUtils.DATE_FORMAT.format(new Date());
                // Today's date becomes both the start and the end of the stored range.
                // getSortingTask(true) then drops the time filter and reloads.
                SharePreferenceUtils.setDeliveryDateStartDate(todayStr);
                SharePreferenceUtils.setDeliveryDateEndDate(todayStr);
                tvStartDate.setText(todayStr);
                tvEndDate.setText(todayStr);
                getSortingTask(true);
                changeBtn(btnToday);
                break;
            case R.id.btn_tomorrow:
                // The date returned by DateUtils.getLastDay for now is stored as both ends of the
                // range, the same way the today button does it.
                Date lastDate = DateUtils.getLastDay(new Date());
                String tomorrowStr = DateUtils.DATE_FORMAT.format(lastDate);
                SharePreferenceUtils.setDeliveryDateStartDate(tomorrowStr);
                SharePreferenceUtils.setDeliveryDateEndDate(tomorrowStr);
                tvStartDate.setText(tomorrowStr);
                tvEndDate.setText(tomorrowStr);
                getSortingTask(true);
                changeBtn(btnTomorrow);
                break;
            case R.id.btn_search:
                getData();
                break;
            case R.id.rl_all_choose:
                changeAllProductChooseStatus();
                break;
            case R.id.tv_start_date:
                // Once a date is picked, the buttons are updated to match the new range, and tasks
                // and products reload with the time filter cleared.
                showDateDialog(tvStartDate, o -> {
                    DeliveryDateViewUtils.update(btnToday, btnTomorrow);
                    getSortingTask(true);
                });
                break;
            case R.id.tv_end_date:
                showDateDialog(tvEndDate, o -> {
                    DeliveryDateViewUtils.update(btnToday, btnTomorrow);
                    getSortingTask(true);
                });
                break;
            case R.id.rl_category:
                CategoryPopWindowHelper.show(this, rlCategory, sortingProdCategoryList, new CategoryPopWindowHelper.CallBack() {
                    @Override
                    public void callBack(CategoryPopWindowHelper.CallBackParam param) {
                        // Builds a label such as "A/BC" from first A, sub B and third C. With no
                        // sub category it becomes "A/全部". If all three are missing the label is
                        // just "全部".
                        StringBuffer categoryName = new StringBuffer();
                        if (param.firstCategory != null) {
                            categoryName.append(param.firstCategory.getCategoryName());
                            categoryName.append("/");
                            firstCategoryId = param.firstCategory.getProductCategoryId();
                        } else {
                            firstCategoryId = null;
                        }
                        if (param.subCategory != null) {
                            categoryName.append(param.subCategory.getCategoryName());
                            subCategoryId = param.subCategory.getProductCategoryId();
                        } else {
                            subCategoryId = null;
                            categoryName.append("全部");
                        }
                        if (param.thirdCategory != null) {
                            categoryName.append(param.thirdCategory.getCategoryName());
                            thirdCategoryId = param.thirdCategory.getProductCategoryId();
                        } else {
                            thirdCategoryId = null;
                        }
                        tvCategoryName.setText(categoryName.toString());
                        getData();
                    }
                });
                break;
            case R.id.rl_line:
                if (CollectionUtil.isNotEmpty(lineList)) {
                    // lineList is filled by onLine, so nothing opens until the line request has
                    // answered.
                    showLinePopWindow(rlLine);
                }
                break;
            case R.id.rl_remove:
                // Clearing the keyword reloads the grid unfiltered by text and then hides the soft
                // keyboard.
                etKeyword.setText("");
                getData();
                SystemUtil.closeSoftInput(this);
                break;
            case R.id.tv_start_time:
                // After a time is picked, a search for matching order ids starts. Its result
                // arrives in onSearchSellOrderIds.
                DateTimeUseUtils.showTimeDialog(this, tvStartTime, tvStartTime, tvEndTime, (o) -> {
                    getSellOrderIds();
                });
                break;
            case R.id.tv_end_time:
                DateTimeUseUtils.showTimeDialog(this, tvEndTime, tvStartTime, tvEndTime, (o) -> {
                    getSellOrderIds();
                });
                break;
            default:
                break;
        }
    }

    private void changeBtn(Button button) {
        // Keeps the two date buttons mutually exclusive: selecting one always deselects the other.
        button.setSelected(true);
        if (button.getId() == R.id.btn_today) {
            btnTomorrow.setSelected(false);
        } else {
            btnToday.setSelected(false);
        }


    }

    /**
     * 获取待分拣任务
     */
    private void getSortingTask() {
        // Keeps the current time filter. The click handlers call the boolean form with true to
        // drop it.
        getSortingTask(false);
    }

    /**
     * 获取待分拣任务
     */
    private void getSortingTask(boolean isRemoveTime) {
        if (isRemoveTime) {
            // Cleared before the request, so the getData call below, or the one that follows
            // onGetSortingTask, is not filtered by order ids left from an earlier time window.
            sellOrderIds = null;
        }
        DeliveryDateSortingIdParam sortingIdParam = SortingUtils.getSortingId();
        // Fetches tasks only for delivery dates that have no stored sorting id, passing them as a
        // single joined string. When every date already has an id, products are queried directly.
        if (CollectionUtil.isNotEmpty(sortingIdParam.getNotExistDeliveryDate())) {
            presenter.getSortingTask(ListUtil.convertSplitString(sortingIdParam.getNotExistDeliveryDate()));
        } else {
            getData();
        }
        if (isRemoveTime) {
            // The stored times are removed after the request, and initDeliveryTime then refreshes
            // both time fields.
            SharePreferenceUtils.removeDeliveryDateStartTime();
            SharePreferenceUtils.removeDeliveryDateEndTime();
        }
        initDeliveryTime(tvStartTime, tvEndTime);
    }

    private void getSellOrderIds() {
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        List<String> deliveryDateList = SortingUtils.getDeliveryDates();
        // Sends the stored delivery dates together with the raw text of both time fields.
        presenter.searchSellOrderIds(deliveryDateList, startTime, endTime);
    }

    public void showSortingHasChoosePopWindow() {
        // Reads the chosen products across all screens from HomeActivity, not this screen's map.
        // Nothing is shown when it is empty.
        Collection<SortingTaskProductBean> values = HomeActivity.instance.sortingChooseProductMap.values();
        if (CollectionUtil.isEmpty(values)) {
            return;
        }
        View contentView = View.inflate(this, R.layout.layout_has_choose_product_pop, null);
        hasChooseProducts.clear();
        hasChooseProducts.addAll(HomeActivity.instance.sortingChooseProductMap.values());
        // The popup is eight times the badge's width and lists a snapshot of the shared map's
        // values.
        SortingHasChoosePopWindow popWindow = new SortingHasChoosePopWindow(this, contentView, tvNum.getWidth() * 8, hasChooseProducts);
        int[] location = new int[2];
        tvNum.getLocationOnScreen(location);
        // Measuring with a zero spec (unspecified) gives the content's natural size, which is used
        // below to place the popup.
        contentView.measure(0, 0);
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();

        // Centres the popup horizontally on the badge. For example, a badge at x=100 with width 40
        // and a popup 300 wide gives 100+20-150=-30. The popup is then lifted by its own height
        // plus a further fixed offset.
        popWindow.showAtLocation(tvNum, Gravity.NO_GRAVITY,
                (location[0] + tvNum.getWidth() / 2) - popWidth / 2,
                location[1] - popHeight - 700);

    }

    /**
     * 去分拣商品页面
     */
    private void gotoSortingProductActivity() {
        Intent intent = new Intent(this, SortingProductActivity.class);
        intent.putExtra("isWeigh", isWeigh);
        Bundle bundle = new Bundle();
        // lineList is cast to Serializable, so its runtime type must be serialisable for the extra
        // to work.
        bundle.putSerializable("lineList", (Serializable) lineList);
        // 选中的商品id
        ArrayList<String> productSkuIds = new ArrayList<>(HomeActivity.instance.sortingChooseProductMap.keySet());
        if (CollectionUtil.isEmpty(productSkuIds)) {
            ToastUtils.show("请选择商品");
            return;
        }
        bundle.putSerializable("productSkuIds", productSkuIds);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void showCategoryPopWindow() {
        if (productCategoryPopWindow != null && !productCategoryPopWindow.isShowing()) {
            productCategoryPopWindow.showAsDropDown(rlCategory,0,10);
        }
    }

    /**
     * 切换全部商品的选中状态
     */
    private void changeAllProductChooseStatus() {
        // Every loaded product gets the same new state, chosen when allChoose was false and
        // cleared when it was true, in both maps. allChoose flips only after the loop, and only
        // when products is non-empty.
        if (CollectionUtil.isNotEmpty(products)) {
            for (SortingTaskProductBean productBean : products) {
                if (allChoose) {
                    ivChooseIcon.setImageResource(R.mipmap.choose_off);
                    productBean.setChoose(false);
                    chooseProductIdsMap.remove(productBean.getProductSkuId());
                    HomeActivity.instance.sortingChooseProductMap.remove(productBean.getProductSkuId());
                } else {
                    ivChooseIcon.setImageResource(R.mipmap.choose_on);
                    productBean.setChoose(true);
                    chooseProductIdsMap.put(productBean.getProductSkuId(), productBean);
                    HomeActivity.instance.sortingChooseProductMap.put(productBean.getProductSkuId(), productBean);
                }
            }
            allChoose = !allChoose;
            sortingProductListAdapter.notifyDataSetChanged();
        }
        // Passing null skips the per-product map update and only refreshes the badge, because the
        // loop has already updated both maps.
        updateHasChooseProduct(null);
    }

    private void updateHasChooseProduct(SortingTaskProductBean productBean) {
        // A null bean means the maps are already up to date. Only the badge is refreshed.
        if (productBean == null) {
            updateHasChooseView();
            return;
        }
        if (productBean.isChoose()) {
            HomeActivity.instance.sortingChooseProductMap.put(productBean.getProductSkuId(), productBean);
        } else {
            HomeActivity.instance.sortingChooseProductMap.remove(productBean.getProductSkuId());
        }
        updateHasChooseView();
    }

    public void updateHasChooseView() {
        // An empty shared map hides the badge instead of showing 0.
        if (!HomeActivity.instance.sortingChooseProductMap.isEmpty()) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(HomeActivity.instance.sortingChooseProductMap.size() + "");
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    private void saveLocalSortingId(String date, String sortingIds) {

    }
}
