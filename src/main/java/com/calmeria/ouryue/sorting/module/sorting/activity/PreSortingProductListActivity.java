/*
 * Lets the user pick products for pre-sorting from two panes: categories on the left and, on the
 * right, each category's groups of SKUs in collapsible sections. The presenter loads categories
 * filtered by the keyword, and onPreSortingList resets the selection and shows the first category.
 * Ticking a category, a group header or a SKU changes choose flags on the beans. calcChooseProduct
 * then walks every category, rebuilds productSkuMap from the SKU flags and recomputes the group
 * and category flags. The sorting button passes that map to PreSortingActivity.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter.ExpandableContactsSection;
import com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter.SectionAdapter;
import com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter.SectionedRecyclerViewAdapter;
import com.calmeria.ouryue.sorting.module.sorting.adapter.PreSortingCategoryAdapter;
import com.calmeria.ouryue.sorting.module.sorting.domain.PreSortingProductsBean;
import com.calmeria.ouryue.sorting.module.sorting.param.PreSortingListParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.PreSortingProductContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.PreSortingProductPresenter;
import com.alrara.common.uitls.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreSortingProductListActivity extends BaseActivity implements PreSortingProductContract.View, ExpandableContactsSection.ClickListener {

    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.et_keyword)
    EditText etProduct;
    @BindView(R.id.btn_search)
    TextView tvSearch;
    @BindView(R.id.rl_board)
    RelativeLayout rlBoard;
    @BindView(R.id.btn_sorting)
    Button btnSorting;
    @BindView(R.id.tv_choose_num)
    TextView tvChooseNum;
    @BindView(R.id.tv_remove)
    TextView tvClear;
    private PreSortingCategoryAdapter categoryAdapter;
    /**
     * Shared with categoryAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<PreSortingProductsBean> categoryList = new ArrayList<>();
    private SectionedRecyclerViewAdapter preSortingAdapter;
    /**
     * Groups of the category currently shown; only groups with at least one SKU become sections.
     */
    private List<PreSortingProductsBean.PreSortingListBean> preSortingList = new ArrayList<>();
    /**
     * A single-column grid, so the categories stack in one vertical list.
     */
    private GridLayoutManager categoryLayoutManager = new GridLayoutManager(this, 1);
    /**
     * Chosen SKUs keyed by product SKU id, ordered by when calcChooseProduct first added each id.
     * It is rebuilt from the flags and emptied on every new load.
     */
    private Map<String, PreSortingProductsBean.PreSortingListBean.ProductSkuListBean> productSkuMap = new LinkedHashMap<>();
    private PreSortingProductPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_sorting_product);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        initCategoryAdapter();
        initProductAdapter();

    }

    /**
     * 初始化分类列表
     */
    private void initCategoryAdapter() {
        categoryAdapter = new PreSortingCategoryAdapter(this, categoryList);
        rvCategory.setLayoutManager(categoryLayoutManager);
        rvCategory.setAdapter(categoryAdapter);
        rvCategory.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 4));
        categoryAdapter.setOnItemClickListener(new PreSortingCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PreSortingProductsBean preSortingProductsBean, Boolean isChooseBox) {
                categoryItemClick(preSortingProductsBean, isChooseBox);
            }


        });
    }

    /**
     * 初始化商品列表
     */
    private void initProductAdapter() {
        preSortingAdapter = new SectionedRecyclerViewAdapter();
        // Three columns: each SKU cell takes one span, so a header row is followed by rows of
        // three SKUs.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 0: section header, spans the whole row
                if (preSortingAdapter.getSectionItemViewType(position) == 0) {
                    return 3;
                } else {
                    return 1;
                }

            }
        });
        rvProduct.setLayoutManager(manager);
        rvProduct.setAdapter(preSortingAdapter);
        rvProduct.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 10));
    }

    private void initData() {
        PreSortingListParam preSortingListParam = new PreSortingListParam();
        // The current keyword goes with each load, so search and clear both reuse this method; a
        // new presenter is created on every call.
        preSortingListParam.setProductName(etProduct.getText().toString());
        presenter = new PreSortingProductPresenter(this, this);
        presenter.preSortingList(preSortingListParam);
    }

    @OnClick({R.id.ll_back, R.id.btn_search, R.id.btn_sorting, R.id.tv_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_search:
                initData();
                break;
            case R.id.btn_sorting:
                if (productSkuMap == null || productSkuMap.size() == 0) {
                    ToastUtils.show("请选择需要预分拣的商品");
                    return;
                }
                Intent intent = new Intent(this, PreSortingActivity.class);
                // LinkedHashMap is Serializable, so the cast lets the map travel as an intent
                // extra under the "productSkuMap" key.
                intent.putExtra("productSkuMap", (Serializable) productSkuMap);
                startActivity(intent);
                break;
            case R.id.tv_remove:
                //清空
                etProduct.setText("");
                // Reloads with an empty keyword, which also drops every selection because
                // onPreSortingList empties productSkuMap.
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreSortingList(PreSortingListParam param, List<PreSortingProductsBean> data) {
        // The map and the categories are cleared first, so calcChooseProduct takes its early exit
        // and shows a count of 0 before the new categories arrive.
        productSkuMap.clear();
        categoryList.clear();
        calcChooseProduct();
        refreshCategory(data);
        if (CollectionUtil.isNotEmpty(data)) {
            // The first category is shown and highlighted; with no data a blank bean is passed so
            // the product pane is emptied.
            updateProduct(data.get(0));
        } else {
            updateProduct(new PreSortingProductsBean());
        }
    }

    /**
     * 刷新分类.
     *
     * @param data 数据源
     */
    private void refreshCategory(List<PreSortingProductsBean> data) {
        categoryList.clear();
        if (CollectionUtil.isNotEmpty(data)) {
            categoryList.addAll(data);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新商品.
     *
     * @param preSortingProductsBean the pre sorting products bean
     */
    private void updateProduct(PreSortingProductsBean preSortingProductsBean) {
        preSortingList.clear();
        // Sections are rebuilt from scratch for the category passed in.
        preSortingAdapter.removeAllSections();
        refreshCategoryOnClick(preSortingProductsBean);
        List<PreSortingProductsBean.PreSortingListBean> totalList = preSortingProductsBean.getPreSortingList();
        if (CollectionUtil.isNotEmpty(totalList)) {
            preSortingList.addAll(totalList);
            for (PreSortingProductsBean.PreSortingListBean p : preSortingList) {
                // Groups with no SKUs get no section, so preSortingList can hold more groups than
                // the adapter shows.
                if (p.getProductSkuList().size() > 0) {
                    preSortingAdapter.addSection(new ExpandableContactsSection(p, p.getProductSkuList(), this));
                }
            }
        }
        preSortingAdapter.notifyDataSetChanged();
    }

    /**
     * 分类点击时，刷新分类的点击状态.
     *
     * @param preSortingProductsBean the pre sorting products bean
     */
    private void refreshCategoryOnClick(PreSortingProductsBean preSortingProductsBean) {
        // Only one category is marked clicked at a time: all are cleared, then the given bean is
        // flagged.
        for (PreSortingProductsBean cp : categoryList) {
            cp.setClick(false);
        }
        preSortingProductsBean.setClick(true);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 展开或收起
     *
     * @param section the section
     */
    @Override
    public void onHeaderRootViewClicked(ExpandableContactsSection section) {
        // The expanded flag and the item count are both read before the flip, so the notify call
        // matches the rows currently on screen. For example, collapsing a section of 5 SKUs
        // removes its rows 0 to 4, and expanding inserts them all.
        SectionAdapter sectionAdapter = preSortingAdapter.getAdapterForSection(section);
        boolean isSectionExpanded = section.isExpanded();
        int itemCount = section.getContentItemsTotal();
        section.setExpanded(!isSectionExpanded);
        sectionAdapter.notifyHeaderChanged();
        if (isSectionExpanded) {
            sectionAdapter.notifyItemRangeRemoved(0, itemCount);
        } else {
            sectionAdapter.notifyAllItemsInserted();
        }
    }

    /**
     * 商品点击时，分类状态刷新
     */
    @Override
    public void onItemRootViewClicked() {
        // Derives the map and the group and category flags from the current SKU flags, then
        // redraws both lists because either may change.
        calcChooseProduct();
        preSortingAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 组选中时，子项全选
     *
     * @param p the p
     */
    @Override
    public void onHeaderChooseStatusChange(PreSortingProductsBean.PreSortingListBean p) {
        // Copies the group's flag to each SKU. calcChooseProduct then recomputes the group flag
        // from those SKUs, so a group with no SKUs ends up unchosen.
        for (PreSortingProductsBean.PreSortingListBean.ProductSkuListBean s : p.getProductSkuList()) {
            s.setChoose(p.isChoose());
        }
        calcChooseProduct();
        preSortingAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 一级分类切换
     *
     * @param p       the p
     * @param isChooseBox the is choose box
     */
    private void categoryItemClick(PreSortingProductsBean p, Boolean isChooseBox) {
        // isChooseBox marks the category's choose toggle; it applies the category's flag to all of its
        // groups and SKUs. Either way, the category's products are shown. The toast only warns and
        // does not stop the update.
        if (isChooseBox) {
            // Flags are pushed down before updateProduct, so the redrawn sections already show the
            // new state.
            updateCategorySelectStatus(p);
            List<PreSortingProductsBean.PreSortingListBean.ProductSkuListBean> productSku = getProductSku(p);
            if (CollectionUtil.isEmpty(productSku)) {
                ToastUtils.show("该分类及其子类下面没有商品，无法选中");
            }
        }
        updateProduct(p);
    }

    /**
     * 获取选中分类下的全部商品
     *
     * @param p the p
     * @return the product sku
     */
    private List<PreSortingProductsBean.PreSortingListBean.ProductSkuListBean> getProductSku(PreSortingProductsBean p) {
        // Flattens the SKUs of every group into one new list; groups whose SKU list is empty add
        // nothing.
        List<PreSortingProductsBean.PreSortingListBean.ProductSkuListBean> productSkuList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(p.getPreSortingList())) {
            for (PreSortingProductsBean.PreSortingListBean listBean : p.getPreSortingList()) {
                if (CollectionUtil.isNotEmpty(listBean.getProductSkuList())) {
                    productSkuList.addAll(listBean.getProductSkuList());
                }
            }
        }
        return productSkuList;
    }

    /**
     * 更新选中的一级分类下面的全部二级分类和下面的sku
     *
     * @param p the p
     */
    private void updateCategorySelectStatus(PreSortingProductsBean p) {
        // Pushes the category's flag down to every group and SKU, then recomputes so the flags and
        // productSkuMap agree.
        for (PreSortingProductsBean.PreSortingListBean cp : p.getPreSortingList()) {
            cp.setChoose(p.isChoose());
            for (PreSortingProductsBean.PreSortingListBean.ProductSkuListBean productSku : cp.getProductSkuList()) {
                productSku.setChoose(p.isChoose());
            }
        }
        calcChooseProduct();
    }

    /**
     * 通过选中商品，来设置选中的分类
     */
    private void calcChooseProduct() {
        // With no categories loaded there is nothing to scan, so only the label is refreshed from
        // the map as it stands.
        if (CollectionUtil.isEmpty(categoryList)) {
            tvChooseNum.setText("已选商品数:" + productSkuMap.size());
            return;
        }
        // Example: a category with group A (SKUs 1 and 2, both chosen) and group B (SKU 3, not
        // chosen) gives the map {1, 2}. A is chosen and B is not, and the category is not chosen
        // because only 1 of its 2 groups is complete.
        for (PreSortingProductsBean p : categoryList) {
            int chosenListCount = 0;
            for (PreSortingProductsBean.PreSortingListBean listBean : p.getPreSortingList()) {
                int chooseSku = 0;
                for (PreSortingProductsBean.PreSortingListBean.ProductSkuListBean s : listBean.getProductSkuList()) {
                    if (s.isChoose()) {
                        // A SKU id found in several groups is put or removed at each occurrence,
                        // so the last occurrence scanned decides whether it stays in the map.
                        productSkuMap.put(s.getProductSkuId(), s);
                        chooseSku++;
                    } else {
                        productSkuMap.remove(s.getProductSkuId());
                    }
                }
                // A group counts as chosen only when it has SKUs and every one of them is chosen.
                if (chooseSku == listBean.getProductSkuList().size() && CollectionUtil.isNotEmpty(listBean.getProductSkuList())) {
                    listBean.setChoose(true);
                    chosenListCount++;
                } else {
                    listBean.setChoose(false);
                }
            }
            // A category is chosen only when the number of chosen groups equals its group count.
            if (chosenListCount == p.getPreSortingList().size()) {
                p.setChoose(true);
            } else {
                p.setChoose(false);
            }
        }
        // The label counts distinct SKU ids across all loaded categories, not only the one shown.
        tvChooseNum.setText("已选商品数:" + productSkuMap.size());
    }


}
