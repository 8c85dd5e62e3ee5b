/*
 * Draws a set of graphics over the camera preview and records how preview pixels map to view
 * pixels. CameraSourcePreview writes previewWidth and previewHeight, and add and removeGraphic
 * change the set, all under lock. onDraw holds the same lock while it refreshes the scale factors
 * and draws each graphic, so changes wait for any draw in progress.
 */
package com.symevan.facetracker.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.biometric.FaceOverlayGraphic;
import app.overlay.OverlayGraphic;

import java.util.HashSet;
import java.util.Iterator;

public class GraphicOverlay extends View {
    public int previewWidth;
    public int previewHeight;
    public final Object lock = new Object();
    /**
     * Being a HashSet, adding the same graphic twice keeps one copy, and drawing order is not
     * fixed.
     */
    public final HashSet graphics = new HashSet();
    // Overlay pixels per preview pixel, worked out on each draw
    public float widthScaleFactor = 1.0f;
    public float heightScaleFactor = 1.0f;

    public GraphicOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void add(OverlayGraphic graphic) {
        synchronized (this.lock) {
            this.graphics.add(graphic);
        }
        postInvalidate();
    }

    public final void removeGraphic(FaceOverlayGraphic faceOverlayGraphic) {
        synchronized (this.lock) {
            this.graphics.remove(faceOverlayGraphic);
        }
        postInvalidate();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.lock) {
            // With a zero dimension the previous factors, initially 1.0, are kept. Otherwise a
            // 1080-wide canvas over a 480-wide preview, for example, gives 2.25.
            if (this.previewWidth != 0 && this.previewHeight != 0) {
                this.widthScaleFactor = canvas.getWidth() / (float) this.previewWidth;
                this.heightScaleFactor = canvas.getHeight() / (float) this.previewHeight;
            }
            Iterator it = this.graphics.iterator();
            while (it.hasNext()) {
                ((OverlayGraphic) it.next()).draw(canvas);
            }
        }
    }
}
