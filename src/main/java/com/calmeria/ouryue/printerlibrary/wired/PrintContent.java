/*
 * Builds a TSC command buffer for one 40 by 30 mm test label that holds a line of text, a QR code
 * and a CODE128 barcode. It returns the bytes of that buffer; the context argument is not read.
 */
package com.calmeria.ouryue.printerlibrary.wired;

import android.content.Context;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.util.Vector;

/**
 * 有线打印机测试标签
 */
public class PrintContent {

    /**
     * 40*30mm测试标签：文字、二维码、条码
     */
    public static Vector<Byte> getLabel(Context context) {
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSize(40, 30);
        labelCommand.addGap(2);
        labelCommand.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        labelCommand.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        labelCommand.addReference(0, 0);
        labelCommand.addDensity(LabelCommand.DENSITY.DNESITY4);
        labelCommand.addTear(EscCommand.ENABLE.ON);
        // Clears the image buffer before anything is drawn. getCommand returns the commands in the
        // order they were added, so setup must come first, then drawing, then print.
        labelCommand.addCls();
        labelCommand.addText(10, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "打印测试");
        labelCommand.addQRCode(200, 10, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "打印测试");
        labelCommand.add1DBarcode(10, 120, LabelCommand.BARCODETYPE.CODE128, 60, LabelCommand.READABEL.EANBEL,
                LabelCommand.ROTATION.ROTATION_0, "1234567890");
        // Print and sound come after all the drawing so the printed label holds every element. The
        // text and the QR code share y 10 and sit side by side at x 10 and x 200.
        labelCommand.addPrint(1, 1);
        labelCommand.addSound(2, 100);
        return labelCommand.getCommand();
    }
}
