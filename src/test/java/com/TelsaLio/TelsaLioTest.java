/*
 * Checks TelsaLio's face, text and barcode detection under Robolectric, using images built inside
 * the test: a white canvas, text drawn with Paint, and barcodes rendered from ZXing. Each call
 * passes a Bitmap and null as the second argument. The assertions cover both what a found result
 * must look like and what a blank image yields.
 */
package com.TelsaLio;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelsaLioTest {
    private final TelsaLio telsaLio = new TelsaLio();

    /**
     * A 400 by 300 all-white bitmap, used as the input for every nothing-found case.
     */
    private static Bitmap blank() {
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        return image;
    }

    /**
     * Copies ZXing's BitMatrix pixel by pixel, with set bits black and the rest white, and sizes
     * the Bitmap from the matrix rather than from the requested width and height.
     */
    private static Bitmap barcode(String value, BarcodeFormat format, int width, int height) throws Exception {
        BitMatrix bits = new MultiFormatWriter().encode(value, format, width, height);
        Bitmap image = Bitmap.createBitmap(bits.getWidth(), bits.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bits.getWidth(); x++)
            for (int y = 0; y < bits.getHeight(); y++)
                image.setPixel(x, y, bits.get(x, y) ? Color.BLACK : Color.WHITE);
        return image;
    }

    @Test
    public void faceIsCroppedFromThePortrait() {
        Bitmap portrait = BitmapFactory.decodeStream(getClass().getResourceAsStream("/face.jpg"));
        Bitmap face = telsaLio.detectFaceFromImage(portrait, null);
        assertNotNull(face);
        assertTrue(face.getWidth() < portrait.getWidth());
        // The crop must be narrower than the portrait but at least half its width.
        assertTrue(face.getWidth() >= portrait.getWidth() / 2);
        assertNull(telsaLio.detectFaceFromImage(blank(), null));
    }

    @Test
    public void textComesBackLineByLine() {
        Bitmap image = blank();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        new Canvas(image).drawText("QUIET HARBOUR", 20, 80, paint);
        new Canvas(image).drawText("LANTERN 4217", 20, 180, paint);
        assertArrayEquals(new String[] {"QUIET HARBOUR", "LANTERN 4217"}, telsaLio.detectTextFromImage(image, null));
        // A blank image gives an array holding one empty string, not an empty array.
        assertArrayEquals(new String[] {""}, telsaLio.detectTextFromImage(blank(), null));
    }

    @Test
    public void anyBarcodeGivesItsValue() throws Exception {
        // With no format argument, a QR code gives back exactly the text it encodes.
        assertEquals("telsa:qr/83", telsaLio.detectBarcodeFromImage(barcode("telsa:qr/83", BarcodeFormat.QR_CODE, 200, 200), null));
        assertNull(telsaLio.detectBarcodeFromImage(blank(), null));
    }

    @Test
    public void barcodeIsReadOnlyInTheChosenFormat() throws Exception {
        Bitmap code128 = barcode("TL-5092-K", BarcodeFormat.CODE_128, 400, 120);
        // The third argument names a single format in lowercase, so this Code 128 image decodes
        // only when code_128 is chosen.
        assertEquals("TL-5092-K", telsaLio.detectBarcodeFromImage(code128, null, "code_128"));
        assertNull(telsaLio.detectBarcodeFromImage(code128, null, "qr_code"));
        assertNull(telsaLio.detectBarcodeFromImage(code128, null, "codabar"));
    }
}
