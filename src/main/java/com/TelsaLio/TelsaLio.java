/*
 * Runs ML Kit on-device detectors over a Bitmap and returns results synchronously: a cropped face,
 * recognized text split into lines, or a barcode's raw value, optionally limited to one format.
 * Each method wraps the bitmap in an InputImage at rotation 0, starts a detector task, spins until
 * the task completes, closes the detector and then reads the task result itself. The listeners do
 * nothing or only log, except the text listener, which also stores lines. In the text and barcode
 * methods, exceptions inside the try blocks, including reading a failed task, become a null
 * return. The context parameters are not read.
 */
package com.TelsaLio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelsaLio {
    /**
     * Holds the lines from the latest text recognition. Both the success listener and the method
     * body write it, and it stays set on the instance after a successful call.
     */
    String[] rawTextLines;
   
    /**
     * Returns a crop of the first face, in list order, whose box can be cut from the full image,
     * or null. Detection runs on a copy scaled to 400 pixels wide with the same aspect ratio, and
     * each box is scaled back so the crop uses the original pixels.
     */
    public Bitmap detectFaceFromImage(Bitmap fullimage,Context context){
        int oldHeight = fullimage.getHeight();
        int oldWidth = fullimage.getWidth();
        float aspectRatio = (float) oldWidth / oldHeight;
        int width = 400;
        int height = (int) (width / aspectRatio);
        // For a 1600x1200 bitmap, aspectRatio is 1.333, height becomes 300 and both ratios are
        // 4.0, so a box edge at x=50 in the scaled image maps to x=200 in the full one.
        float widthRatio  = (float) oldWidth / width ;
        float heightRatio = (float)oldHeight / height ;
        Bitmap resizeFaceImage = Bitmap.createScaledBitmap(fullimage, width,height, false);
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setMinFaceSize(0.5f)
                .enableTracking()
                .build();
        InputImage image = InputImage.fromBitmap(resizeFaceImage, 0);
        FaceDetector detectorF;
        detectorF = FaceDetection.getClient(options);
        Task<List<Face>> result =
                detectorF.process(image)
                        .addOnSuccessListener(
                                new OnSuccessListener<List<Face>>() {
                                    @Override
                                    public void onSuccess(List<Face> faces) {
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                    }
                                });
        // Block until detection has finished
        while (!result.isComplete()) {                 }
        // A failed task gives an empty list, so the loop is skipped and null is returned.
        List<Face> faces = result.isSuccessful() ? result.getResult() : Collections.<Face>emptyList();
        int i=0;
        while(i<faces.size()){
            Face thisFace = faces.get(i);
            Rect r =  thisFace.getBoundingBox();
            float x1 = r.left;
            float y1 = r.top;
            float x2 = r.right;
            float y2 = r.bottom;
            // Map the box from the scaled image back to the full image
            x1*= widthRatio;
            y1*=heightRatio;
            x2*= widthRatio;
            y2*=heightRatio;
            try{
                // createBitmap throws when the rounded box reaches outside the bitmap or has zero
                // width or height, which can happen for faces at the image edge. The catch then
                // moves on to the next face instead of giving up.
                Bitmap faceImage = Bitmap.createBitmap(fullimage,
                        Math.round(x1), Math.round(y1), (Math.round(x2)-Math.round(x1)), (Math.round(y2)-Math.round(y1)));
                // The detector was created by this call, so it is closed before the crop is
                // returned.
                detectorF.close();
                return faceImage;
            } catch (Exception e){
                e.printStackTrace();
                detectorF.close();
                i++;
            }
        }
        // Reached when detection fails, no faces are found or every face box fails to crop.
        detectorF.close();
        return null;
    }
   
    /**
     * Returns the recognized text split at newline characters, or null when recognition fails or
     * any step throws.
     */
    public String [] detectTextFromImage(Bitmap raw_image ,Context context){
        try{
            // Cleared first so the field reflects only this call.
            rawTextLines = null;
            InputImage image = InputImage.fromBitmap(raw_image, 0);
            TextRecognizer recognizer = TextRecognition.getClient();
            Task<Text> result =
                    recognizer.process(image)
                            .addOnSuccessListener(new OnSuccessListener<Text>() {
                                @Override
                                public void onSuccess(Text visionText) {
                                    rawTextLines = visionText.getText().split("\n");
                                }
                            })
                            .addOnFailureListener(
                                    new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                        }
                                    });
            while (!result.isComplete()) {                 }
            recognizer.close();
            // Reads the task result directly after the wait and overwrites the listener's copy
            // with the same split. On a failed task getResult throws, and the catch turns that
            // into null.
            rawTextLines = result.getResult().getText().split("\n");
            if (rawTextLines == null)
                return null;
            if (rawTextLines.length > 0) {
                return rawTextLines;
            }
            else {
                rawTextLines = null;
                return null;
            }
        } catch (Exception e){
            System.out.println("Data From OCR  Error runOfflineReco 400 ********************************************************** "+e);
            return null;
        }
    }
   
   
    /**
     * Uses the default scanner options and returns the raw value of the first barcode in the
     * result list, or null.
     */
    public String detectBarcodeFromImage(Bitmap bitmap,Context context){
        InputImage image = InputImage
                .fromBitmap(bitmap, 0);
        BarcodeScanner scanner = BarcodeScanning.getClient();
        try {
            Task<List<Barcode>> result = scanner.process(image)
                    .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                        @Override
                        public void onSuccess(List<Barcode> barcodes) {
                            if (barcodes.size() != 0) {
                            }
                        }
                    })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    // This is the only path that logs. A failure still reaches the
                                    // getResult call below, which throws into the catch.
                                    Log.e("saveFail", " Failed to save the bitmap " + e.toString());
                                }
                            });

            while (!result.isComplete()) {            }
            scanner.close();
            // An empty barcode list makes get(0) throw, and a failed task makes getResult throw.
            // Both end in the catch and the null return.
            return result.getResult().get(0).getRawValue();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * The values are the ML Kit barcode format flags, chosen by name through the format argument.
     */
    Map<String,Integer> barcodeFormatsByName = new HashMap<String,Integer>();
    /**
     * Same flow as the two-argument overload, but the scanner is limited to the single format
     * whose key matches the format argument.
     */
    public String detectBarcodeFromImage(Bitmap bitmap, Context context,String format){
        // The map is refilled on every call. Because put replaces existing entries, repeated calls
        // leave the same 13 entries.
        barcodeFormatsByName.put("all", 0);
        barcodeFormatsByName.put("code_128", 1);
        barcodeFormatsByName.put("code_39", 2);
        barcodeFormatsByName.put("code_93", 4);
        barcodeFormatsByName.put("code_matrix", 16);
        barcodeFormatsByName.put("ean_13", 32);
        barcodeFormatsByName.put("ean_8", 64);
        barcodeFormatsByName.put("itf", 128);
        barcodeFormatsByName.put("qr_code", 256);
        barcodeFormatsByName.put("upc_a", 512);
        barcodeFormatsByName.put("upc_e", 1024);
        barcodeFormatsByName.put("pdf417", 2048);
        barcodeFormatsByName.put("aztec", 4096);

        // Keys are matched exactly, so "QR_CODE" or a null format returns null before any scanner
        // is created.
        if (!barcodeFormatsByName.containsKey(format))
            return null;
        // Create barcode scanner options
        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(
                                barcodeFormatsByName.get(format), new int[0])
                        .build();

        InputImage image = InputImage
                .fromBitmap(bitmap, 0);
        // The empty array passes no extra formats, so only the one flag taken from the map reaches
        // setBarcodeFormats.
        BarcodeScanner scanner = BarcodeScanning.getClient(options);
        try {
            Task<List<Barcode>> result = scanner.process(image)
                    .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                        @Override
                        public void onSuccess(List<Barcode> barcodes) {
                            if (barcodes.size() != 0) {

                            }

                        }
                    })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.e("saveFail", " Failed to save the bitmap " + e.toString());
                                }
                            });

            while (!result.isComplete()) {            }
            scanner.close();
            // As in the other overload, an empty list or a failed task throws here and ends in the
            // null return below.
            return result.getResult().get(0).getRawValue();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }



}
