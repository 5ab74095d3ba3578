/*
 * Describes a product group by id and name, with a category count and a list of categories, each
 * giving its first-, second- and third-level names. Every field has only a getter, so instances
 * are read-only through this API.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.util.List;

/**
 * 商品分组，含分组下的分类
 */
public class ProductSkuGroupDetails {

    /**
     * 分组分拣时作为 groupId 传给商品分拣页
     */
    private String groupId;
    private String groupName;
    /**
     * 分类数
     */
    private int countCategorys;
    /**
     * countCategorys is stored apart from this list, so nothing here keeps it equal to the list's
     * size.
     */
    private List<CategorysBean> categorys;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getCountCategorys() {
        return countCategorys;
    }

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    /**
     * Each level name is read on its own, and nothing here ties the three levels together or
     * requires all of them to be present.
     */
    public static class CategorysBean {

        private String firstCategoryName;
        private String secondCategoryName;
        private String thirdCategoryName;

        public String getFirstCategoryName() {
            return firstCategoryName;
        }

        public String getSecondCategoryName() {
            return secondCategoryName;
        }

        public String getThirdCategoryName() {
            return thirdCategoryName;
        }
    }
}
