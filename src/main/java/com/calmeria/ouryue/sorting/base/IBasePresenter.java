/*
 * Empty marker interface for presenters, with no methods to implement.
 */
package com.calmeria.ouryue.sorting.base;

public interface IBasePresenter {
}
