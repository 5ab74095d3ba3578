/*
 * Shows the SKU groups and keeps the delivery-date views, the sorting-id cache and the
 * unsynced-count label up to date. Each onResume passes the date views to initDeliveryDate,
 * refreshes the today/tomorrow buttons, requests tasks for dates with no cached sorting id, asks
 * the presenter for the group list and refreshes the unsynced count. Results come back through
 * onGetSortingTask and onGetList. Picking a date in a dialog or pressing today or tomorrow repeats
 * the task and count steps but does not request the list again.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.datasource.DeliveryDateViewUtils;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingProductGroupAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSkuGroupDetails;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.param.DeliveryDateSortingIdParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingProductGroupContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingProductGroupPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分组分拣: lists the SKU groups. A group opens SortingProductActivity for the delivery dates
 * chosen here, whose sorting ids are cached the same way HomeActivity caches them.
 */
public class SortingProductGroupActivity extends BaseActivity implements SortingProductGroupContract.View {

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_not_sync_count)
    TextView tvNotSyncCount;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.btn_today)
    Button btnToday;
    @BindView(R.id.btn_tomorrow)
    Button btnTomorrow;

    /**
     * Built in initView during onCreate; every later call assumes onCreate has run.
     */
    private SortingProductGroupContract.Presenter presenter;

    /**
     * Handed to the adapter in initView and refilled in place by onGetList rather than replaced.
     */
    private List<ProductSkuGroupDetails> groups = new ArrayList<>();

    private SortingProductGroupAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_product_group);
        // Views must be bound before initView, which sets text and the adapter on them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the page also refreshes after returning from
        // SortingProductActivity or SortingHistoryActivity.
        initDeliveryDate(tvStartDate, tvEndDate);
        DeliveryDateViewUtils.update(btnToday, btnTomorrow);
        getSortingTask();
        presenter.list();
        getSyncData();
    }

    private void initView() {
        presenter = new SortingProductGroupPresenter(this, this);
        tvPageName.setText("分组分拣");
        groupAdapter = new SortingProductGroupAdapter(this, groups);
        groupAdapter.setOnItemClickListener(this::gotoSortingProductActivity);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(groupAdapter);
        // Today starts selected before onResume calls DeliveryDateViewUtils.update on both
        // buttons.
        btnToday.setSelected(true);
    }

    /**
     * Fetches the tasks of the dates that have no cached sorting id yet; onGetSortingTask caches
     * them for the sorting screen.
     */
    private void getSortingTask() {
        DeliveryDateSortingIdParam sortingIdParam = SortingUtils.getSortingId();
        if (CollectionUtil.isNotEmpty(sortingIdParam.getNotExistDeliveryDate())) {
            presenter.getSortingTask(ListUtil.convertSplitString(sortingIdParam.getNotExistDeliveryDate()));
        }
    }

    private void getSyncData() {
        // The callback value is unboxed as an Integer. A count of 3 shows the label as 未同步(3),
        // while 0 or less hides it with GONE so it takes no space.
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
     * isGroup makes the sorting screen query without a weigh flag; the extras go in a Bundle
     * because it reads getExtras() directly.
     */
    private void gotoSortingProductActivity(ProductSkuGroupDetails group) {
        Intent intent = new Intent(this, SortingProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroup", true);
        bundle.putString("groupId", group.getGroupId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.tv_not_sync_count, R.id.tv_start_date, R.id.tv_end_date, R.id.btn_today, R.id.btn_tomorrow, R.id.ll_back})
    public void onClick(View view) {
        // Every id listed in @OnClick arrives here; ids not matched by a case do nothing.
        switch (view.getId()) {
            case R.id.tv_not_sync_count:
                startActivity(new Intent(this, SortingHistoryActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_start_date:
                // After a pick, only the buttons, the tasks and the unsynced count are refreshed;
                // the group list stays as loaded in onResume.
                showDateDialog(tvStartDate, o -> {
                    DeliveryDateViewUtils.update(btnToday, btnTomorrow);
                    getSortingTask();
                    getSyncData();
                });
                break;
            case R.id.tv_end_date:
                showDateDialog(tvEndDate, o -> {
                    DeliveryDateViewUtils.update(btnToday, btnTomorrow);
                    getSortingTask();
                    getSyncData();
                });
                break;
            case R.id.btn_today:
                // Today and tomorrow set start and end to the same formatted day, giving a one-day
                // range.
                changeDate(DateUtils.DATE_FORMAT.format(new Date()));
                changeBtn(btnToday);
                break;
            case R.id.btn_tomorrow:
                // Formats the date that DateUtils.getLastDay returns for the current time, and
                // marks the tomorrow button as selected.
                changeDate(DateUtils.DATE_FORMAT.format(DateUtils.getLastDay(new Date())));
                changeBtn(btnTomorrow);
                break;
            default:
                break;
        }
    }

    /**
     * Writes both preference ends first, then sets the views and repeats the task and count steps.
     * The buttons are handled separately by changeBtn.
     */
    private void changeDate(String date) {
        SharePreferenceUtils.setDeliveryDateStartDate(date);
        SharePreferenceUtils.setDeliveryDateEndDate(date);
        tvStartDate.setText(date);
        tvEndDate.setText(date);
        getSortingTask();
        getSyncData();
    }

    /**
     * Only two buttons are toggled: any id other than btn_today is treated as tomorrow and
     * deselects today.
     */
    private void changeBtn(Button button) {
        button.setSelected(true);
        if (button.getId() == R.id.btn_today) {
            btnTomorrow.setSelected(false);
        } else {
            btnToday.setSelected(false);
        }
    }

    @Override
    public void onGetSortingTask(List<SortingTaskBean> sortingTaskBeans) {
        // A null or empty reply skips setSortingId, so this reply stores no sorting ids.
        if (CollectionUtil.isNotEmpty(sortingTaskBeans)) {
            SortingUtils.setSortingId(sortingTaskBeans);
        }
    }

    @Override
    public void onGetList(List<ProductSkuGroupDetails> list) {
        // The list is cleared first so a reply replaces the previous groups. A null or empty reply
        // shows emptyView, otherwise emptyView is hidden, and the adapter is notified either way.
        groups.clear();
        if (CollectionUtil.isNotEmpty(list)) {
            groups.addAll(list);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        groupAdapter.notifyDataSetChanged();
    }
}
