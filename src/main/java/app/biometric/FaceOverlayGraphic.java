/*
 * Draws one tracked face on a camera overlay as a dot at its centre, its two eye-open scores below
 * the dot, and a box around it. updateFace stores each new face and asks the overlay to redraw,
 * and draw then renders that face in overlay coordinates through scaleX and scaleY. Every instance
 * takes its colour from one static palette index that all instances share.
 */
package app.biometric;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import app.overlay.OverlayGraphic;

import com.symevan.facetracker.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.face.Face;

public final class FaceOverlayGraphic extends OverlayGraphic {
    public static final int[] COLORS = {Color.BLUE, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED, Color.WHITE, Color.YELLOW};
    /**
     * Because the index is advanced before use and starts at 0, the first graphic is drawn in
     * COLORS[1], cyan.
     */
    public static int currentColorIndex = 0;
    public final Paint positionPaint;
    public final Paint labelPaint;
    public final Paint boxPaint;
    // The last face the tracker reported; the tracker's thread writes it, the UI thread draws it
    public volatile Face face;

    public FaceOverlayGraphic(GraphicOverlay overlay) {
        super(overlay);
        SystemClock.elapsedRealtime();
        SystemClock.elapsedRealtime();
        // Each new graphic takes the next colour of the palette
        int index = (currentColorIndex + 1) % 7;
        currentColorIndex = index;
        int color = COLORS[index];
        Paint positionPaint = new Paint();
        positionPaint.setColor(color);
        Paint labelPaint = new Paint();
        labelPaint.setColor(color);
        labelPaint.setTextSize(40.0f);
        Paint boxPaint = new Paint();
        boxPaint.setColor(color);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5.0f);
        this.positionPaint = positionPaint;
        this.labelPaint = labelPaint;
        this.boxPaint = boxPaint;
    }

    public final void updateFace(Face face) {
        this.face = face;
        this.overlay.postInvalidate();
    }

    // A dot at the face's centre, its eye-open scores, and a box around it
    @Override
    public final void draw(Canvas canvas) {
        // Reading the field once keeps the whole frame on one face even if updateFace replaces it
        // mid-draw, and null means no face has arrived yet.
        Face face = this.face;
        if (face == null) {
            return;
        }
        // The centre is the top-left position plus half the size, so position (100, 200) with size
        // 80 by 120 gives (140, 260) before scaling.
        float x = scaleX(face.getPosition().x + face.getWidth() / 2.0f);
        float y = scaleY(face.getPosition().y + face.getHeight() / 2.0f);
        canvas.drawCircle(x, y, 10.0f, this.positionPaint);
        canvas.drawText("left eye: " + String.format("%.2f", face.getIsLeftEyeOpenProbability()), x - 150.0f, y + 50.0f, this.labelPaint);
        canvas.drawText("right eye: " + String.format("%.2f", face.getIsRightEyeOpenProbability()), x - 150.0f, y + 100.0f, this.labelPaint);
        // Half-extents are scaled separately so the box stays centred on the scaled dot.
        float xOffset = scaleX(face.getWidth() / 2.0f);
        float yOffset = scaleY(face.getHeight() / 2.0f);
        canvas.drawRect(x - xOffset, y - yOffset, x + xOffset, y + yOffset, this.boxPaint);
    }
}
