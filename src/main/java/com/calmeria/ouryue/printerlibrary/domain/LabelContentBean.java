/*
 * Serializable bean for one line of label content, so it can travel in a Bundle or be written with
 * object streams. It only holds values and does no checks. A new bean starts with fontSize 1,
 * checked false, the other numbers at 0 and the strings null.
 */
package com.calmeria.ouryue.printerlibrary.domain;

import java.io.Serializable;

/**
 * 标签打印内容：id为空的是内置标签，自定义标签有id
 */
public class LabelContentBean implements Serializable {

    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 打印时的名称
     */
    private String printName;
    /**
     * 标签编码，如productName、completedQuantity
     */
    private String labelCode;
    /**
     * 打印的值
     */
    private String value;
    /**
     * 是否打印
     */
    private boolean checked;
    /**
     * 字号 1-5，1最大
     */
    private int fontSize = 1;
    private int spaceSize;
    private int thicknessSize;
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Any int is stored; the 1-5 range noted on the field is not checked here.
     */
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
