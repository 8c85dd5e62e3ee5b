/*
 * Receives a loaded bitmap from Glide, copies it onto a new bitmap and stores the copy
 * Base64-encoded in NoticeServingFragment.pensionerPhoto. Both modes then raise the fragment's
 * captureAttempt and open the photo dialog only on the first capture. Mode 0 reaches the fragment
 * directly and saves a JPEG. Other modes reach it through the FaceImageSuccessListener's owner and
 * save a PNG.
 */
package app.pension.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Redraws a captured bitmap, stores it Base64-encoded as the pensioner photo
 * and shows the photo dialog on the first capture.
 */
public final class WatermarkBitmapTask extends CustomTarget<Bitmap> {
    /**
     * With mode 0 the target is a NoticeServingFragment; with any other mode it is a
     * FaceImageSuccessListener.
     */
    private final int mode;
    private final Object target;

    public WatermarkBitmapTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Both cases hand the bitmap to stampBitmap, which chooses its own branch by mode.
     */
    @Override
    public final void onResourceReady(Bitmap result, Transition<? super Bitmap> transition) { switch (mode) {
            case 0:
                stampBitmap(result);
                break;
            default:
                stampBitmap(result);
                break;
        } }

    /**
     * The bitmap is copied into pensionerPhoto when it arrives, so nothing holds it afterwards.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    public final void stampBitmap(Bitmap bitmap) { switch (mode) {
        case 0:
            try {
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String date = df.format(Calendar.getInstance().getTime());

                Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                Bitmap mutableBmp = Bitmap.createBitmap(scaledBmp.getWidth(), scaledBmp.getHeight(), scaledBmp.getConfig());
                Canvas canvas = new Canvas(mutableBmp);
                Paint myPaint = new Paint();
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(20);//scale in pix
                textPaint.setTextScaleX(1.0f);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(Color.WHITE);
                textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));


                // The source is drawn 10 pixels down on a blank bitmap of the same size, so its
                // bottom 10 rows fall outside the copy.
                canvas.drawBitmap(bitmap, 0, 10, null);
                canvas.save();
                canvas.restore();

                NoticeServingFragment fragment = (NoticeServingFragment) target;
                String address = NoticeServingFragment.fullAddress;

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG at quality 100, encoded with NO_WRAP, gives one unbroken Base64 line.
                mutableBmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                NoticeServingFragment.pensionerPhoto = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);

                // The counter rises before the test, so the dialog opens only when it was 0 before
                // this call. For example, 0 becomes 1 and opens it, while a later 1 becomes 2 and
                // does not.
                fragment.captureAttempt++;
                if (fragment.captureAttempt <= 1) {
                    NoticeServingFragment.showPhotoDialog(fragment, mutableBmp);
                }

            } catch (Exception e) {
                // Any exception ends mode 0 without a message. If it comes before the photo is
                // stored, pensionerPhoto keeps its earlier value and the counter is not raised.
                e.getLocalizedMessage();
            }
            break;

        default:
        {
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String date = df.format(Calendar.getInstance().getTime());

            Bitmap mutableBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(mutableBmp);
            Paint myPaint = new Paint();
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(20);//scale in pix
            textPaint.setTextScaleX(1.0f);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));


            canvas.drawBitmap(bitmap, 0, 10, null);
            canvas.save();
            canvas.restore();

            FaceImageSuccessListener listener = (FaceImageSuccessListener) target;

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Unlike mode 0, this branch saves a PNG, which is lossless and ignores the quality
            // argument, and encodes it with Base64.DEFAULT, which breaks the text into lines. It
            // has no catch, so any exception propagates out of onResourceReady.
            mutableBmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            NoticeServingFragment.pensionerPhoto = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);


            // Here the fragment is reached through the listener's owner field, and the counter
            // rule is the same as in mode 0.
            NoticeServingFragment fragment = listener.owner.fragment;
            fragment.captureAttempt++;
            if (fragment.captureAttempt <= 1) {

                NoticeServingFragment.showPhotoDialog(fragment, mutableBmp);
            }
        }

        break;

    } }
}
