/*
 * Shows one customer's sorting detail screen. Each time the screen resumes, it asks
 * SortingTaskCustomerPresenter for the customer's products with their sell-order details. The
 * answer arrives in onGetInfoByCustomer, which refills the products list in place, fills the
 * header texts and draws a completed-versus-remaining pie chart, then calls updateView to choose
 * which progress views stay visible. Two buttons pass the loaded data to SortingCustomerActivity,
 * either as one entry for the whole customer or as sub-customers grouped by consignee and shipping
 * address. Both buttons need customer, which is set only after a response arrives.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.adapter.RecyclerViewDivider;
import com.calmeria.ouryue.sorting.component.utils.IdUtil;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingTaskCustomerDetailAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.BatchSortingResultBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskCustomerBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskDetailBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseProductSkuSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingTaskCustomerContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.SortingTaskCustomerPresenter;
import com.alrara.common.uitls.ToastUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DetailActivity extends BaseActivity implements  SortingTaskCustomerContract.View{


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_customer_code)
    TextView tvCustomerCode;

    @BindView(R.id.tv_product_list)
    TextView tvProductList;

    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;

    @BindView(R.id.tv_sorting_progress)
    TextView tvSortingProgress;

    @BindView(R.id.iv_complete_icon)
    ImageView ivCompleteIcon;

    @BindView(R.id.pc_progress)
    PieChart pcProgress;

    @BindView(R.id.btn_start_sub_sorting)
    Button btnStartSubSorting;


    private SortingTaskCustomerDetailAdapter adapter;
    /**
     * Handed to the adapter in initView and never reassigned. Responses clear and refill this same
     * list, and the adapter is notified after each refill.
     */
    private List<SortingTaskDetailBean.ProductsBean> products =new ArrayList<>();
    private String customerId;
    private String sortingId;
    private String deliveryDate;

    /**
     * The "type" extra is compared against these two values. Only SORTING_HISTORY_DETAIL changes
     * the layout: it hides the progress text and pie chart and shows the last sorting time
     * instead.
     */
    private final String SORTING_DETAIL="SORTING_DETAIL";
    private final String SORTING_HISTORY_DETAIL="SORTING_HISTORY_DETAIL";

    private String type=SORTING_DETAIL;
    private boolean hasComplete;
    /**
     * Read from the intent with a default of 1. The basket suffix on the page title is shown only
     * when it is greater than 1.
     */
    private Integer basketCount;
    private String basket;

    /**
     * Stays null until the first response with a customer arrives. Both navigation methods check
     * it and show a wait toast while it is null.
     */
    private SortingTaskDetailBean.CustomerBean customer;
    /**
     * Lays the product items out in two columns.
     */
    private GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_task_customer_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate re-requests the data every time the screen comes
        // back to the foreground, including on return from SortingCustomerActivity.
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces every visible item to rebind after a configuration change is delivered to this
        // activity.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        adapter = new SortingTaskCustomerDetailAdapter(this,products);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this,LinearLayoutManager.HORIZONTAL,20));
    }

    private void initData() {
        // Extras are read only when present. Otherwise the fields keep their previous values and
        // the request below is still sent.
        if(getIntent()!=null&&getExtra()!=null){
            customerId = getExtraString("customerId");
            sortingId = getExtraString("sortingId");
            basket = getExtraString("basket");
            basketCount = getIntent().getIntExtra("basketCount", 1);
            deliveryDate =getExtraString("deliveryDate");
            type=getExtraString("type");
        }
        SortingTaskCustomerPresenter sortingTaskCustomerPresenter=new SortingTaskCustomerPresenter(this,this);
        SortingTaskCustomerPresenter.SortingTaskCustomerParam sortingTaskCustomerParam=new SortingTaskCustomerPresenter.SortingTaskCustomerParam();
        sortingTaskCustomerParam.customerId=customerId;
        // The request's sorting ids come from the shared SortingUtils holder.
        sortingTaskCustomerParam.sortingIds= SortingUtils.getSortingId().getExistSortingIds();
        sortingTaskCustomerParam.basket=basket;
        // Sell-order details are requested because assembleSubCustomerSortingData reads each
        // product's consignee and shipping address.
        sortingTaskCustomerParam.needSellOrderDetail=true;
        sortingTaskCustomerPresenter.infoByCustomerToApp(sortingTaskCustomerParam);
    }

    /**
     * An empty product list gives 0 == 0 and counts as complete. hasComplete is recomputed on
     * every update.
     */
    private void updateView() {
        if(SORTING_HISTORY_DETAIL.equals(type)){
            tvCompleteTime.setVisibility(View.INVISIBLE);
            tvSortingProgress.setVisibility(View.GONE);
            pcProgress.setVisibility(View.GONE);
        }

        hasComplete=getCompleteCount()==products.size();
        if(hasComplete){
            ivCompleteIcon.setVisibility(View.VISIBLE);
            tvSortingProgress.setVisibility(View.GONE);
            pcProgress.setVisibility(View.GONE);
        }else{
            ivCompleteIcon.setVisibility(View.GONE);
            // In history mode the progress views stay hidden even when some products are not
            // complete.
            if(!SORTING_HISTORY_DETAIL.equals(type)){
                tvSortingProgress.setVisibility(View.VISIBLE);
                pcProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counts products whose status id is 1, which is the value this class treats as sorted.
     */
    private int getCompleteCount(){
        if(CollectionUtil.isEmpty(products)){
            return 0;
        }
        int count=0;
        for (SortingTaskDetailBean.ProductsBean p : products) {
            if(p.getStatusId()==1){
                count++;
            }
        }
        return count;
    }

    @Override
    public void onGetInfoByCustomer(SortingTaskCustomerPresenter.SortingTaskCustomerParam param, SortingTaskDetailBean bean) {
        if(bean!=null){
            // A null or empty product list leaves the previous items in place. For example, with 5
            // products held and a response holding none, the list and its title still show 5.
            if(bean.getProducts()!=null&&bean.getProducts().size()>0){
                products.clear();
                products.addAll(bean.getProducts());
                adapter.notifyDataSetChanged();
                tvProductList.setText("商品列表("+bean.getProducts().size()+")");
            }
            customer = bean.getCustomer();
            if(customer!=null){
                adapter.setCustomer(customer);
                tvCustomerCode.setText("客户编号:"+(StringUtils.isEmpty(customer.getCustomerCode())?"无":customer.getCustomerCode()));
                // For example, a name of Wang with basketCount 3 and basket "2" gives "Wang(筐2)".
                // With basketCount 1 the name is shown alone.
                tvPageName.setText(customer.getCustomerName()+(basketCount>1?"(筐"+basket+")":""));
            }
            if(SORTING_HISTORY_DETAIL.equals(type)){
                if(bean.getLastSortingTime()!=null){
                    tvCompleteTime.setVisibility(View.VISIBLE);
                    tvCompleteTime.setText(bean.getLastSortingTime());
                }
            }
            // The completed count and the total both come from the held products.
            int count=completeCount(products);
            tvSortingProgress.setText("分拣进度:"+count+"/"+products.size());
            setProgress(pcProgress,count,products.size());
        }
        // Runs even when bean is null, so visibility is recomputed from whatever products are
        // currently held.
        updateView();
    }
    /**
     * Splits the chart into a completed slice and a remaining slice. For example, 3 of 5 gives
     * slices of 3 and 2. With 0 of 0, both slices are 0.
     */
    public void setProgress(PieChart chart, int complete, int total) {

        List<PieEntry> entries  = new ArrayList<>();
        entries.add(new PieEntry(complete));
        entries.add(new PieEntry(total - complete));

        showPieChart(chart, entries);
    }
    /**
     * Builds a solid pie with no hole, labels, legend, values, description, rotation or tap
     * highlight, so only the two colored proportions show.
     */
    private void showPieChart(PieChart pieChart, List<PieEntry> pieEntryList) {
        PieDataSet m_PieDataSet = new PieDataSet(pieEntryList, "Label");

        List<Integer> colors = new ArrayList<>();
        // Colors are applied in entry order: green for the completed entry and grey for the
        // remaining one, matching the order in setProgress.
        colors.add(Color.rgb(60, 204, 140));
        colors.add(Color.rgb(219, 219, 219));
        m_PieDataSet.setColors(colors);

        PieData pieData = new PieData(m_PieDataSet);
        Description description = new Description();
        description.setEnabled(false);

        pieChart.setDescription(description);
        pieChart.setHoleRadius(0f);
        pieChart.setTransparentCircleRadius(0f);
        m_PieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieChart.setHighlightPerTapEnabled(false);

        pieChart.getLegend().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawCenterText(false);

        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        // Asks for a redraw so the new data appears even when called off the UI thread.
        pieChart.postInvalidate();
    }

    /**
     * Returns 0 for a null or empty list. Otherwise it counts entries with status id 1, for
     * example 2 for statuses 1, 0, 1.
     */
    private int completeCount(List<SortingTaskDetailBean.ProductsBean> p){

        if(CollectionUtil.isEmpty(p)){
            return 0;
        }
        int count=0;
        for (SortingTaskDetailBean.ProductsBean bean : p) {
            if(bean.getStatusId()==1){
               count++;
            }
        }
        return count;

    }


    /**
     * The remaining contract callbacks are left empty; this screen acts only on
     * onGetInfoByCustomer.
     */
    @Override
    public void onDeleteSortingBasket() {

    }

    @Override
    public void onGetSortingBasket(List<WarehouseSortingBasketBean> list, boolean isAdd) {

    }

    @Override
    public void onSaveSortingBasket() {

    }

    @Override
    public void onSaveBatch(boolean isZero, List<SortingTaskDetailBean.ProductsBean> list, BatchSortingResultBean result) {

    }

    @Override
    public void onGetSortingRangePercentageListBySkus(HashMap<String, WarehouseProductSkuSortingSettingBean> skuSortingSetting) {

    }

    @Override
    public void onReset(String sortingProdId) {

    }

    @Override
    public void onUpdateSortingBasket() {

    }

    /**
     * Routes the back area, the sub-customer button and the whole-customer button. Any other id
     * does nothing.
     */
    @OnClick({R.id.ll_back, R.id.btn_start_sub_sorting,R.id.btn_start_sorting})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case  R.id.btn_start_sub_sorting:
                gotoSortingSubCustomerActivity();
                break;
            case  R.id.btn_start_sorting:
                gotoSortingCustomerActivity();
                break;
            default:
                break;
        }
    }

    private void gotoSortingSubCustomerActivity() {
        if(customer==null){
            ToastUtils.show("数据加载中，请稍后");
            return;
        }
        // Returns an empty list when no products are held, which gives the no-sub-customer toast.
        List<SortingTaskCustomerBean.ResultListBean> subCustomers = assembleSubCustomerSortingData();
        if(CollectionUtil.isEmpty(subCustomers)){
            ToastUtils.show("当前客户无散户");
            return;
        }
        // Must run before the list goes into the bundle, because it fills each group's counts and
        // ids.
        assembleSubCustomerData(subCustomers);

        Intent intent = new Intent(DetailActivity.this, SortingCustomerActivity.class);
        Bundle b=new Bundle();
        b.putSerializable("subCustomers",(Serializable) subCustomers);
        intent.putExtra("isSubCustomer",true);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * For each group it sets the product count, assigns a fresh "SH-" id to the group and to each
     * of its products, and counts products with status 1. For example, a group of 4 products with
     * one done gives prodCount 4 and completedCount 1.
     */
    private void assembleSubCustomerData(List<SortingTaskCustomerBean.ResultListBean> subCustomers) {
        for (SortingTaskCustomerBean.ResultListBean subCustomer : subCustomers) {
            List<SortingTaskDetailBean.ProductsBean> pro = subCustomer.getProducts();
            subCustomer.setProdCount(pro.size());
            // A new id is made on every call, so each tap on the button produces different ids.
            String uuid = "SH-" + IdUtil.getUuid();
            subCustomer.setCustomerId(uuid);
            int count=0;
            for (SortingTaskDetailBean.ProductsBean productsBean : pro) {
                    // These product objects are the same ones held in products, so their customer
                    // id changes in this screen's list as well.
                    productsBean.setCustomerId(uuid);
                    if(productsBean.getStatusId()==1){
                        count++;
                    }
            }
            subCustomer.setCompletedCount(count);
        }
    }

    private void gotoSortingCustomerActivity() {
        if(customer==null){
            ToastUtils.show("数据加载中，请稍后");
            return;
        }
        List<SortingTaskCustomerBean.ResultListBean> customers=new ArrayList<>();
        SortingTaskCustomerBean.ResultListBean r=new SortingTaskCustomerBean.ResultListBean();
        r.setCustomerId(customer.getCustomerId());
        // The whole customer is sent as a single entry, with counts computed from all the held
        // products.
        r.setCompletedCount(completeCount(products));
        r.setCustomerName(customer.getCustomerName());
        r.setCurrentOperation(false);
        r.setProdCount(products.size());
        customers.add(r);

        Intent intent = new Intent(DetailActivity.this, SortingCustomerActivity.class);
        Bundle b=new Bundle();
        b.putSerializable("customers",(Serializable) customers);
        intent.putExtras(b);
        startActivity(intent);
    }

    // 根据地址将商品归类
    private List<SortingTaskCustomerBean.ResultListBean> assembleSubCustomerSortingData() {
        List<SortingTaskCustomerBean.ResultListBean> subCustomerList=new ArrayList<>();
        if (CollectionUtil.isEmpty(products)) {
            return subCustomerList;
        }

        // Products are grouped by a key of consignee length, consignee and address. For example,
        // consignee "Li" at "A St" gives "2,Li,A St", so two products with that consignee and
        // address share one group.
        Map<String, List<SortingTaskDetailBean.ProductsBean>> addressMap = new HashMap<>();
        for (SortingTaskDetailBean.ProductsBean product : products) {
            SortingTaskDetailBean.SellOrderDetail sellOrderDetail = product.getSellOrderDetail();
            // A null consignee or address becomes the text "null". The consignee length prefix
            // keeps keys distinct when the consignee or address contains a comma.
            String key = String.valueOf(sellOrderDetail.getConsignee()).length() + "," + sellOrderDetail.getConsignee() + "," + sellOrderDetail.getShippingAddress();
            if (StringUtils.isEmpty(key)) {
                continue;
            }

            // The first product seen for a key creates its list; later products with the same key
            // are appended to it.
            List<SortingTaskDetailBean.ProductsBean> addressProducts = addressMap.get(key);
            if (CollectionUtil.isEmpty(addressProducts)){
                List<SortingTaskDetailBean.ProductsBean> v=new ArrayList<>();
                v.add(product);
                addressMap.put(key,v);
            }else{
                addressProducts.add(product);
            }
        }
        // HashMap iteration order decides the order of the sub-customers, not the order of the
        // products.
        for (Map.Entry<String, List<SortingTaskDetailBean.ProductsBean>> entry : addressMap.entrySet()) {
                // consignee and address are taken from the group's first product, so both are always present
                SortingTaskDetailBean.SellOrderDetail detail = entry.getValue().get(0).getSellOrderDetail();
                String[] consigneeAndAddress = {String.valueOf(detail.getConsignee()), String.valueOf(detail.getShippingAddress())};
                SortingTaskCustomerBean.ResultListBean customer=new SortingTaskCustomerBean.ResultListBean();
                // Replaced below by "consignee\naddress" whenever consigneeAndAddress has two or
                // more parts.
                customer.setCustomerName(consigneeAndAddress[0]);
                customer.setProducts(entry.getValue());
                customer.setAddress(consigneeAndAddress[1]);
                if(consigneeAndAddress.length>1){
                    customer.setCustomerName(consigneeAndAddress[0]+"\n"+consigneeAndAddress[1]);
                }
                subCustomerList.add(customer);
        }
        return subCustomerList;
    }

}
