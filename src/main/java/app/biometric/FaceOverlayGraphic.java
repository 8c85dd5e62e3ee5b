package app.biometric;

import android.graphics.Paint;
import android.os.SystemClock;

import app.overlay.OverlayGraphic;

import com.symevan.facetracker.ui.camera.GraphicOverlay;

public final class FaceOverlayGraphic extends OverlayGraphic {
    /**
     * Seven colours. The modulus in the constructor must stay equal to this length.
     */
    public static final int[] COLORS = {-16776961, -16711681, -16711936, -65281, -65536, -1, -256};
    /**
     * This index is shared by all instances, so colours cycle across every graphic created.
     */
    public static int currentColorIndex = 0;

    public FaceOverlayGraphic(GraphicOverlay overlay) {
        super(overlay);
        SystemClock.elapsedRealtime();
        SystemClock.elapsedRealtime();
        // Each new graphic takes the next colour of the palette
        int index = (currentColorIndex + 1) % 7;
        // The index moves on before the lookup, so the first graphic gets index 1, and after 6 it
        // wraps to 0.
        currentColorIndex = index;
        int color = COLORS[index];
        new Paint().setColor(color);
        Paint labelPaint = new Paint();
        labelPaint.setColor(color);
        labelPaint.setTextSize(40.0f);
        Paint boxPaint = new Paint();
        boxPaint.setColor(color);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5.0f);
    }
}
