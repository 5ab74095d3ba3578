/*
 * Shows a three-column category picker anchored to a view and reports each pick through a
 * callback. show builds the popup and attaches one click listener per level. All three listeners
 * share a single CallBackParam, so a pick clears any choice at the levels below it and then hands
 * that same object to the callback. A pick at level one or two refills the lower columns from the
 * picked item's children and refreshes their adapters, and a pick at level three also closes the
 * popup. updateChoose and updateSelect keep the choose flags on the category tree in step, and the
 * two lookup methods find a clicked item's siblings through its parent id.
 */
package com.calmeria.ouryue.sorting.helper;

import android.content.Context;
import android.view.View;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.popwindow.ProductCategoryPopWindow;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;

import java.util.List;

public class CategoryPopWindowHelper {
    /**
     * @param parent  PopWindow定位的View
     * @param data    产品品类列表
     */
    public static void show(Context context, View parent, List<SortingProdCategoryBean> data,
                            CallBack callBack) {


        // One CallBackParam lives for the whole popup and is captured by all three listeners, so
        // each callback receives the same object holding the choices made so far.
        CallBackParam param = new CallBackParam();
        View popView = View.inflate(context, R.layout.layout_product_category_pop, null);
        // The popup is 1.2 times the anchor's width, truncated to int; an anchor 250 px wide gives
        // a 300 px popup.
        ProductCategoryPopWindow mPopupWindow = new ProductCategoryPopWindow(context, popView,
                (int) (parent.getWidth() * 1.2), data);
        // 一级分类点击
        mPopupWindow.setFirstItemOnClickListener(firstBean -> {
            // 修改选中状态
            updateChoose(firstBean, data);
            param.setFirstCategory(firstBean);
            // 重置param
            param.setSubCategory(null);
            param.setThirdCategory(null);

            // Each column's list is cleared and refilled in place before its adapter is notified,
            // so the adapter sees the new children; a first-level item with no children leaves the
            // column empty.
            mPopupWindow.getFirstCategoryAdapter().notifyDataSetChanged();
            mPopupWindow.getSubCategory().clear();
            if (CollectionUtil.isNotEmpty(firstBean.getChildren())) {
                mPopupWindow.getSubCategory().addAll(firstBean.getChildren());
            }
            mPopupWindow.getSubCategoryAdapter().notifyDataSetChanged();
            mPopupWindow.getThirdCategory().clear();
            // The third column is filled from the first child of the picked item even though no
            // second-level item is chosen yet; with children [A1, A2] and A1 holding [x, y], the
            // columns show A1, A2 and x, y while subCategory stays null.
            if (CollectionUtil.isNotEmpty(firstBean.getChildren())
                    && CollectionUtil.isNotEmpty(firstBean.getChildren().get(0).getChildren())) {
                mPopupWindow.getThirdCategory().addAll(firstBean.getChildren().get(0).getChildren());
            }
            mPopupWindow.getThirdCategoryAdapter().notifyDataSetChanged();
            // The callback fires on every pick, not only at the last level, and may be null.
            if (callBack != null) {
                callBack.callBack(param);
            }
        });
        // 二级分类点击
        mPopupWindow.setSubItemOnClickListener(subBean -> {
            // The parent id leads back to the first-level item whose children are subBean's
            // siblings, so only those siblings and their descendants have their flags reset.
            updateChoose(subBean, getFirstCategoryById(subBean.getParentId(), data).getChildren());
            param.setSubCategory(subBean);
            param.setThirdCategory(null);
            mPopupWindow.getSubCategoryAdapter().notifyDataSetChanged();
            mPopupWindow.getThirdCategory().clear();
            mPopupWindow.getThirdCategory().addAll(subBean.getChildren());
            mPopupWindow.getThirdCategoryAdapter().notifyDataSetChanged();
            if (callBack != null) {
                callBack.callBack(param);
            }
        });
        mPopupWindow.setThirdItemOnClickListener(thirdBean -> {
            // Third-level siblings are found through getSubCategoryById, which searches the second
            // level of the whole tree by the parent id.
            updateChoose(thirdBean, getSubCategoryById(thirdBean.getParentId(), data).getChildren());
            param.setThirdCategory(thirdBean);
            mPopupWindow.getThirdCategoryAdapter().notifyDataSetChanged();
            if (callBack != null) {
                callBack.callBack(param);
            }
            // Only a third-level pick closes the popup, and it does so after the callback has seen
            // the full selection.
            mPopupWindow.dismiss();
        });
        // Listeners are attached before the popup is shown; it then drops down from parent,
        // shifted 0 horizontally and 10 vertically.
        mPopupWindow.showAsDropDown(parent, 0, 10);
    }

