/*
 * Holds the label print settings that the Bluetooth printer service reads back from JSON in shared
 * preferences. labelSize and thicknessSize pick the page size and density that setLabelSetting
 * sends, and spaceSize picks the gap added after each printed row. A new instance supplies the
 * defaults whenever no saved JSON can be read.
 */
package com.calmeria.ouryue.printerlibrary.domain;

public class LabelSettingBean {
    /**
     * 标签尺寸大小 0-40*30 1-40*60 2-40*70 3-60*40
     */
    private int labelSize = 0;
    private int fontSize = 1;
    /**
     * Values 0, 1 and 2 add 10, 20 and 30 to the row offset in printLabel; any other value adds no
     * gap.
     */
    private int spaceSize = 0;
    /**
     * 厚度 0-普通 1-厚
     */
    private int thicknessSize = 0;
    /**
     * Not read by the Bluetooth print path, which places items by its own running offset.
     */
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
