/*
 * Pinch zoom on an image, kept between 1x and a maximum that defaults to 3x. Every touch event
 * goes to a ScaleGestureDetector. On each scale step the listener clamps the running zoom to the
 * allowed range, then applies only the clamped change to one shared Matrix, about the pinch focus.
 * setMaxZoom changes the upper bound that later steps are clamped to.
 */
package com.obvolio.liveit.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** ImageView with pinch zoom between 1x and setMaxZoom(). */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float maxZoom = 3f;
    private float scale = 1f;

    public TouchImageView(Context context) {
        super(context);
        // MATRIX scale type is needed for setImageMatrix to take effect; other scale types lay the
        // drawable out by themselves.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float next = Math.max(1f, Math.min(maxZoom, scale * factor));
                // The applied factor is recomputed from the clamped value. For example, at scale
                // 2.5 a pinch factor of 1.6 gives 4.0, which is clamped to 3, so the matrix is
                // scaled by 1.2.
                factor = next / scale;
                scale = next;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Lowering the bound below the current zoom does not rescale the image at once; the next pinch
     * step clamps the zoom down to the new maximum.
     */
    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true for every event so the view keeps receiving the whole gesture; this view
        // does not handle taps or long presses.
        return true;
    }
}
