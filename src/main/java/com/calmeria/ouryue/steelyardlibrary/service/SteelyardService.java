/*
 * Contract for a scale adapter: connect, query status and disconnect, each taking a callback that
 * is handed a status constant and a message text.
 */
package com.calmeria.ouryue.steelyardlibrary.service;

import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardStatusEnum;

/**
 * SteelyardService
 */
public interface SteelyardService {
    /**
     * 连接电子秤
     */
    void connect(SteelyardStatusCallback callback);

    /**
     * 获取电子秤连接状态
     */
    void getStatus(SteelyardStatusCallback callback);

    /**
     * 断开电子秤
     */
    void disConnect(SteelyardStatusCallback callback);

    /**
     * Receives a status constant plus free-text message; when it is called depends on each
     * adapter.
     */
    public interface SteelyardStatusCallback {
        void callback(SteelyardStatusEnum status, String message);
    }
}
