/*
 * String keys for scale data plus the liveness window. SteelyardHelper's receiver listens for
 * STEELYARD_BROADCAST_ACTION, and its getStatus compares elapsed time against
 * STEELYARD_JUDGE_DURATION.
 */
package com.calmeria.ouryue.steelyardlibrary.domain;

/**
 * 电子秤常量
 */
public class SteelyardConstant {

    public static final String MATCHER_ERROR = "matcher_error";                 //正则校验不匹配输出值

    public static final String STEELYARD_BROADCAST_ACTION = "STEELYARD_BROADCAST_ACTION";          //获取电子秤数据后的广播的action

    public static final String MATCH_DATA = "MATCH_DATA";                       //正则匹配后的数据

    public static final String ORIGIN_DATA = "ORIGIN_DATA";                     //电子秤数据原始数据

    public static final String VALUE = "VALUE";                                 //重量值

    public static final String STEELYARD_MAC_ADDRESS = "STEELYARD_MAC_ADDRESS";   //电子秤mac地址

    public static final String STEELYARD_NAME = "STEELYARD_NAME";   //电子秤名称

    public static final String STEELYARD_TYPE = "STEELYARD_TYPE";           //电子秤类型

    /**
     * Compared with less-than-or-equal, so exactly 4,000 ms since the last broadcast still counts
     * as connected.
     */
    public static final int STEELYARD_JUDGE_DURATION = 1000 * 4;  //当最后获取秤数据的时间和当前时间相差不大于4s，当前秤处于电子秤连接中
}
