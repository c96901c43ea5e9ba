// Stand-in for ML Kit's Barcode: one barcode read, with its raw value.
package com.google.mlkit.vision.barcode;

public class Barcode {
    private final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
