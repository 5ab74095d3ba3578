/*
 * One selectable delivery date for the sorting-record page: the date itself, its label text and
 * whether it is the chosen one.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.util.Date;

/**
 * 分拣记录页的一个配送日期
 */
public class DeliveryDate {

    private Date date;
    /**
     * 显示文字：日、月份或今日
     */
    private String num;
    /**
     * A local selection flag that starts as false; nothing here keeps only one date chosen, so
     * callers must clear the others themselves.
     */
    private boolean choosed;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
