/*
 * Three public serializable counts; notSortedCount is a nullable Integer, unlike the two
 * BigDecimal counts.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class PreSortingData implements Serializable {
    public BigDecimal planOrderCount;
    public BigDecimal sortedCount;
    public Integer notSortedCount;
}
