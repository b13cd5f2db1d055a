package cl.calbemex.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.v_2;

import java.io.ByteArrayOutputStream;

import qrcode.QrCodeWriter;

/**
 * Builds QR code bitmaps by encoding the text to image bytes and decoding them with BitmapFactory.
 */
public class QRGenerator {

    public static Bitmap getQRCode(String content) {
        if (content == null) {
            throw new IllegalArgumentException("El argumento no puede ser nulo");
        }
        if (content.isEmpty()) {
            throw new IllegalArgumentException("El argumento no puede estar vacío");
        }

        QrCodeWriter zxing = QrCodeWriter.fromText(content);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            zxing.writeTo(stream);
        } catch (Exception exception) {
            // Checked failures from the writer are rethrown as an unchecked exception with the
            // cause kept.
            throw new v_2("Failed to create QR image from text due to underlying exception", exception);
        }

        byte[] imageData = stream.toByteArray();

        // May return null if the written bytes cannot be decoded as an image.
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    /**
     * Same as getQRCode(String) but with a requested size; both sides must be at least 100 pixels.
     */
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

        QrCodeWriter zxing = QrCodeWriter.fromText(content);
        zxing.width = width;
        zxing.height = height;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            zxing.writeTo(stream);
        } catch (Exception exception) {
            throw new v_2("Failed to create QR image from text due to underlying exception", exception);
        }

        byte[] imageData = stream.toByteArray();
        Bitmap qr = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

        return qr;
    }

}
