/*
 * Pairs each named key constant with an integer id and a short Chinese label. The constructor sets
 * both through the setters, and getId and getText read them back.
 */
package com.calmeria.ouryue.sorting.module.sorting.enumeration;

public enum KeyBoardTypeEnum {

    //从左到右，从上到下
    KEYCODE_DPAD_UP(152, "上"),
    KEYCODE_DPAD_DOWN(146, "下"),
    KEYCODE_DPAD_LEFT(148, "左"),
    KEYCODE_DPAD_RIGHT(150, "右"),
    KEYCODE_ENTER(66, "回车"),
    KEYCODE_BACK(67, "回退"),
    KEYCODE_NAVIGATION_BACK(4, "导航回退键"),
    KEYCODE_DEL(158, "删除"),
    KEYCODE_0(144, "0"),
    KEYCODE_1(145, "1"),
    KEYCODE_3(147, "3"),
    KEYCODE_5(149, "5"),
    KEYCODE_7(151, "7"),
    KEYCODE_9(153, "9"),
    KEYCODE_SUB(156, "-"),
    KEYCODE_ADD(157, "+");

    private int id;
    private String text;

    KeyBoardTypeEnum(int id, String text){
        this.setId(id);
        this.setText(text);
    }

    public int getId() {
        return id;
    }

    /**
     * Each enum constant is a single shared instance, so calling setId or setText changes the
     * value that every user of that constant sees for the rest of the process.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
