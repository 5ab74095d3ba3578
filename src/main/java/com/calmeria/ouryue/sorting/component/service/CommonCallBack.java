/*
 * Callback interface; callBack takes a plain Object, not the type parameter T.
 */
package com.calmeria.ouryue.sorting.component.service;

public interface CommonCallBack<T> {
    /**
     * 回调
     * @param bean
     */
    void callBack(Object bean);
}
