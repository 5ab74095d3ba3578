package com.calmeria.ouryue.sorting.module.sorting.domain;

/**
 * 标签位置设置，调用方未读写任何字段
 */
public class LabelPositionBean {
}
