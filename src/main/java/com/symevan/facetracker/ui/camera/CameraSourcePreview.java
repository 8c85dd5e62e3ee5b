/*
 * Lays out the camera preview surface so that it covers the whole view, and starts the
 * CameraSource once both a request and a surface are present. FaceTrackerActivity sets faceCamera,
 * overlay and startRequested and then calls startIfReady. The SurfaceCallback registered on the
 * surface holder is given this view, and onLayout calls startIfReady again after each layout. On
 * start, the preview size, adjusted for orientation, is copied into the overlay under the
 * overlay's lock, and the overlay's graphics are cleared.
 */
package com.symevan.facetracker.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.preview.SurfaceCallback;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Hosts a SurfaceView and starts the camera only when a start was requested (startRequested) and
 * the surface exists (surfaceReady).
 */
public class CameraSourcePreview extends ViewGroup {

    public final Context context;

    public CameraSource faceCamera;

    public GraphicOverlay overlay;
    public final SurfaceView surfaceView;
    public boolean startRequested;
    public boolean surfaceReady;

    public CameraSourcePreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.startRequested = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        addView(this.surfaceView);
    }

    /**
     * Does nothing until both flags are set. Clearing startRequested at the end makes each request
     * start at most once.
     */
    public final void startIfReady() throws IOException {
        if (this.startRequested && this.surfaceReady) {
            // If start throws IOException, startRequested stays true, so a later call tries again.
            this.faceCamera.start(this.surfaceView.getHolder());
            if (this.overlay != null) {
                Size previewSize = this.faceCamera.getPreviewSize();
                int maxSize = previewSize.getWidth();
                int otherSize = previewSize.getHeight();
                // minSize and maxSize are the shorter and longer preview sides. For example,
                // 640x480 gives 480 and 640, stored as 480 wide by 640 high in portrait and 640 by
                // 480 otherwise.
                int minSize = maxSize < otherSize ? maxSize : otherSize;
                if (maxSize <= otherSize) {
                    maxSize = otherSize;
                }
                int orientation = this.context.getResources().getConfiguration().orientation;
                boolean isPortrait = false;
                // Any orientation other than portrait is treated as landscape.
                if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isPortrait = true;
                }
                if (isPortrait) {
                    synchronized (this.overlay.lock) {
                        this.overlay.previewWidth = minSize;
                        this.overlay.previewHeight = maxSize;
                    }
                } else {
                    synchronized (this.overlay.lock) {
                        this.overlay.previewWidth = maxSize;
                        this.overlay.previewHeight = minSize;
                    }
                }
                // Graphics added before this start are removed, and each change is followed by a
                // redraw request.
                this.overlay.postInvalidate();
                synchronized (this.overlay.lock) {
                    this.overlay.graphics.clear();
                }
                this.overlay.postInvalidate();
            }
            this.startRequested = false;
        }
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int previewWidth;
        int previewHeight;
        CameraSource camera = this.faceCamera;
        // Before a camera is set or its size is known, a 320x240 preview is assumed.
        if (camera == null || camera.getPreviewSize() == null) {
            previewWidth = 320;
            previewHeight = 240;
        } else {
            previewWidth = camera.getPreviewSize().getWidth();
            previewHeight = camera.getPreviewSize().getHeight();
        }
        int orientation = this.context.getResources().getConfiguration().orientation;
        boolean isPortrait = false;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        // Outside portrait the sides are swapped, so the camera's longer side is matched against
        // the view's width. With a 640x480 camera in landscape, previewWidth becomes 480 and
        // previewHeight 640.
        if (!isPortrait) {
            int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        int childWidth = right - left;
        float layoutWidth = childWidth;
        float previewHeightF = previewHeight;
        float widthRatio = layoutWidth / previewHeightF;
        int childHeight = bottom - top;
        float layoutHeight = childHeight;
        float previewWidthF = previewWidth;
        float heightRatio = layoutHeight / previewWidthF;
        int childXOffset;
        int childYOffset;
        // Scale the child to cover the whole view and center the overflow.
        if (widthRatio > heightRatio) {
            // Example: a 1280x720 landscape view with a 640x480 camera gives widthRatio 2.0
            // against heightRatio 1.5. scaledHeight is 480 * 2.0 = 960, the offset is (960 - 720)
            // / 2 = 120, and the child spans 0..1280 by -120..840.
            int scaledHeight = (int) (previewWidthF * widthRatio);
            childYOffset = (scaledHeight - childHeight) / 2;
            childHeight = scaledHeight;
            childXOffset = 0;
        } else {
            int scaledWidth = (int) (previewHeightF * heightRatio);
            childXOffset = (scaledWidth - childWidth) / 2;
            childWidth = scaledWidth;
            childYOffset = 0;
        }
        for (int index = 0; index < getChildCount(); index++) {
            // Negative offsets push the overflow equally past both edges, and every child,
            // including the SurfaceView, gets the same bounds.
            getChildAt(index).layout(-childXOffset, -childYOffset, childWidth - childXOffset, childHeight - childYOffset);
        }
        // Layout may be the first moment both flags are true, so the start is retried after each
        // layout, and an IOException is dropped with startRequested left set.
        try {
            startIfReady();
        } catch (IOException e) {
        }
    }
}
