/*
 * Defines the operations every printer backend offers. Connect, status query and disconnect report
 * their outcome through a PrinterStatusCallback, while printLabel sends a list of label items and
 * may throw on text encoding. The default isNotNeedPrintName tells implementations which label
 * codes print their value without a name prefix.
 */
package com.calmeria.ouryue.printerlibrary.service;

import android.content.Context;

import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 打印机服务功能
 */
public interface PrinterService {

    String TAG = "PrinterService";

    /**
     * errDesc may be null; the Bluetooth implementation passes null for status reports and a
     * message on disconnect.
     */
    interface PrinterStatusCallback {
        void callback(PrinterStatusEnum status, String errDesc);
    }

    /**
     * 连接打印机
     *
     * @param callback 连接打印机回调
     */
    void connect(PrinterStatusCallback callback);

    /**
     * 获取打印机状态
     *
     * @param callback 打印机状态回调
     */
    void getStatus(PrinterStatusCallback callback);

    /**
     * 断开连接
     */
    void disconnect(PrinterStatusCallback callback);

    /**
     * 打印标签
     *
     * @param context      上下文
     * @param labelContent 内容
     */
    void printLabel(Context context, List<LabelContentBean> labelContent) throws UnsupportedEncodingException;

    /**
     * True only for these six exact codes; null or any other code returns false, so that item is
     * printed as name and value.
     */
    default boolean isNotNeedPrintName(String labelCode) {
        return "productName".equals(labelCode) || "customerName".equals(labelCode)
                || "customerCode".equals(labelCode) || "currentDate".equals(labelCode)
                || "deliveryBasket".equals(labelCode) || "customerProductName".equals(labelCode);
    }

}
