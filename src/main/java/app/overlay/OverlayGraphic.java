/*
 * Base for shapes drawn over a camera preview. Subclasses draw in preview coordinates and convert
 * them through scaleX and scaleY.
 */
package app.overlay;

import android.graphics.Canvas;

import com.symevan.facetracker.ui.camera.GraphicOverlay;

/**
 * One graphic drawn on a GraphicOverlay. Positions in preview pixels are scaled to the overlay's
 * size by the factors the overlay works out on each draw.
 */
public abstract class OverlayGraphic {
    public final GraphicOverlay overlay;

    public OverlayGraphic(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    public abstract void draw(Canvas canvas);

    /**
     * With widthScaleFactor 1.5, a preview x of 100 lands at 150 on the overlay.
     */
    public final float scaleX(float horizontal) {
        return horizontal * this.overlay.widthScaleFactor;
    }

    public final float scaleY(float vertical) {
        return vertical * this.overlay.heightScaleFactor;
    }
}
