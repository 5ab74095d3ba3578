/*
 * Shared base for the sorting list screens. It holds a three-level product category tree and a
 * list of lines, builds the pop-up windows for choosing from them, and records the chosen category
 * path in protected fields. Subclasses fill the tree with handleProductCategoryData before opening
 * the category window, and call showLinePopWindow to choose lines. When a third-level category or
 * a line is chosen, the base calls getData on whichever of SortingCustomerListActivity,
 * SortingProductActivity or SortingProductListActivity it is, so the subclass reloads with the new
 * selection. getLineId turns the chosen lines into an id string for that reload.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.popwindow.LinePopWindow;
import com.calmeria.ouryue.sorting.component.popwindow.ProductCategoryPopWindow;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.module.sorting.domain.LineBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 提供分拣模块商品/客户列表公共界面数据
 */
public class BaseProductCustomerListActivity extends BaseActivity {

    @BindView(R.id.rl_category)
    RelativeLayout rlCategory;

    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;

    @BindView(R.id.rl_line)
    RelativeLayout rlLine;

    /**
     * The three selected category beans and their ids are set together, and only by the
     * third-level click handler.
     */
    protected SortingProdCategoryBean firstCategory;
    protected SortingProdCategoryBean subCategory;
    protected SortingProdCategoryBean thirdCategory;
    protected String firstCategoryId;
    protected String subCategoryId;
    protected String thirdCategoryId;

    /**
     * Root of the category tree: first-level beans whose children are the second level, whose
     * children are the third level. handleProductCategoryData clears and refills this same list
     * instance rather than replacing it.
     */
    protected List<SortingProdCategoryBean> sortingProdCategoryList = new ArrayList<>();
    protected ProductCategoryPopWindow productCategoryPopWindow;
    protected LinePopWindow linePopWindow;

    protected TextView tvContent;

    /**
     * Declared as a HashMap but created as a LinkedHashMap, so iteration follows insertion order.
     */
    protected HashMap<String, String> mIatResults = new LinkedHashMap<>();

    protected String resultType = "json";

    protected boolean isSpeenching;
    protected boolean openOpenRecordingSearchValue;

