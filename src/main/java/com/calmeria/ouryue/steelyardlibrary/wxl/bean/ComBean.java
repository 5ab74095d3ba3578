/*
 * Holds a private copy of the first size bytes of a read buffer.
 */
package com.calmeria.ouryue.steelyardlibrary.wxl.bean;

/**
 * 串口收到的一帧数据
 */
public class ComBean {
    /**
     * 本次收到的字节，长度即为收到的字节数
     */
    public byte[] bRec;

    public ComBean(byte[] buffer, int size) {
        // A size larger than buffer.length makes arraycopy throw IndexOutOfBoundsException, and a
        // negative size fails at the allocation.
        bRec = new byte[size];
        System.arraycopy(buffer, 0, bRec, 0, size);
    }
}
