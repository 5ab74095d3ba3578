/*
 * A node of a category tree that holds its children directly and its parent only by id, plus a
 * local selection flag.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 分拣商品分类树（一级、二级、三级），随 Intent 传递
 */
public class SortingProdCategoryBean implements Serializable {

    private String productCategoryId;
    /**
     * The parent is linked by id only, with no object reference, so moving up the tree needs a
     * lookup by productCategoryId.
     */
    private String parentId;
    private String categoryName;
    /**
     * This field is recursive and not transient, so serialising a node writes its whole subtree. A
     * leaf may hold null or an empty list, so walks must check for both.
     */
    private List<SortingProdCategoryBean> children;
    /**
     * 仅本地：是否选中
     */
    private boolean choose;

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<SortingProdCategoryBean> getChildren() {
        return children;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
