/*
 * Maps device-model strings to a few known models, each carrying an id and its model text;
 * convertEnum does an exact, case-sensitive match and falls back to SUNMI_D1S.
 */
package com.calmeria.ouryue.commonlibrary.enumeration;

import java.io.Serializable;

/**
 * @Description: 设备型号
 */

public enum DeviceModelEnum implements Serializable {

    SUNMI_D1S(0, "SUNMI_D1s"),
    ZQ(1, "Android_ZhiQ-R28B"),
    ZQ_NEW(2, "ZhiQ-R28B_ZhiQ-R28B"),
    QSB(3, "QSB"),
    ;

    DeviceModelEnum(int id, String text) {
        this.id = id;
        this.text = text;
    }

    private int id;

    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public  static DeviceModelEnum convertEnum(String deviceModel) {
        // SUNMI_D1S's own text is not a case, so it and every unknown string reach default; a null
        // argument throws NullPointerException, as any switch on a String does.
        switch (deviceModel) {
            case "Android_ZhiQ-R28B":
                return ZQ;
            case "ZhiQ-R28B_ZhiQ-R28B":
                return ZQ_NEW;
            case "QSB":
                return QSB;
            default:
                return SUNMI_D1S;
        }
    }

}
