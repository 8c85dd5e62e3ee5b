/*
 * Stand-in for com.google.mlkit.vision.face.Face of ML Kit (com.google.mlkit:face-detection),
 * which no registry here serves. Written from the app's callers: one detected face with its
 * eye-open probabilities (null when not classified).
 */
package com.google.mlkit.vision.face;

public class Face {
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;

    Face(Float leftEyeOpenProbability, Float rightEyeOpenProbability) {
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
