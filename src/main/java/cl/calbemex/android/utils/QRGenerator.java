/*
 * Turns a non-empty text into a QR code Bitmap. The one-argument overload uses a 125-pixel square,
 * the sized overload requires at least 100 pixels per side, and both go through encode. encode
 * asks zxing's QRCodeWriter for a BitMatrix at the requested size and copies it pixel by pixel
 * into an ARGB_8888 bitmap.
 */
package cl.calbemex.android.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Builds QR code bitmaps of a text with zxing: black modules on white.
 */
public class QRGenerator {

    private static final int DEFAULT_SIZE = 125;

    public static Bitmap getQRCode(String content) {
        if (content == null) {
            throw new IllegalArgumentException("El argumento no puede ser nulo");
        }
        if (content.isEmpty()) {
            throw new IllegalArgumentException("El argumento no puede estar vacío");
        }

        return encode(content, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public static Bitmap getQRCode(String content, int width, int height) {
        if (content == null) {
            throw new IllegalArgumentException("El argumento no puede ser nulo");
        }
        if (content.isEmpty()) {
            throw new IllegalArgumentException("El argumento no puede estar vacío");
        }
        int minSize = 100;
        if(width < minSize || height < minSize){
            throw new IllegalArgumentException("Las dimensiones no puden ser menor que "+minSize+"x"+minSize);
        }

        return encode(content, width, height);
    }

    private static Bitmap encode(String content, int width, int height) {
        BitMatrix matrix;
        try {
            // A WriterException from zxing is rethrown as an unchecked exception, so callers need
            // no try block but can still fail at runtime.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException exception) {
            throw new RuntimeException("Failed to create QR image from text due to underlying exception", exception);
        }
        Bitmap qr = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Reads exactly the requested width by height from the matrix with one setPixel per pixel,
        // which is 15,625 calls at the default size.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                qr.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return qr;
    }

}
