/*
 * Shows the local picking records for one delivery date, split into a not-synced list
 * (SYNC_FAILED) and a synced list (SYNC_SUCCEED), and lets the user upload records. Records come
 * from SortingDBDao through getSortingProduct, which is the single refresh point: it is called
 * after a tab switch, a delete, a date pick and every sync result. Uploads go through sync, which
 * starts HttpConnService with a SortingSaveParam. The outcome returns later as a broadcast handled
 * by SyncResultBroadcast, which advances a batch sync and reloads the lists. The receiver is
 * registered during onCreate and unregistered in onDestroy.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.adapter.DeliveryDateAdapter;
import com.calmeria.ouryue.sorting.component.adapter.RecyclerViewDivider;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.model.SortingProduct;
import com.calmeria.ouryue.sorting.component.net.HttpConnRunnable;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingHistoryAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.DeliveryDate;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingResultParam;
import com.calmeria.ouryue.sorting.module.sorting.param.SortingSaveParam;
import com.calmeria.ouryue.sorting.module.sorting.service.HttpConnService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * description: 拣货记录
 */

public class SortingHistoryActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_not_sync)
    TextView tvNotSync;
    @BindView(R.id.tv_has_sync)
    TextView tvHasSync;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_all_sync)
    TextView tvAllSync;
    @BindView(R.id.rv_date)
    RecyclerView rvDate;

    private SortingHistoryAdapter adapter;
    private GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    private SortingDBDao sortingDBDao;
    /**
     * The selected delivery date as formatted by DateUtils.DATE_FORMAT, starting at today. It is
     * the only date passed to the database query and the one marked in the date strip.
     */
    private String deliveryDate = DateUtils.DATE_FORMAT.format(new Date());
    /**
     * The list instance given to SortingHistoryAdapter; getSortingProduct only clears and refills
     * it, then notifies the adapter.
     */
    private List<SortingProduct> sortingProducts;
    private SyncResultBroadcast syncResultBroadcast;
    /**
     * Holds records whose sync status is SYNC_FAILED; a record with any other status goes into
     * neither this list nor hasSyncSortingProducts.
     */
    private List<SortingProduct> notSyncSortingProducts = new ArrayList<>();
    /**
     * The snapshot taken by allSync, so the batch keeps its order even though each result
     * broadcast rebuilds notSyncSortingProducts.
     */
    private List<SortingProduct> waitForSyncSortingProducts = new ArrayList<>();
    private List<SortingProduct> hasSyncSortingProducts = new ArrayList<>();
    /**
     * status and productSkuName are passed through as filters to sortingDBDao.list.
     */
    private Integer status;
    private String sortingId;
    private String productSkuName;

    /**
     * When true the not-synced records are shown, when false the synced ones; only the two tab
     * clicks change it.
     */
    private boolean currentNotSyncStatus = true;
    /**
     * The index in waitForSyncSortingProducts of the record whose batch result is awaited.
     */
    private int syncPosition = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_history);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because its steps use the bound views.
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void initData() {
        // The order matters: sortingProducts must exist before initAdapter hands it to the
        // adapter, and initAdapter must run before getSortingProduct, which calls
        // adapter.notifyDataSetChanged.
        initBroadcast();
        sortingDBDao = new SortingDBDaoImpl(this);
        sortingProducts = new ArrayList<>();
        initDeliveryDate();
        initAdapter();

        getSortingProduct();

    }

    private void initAdapter() {
        adapter = new SortingHistoryAdapter(this, sortingProducts);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 10));
        adapter.setOnSyncListener(new SortingHistoryAdapter.OnSyncListener() {
            @Override
            public void onSync(SortingProduct sortingProduct) {
                // A single sync passes isAllSync false, so its result broadcast only reloads the
                // lists and does not advance a running batch.
                sync(sortingProduct.getSortingProdId(), sortingProduct.getCompletedQuantity(), false);
            }
        });
        adapter.setOnDeleteListener(new SortingHistoryAdapter.OnDeleteListener() {
            @Override
            public void delete(SortingProduct sortingProduct) {
                // The record is removed from the local database only; the reload that follows
                // keeps the tab counts in step.
                sortingDBDao.delete(sortingProduct.getSortingProdId());
                getSortingProduct();
            }
        });
    }

    /**
     * Hands one record to HttpConnService and returns at once. completedQuantity must be a decimal
     * string, since new BigDecimal throws NumberFormatException otherwise. isAllSync marks the
     * request as part of a batch, which SyncResultBroadcast reads to chain the next request.
     */
    public void sync(String sortingProdId, String completedQuantity, boolean isAllSync) {
        SortingSaveParam param = new SortingSaveParam();
        param.sortingProdId = sortingProdId;
        param.quantity = new BigDecimal(completedQuantity);
        param.isAllSync = isAllSync;

        Intent serviceIntent = new Intent(this, HttpConnService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("HttpPoolParam", new HttpConnRunnable());
        bundle.putSerializable("sortingSaveParam", param);
        serviceIntent.putExtras(bundle);
        startService(serviceIntent);
    }

    /**
     * Reloads the records for deliveryDate and rebuilds both groups. If the query returns five
     * records, three failed and two succeeded, the tabs read 未同步(3) and 已同步(2), and the list shows
     * the three while currentNotSyncStatus is true. With no records, the tabs lose their counts
     * and the list is emptied.
     */
    private void getSortingProduct() {
        List<SortingProduct> tmpProducts = sortingDBDao.list(productSkuName, Collections.singletonList(deliveryDate), status);
        notSyncSortingProducts.clear();
        hasSyncSortingProducts.clear();
        if (CollectionUtil.isNotEmpty(tmpProducts)) {
            notSyncSortingProducts.addAll(getSortingProducts(SortingDBDao.SYNC_FAILED, tmpProducts));
            hasSyncSortingProducts.addAll(getSortingProducts(SortingDBDao.SYNC_SUCCEED, tmpProducts));
            tvNotSync.setText("未同步(" + notSyncSortingProducts.size() + ")");
            tvHasSync.setText("已同步(" + hasSyncSortingProducts.size() + ")");
            sortingProducts.clear();
            if (currentNotSyncStatus) {
                sortingProducts.addAll(notSyncSortingProducts);
            } else {
                sortingProducts.addAll(hasSyncSortingProducts);
            }
        } else {
            tvNotSync.setText("未同步");
            tvHasSync.setText("已同步");
            sortingProducts.clear();
        }
        adapter.notifyDataSetChanged();
        // The sync-all control is visible only while at least one record is unsynced, which
        // includes hiding it when the query returned nothing.
        if (CollectionUtil.isEmpty(notSyncSortingProducts)) {
            tvAllSync.setVisibility(View.GONE);
        } else {
            tvAllSync.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Keeps the records whose sync status equals syncStatusId, in input order. Each record's
     * status must be non-null, because equals is called on it.
     */
    private List<SortingProduct> getSortingProducts(Integer syncStatusId, List<SortingProduct> sortingProducts) {
        List<SortingProduct> tmpProducts = new ArrayList<>();
        for (SortingProduct sortingProduct : sortingProducts) {
            if (sortingProduct.getSyncStatusId().equals(syncStatusId)) {
                tmpProducts.add(sortingProduct);
            }
        }
        return tmpProducts;
    }


    /**
     * 监听事件
     */
    @OnClick({R.id.ll_back, R.id.tv_has_sync, R.id.tv_not_sync, R.id.tv_all_sync})
    public void onClick(View view) {
        // Handles the back control, sync-all and the two tabs. The selected tab gets the white
        // background with primary-coloured text, and the other tab the filled background with
        // white text.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_all_sync:
                allSync();
                break;
            case R.id.tv_has_sync:
                tvHasSync.setBackgroundResource(R.drawable.rect_rounded_right_white_arc);
                tvHasSync.setTextColor(ContextCompat.getColor(this, R.color.primary));

                tvNotSync.setBackgroundResource(R.drawable.rect_rounded_left_arc);
                tvNotSync.setTextColor(ContextCompat.getColor(this, R.color.pure_white));
                currentNotSyncStatus = false;
                getSortingProduct();
                break;
            case R.id.tv_not_sync:
                tvNotSync.setBackgroundResource(R.drawable.rect_rounded_left_white_arc);
                tvNotSync.setTextColor(ContextCompat.getColor(this, R.color.primary));

                tvHasSync.setBackgroundResource(R.drawable.rect_rounded_right_arc);
                tvHasSync.setTextColor(ContextCompat.getColor(this, R.color.pure_white));
                currentNotSyncStatus = true;
                getSortingProduct();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a batch. With three unsynced records, index 0 is sent here; each batch result raises
     * syncPosition to 1 and then 2 and sends that record, and at 3 the chain stops.
     */
    private void allSync() {
        waitForSyncSortingProducts.clear();
        syncPosition = 0;
        waitForSyncSortingProducts.addAll(notSyncSortingProducts);

        // Sync the first one; the result broadcast triggers the next
        if (CollectionUtil.isNotEmpty(waitForSyncSortingProducts)) {
            SortingProduct product = waitForSyncSortingProducts.get(0);
            sync(product.getSortingProdId(), product.getCompletedQuantity(), true);
        }
    }


    /**
     * 初始化出货日期
     */
    private void initDeliveryDate() {
        // Builds the horizontal strip of selectable days, one DeliveryDate per day counted by
        // DateUtils.differentDays from startDate to endDate, then scrolls near the selected day.
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        rvDate.setLayoutManager(linearLayout);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        List<DeliveryDate> deliveryDateList = new ArrayList<>();
        Date endDate = DateUtils.getPastDate(10);
        Date startDate = DateUtils.getPastDate(-30);

        int count = DateUtils.differentDays(startDate, endDate);
        int selectedPosition = 0;
        for (int i = 0; i < count; i++) {
            Date date = DateUtils.getPastDate(i, startDate);
            String strDate = DateUtils.DATE_FORMAT.format(date);
            // The formatted date is split on '-', so DATE_FORMAT must put the day last and the
            // month second; the last piece becomes the label.
            String[] result = strDate.split("-");
            DeliveryDate deliveryDate = new DeliveryDate();
            String num = result[result.length - 1];
            // First day of a month shows the month instead
            if (num.equals("01")) {
                // For example, a day piece of 01 in month 03 becomes the label 03月.
                num = result[1] + "月";
            }
            deliveryDate.setNum(num);
            deliveryDate.setDate(date);
            // Today is labelled 今日, which overrides both the day number and the month label.
            if (DateUtils.isToday(date)) {
                deliveryDate.setNum("今日");
            }
            // Only the day equal to the current deliveryDate is marked chosen; if none matches,
            // selectedPosition stays 0.
            if (DateUtils.isSameDay(deliveryDate.getDate(), DateUtils.stringToDate(this.deliveryDate))) {
                deliveryDate.setChoosed(true);
                // This holds the index of the selected date.
                selectedPosition = i;
            }
            deliveryDateList.add(deliveryDate);
        }
        DeliveryDateAdapter adapter = new DeliveryDateAdapter(deliveryDateList, this);
        adapter.setOnClickListener(new DeliveryDateOnClickListener());
        rvDate.setAdapter(adapter);
        // Scrolls to three entries before the selected one, so a few earlier days stay in view
        // ahead of it.
        rvDate.scrollToPosition(selectedPosition - 3);
    }

    /**
     * Click handler for the date strip. The chosen DeliveryDate comes from the clicked view's tag,
     * so the date adapter must set that tag; the date is stored as a formatted string and the
     * lists are reloaded for it.
     */
    public class DeliveryDateOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DeliveryDate deliveryDate = (DeliveryDate) v.getTag();
            adapter.notifyDataSetChanged();
            SortingHistoryActivity.this.deliveryDate = DateUtils.DATE_FORMAT.format(deliveryDate.getDate());
            getSortingProduct();
        }
    }

    /**
     * Receives each sync result. A batch result advances syncPosition and sends the next snapshot
     * record until the snapshot runs out, while a single result does not advance the batch. The
     * lists are reloaded on every result, whatever its content.
     */
    public class SyncResultBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry a SortingResultParam under this key; a missing extra fails
            // here with a NullPointerException.
            boolean isAllSync = ((SortingResultParam) intent.getSerializableExtra("sortingResultParam")).isAllSync;
            if (isAllSync) {
                syncPosition = syncPosition + 1;
                if (syncPosition < waitForSyncSortingProducts.size()) {
                    SortingProduct product = waitForSyncSortingProducts.get(syncPosition);
                    sync(product.getSortingProdId(), product.getCompletedQuantity(), true);
                }
            }
            getSortingProduct();
        }
    }

    /**
     * Registers for the result action before any sync can start; onDestroy holds the matching
     * unregister, and the two calls must stay paired.
     */
    private void initBroadcast() {
        syncResultBroadcast = new SyncResultBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calmeria.hnst.action.result");
        registerReceiver(syncResultBroadcast, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so results stop reaching this activity as it is torn
        // down.
        unregisterReceiver(syncResultBroadcast);
        super.onDestroy();
    }
}
