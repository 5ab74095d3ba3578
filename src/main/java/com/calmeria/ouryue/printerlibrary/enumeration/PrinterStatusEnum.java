/*
 * Lists printer states, each with a numeric id and a Chinese display text, and maps raw status
 * strings onto them. convert compares the string returned by the connection's status query against
 * fixed bracketed codes. Anything it does not recognise, including null, falls back to DISCONNECT,
 * so an unknown reply reads as a lost connection.
 */
package com.calmeria.ouryue.printerlibrary.enumeration;

public enum PrinterStatusEnum {

    DISCONNECT(0, "未连接"),

    CONNECTED(1, "已连接"),

    NOT_INK(2, "无碳带"),

    PAUSE(3, "暂停"),

    PRINTING(4, "打印中"),

    OPEN_COVER_HAS_PAPER(5, "开盖有纸"),

    OPEN_COVER_NOT_PAPER(6, "开盖缺纸"),

    TOO_HOT(7, "太热了"),

    LACK_OF_PAPER(8, "缺纸"),

    LABEL_CHECK_ERROR(9, "标签检测错误"),

    CONNECTING(10, "连接中..."),

    CONNECT_FAIL(11, "连接失败"),

    ;

    /**
     * The id is not the status code that convert matches: "[4]" gives LACK_OF_PAPER, whose id is
     * 8.
     */
    private int id;
    private String text;

    PrinterStatusEnum(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /**
     * Matches whole strings only, so a reply that is not exactly one of the listed forms returns
     * DISCONNECT. CONNECTING and CONNECT_FAIL are never returned from here.
     */
    public static PrinterStatusEnum convert(String code) {
        //正常状态
        if ("[0]".equals(code)) {
            return PrinterStatusEnum.CONNECTED;
        }
        //纸用完
        if ("[4]".equals(code)) {
            return PrinterStatusEnum.LACK_OF_PAPER;
        }
        //标签检测错误
        if ("[2]".equals(code)) {
            return PrinterStatusEnum.LABEL_CHECK_ERROR;
        }
        //碳带用完
        if ("[8]".equals(code)) {
            return PrinterStatusEnum.NOT_INK;
        }
        //暂停
        if ("[16]".equals(code)) {
            return PrinterStatusEnum.PAUSE;
        }
        //打印中
        if ("[32]".equals(code)) {
            return PrinterStatusEnum.PRINTING;
        }
        //开盖有纸
        if ("[65]".equals(code)) {
            return PrinterStatusEnum.OPEN_COVER_HAS_PAPER;
        }
        //开盖没有纸
        if ("[69]".equals(code)) {
            return PrinterStatusEnum.OPEN_COVER_NOT_PAPER;
        }
        //太热了
        if ("[128]".equals(code)) {
            return PrinterStatusEnum.TOO_HOT;
        }

        if ("PRINTER_STATUS_DISCONNECT".equals(code)) {
            return PrinterStatusEnum.DISCONNECT;
        }
        return PrinterStatusEnum.DISCONNECT;
    }
}
