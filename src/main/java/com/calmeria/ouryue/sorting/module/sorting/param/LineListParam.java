/*
 * Adds a line name filter and a status that defaults to 1 to the paging parameters.
 */
package com.calmeria.ouryue.sorting.module.sorting.param;

import com.calmeria.ouryue.sorting.component.model.PageParam;

public class LineListParam extends PageParam {
    public String lineName;
    public int status = 1;
}
