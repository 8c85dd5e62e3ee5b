/*
 * Stand-in for com.google.mlkit.vision.face.FaceDetection of ML Kit
 * (com.google.mlkit:face-detection), which no registry here serves: the detector factory.
 */
package com.google.mlkit.vision.face;

public class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
