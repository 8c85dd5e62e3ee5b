/*
 * Keeps the preview's shared surfaceReady flag in step with the surface's life. The flag is set
 * before startIfReady is called, so that call sees the new surface. When the surface is destroyed
 * the flag is cleared, so later start attempts wait for a new surface. Size and format changes are
 * ignored.
 */
package app.preview;

import android.view.SurfaceHolder;

import com.symevan.facetracker.ui.camera.CameraSourcePreview;

import java.io.IOException;

/**
 * Tells the preview when its surface exists: a pending camera start goes ahead once it does.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final CameraSourcePreview preview;

    public SurfaceCallback(CameraSourcePreview preview) {
        this.preview = preview;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.preview.surfaceReady = true;
        try {
            this.preview.startIfReady();
        } catch (IOException e) {
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.preview.surfaceReady = false;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
