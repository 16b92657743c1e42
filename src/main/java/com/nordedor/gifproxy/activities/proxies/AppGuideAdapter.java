/*
 * Pages a guide inside a ViewPager. Each page is inflated from one layout ID in the given array,
 * added to the container here, and that same view is returned as the page key. Pages 1 and 4 have
 * a fixed phrase in their description recoloured and set in a font loaded from assets. The card
 * button on each page tells the listener "next", or "start" on the last page.
 */
package com.nordedor.gifproxy.activities.proxies;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.nordedor.gifproxy.Other.CustomTypefaceSpan;
import com.nordedor.gifproxy.R;

public class AppGuideAdapter extends PagerAdapter {

    /**
     * The array order is the page order, and its length is the page count.
     */
    private int[] layouts;
    private Context context;
    private onClickGuideSlide listener;

    public AppGuideAdapter(int[] layouts, Context context, onClickGuideSlide listener) {
        this.layouts = layouts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching and then added by hand, because a PagerAdapter
        // must add its own page view to the container.
        View view = LayoutInflater.from(context).inflate(layouts[position], container, false);
        container.addView(view);

        CardView card_next_level = view.findViewById(R.id.card_next_level);

        TextView txtDesc = view.findViewById(R.id.txt_desc_guide_slide);
        String text = txtDesc.getText().toString();
        // The font is loaded from assets again each time a page is instantiated.
        Typeface t = Typeface.createFromAsset(context.getAssets(), "fonts/iranSans.ttf");
        Spannable textSpannable = new SpannableString(text);

        // -1 makes the first search begin at index 0.
        int start = -1;
        if (position == 1) {
            // Every non-overlapping occurrence of the escaped phrase gets a span. After a match at
            // s, the search restarts at s+2, which is still before where any later full occurrence
            // can begin.
            while ((start = text.indexOf("\u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u067e\u0631\u0648\u06a9\u0633\u06cc", start + 1)) != -1) {
                int end = start + "\u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u067e\u0631\u0648\u06a9\u0633\u06cc".length();
                int color = context.getResources().getColor(R.color.colorPrimary);
                // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow over text inserted at its end but
                // not at its start.
                textSpannable.setSpan(new CustomTypefaceSpan("", t, color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                start++;
            }
            txtDesc.setText("");
            txtDesc.setText(textSpannable);
        } else if (position == 4) {
            // The same loop on page 4 spans each "CONNECT PROXY" in the blue colour.
            while ((start = text.indexOf("CONNECT PROXY", start + 1)) != -1) {
                int end = start + "CONNECT PROXY".length();
                int color = context.getResources().getColor(R.color.blue);
                textSpannable.setSpan(new CustomTypefaceSpan("", t, color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                start++;
            }
            txtDesc.setText("");
            txtDesc.setText(textSpannable);
        }

        card_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five layouts, only position 4 calls onClickStart; the other pages call
                // onClickBtnNext.
                if (position == layouts.length - 1) {
                    if (listener != null)
                        listener.onClickStart();
                } else {
                    if (listener != null)
                        listener.onClickBtnNext();
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    public interface onClickGuideSlide {

        void onClickBtnNext();

        void onClickStart();
    }
}
