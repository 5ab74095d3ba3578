// Stand-in for android_serialport_api.SerialPort (serial port opened through a native library on the device).
// Here the device path is opened as a plain file: FileInputStream/FileOutputStream on that path, so a
// regular file (data appended to it is read) or a named pipe can play the serial line. Baud rate and flags are ignored.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream mFileInputStream;
    private final FileOutputStream mFileOutputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write permission: " + device);
        }
        mFileInputStream = new FileInputStream(device);
        mFileOutputStream = new FileOutputStream(device, true);
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            mFileInputStream.close();
        } catch (IOException ignored) {
        }
        try {
            mFileOutputStream.close();
        } catch (IOException ignored) {
        }
    }
}
