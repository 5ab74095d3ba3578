/*
 * Enumerates the supported device models, each with a numeric id and a model string; convertEnum
 * maps a reported model string back to a constant.
 */
package com.calmeria.ouryue.sorting.module.sorting.enumeration;

import java.io.Serializable;

public enum DeviceModelEnum implements Serializable {
    SUNMI_D1S(0, "SUNMI_D1s"),
    ZQ(1, "Android_ZhiQ-R28B"),
    ZQ_NEW(2,"ZhiQ-R28B_ZhiQ-R28B"),
    ;

    private int id;
    private String text;

    DeviceModelEnum(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public static DeviceModelEnum convertEnum(String deviceModel){
        // A null deviceModel throws NullPointerException here, and any unmatched string, e.g.
        // "unknown", falls back to SUNMI_D1S.
        switch (deviceModel) {
            case "Android_ZhiQ-R28B":
                return ZQ;
            case "ZhiQ-R28B_ZhiQ-R28B":
                return ZQ_NEW;
            default:
                return SUNMI_D1S;
        }
    }
}
