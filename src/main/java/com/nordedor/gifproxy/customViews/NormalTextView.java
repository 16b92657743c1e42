/*
 * Styles regular text by reading the saved app language once, during construction. "en" in any
 * letter case gives the plain default typeface. Anything else, including an empty value, loads the
 * regular iranSans font from assets.
 */
package com.nordedor.gifproxy.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nordedor.gifproxy.Other.SharedPref;

public class NormalTextView extends AppCompatTextView {

    public NormalTextView(Context context) {
        super(context);
        initial(context);
    }

    public NormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public NormalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initial(context);
    }

    /**
     * Shared by all constructors, so inflation from layouts and direct creation both apply it.
     * Views already on screen do not react to later language changes.
     */
    private void initial(Context context) {
        String lang = new SharedPref(context).getLanguage().toLowerCase();
        boolean is_english = lang.equalsIgnoreCase("en");
        if (is_english){
            setTypeface(null, Typeface.NORMAL);
        }
        else {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/iranSans.ttf");
            setTypeface(font);
        }
    }
}
