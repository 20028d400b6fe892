/*
 * Draws a round badge sized from its bounds at draw time: a circle in the chosen colour whose
 * diameter is the shorter side, with bold text at half that size centred both ways. Builder only
 * forwards to the private constructor. Alpha and the colour filter go to both paints, so the
 * circle and the text fade together.
 */
package com.obvolio.liveit.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** Letter badge: a filled circle in one colour with white text centred on it. */
public class TextDrawable extends Drawable {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TextDrawable(String text, int color) {
        // Null text is stored as an empty string, so draw paints only the circle instead of
        // failing.
        this.text = text == null ? "" : text;
        shapePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float size = Math.min(r.width(), r.height());
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), size / 2f, shapePaint);
        textPaint.setTextSize(size / 2f);
        // Moves the baseline so the glyph box is centred on the circle: ascent is negative, so
        // ascent -40 and descent 10 put the baseline 15 px below the centre.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        shapePaint.setColorFilter(cf);
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
