/*
 * Sets the selected state of a today and a tomorrow tab button from the delivery dates held by
 * SortingUtils, so that at most one tab is shown as selected.
 */
package com.calmeria.ouryue.sorting.datasource;

import android.widget.Button;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 更新送货日期tabCheckbox相关的View
 */
public class DeliveryDateViewUtils {

    /**
     * If CollectionUtil.isEmpty reports no dates, both buttons keep their current state; a date
     * that fails to parse only prints the stack trace and likewise leaves them unchanged.
     */
    public static void update(Button bTabToday, Button bTabTomorrow) {
        List<String> deliveryDates = SortingUtils.getDeliveryDates();
        if(CollectionUtil.isEmpty(deliveryDates)) {
            return;
        }
        String firstDeliveryDate = deliveryDates.get(0);
        String lastDeliveryDate = deliveryDates.get(deliveryDates.size() - 1);
        try {
            Date first = DateUtils.DATE_FORMAT.parse(firstDeliveryDate);
            Date last = DateUtils.DATE_FORMAT.parse(lastDeliveryDate);
            // Only the first and last entries are checked. A list running from today to tomorrow
            // matches neither branch, so both tabs are cleared.
            if(DateUtils.isToday(first) && DateUtils.isToday(last)) {
                bTabToday.setSelected(true);
                bTabTomorrow.setSelected(false);
            } else if(DateUtils.isTomorrow(first) && DateUtils.isTomorrow(last)) {
                bTabToday.setSelected(false);
                bTabTomorrow.setSelected(true);
            } else {
                bTabToday.setSelected(false);
                bTabTomorrow.setSelected(false);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

}
