/*
 * Chooses a typeface from the saved app language at construction. The "en" setting gets the
 * default font in normal weight, and every other value, including an empty one, gets the
 * iranSansMedium asset font, so the medium weight applies only to non-English text.
 */
package com.nordedor.gifproxy.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nordedor.gifproxy.Other.SharedPref;

public class MediumTextView extends AppCompatTextView {

    public MediumTextView(Context context) {
        super(context);
        initial(context);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initial(context);
    }

    /**
     * Runs in every constructor. Because the language is read only once, changing it affects only
     * views created afterwards.
     */
    private void initial(Context context) {
        String lang = new SharedPref(context).getLanguage().toLowerCase();
        boolean is_english = lang.equalsIgnoreCase("en");
        if (is_english){
            // A null family with NORMAL style resets to the plain default typeface.
            setTypeface(null, Typeface.NORMAL);
        }
        else {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/iranSansMedium.ttf");
            setTypeface(font);
        }
    }
}