    protected boolean cyclic=false;
    protected TextView tvRecordingIcon;
    protected List<LineBean.ResultListBean> lineList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Read once at creation; a later change to the stored setting is not seen until the
        // activity is created again.
        openOpenRecordingSearchValue = SharePreferenceUtils.getOpenOpenRecordingSearchValue();
    }

    /**
     * The window width is 1.5 times rlCategory's width at the moment of creation; for example, a
     * 400-pixel row gives a 600-pixel window. The three item listeners are set again on every
     * call, even when the window already exists.
     */
    protected void initProductCategoryPopWindow() {
        // 子类有使用，为避免重复创建，需做非空判断
        if (productCategoryPopWindow == null) {
            View view = View.inflate(this, R.layout.layout_product_category_pop, null);
            productCategoryPopWindow = new ProductCategoryPopWindow(this, view,
                    (int) ((rlCategory.getWidth()) * 1.5), sortingProdCategoryList);
        }
        // Choosing a first-level entry shows its children as the second level. It shows the
        // children of its first child as the third level, so the entry must have at least one
        // child. The selection fields are not changed here.
        productCategoryPopWindow.setFirstItemOnClickListener(bean -> {
            // 刷新二级分类
            productCategoryPopWindow.getSubCategory().clear();
            productCategoryPopWindow.getSubCategory().addAll(bean.getChildren());
            productCategoryPopWindow.getSubCategoryAdapter().notifyDataSetChanged();
            // 刷新三级分类
            productCategoryPopWindow.getThirdCategory().clear();
            productCategoryPopWindow.getThirdCategory().addAll(bean.getChildren().get(0).getChildren());
            productCategoryPopWindow.getThirdCategoryAdapter().notifyDataSetChanged();
        });
        productCategoryPopWindow.setSubItemOnClickListener(bean -> {
            // 刷新三级分类
            productCategoryPopWindow.getThirdCategory().clear();
            productCategoryPopWindow.getThirdCategory().addAll(bean.getChildren());
            productCategoryPopWindow.getThirdCategoryAdapter().notifyDataSetChanged();
        });
        productCategoryPopWindow.setThirdItemOnClickListener(thirdCategory -> {
            // 用三级分类的parentId寻找二级分类，然后用二级分类的parentId寻找一级分类
            SortingProdCategoryBean subCategory = getSubCategoryById(thirdCategory.getParentId());
            // If no second-level entry has that id, the click is ignored and the window stays
            // open.
            if (subCategory == null) {
                return;
            }
            SortingProdCategoryBean firstCategory = getFirstCategoryById(subCategory.getParentId());
            this.firstCategoryId = firstCategory.getProductCategoryId();
            this.firstCategory = firstCategory;
            this.subCategoryId = subCategory.getProductCategoryId();
            this.subCategory = subCategory;
            this.thirdCategoryId = thirdCategory.getProductCategoryId();
            this.thirdCategory = thirdCategory;

            // Clears every choose flag on all three levels before marking the new path, so only
            // one path stays highlighted.
            removeCategorySelectStatus(sortingProdCategoryList);
            firstCategory.setChoose(true);
            subCategory.setChoose(true);
            thirdCategory.setChoose(true);
            productCategoryPopWindow.getFirstCategoryAdapter().notifyDataSetChanged();
            productCategoryPopWindow.getSubCategoryAdapter().notifyDataSetChanged();
            productCategoryPopWindow.getThirdCategoryAdapter().notifyDataSetChanged();
            productCategoryPopWindow.dismiss();
            // A first-level id of "1" with second- and third-level ids that both contain "1-"
            // shows the fixed all-categories label. Otherwise the label is the three names joined
            // by slashes, e.g. A/B/C.
            if("1".equals(firstCategory.getProductCategoryId())&&subCategory.getProductCategoryId().contains("1-")&&thirdCategory.getProductCategoryId().contains("1-")){
                tvCategoryName.setText("全部分类");
            }else {
                tvCategoryName.setText(firstCategory.getCategoryName() + "/" + subCategory.getCategoryName() + "/" + thirdCategory.getCategoryName());

            }
            // Reloads through the concrete subclass; a subclass not named here gets no reload.
            if (this instanceof SortingCustomerListActivity) {
                ((SortingCustomerListActivity) this).getData();
            } else if (this instanceof SortingProductActivity) {
                ((SortingProductActivity) this).getData();
            } else if (this instanceof SortingProductListActivity) {
                ((SortingProductListActivity) this).getData();
            }
        });
    }

    protected void initLinePopWindow(View view, List<LineBean.ResultListBean> mlist) {
        // A new window is built on each call, sized to the anchor view's current width, with a
        // listener that triggers the same subclass reload.
        linePopWindow = new LinePopWindow(this, view.getWidth(), mlist);
        linePopWindow.setOnItemClickListener(new LinePopWindow.OnItemClickListener() {
            @Override
            public void onItemClick() {
              getDatas();
            }
        });
    }

    private void getDatas() {
        if (this instanceof SortingCustomerListActivity) {
            ((SortingCustomerListActivity) this).getData();
        } else if (this instanceof SortingProductListActivity) {
            ((SortingProductListActivity) this).getData();
        }else if (this instanceof SortingProductActivity) {
            ((SortingProductActivity) this).getData();
        }
    }

    /**
     * Scans only the first level and returns null when no id matches. parentId must not be null,
     * because equals is called on it.
     */
    private SortingProdCategoryBean getFirstCategoryById(String parentId) {
        for (SortingProdCategoryBean sortingProdCategory : sortingProdCategoryList) {
            if (parentId.equals(sortingProdCategory.getProductCategoryId())) {
                return sortingProdCategory;
            }
        }
        return null;
    }

    /**
     * Searches the second-level entries under every first-level entry and returns the first match,
     * or null.
     */
    private SortingProdCategoryBean getSubCategoryById(String parentId) {
        for (SortingProdCategoryBean sortingProdCategory : sortingProdCategoryList) {
            List<SortingProdCategoryBean> children = sortingProdCategory.getChildren();
            for (SortingProdCategoryBean sortingProdSubCategory : children) {
                if (parentId.equals(sortingProdSubCategory.getProductCategoryId())) {
                    return sortingProdSubCategory;
                }
            }
        }
        return null;
    }

    /**
     * Walks all three levels. The children lists are iterated directly, so each must be non-null.
     */
    private void removeCategorySelectStatus(List<SortingProdCategoryBean> categories) {
        if (CollectionUtil.isEmpty(categories)) {
            return;
        }
        for (SortingProdCategoryBean sortingProdCategory : categories) {
            sortingProdCategory.setChoose(false);
            List<SortingProdCategoryBean> children = sortingProdCategory.getChildren();
            for (SortingProdCategoryBean sortingProdSubCategory : children) {
                sortingProdSubCategory.setChoose(false);
                List<SortingProdCategoryBean> childrens = sortingProdSubCategory.getChildren();
                for (SortingProdCategoryBean sortingProdthirdCategory : childrens) {
                    sortingProdthirdCategory.setChoose(false);
                }
            }
        }
    }

    /**
     * Null or empty input leaves the tree empty.
     */
    protected void handleProductCategoryData(List<SortingProdCategoryBean> categories) {
        sortingProdCategoryList.clear();
        if (CollectionUtil.isNotEmpty(categories)) {
            sortingProdCategoryList.addAll(categories);
        }
    }

    protected void showLinePopWindow(View view) {
        initLinePopWindow(view, lineList);
        // Shown 10 pixels below the anchor, left-aligned, and only when it is not already showing.
        if (linePopWindow != null && !linePopWindow.isShowing()) {
            linePopWindow.showAsDropDown(view, 0, 10);
        }
    }

    protected String getLineId() {
        StringBuilder stringBuilder = new StringBuilder();
        if (CollectionUtil.isNotEmpty(lineList)) {
            for (final LineBean.ResultListBean resultListBean : lineList) {
                if (resultListBean.isChoose()){
                    if(StringUtils.isNotEmpty(resultListBean.getLineId())){
                        stringBuilder.append(resultListBean.getLineId());
                        stringBuilder.append(",");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

}
