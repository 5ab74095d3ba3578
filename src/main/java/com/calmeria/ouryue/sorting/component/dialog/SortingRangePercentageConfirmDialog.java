/*
 * Builds a confirmation alert whose OK button hands a sorting save back to the activity passed as
 * context. What OK does depends on type: for null or COMMON it marks the sorting parameters as
 * confirmed and calls saveData; otherwise it calls saveShortageOrInput with the stored product id
 * and quantity. The setters only fill fields that the OK handler reads at the moment it is
 * pressed, so they must be called before the user taps OK.
 */
package com.calmeria.ouryue.sorting.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingCustomerActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.SortingProductActivity;
import com.calmeria.ouryue.sorting.module.sorting.enumeration.SortingInputTypeEnum;

import java.math.BigDecimal;

public class SortingRangePercentageConfirmDialog extends AlertDialog.Builder {
    private Context context;
    private BaseActivity.SortingParam sortingParam;
    private SortingInputTypeEnum type;
    private BigDecimal completedQuantity;
    private String sortingProdId;


    public SortingRangePercentageConfirmDialog(Context context, BaseActivity.SortingParam sortingParam, String message) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.sortingParam = sortingParam;
        init(message);
    }

    private void init(String message) {
        setTitle("提示");
        setMessage(message);
        setIcon(R.mipmap.ouryue_sorting_logo);
        setPositiveButton("确定", (dialog, which) -> {
            // A null type is treated the same as COMMON, so callers that never call setType take
            // the saveData path.
            if (type == null || type == SortingInputTypeEnum.COMMON) {
                // Only these two activity types are served; with any other context, OK just closes
                // the alert.
                if (context instanceof SortingProductActivity) {
                    // The flag is set on the caller's own sortingParam object before that object
                    // is passed back to saveData.
                    sortingParam.isConfirm = true;
                    ((SortingProductActivity) context).saveData(sortingParam);
                }
                if (context instanceof SortingCustomerActivity) {
                    sortingParam.isConfirm = true;
                    ((SortingCustomerActivity) context).saveData(sortingParam);
                }
            } else {
                // sortingProdId and completedQuantity are null here unless their setters were
                // called.
                if (context instanceof SortingProductActivity) {
                    ((SortingProductActivity) context).saveShortageOrInput(sortingProdId, completedQuantity);
                }
                if (context instanceof SortingCustomerActivity) {
                    ((SortingCustomerActivity) context).saveShortageOrInput(sortingProdId, completedQuantity);
                }
            }
        });
        // Cancel has no action of its own, and the alert simply closes.
        setNegativeButton("取消", (dialog, which) -> {

        });
    }

    public SortingInputTypeEnum getType() {
        return type;
    }

    public void setType(SortingInputTypeEnum type) {
        this.type = type;
    }

    public BigDecimal getCompletedQuantity() {
        return completedQuantity;
    }

    public void setCompletedQuantity(BigDecimal completedQuantity) {
        this.completedQuantity = completedQuantity;
    }

    public String getSortingProdId() {
        return sortingProdId;
    }

    public void setSortingProdId(String sortingProdId) {
        this.sortingProdId = sortingProdId;
    }
}
