/*
 * Stand-in for com.google.mlkit.vision.common.InputImage of ML Kit (com.google.mlkit:face-detection),
 * which no registry here serves. Written from the app's callers: it holds a frame (a bitmap or a
 * camera Image) with its rotation for a detector.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

public class InputImage {
    private final Bitmap bitmap;
    private final Image mediaImage;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, Image mediaImage, int width, int height, int rotationDegrees) {
        if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180 && rotationDegrees != 270) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees);
    }

    /**
     * Any image format is accepted here, whereas ML Kit refuses formats other than JPEG and
     * YUV_420_888 with an IllegalArgumentException.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(null, image, image.getWidth(), image.getHeight(), rotationDegrees);
    }
}
