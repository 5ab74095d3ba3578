// Stand-in for android_serialport_api.SerialPortFinder (lists the device's serial ports from /proc/tty/drivers).
// Here the serial device paths are the comma-separated list in system property "serialport.devices"
// (none when unset).
package android_serialport_api;

import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {

    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        for (String path : System.getProperty("serialport.devices", "").split(",")) {
            if (!path.trim().isEmpty()) {
                paths.add(path.trim());
            }
        }
        return paths.toArray(new String[0]);
    }
}