    /**
     * Keeps the clicked item's current choose flag, clears the flag on every item in data and on
     * up to two levels below each, then writes the kept flag back to the clicked item and its
     * direct children. The flag is read first because updateSelect also clears the clicked item
     * when it is in data. An empty list leaves every flag untouched.
     */
    private static void updateChoose(SortingProdCategoryBean clickedBean, List<SortingProdCategoryBean> data) {
        if (CollectionUtil.isEmpty(data)) return;
        boolean choose = clickedBean.isChoose();
        updateSelect(data, false);
        clickedBean.setChoose(choose);
        if (CollectionUtil.isNotEmpty(clickedBean.getChildren())) {
            for (SortingProdCategoryBean child : clickedBean.getChildren()) {
                child.setChoose(choose);
            }
        }
    }

    /**
     * Sets isSelect on each item in data and on its children and grandchildren, skipping items
     * that have no children; deeper levels are not visited.
     */
    private static void updateSelect(List<SortingProdCategoryBean> data, boolean isSelect) {
        for (SortingProdCategoryBean firstBean : data) {
            firstBean.setChoose(isSelect);
            if (CollectionUtil.isEmpty(firstBean.getChildren())) continue;
            for (SortingProdCategoryBean subBean : firstBean.getChildren()) {
                subBean.setChoose(isSelect);
                if (CollectionUtil.isEmpty(subBean.getChildren())) continue;
                for (SortingProdCategoryBean thirdBean : subBean.getChildren()) {
                    thirdBean.setChoose(isSelect);
                }
            }
        }
    }

    /**
     * 获取一级分类
     */
    private static SortingProdCategoryBean getFirstCategoryById(String id,
                                                                List<SortingProdCategoryBean> data) {
        // Linear scan of the top level that returns the first item whose id equals id, or null
        // when none does.
        for (SortingProdCategoryBean bean : data) {
            if (id.equals(bean.getProductCategoryId())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 获取二级分类
     */
    private static SortingProdCategoryBean getSubCategoryById(String id,
                                                              List<SortingProdCategoryBean> data) {
        // Searches only the second level, entry by entry across every top-level item, and returns
        // the first match or null.
        for (SortingProdCategoryBean bean : data) {

            for (SortingProdCategoryBean child : bean.getChildren()) {
                if (id.equals(child.getProductCategoryId())) {
                    return child;
                }
            }
        }
        return null;
    }

    private static void selectCategory(SortingProdCategoryBean bean) {
        bean.setChoose(!bean.isChoose());
        if (CollectionUtil.isEmpty(bean.getChildren())) return;
        for (SortingProdCategoryBean sec : bean.getChildren()) {
            for (SortingProdCategoryBean child : sec.getChildren()) {
                child.setChoose(bean.isChoose());
                for (SortingProdCategoryBean inner : child.getChildren()) {
                    inner.setChoose(false);
                }
            }
        }
    }

    /**
     * Holds the current pick at each level; a null field means nothing is chosen at that level
     * yet. The fields are public and are also exposed through accessors.
     */
    public static class CallBackParam {
        public SortingProdCategoryBean firstCategory;
        public SortingProdCategoryBean subCategory;
        public SortingProdCategoryBean thirdCategory;

        public SortingProdCategoryBean getFirstCategory() {
            return firstCategory;
        }

        public void setFirstCategory(SortingProdCategoryBean firstCategory) {
            this.firstCategory = firstCategory;
        }

        public SortingProdCategoryBean getSubCategory() {
            return subCategory;
        }

        public void setSubCategory(SortingProdCategoryBean subCategory) {
            this.subCategory = subCategory;
        }

        public SortingProdCategoryBean getThirdCategory() {
            return thirdCategory;
        }

        public void setThirdCategory(SortingProdCategoryBean thirdCategory) {
            this.thirdCategory = thirdCategory;
        }
    }


    /**
     * Implemented by the caller of show; it is called once per click at any level, each time with
     * the same CallBackParam.
     */
    public interface CallBack {
        /**
         * 回调
         *
         * @param param 最终选数据
         */
        void callBack(CallBackParam param);
    }
}
