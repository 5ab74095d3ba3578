/*
 * Mutable label layout settings: four int sizes plus a position object, each with a plain getter
 * and setter. A new instance already has usable numeric values, while labelPosition stays null
 * until set.
 */
package com.calmeria.ouryue.sorting.module.sorting.domain;

public class LabelSettingBean {
    private int labelSize = 0;
    /**
     * Only fontSize starts at 1, so a fresh instance reports label, font, space and thickness
     * sizes of 0, 1, 0, 0.
     */
    private int fontSize = 1;
    private int spaceSize = 0;
    private int thicknessSize = 0;
    private LabelPositionBean labelPosition;

    public int getLabelSize() {
        return labelSize;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getSpaceSize() {
        return spaceSize;
    }

    public void setSpaceSize(int spaceSize) {
        this.spaceSize = spaceSize;
    }

    public int getThicknessSize() {
        return thicknessSize;
    }

    public void setThicknessSize(int thicknessSize) {
        this.thicknessSize = thicknessSize;
    }

    public LabelPositionBean getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(LabelPositionBean labelPosition) {
        this.labelPosition = labelPosition;
    }
}
