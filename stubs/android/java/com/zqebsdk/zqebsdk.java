// Stand-in for com.zqebsdk.zqebsdk (ZhiQi all-in-one scale SDK reading the built-in scale on a serial port).
// Here the reading is the text of system property "steelyard.zq.weight", or else the first line of the
// file named by system property "steelyard.zq.file"; tare comes from "steelyard.zq.tare" (default "0.000").
// While neither gives a reading, a read waits for one, as the serial read of the scale does.
// EB_Connect succeeds (0) only when one of these sources is set.
package com.zqebsdk;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class zqebsdk {

    /**
     * @param portAndBaud 串口和波特率，如 "ttyS4:9600"
     * @return 0 连接成功，其他为失败
     */
    public int EB_Connect(String portAndBaud, Context context) {
        return System.getProperty("steelyard.zq.weight") != null || System.getProperty("steelyard.zq.file") != null ? 0 : -1;
    }

    /**
     * @return {状态, 重量, 皮重}；读不到重量时等待秤的下一次读数，线程被中断时状态为 "-1"
     */
    public String[] EB_GetWeightTare() {
        String weight;
        while ((weight = reading()) == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return new String[]{"-1", "", ""};
            }
        }
        return new String[]{"0", weight, System.getProperty("steelyard.zq.tare", "0.000")};
    }

    private static String reading() {
        String weight = System.getProperty("steelyard.zq.weight");
        String file = System.getProperty("steelyard.zq.file");
        if (weight == null && file != null) {
            try {
                List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
                weight = lines.isEmpty() ? null : lines.get(0).trim();
            } catch (IOException e) {
                weight = null;
            }
        }
        return weight;
    }
}
