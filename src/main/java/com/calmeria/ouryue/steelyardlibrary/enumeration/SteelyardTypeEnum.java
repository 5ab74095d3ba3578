/*
 * Lists the four scale kinds, each pairing a numeric id with a display label, and maps a stored id
 * back to its constant.
 */
package com.calmeria.ouryue.steelyardlibrary.enumeration;

import java.io.Serializable;

/**
 * 电子秤类型：
 * 蓝牙
 * 青松柏
 * 无限量
 * 智崎一体分拣秤
 */
public enum SteelyardTypeEnum implements Serializable {
    BLUETOOTH(0,"蓝牙"),
    QSB(1,"青松柏"),
    WXL(2,"无限量"),
    ZQ(3,"智崎一体分拣秤");
    private int id;
    private String text;

    private SteelyardTypeEnum(int id, String text){
        this.id=id;
        this.text=text;
    }

    public int getId(){
        return id;
    }
    public String getText(){
        return text;
    }
    /**
     * Compares the value against each constant's id in declaration order; any unmatched id, for
     * example 7, falls back to BLUETOOTH.
     */
    public static SteelyardTypeEnum convert(Integer value){
        if(BLUETOOTH.id==value){
            return BLUETOOTH;
        }else if(QSB.id==value){
            return QSB;
        }else if(WXL.id==value){
            return WXL;
        }else if(ZQ.id==value){
            return ZQ;
        }
        return BLUETOOTH;
    }
}
