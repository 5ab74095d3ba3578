package com.calmeria.ouryue.sorting.module.sorting.domain;

public class ProductCategoryBean {
    private String categoryName;
    private boolean choose;
    /**
     * choose and isClick are independent flags. Both start false, and setting one never changes
     * the other.
     */
    private boolean isClick;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
