/*
 * Turns text read from a scale into a broadcast that carries the raw text, the first decimal
 * number found in it and the scale type. One lazily made instance keeps the last matched value,
 * and validData compares each new reading with it to decide whether to send. lastData is updated
 * after every reading, whether it was sent or not.
 */
package com.calmeria.ouryue.steelyardlibrary.utils;

import android.content.Context;
import android.content.Intent;

import com.calmeria.ouryue.steelyardlibrary.enumeration.SteelyardTypeEnum;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电子秤工具类
 */
public class SteelyardUtils {

    /**
     * Made on the first getInstance call, with no locking.
     */
    private static SteelyardUtils instance;
    /**
     * Starts at "0" and holds the last match, including "matcher_error".
     */
    private String lastData = "0";

    private static long lastSendDataTime;
    private static int SEND_DATA_INTERVAL = 1000;

    private SteelyardUtils(){
    }

    public static SteelyardUtils getInstance(){
        if (instance == null){
            instance = new SteelyardUtils();
        }
        return instance;
    }

    private String matchValue(String originData){
        String data = originData;
        // Text containing "=" is reversed before matching, e.g. "=0.52" becomes "25.0=" and yields
        // "25.0".
        if (originData.contains("=")){
            StringBuilder dataReverse = new StringBuilder(originData).reverse();
            data = dataReverse.toString();
        }
        // A number needs digits on both sides of a dot: "ST,1.250kg" yields "1.250", but "12"
        // alone yields "matcher_error".
        Pattern pattern = Pattern.compile("\\d+\\.\\d+");// 匹配的模式
        Matcher m = pattern.matcher(data);
        // The result of find is ignored; group then throws IllegalStateException when nothing
        // matched, which is returned as "matcher_error".
        m.find();
        try {
            return m.group();
        } catch (IllegalStateException exception){
            return "matcher_error";
        }
    }

    public void sendDataBroadcast(Context context, SteelyardTypeEnum steelyardType, String originData){
        Intent intent = new Intent();
        intent.setAction("STEELYARD_BROADCAST_ACTION");
        intent.putExtra("ORIGIN_DATA", originData);
        String matchData = matchValue(originData);
        intent.putExtra("MATCH_DATA", matchData);
        intent.putExtra("STEELYARD_TYPE", steelyardType);
        // VALUE is added only for a real number, so receivers can test for it; MATCH_DATA is
        // always present.
        if (!"matcher_error".equals(matchData)){
            intent.putExtra("VALUE", matchData);
        }
        if (isCanSendData(matchData)) {
            context.sendBroadcast(intent);
        }
        // Updated even when the broadcast was held back, so the next reading is compared with this
        // one.
        this.lastData = matchData;
    }

    private boolean isCanSendData(String currentData){
        return validData(currentData);
    }

    /**
     * 如果上一个数字是当前数字的10倍，返回false 否则返回true
     */
    private boolean validData(String currentData){
        // A NumberFormatException from either parse, e.g. when either value is "matcher_error",
        // lands in the empty catch and the data is sent.
        try {
            BigDecimal lastData = new BigDecimal(this.lastData);
            BigDecimal currentDataBigDecimal = new BigDecimal(currentData);
            BigDecimal div = NumberUtil.divide(lastData, currentDataBigDecimal);
            if (NumberUtil.isEq(BigDecimal.TEN, div)){
                return false;
            }
        } catch (NumberFormatException e) {
        }
        return true;
    }

    private boolean validTime(){
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastSendDataTime > SEND_DATA_INTERVAL){
            lastSendDataTime = currentTime;
            return true;
        }
        return false;
    }
}
