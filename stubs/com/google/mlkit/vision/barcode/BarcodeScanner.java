// Stand-in for ML Kit's BarcodeScanner: ZXing reads every barcode of the chosen formats in the
// image's pixels.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    /** ML Kit's format flags in bit order: 1 is CODE_128, 2 CODE_39, 4 CODE_93, ... 4096 AZTEC. */
    private static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    private final int formats;

    BarcodeScanner(int formats) {
        this.formats = formats;
    }

    /**
     * The Task is finished before this returns, while ML Kit scans in the background and completes
     * it later.
     */
    public Task<List<Barcode>> process(InputImage image) {
        return new Task<>(() -> {
            List<BarcodeFormat> possible = new ArrayList<>();
            for (int i = 0; i < FORMATS.length; i++) {
                if (formats == 0 || (formats & 1 << i) != 0) possible.add(FORMATS[i]);
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), image.getPixels())));
            List<Barcode> barcodes = new ArrayList<>();
            try {
                for (Result found : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bits, hints)) {
                    barcodes.add(new Barcode(found.getText()));
                }
            } catch (NotFoundException none) {
                // No barcode is an empty list, not a failure.
            }
            return barcodes;
        });
    }

    /** Nothing is held between calls, so there is nothing to release. */
    public void close() {
    }
}
