// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData (no registry serves MPAndroidChart).
package com.github.mikephil.charting.data;

/**
 * The data set a PieChart draws, and whether slice values are written on it.
 */
public class PieData {
    private final PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
