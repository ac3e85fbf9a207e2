/*
 * Turns a string into a square black-and-white Bitmap. zxing's QRCodeWriter builds a BitMatrix at
 * the requested size, and each module bit is copied into an ARGB pixel array that becomes the
 * bitmap.
 */
package com.galdero.lmsy.views.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code (zxing), black on white.
 */
public final class QRCodeEncoder {

    private QRCodeEncoder() {
    }

    /** A size × size bitmap of the code; null when the text cannot be encoded. */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A one-module quiet zone instead of zxing's default of four leaves more of the size for
        // the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row. For size 3, pixel (x=2, y=1) lands at 1*3+2 =
                    // 5, which is the layout createBitmap expects with a stride equal to size.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
