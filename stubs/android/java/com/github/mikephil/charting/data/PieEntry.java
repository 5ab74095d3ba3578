// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieEntry (no registry serves MPAndroidChart).
package com.github.mikephil.charting.data;

/**
 * One slice value of a pie.
 */
public class PieEntry {
    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
