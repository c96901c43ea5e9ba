// Stand-in for ML Kit's FaceDetector: OpenCV's frontal-face Haar cascade (Debian's opencv-data)
// finds the faces on a grey copy of the image's pixels.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

import java.util.ArrayList;
import java.util.List;

import nu.pattern.OpenCV;

public class FaceDetector {
    private static final String CASCADE =
            "/usr/share/opencv4/haarcascades/haarcascade_frontalface_default.xml";

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /**
     * The Task is finished before this returns, unlike ML Kit, and gives only boxes.
     */
    public Task<List<Face>> process(InputImage image) {
        return new Task<>(() -> {
            OpenCV.loadLocally();
            int[] pixels = image.getPixels();
            byte[] grey = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                grey[i] = (byte) ((299 * (p >> 16 & 0xff) + 587 * (p >> 8 & 0xff) + 114 * (p & 0xff)) / 1000);
            }
            Mat mat = new Mat(image.getHeight(), image.getWidth(), CvType.CV_8UC1);
            mat.put(0, 0, grey);
            int min = Math.round(image.getWidth() * options.minFaceSize);
            MatOfRect found = new MatOfRect();
            new CascadeClassifier(CASCADE).detectMultiScale(mat, found, 1.1, 3, 0, new Size(min, min), new Size());
            List<Face> faces = new ArrayList<>();
            for (org.opencv.core.Rect r : found.toArray()) {
                faces.add(new Face(new Rect(r.x, r.y, r.x + r.width, r.y + r.height)));
            }
            return faces;
        });
    }

    /** Nothing is held between calls, so there is nothing to release; it may be called again. */
    public void close() {
    }
}
