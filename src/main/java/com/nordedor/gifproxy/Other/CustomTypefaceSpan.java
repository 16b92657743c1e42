/*
 * A text span that sets the paint's typeface and colour when drawing, but only its typeface when
 * measuring.
 */
package com.nordedor.gifproxy.Other;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws its text in the given typeface and colour.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;
    private final int color;

    public CustomTypefaceSpan(String family, Typeface typeface, int color) {
        super(family);
        this.typeface = typeface;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setColor(color);
    }

    /**
     * Colour does not change text size, so measuring sets the typeface alone and widths still
     * match what is drawn.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
