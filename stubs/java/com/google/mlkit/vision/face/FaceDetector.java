/*
 * Stand-in for com.google.mlkit.vision.face.FaceDetector of ML Kit
 * (com.google.mlkit:face-detection), which no registry here serves. The face model is not to
 * be had here, so every process() task fails with an exception and the caller's failure path
 * runs.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;
    private boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        return Tasks.forException(new UnsupportedOperationException(
                "Face detection model is not available on this device"));
    }

    @Override
    public void close() {
        closed = true;
    }
}
