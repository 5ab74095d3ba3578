/*
 * Empty marker interface for views, with no methods to implement.
 */
package com.calmeria.ouryue.sorting.base;

public interface IBaseView {
}
