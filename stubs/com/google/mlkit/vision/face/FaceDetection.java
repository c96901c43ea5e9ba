// Stand-in for ML Kit's FaceDetection: hands out the OpenCV face detector of stubs/.
package com.google.mlkit.vision.face;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
