// Stand-in for ML Kit's TextRecognizer: Tesseract, through tess4j and Debian's libtesseract5, reads
// the image's pixels with the English data from tess4j's own jar.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.util.LoadLibs;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.stream.Collectors;

public class TextRecognizer {
    TextRecognizer() {
    }

    /**
     * The Task is finished before this returns, and only the whole text is given, with no blocks.
     */
    public Task<Text> process(InputImage image) {
        return new Task<>(() -> {
            BufferedImage picture = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            picture.setRGB(0, 0, image.getWidth(), image.getHeight(), image.getPixels(), 0, image.getWidth());
            Tesseract tesseract = new Tesseract();
            tesseract.setDatapath(LoadLibs.extractTessResources("tessdata").getPath());
            tesseract.setLanguage("eng");
            String lines = Arrays.stream(tesseract.doOCR(picture).split("\n"))
                    .map(String::strip).filter(line -> !line.isEmpty()).collect(Collectors.joining("\n"));
            return new Text(lines);
        });
    }

    /** Nothing is held between calls, so there is nothing to release. */
    public void close() {
    }
}
