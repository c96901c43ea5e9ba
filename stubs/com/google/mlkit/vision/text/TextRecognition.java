// Stand-in for ML Kit's TextRecognition: hands out the Tesseract text recognizer of stubs/.
package com.google.mlkit.vision.text;

public class TextRecognition {
    public static TextRecognizer getClient() {
        return new TextRecognizer();
    }
}
