/*
 * Sets its own typeface once, from the saved app language, as the view is constructed. The "en"
 * setting keeps the default font family in bold, and any other value, including an empty one,
 * loads the bundled iranSansBold asset font.
 */
package com.nordedor.gifproxy.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nordedor.gifproxy.Other.SharedPref;

public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context) {
        super(context);
        initial(context);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initial(context);
    }

    /**
     * Called from all three constructors, so XML-inflated and code-built views are styled alike.
     * The language is read only here, so an existing view keeps its font after the language
     * changes.
     */
    private void initial(Context context) {
        String lang = new SharedPref(context).getLanguage().toLowerCase();
        boolean is_english = lang.equalsIgnoreCase("en");
        if (is_english){
            // A null family with Typeface.BOLD means the platform default typeface drawn bold.
            setTypeface(null, Typeface.BOLD);
        }
        else {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/iranSansBold.ttf");
            setTypeface(font);
        }
    }
}
