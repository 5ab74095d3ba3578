/*
 * Drives a screen where the user picks a BOM entry and one of its material products, reads a net
 * weight from a scale and submits it as a split, with a grid of past splits that can be revoked.
 * Presenter responses arrive in the on-callbacks, which refill the lists shared with three
 * RecyclerView adapters and set selection flags; getCurrentSplitProduct reads those flags to find
 * the split target. Scale readings come in as broadcasts, pass through updateValue into
 * weightValue, and handleWeight subtracts the chosen basket's weight times the basket count before
 * showing the result. splitHistoryParam holds the date range and the last chosen material, and
 * every history request reads it.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.adapter.RecyclerViewDivider;
import com.calmeria.ouryue.sorting.component.dialog.SortingBasketDialog;
import com.calmeria.ouryue.sorting.component.utils.DatePickerUtils;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.NumberUtil;
import com.calmeria.ouryue.sorting.module.sorting.adapter.ProductSplitBomAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.ProductSplitHistoryAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.ProductSplitProductAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.SortingBasketSpinnerAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitBomBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.ProductSplitHistoryListBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingBasketBean;
import com.calmeria.ouryue.sorting.module.sorting.presenter.ProductSplitContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.ProductSplitPresenter;
import com.alrara.common.uitls.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductSplitActivity extends BaseActivity implements ProductSplitContract.View {
    /**
     * Built anew in initData on every onResume, so it is null between onCreate and the first
     * onResume; the click listeners that use it only fire after that.
     */
    public ProductSplitContract.Presenter presenter;
    /**
     * Registered in initView during onCreate and unregistered in onDestroy, so each activity
     * instance holds exactly one registration.
     */
    private SteelyardBroadcast steelyardBroadcast;
    @BindView(R.id.ll_sorting_basket)
    LinearLayout llSortingBasket;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.rv_bom)
    RecyclerView rvBom;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    private ProductSplitBomAdapter bomAdapter;
    private ProductSplitProductAdapter productAdapter;
    /**
     * These three lists are handed by reference to their adapters, so the code always clears and
     * refills them in place and then calls notifyDataSetChanged; replacing a list object would
     * leave its adapter showing the old one.
     */
    private List<ProductSplitBomBean> bomList =new ArrayList<>();
    private List<ProductSplitBomBean.MaterialsBean> productSkuList =new ArrayList<>();
    private List<ProductSplitHistoryListBean.ResultListBean> splitHistoryList=new ArrayList<>();
    private GridLayoutManager bomLayoutManager = new GridLayoutManager(this, 1);
    private GridLayoutManager productLayoutManager = new GridLayoutManager(this, 1);
    /**
     * The history grid has three columns; the BOM and product lists use a single column.
     */
    private GridLayoutManager historyLayoutManager = new GridLayoutManager(this, 3);
    @BindView(R.id.rv_split_history)
    RecyclerView rvSplitHistory;
    @BindView(R.id.tv_delivery_start_time)
    TextView tvStartDay;
    @BindView(R.id.tv_delivery_end_time)
    TextView tvEndDay;
    @BindView(R.id.sp_sorting_basket)
    Spinner spSortingBasket;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.rl_subtract)
    RelativeLayout rlSubtract;
    @BindView(R.id.tv_sorting_basket)
    TextView tvSortingBasket;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    private ProductSplitHistoryAdapter productSplitHistoryAdapter;
    public SortingBasketSpinnerAdapter sortingBasketSpinnerAdapter;
    //分拣筐集合
    public List<WarehouseSortingBasketBean> warehouseSortingBaskets = new ArrayList<>();

    /**
     * Keeps the most recently opened dialog so the save, update and delete callbacks can dismiss
     * it after the presenter reports success.
     */
    private SortingBasketDialog sortingBasketDialog;
    /**
     * Shared query state: the date range set by the pickers and the material ids set by
     * getProductSplitHistory, which later refreshes reuse when called with null.
     */
    private ProductSplitContract.SplitHistoryParam splitHistoryParam=new ProductSplitContract.SplitHistoryParam();
    //当前选中的分拣筐
    private WarehouseSortingBasketBean currentSortingBasket;

    /**
     * ButterKnife.bind must run before initView, since every init step touches the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_split);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Reloads the baskets and the BOM list each time the screen returns to the foreground, which
     * also recreates the presenter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * initCalcSortingBasketCount ends with handleWeight while no basket is chosen yet, so the
     * first display shows the raw reading with no basket deduction.
     */
    private void initView(){
        initSteelyardBroadcast();
        initSortingBasketAdapter();
        initCalcSortingBasketCount();
        initAdapter();
        initSplitHistoryDate();
    }

    /**
     * The default range is derived from the current date by DateUtils; the start and end labels
     * use two different formats.
     */
    private void initSplitHistoryDate() {
        splitHistoryParam.beginDate= DateUtils.setStartTime(new Date());//开始时间
        splitHistoryParam.endDate=DateUtils.setLastTime(new Date());//结束时间

        tvStartDay.setText(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(splitHistoryParam.beginDate));
        tvEndDay.setText(DateUtils.DATETIME_NOT_YEAR_FORMAT.format(splitHistoryParam.endDate));
    }

    private void initAdapter() {
        initBomAdapter();
        initProductAdapter();
        initSplitHistoryAdapter();
    }

    private void initBomAdapter() {
        bomAdapter = new ProductSplitBomAdapter(this, bomList);
        rvBom.setLayoutManager(bomLayoutManager);
        rvBom.setAdapter(bomAdapter);
        rvBom.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 4));
        // A BOM click moves the selection to that BOM, replaces the product list with its
        // materials, selects the first material and loads its history; if the BOM has no materials
        // the product list is left empty and the history request is skipped.
        bomAdapter.setOnItemClickListener((bean)->{
            updateBomSelectStatus(bean);
            bomAdapter.notifyDataSetChanged();
            tvPageName.setText("当前拆分商品:"+bean.getProductSku().getProductName());
            List<ProductSplitBomBean.MaterialsBean> materials = bean.getMaterials();
            productSkuList.clear();
            if(CollectionUtil.isNotEmpty(materials)){
                ProductSplitBomBean.MaterialsBean firstMaterial = materials.get(0);
                productSkuList.addAll(materials);
                // Must run after addAll, because updateProductSelectStatus only walks
                // productSkuList.
                updateProductSelectStatus(materials.get(0));
                getProductSplitHistory(firstMaterial);
            }
            productAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Matches by bomId so exactly one BOM in bomList ends up selected; getCurrentSplitProduct
     * depends on this single flag.
     */
    private void updateBomSelectStatus(ProductSplitBomBean selectBean) {
        if(CollectionUtil.isNotEmpty(bomList)){
            for (ProductSplitBomBean bomBean : bomList) {
                if(selectBean.getBomId().equals(bomBean.getBomId())){
                    bomBean.setSelected(true);
                }else{
                    bomBean.setSelected(false);
                }
            }
        }
    }

    private void initProductAdapter() {
        productAdapter = new ProductSplitProductAdapter(this, productSkuList);
        rvProduct.setLayoutManager(productLayoutManager);
        rvProduct.setAdapter(productAdapter);
        rvProduct.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 10));
        productAdapter.setOnItemClickListener(new ProductSplitProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductSplitBomBean.MaterialsBean bean) {
                getProductSplitHistory(bean);
                updateProductSelectStatus(bean);
                productAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only materials of the currently shown BOM are updated; materials of other BOMs may keep
     * stale flags, which getCurrentSplitProduct ignores because it also requires their BOM to be
     * selected.
     */
    private void updateProductSelectStatus(ProductSplitBomBean.MaterialsBean selectBean) {
        if(CollectionUtil.isNotEmpty(productSkuList)){
            for (ProductSplitBomBean.MaterialsBean materialBean : productSkuList) {
                if(selectBean.getMaterialProductSkuId().equals(materialBean.getMaterialProductSkuId())){
                    materialBean.setSelected(true);
                }else{
                    materialBean.setSelected(false);
                }
            }
        }
    }

    private void initSplitHistoryAdapter() {
        rvSplitHistory.setLayoutManager(historyLayoutManager);
        productSplitHistoryAdapter = new ProductSplitHistoryAdapter(this, splitHistoryList);
        rvSplitHistory.setAdapter(productSplitHistoryAdapter);
        rvSplitHistory.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 10));
        // Revoking a history row sends its sortingDataId to the presenter; the list is refreshed
        // in onInvalid once that succeeds.
        productSplitHistoryAdapter.setOnResetClickListener((bean)->{
            presenter.invalid(bean.getSortingDataId());
        });
    }

    private void initData(){
        presenter=new ProductSplitPresenter(this,this);
        presenter.getSortingBasket(false);
        getBomList();
    }

    /**
     * The BOM query takes the keyword plus the same date range used for the history, so changing
     * dates affects the BOM list only on the next search or reload.
     */
    private void getBomList() {
        ProductSplitContract.BomParam bomParam = new ProductSplitContract.BomParam();
        bomParam.keyword=etKeyword.getText().toString();
        bomParam.beginDate=splitHistoryParam.beginDate;
        bomParam.endDate=splitHistoryParam.endDate;
        presenter.getBomList(bomParam);
    }

    private void initSteelyardBroadcast() {
        steelyardBroadcast = new SteelyardBroadcast();
        IntentFilter mFilter = new IntentFilter();
        // Scale readings must be broadcast with this action and carry the reading as a string
        // extra named VALUE.
        mFilter.addAction("STEELYARD_BROADCAST_ACTION");
        registerReceiver(steelyardBroadcast, mFilter);
    }

    /**
     * Clearing the keyword with the remove button also reloads the BOM list, so the list returns
     * to the unfiltered result.
     */
    @OnClick({R.id.ll_back, R.id.tv_delivery_start_time,R.id.tv_delivery_end_time, R.id.tv_remove,R.id.rl_split_add,R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
                case R.id.btn_search:
                getBomList();
                break;
            case R.id.tv_remove:
                etKeyword.setText("");
                getBomList();
                break;
                case R.id.tv_delivery_start_time:
                // A start date later than the current end date is rejected with a toast, and both
                // the label and splitHistoryParam keep their old value.
                DatePickerUtils.show(this, splitHistoryParam.beginDate, (Date beginDate) -> {
                    if(beginDate.after(splitHistoryParam.endDate)){//如果选择的开始日期大于截至日期
                        ToastUtils.show("开始时间不能大于结束时间");
                        return;
                    }
                    tvStartDay.setText(DateUtils.DATETIME_NOT_SECOND_FORMAT.format(beginDate));
                    splitHistoryParam.beginDate=beginDate;
                    // Passing null reuses the material already stored in splitHistoryParam, so
                    // only the date range of the query changes.
                    getProductSplitHistory(null);
                });
                break;
                case R.id.tv_delivery_end_time:
                DatePickerUtils.show(this, splitHistoryParam.endDate, (Date endDate) -> {
                    // Mirrors the start-date check: an end date earlier than the current start is
                    // rejected and nothing is changed.
                    if(splitHistoryParam.beginDate.after(endDate)){//如果选择的开始日期大于截至日期
                        ToastUtils.show("开始时间不能大于结束时间");
                        return;
                    }
                    tvEndDay.setText(DateUtils.DATETIME_NOT_YEAR_FORMAT.format(endDate));
                    splitHistoryParam.endDate=endDate;
                    getProductSplitHistory(null);
                });
                break;
                case R.id.rl_split_add:
                // With no selected BOM or material the button does nothing.
                ProductSplitBomBean.MaterialsBean materialsBean = getCurrentSplitProduct();
                if(materialsBean!=null){
                    //商品单位与秤的单位的换算比例
                    BigDecimal productMatrixingMultiple = LocalCacheUtils.getInstance().getWeightMatrixingMultiple(materialsBean.getProductSku().getProductUnitId());
                    //秤的单位=((秤的重量-分拣筐的重量)*商品斤与秤的单位的比例)
                    BigDecimal result = NumberUtil.multiply(
                            sortingWeighSkuDecimalPlace.intValue(),//保留小数位
                            BigDecimal.ONE,
                            NumberUtil.multiply(productMatrixingMultiple,//商品斤与秤的单位的比例
                                    NumberUtil.subtract(weightValue,//秤的重量
                                            basketWeightValue//分拣筐的重量
                                    )

                            )
                    );
                    // Split amount = (scale weight − basket weight) × the unit multiple for the
                    // product's unit. Example: reading 5.00, basket 0.50 and a multiple of 2 give
                    // 9.00; a net weight of zero or less is rejected before any request is sent.
                    if (NumberUtil.isLtOrEq(result, BigDecimal.ZERO)) {
                            ToastUtils.show("拆分数值需大于0");
                        return;
                    }
                    // The split is recorded against the material's BOM material id; the history
                    // and totals are reloaded in onSplit.
                    presenter.split(materialsBean.getBomMaterialId(),result);
                }
                break;
        }
    }

    /**
     * 获取当前选中的
     * @return materialsBean
     */
    private ProductSplitBomBean.MaterialsBean getCurrentSplitProduct(){
        // Returns the first material that is selected under a selected BOM, or null when the list
        // is empty or no such pair exists.
        for (ProductSplitBomBean sortingBomBean : bomList) {
            if(CollectionUtil.isNotEmpty(sortingBomBean.getMaterials())){
                for (ProductSplitBomBean.MaterialsBean materialsBean : sortingBomBean.getMaterials()) {
                    if (materialsBean.isSelected()&&sortingBomBean.isSelected()) {
                      return   materialsBean;
                    }
                }
            }
        }
        return  null;
    }

    /**
     * 获取拆分历史
     * @param materialsBean
     */
    private void getProductSplitHistory(ProductSplitBomBean.MaterialsBean materialsBean) {
   // A non-null material replaces the stored ids; null keeps the last ones, which lets date
   // changes, splits and revokes refresh the same material.
   if(materialsBean!=null){

       splitHistoryParam.sortingProductSkuId=materialsBean.getMaterialProductSkuId();
       splitHistoryParam.productSkuId=materialsBean.getProductSkuId();
   }
   // Until some material has been chosen there is no sku id, so no request is made.
   if(StringUtils.isEmpty(splitHistoryParam.sortingProductSkuId)){
       return;
   }
        presenter.getProductSplitHistory(splitHistoryParam);
    }

    @Override
    public void onGetSortingBasket(List<WarehouseSortingBasketBean> data, boolean createNew) {
        // Builds the spinner list as a fixed no-basket entry (type -1) at index 0, then the
        // fetched baskets, then a trailing type 1 entry that the spinner listener treats as an
        // add-basket action.
        warehouseSortingBaskets.clear();
        WarehouseSortingBasketBean noSortingBasketBean = new WarehouseSortingBasketBean();
        noSortingBasketBean.setName("无称重筐");
        noSortingBasketBean.setType(-1);
        warehouseSortingBaskets.add(noSortingBasketBean);
        if (CollectionUtil.isNotEmpty(data)) {
            warehouseSortingBaskets.addAll(data);
        }
        WarehouseSortingBasketBean item = new WarehouseSortingBasketBean();
        item.setType(1);
        warehouseSortingBaskets.add(item);
        sortingBasketSpinnerAdapter.notifyDataSetChanged();
        // After a basket is created, index 1 selects the first fetched basket.
        if (createNew) {
            //如果只刷新数据可以不用强制选中某一项
            spSortingBasket.setSelection(1);
        }
        // Runs after the createNew branch so that with no fetched baskets the selection falls back
        // to the no-basket entry instead of index 1, which would then be the add entry.
        if(CollectionUtil.isEmpty(data)){
            spSortingBasket.setSelection(0);
        }
        // The weight display is recalculated for whatever basket the spinner now shows.
        updateBasketResult(shownSortingBasket(spSortingBasket, warehouseSortingBaskets));
    }

    @Override
    public void onSaveSortingBasket() {
        ToastUtils.show("添加分拣筐成功");
        if (sortingBasketDialog != null) {
            sortingBasketDialog.dismiss();
        }
        // Passing true makes onGetSortingBasket select index 1 after the reload; update and delete
        // pass false and leave the selection alone.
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
    public void onGetBomList(List<ProductSplitBomBean> data) {
        // The first BOM and its first material are selected automatically and that material's
        // history is loaded, matching what a click on that BOM does.
        bomList.clear();
        if(CollectionUtil.isNotEmpty(data)){
            bomList.addAll(data);
            ProductSplitBomBean bean = data.get(0);
            bean.setSelected(true);
            tvPageName.setText("当前拆分商品:"+bean.getProductSku().getProductName());
            productSkuList.clear();
            if(CollectionUtil.isNotEmpty(bean.getMaterials())){
                productSkuList.addAll(bean.getMaterials());
                ProductSplitBomBean.MaterialsBean selectBean=bean.getMaterials().get(0);
                selectBean.setSelected(true);
                getProductSplitHistory(selectBean);
            }
            // Only the first BOM is flagged here, which relies on each fetched BOM arriving
            // without a selection flag.
            productAdapter.notifyDataSetChanged();
        }else{
            // With no BOMs the product and history lists are cleared too, so no old material or
            // history stays visible.
            productSkuList.clear();
            productAdapter.notifyDataSetChanged();
            splitHistoryList.clear();
            productSplitHistoryAdapter.notifyDataSetChanged();
        }
        bomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetProductSplitHistory(String sortingProductSkuId, ProductSplitHistoryListBean bean) {
        // An absent response or an empty result list leaves the history grid empty.
        splitHistoryList.clear();
        if(bean!=null&& CollectionUtil.isNotEmpty(bean.getResultList())){
            splitHistoryList.addAll(bean.getResultList());
        }
        productSplitHistoryAdapter.notifyDataSetChanged();
        //刷新数量
        ProductSplitBomBean.MaterialsBean reflushProductSku = getCurrentSplitProduct();
        // Counts and totals are only written when the response is for the material that is
        // selected now, so a late reply for an earlier selection does not overwrite the current
        // row.
        if(reflushProductSku!=null&&sortingProductSkuId.equals(reflushProductSku.getMaterialProductSkuId())){
            reflushProductSku.setDataCount(splitHistoryList.size());
            reflushProductSku.setTotalQuantity(getTotalQuantity(bean));
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds up actualQuantity over all history rows; for example rows of 1.2 and 0.8 give 2.0, and
     * an absent or empty list gives zero.
     */
    private BigDecimal getTotalQuantity(ProductSplitHistoryListBean historyListBean){
        BigDecimal totalQuantity = BigDecimal.ZERO;
        if(historyListBean==null|| CollectionUtil.isEmpty(historyListBean.getResultList())){
            return BigDecimal.ZERO;
        }else{
            for (ProductSplitHistoryListBean.ResultListBean resultListBean : historyListBean.getResultList()) {
                totalQuantity = NumberUtil.add(totalQuantity,resultListBean.getActualQuantity());
            }
        }
        return totalQuantity;
    }

    @Override
    public void onSplit() {
        ToastUtils.show("拆分成功!");
        // Reloads the history for the stored material so the new split and the updated totals
        // appear.
        getProductSplitHistory(null);
    }

    @Override
    public void onInvalid() {
        ToastUtils.show("撤销成功!");
        getProductSplitHistory(null);
    }

    /**
     * Null, empty or whitespace-only readings are ignored; other text that is not a number would
     * make the BigDecimal constructor throw NumberFormatException.
     */
    private void updateValue(String value) {
        if (StringUtils.isNotEmpty(value) && StringUtils.isNotEmpty(value.trim())) {
            if (steelyardUnitType == 1) {
                // For scale unit type 1 the reading is halved, the same jin-to-kilogram step used
                // for baskets, so weightValue and basketWeightValue share one unit.
                weightValue = NumberUtil.divide(sortingWeighSkuDecimalPlace.intValue(), new BigDecimal(value.trim()), new BigDecimal(2));
            } else {
                weightValue = NumberUtil.changeScale(sortingWeighSkuDecimalPlace, new BigDecimal(value.trim()));
            }
            handleWeight();
        }
    }
    /**
     * 处理分拣筐显示逻辑
     */
    public void handleWeight() {
        //需要扣除分拣筐的重量
        boolean hasWeightDeduction;
        // A deduction applies only to a basket with a non-blank id and a weight above zero; the
        // no-basket and add entries built in onGetSortingBasket get no id there, so they fall
        // through to a zero deduction.
        if (currentSortingBasket != null) {
            if (StringUtils.isNotBlank(currentSortingBasket.getSortingBasketId()) && NumberUtil.isGt(currentSortingBasket.getWeight(), BigDecimal.ZERO)) {
                //获取分拣筐数量
                int count = Integer.parseInt(tvCount.getText().toString());
                // Basket weight times the count on screen. Example: weight type 0 with weight 1.0
                // and count 3 gives 1.0 / 2 × 3 = 1.5; weight type 1 with 0.8 and count 3 gives
                // 2.4.
                if(currentSortingBasket.getWeightTypeId()==0){
                    //如果是斤的,则需要转成公斤
                    basketWeightValue = NumberUtil.multiply(sortingWeighSkuDecimalPlace.intValue(), NumberUtil.divide(sortingWeighSkuDecimalPlace.intValue(),currentSortingBasket.getWeight(), new BigDecimal(2)),new BigDecimal(count));
                }else if(currentSortingBasket.getWeightTypeId()==1){
                    basketWeightValue = NumberUtil.multiply(sortingWeighSkuDecimalPlace.intValue(), currentSortingBasket.getWeight(), new BigDecimal(count));
                }
                hasWeightDeduction = true;
            } else {
                basketWeightValue = BigDecimal.ZERO;
                hasWeightDeduction = false;
            }
        } else {
            basketWeightValue = BigDecimal.ZERO;
            hasWeightDeduction = false;
        }
        //更新重量显示
        updateShowWeightView(hasWeightDeduction);
    }

    /**
     * 更新重量显示
     *
     * @param hasWeightDeduction 是否有分拣筐重量
     */
    private void updateShowWeightView(boolean hasWeightDeduction) {
        // Display unit type 2 shows kilograms; any other type shows jin, which is the kilogram net
        // weight times 2. Example: reading 5.00 and basket 1.50 show 3.50 kilograms or 7.00 jin.
        if (steelyardShowUnitType == 2) {
            //公斤
            //减去分拣筐的重量
            BigDecimal gongjin = NumberUtil.subtract(sortingWeighSkuDecimalPlace.intValue(), weightValue, basketWeightValue);
            tvWeightValue.setText((hasWeightDeduction ? "净重:" : "读数:") + gongjin + "公斤");
        } else {
            BigDecimal jin = NumberUtil.multiply(sortingWeighSkuDecimalPlace.intValue(), NumberUtil.subtract(sortingWeighSkuDecimalPlace.intValue(), weightValue, basketWeightValue), new BigDecimal(2));
            tvWeightValue.setText((hasWeightDeduction ? "净重:" : "读数:") + jin + "斤");
        }

        // The basket row is shown only while a deduction applies, using the same unit as the net
        // weight.
        if (hasWeightDeduction) {
            llSortingBasket.setVisibility(View.VISIBLE);
            if (steelyardShowUnitType == 2) {
                //公斤
                //分拣筐显示公斤
                tvSortingBasket.setText(basketWeightValue + "公斤");
            } else {
                //斤
                //分拣筐显示斤
                BigDecimal basketWeightJin = NumberUtil.multiply(basketWeightValue, new BigDecimal(2));
                tvSortingBasket.setText(basketWeightJin + "斤");
            }
        } else {
            llSortingBasket.setVisibility(View.GONE);
        }
    }
    /**
     * 分拣筐
     */
    private void initSortingBasketAdapter() {
        // The spinner and its adapter share warehouseSortingBaskets, which onGetSortingBasket
        // refills in place.
        sortingBasketSpinnerAdapter = new SortingBasketSpinnerAdapter(this, warehouseSortingBaskets);
        spSortingBasket.setAdapter(sortingBasketSpinnerAdapter);

        spSortingBasket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WarehouseSortingBasketBean sortingBasket = warehouseSortingBaskets.get(position);
                if (sortingBasket != null) {
                    // Choosing the trailing add entry snaps the spinner back to the no-basket
                    // entry and opens an empty dialog, so that entry never stays selected as a
                    // basket.
                    if (sortingBasket.getType() == 1) {
                        //添加分拣筐
                        spSortingBasket.setSelection(0);
                        showSortingBasketDialog(null);
                    } else {
                        // Clears every choose flag before marking the picked basket, so at most
                        // one entry is flagged.
                        for (WarehouseSortingBasketBean warehouseSortingBasketBean : warehouseSortingBaskets) {
                            warehouseSortingBasketBean.setChoose(false);
                        }
                        sortingBasket.setChoose(true);
                        updateBasketResult(sortingBasket);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sortingBasketSpinnerAdapter.setOnEditClickListener((bean) -> showSortingBasketDialog(bean));
    }

    /**
     * 显示分拣筐
     *
     * @param bean bean
     */
    private void showSortingBasketDialog(WarehouseSortingBasketBean bean) {
        // A null bean opens the dialog for a new basket; the edit button on a spinner row passes
        // that row's basket instead.
        sortingBasketDialog = new SortingBasketDialog(this, bean, R.style.dialogWindowAnim_Transparent);
        sortingBasketDialog.show();
        sortingBasketDialog.setOnConfirmClickListener((result) -> {
            if (result == null) {
                return;
            }
            // An empty basket id means the dialog produced a new basket, so it is saved; otherwise
            // the existing basket is updated.
            if (StringUtils.isEmpty(result.getSortingBasketId())) {//新增
                presenter.saveSortingBasket(result);
            } else {//更新
                presenter.updateSortingBasket(result);
            }
        });
        sortingBasketDialog.setOnDeleteClickListener((sortingBasketId) -> {
            if (StringUtils.isEmpty(sortingBasketId)) {
                return;
            }
            presenter.deleteSortingBasket(sortingBasketId);
        });
    }


    /**
     * 更新结果选择结果
     *
     * @param sortingBasket
     */
    private void updateBasketResult(WarehouseSortingBasketBean sortingBasket) {
        // Every basket change goes through here so the net weight and the basket row are
        // recalculated immediately.
        this.currentSortingBasket = sortingBasket;
        handleWeight();
    }

    /**
     * 计算分拣筐数量
     */
    private void initCalcSortingBasketCount() {
        // No upper limit on the count; each change recalculates the basket deduction from the new
        // text.
        rlAdd.setOnClickListener((view) -> {
            Integer count = Integer.valueOf(tvCount.getText().toString()) + 1;
            tvCount.setText(count.toString());
            handleWeight();
        });
        rlSubtract.setOnClickListener((view) -> {
            Integer count = Integer.valueOf(tvCount.getText().toString()) - 1;
            // Decreasing below zero is refused with a toast, and both the count and the weight
            // stay unchanged.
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
     * Inner class so that it can call updateValue on the activity directly.
     */
    public class SteelyardBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("VALUE");
            updateValue(value);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initSteelyardBroadcast so the receiver does not outlive
        // the activity.
        unregisterReceiver(steelyardBroadcast);
        super.onDestroy();
    }

}
