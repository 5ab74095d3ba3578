package com.calmeria.ouryue.sorting.component.utils;

/**
 * 主键获取接口
 */
@FunctionalInterface
public interface KeyConvert<K, V> {

    /**
     * 抽取唯一主键方法
     *
     * @param source 数据源
     * @return
     */
    K getKey(V source);

}
