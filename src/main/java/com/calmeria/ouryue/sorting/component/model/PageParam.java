/*
 * Holds optional page number and size for list requests; the boxed Integers stay null until set,
 * and the setters accept any value, including zero or negatives.
 */
package com.calmeria.ouryue.sorting.component.model;

/**
 * 分页参数。未设置时为 null，请求中不带分页参数
 */
public class PageParam {
    private Integer pageNum;
    private Integer pageSize;

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
