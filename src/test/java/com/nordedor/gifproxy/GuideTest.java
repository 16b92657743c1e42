/*
 * Drives GuideActivity through next on each of the three slides, through back, and through the
 * Persian colouring on slide two, checking the shared flag and the started intents. Slides are
 * found by their description text rather than by position, since the pager holds only the pages it
 * has laid out.
 */
package com.nordedor.gifproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nordedor.gifproxy.Other.CustomTypefaceSpan;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.activities.GuideActivity;
import com.nordedor.gifproxy.activities.HomeActivity;
import com.nordedor.gifproxy.activities.ProxiesActivity;

import org.junit.Test;

/** The guide. */
public class GuideTest extends AppTestCase {

    @Test
    public void nextMovesThroughTheSlidesAndStartOpensTheList() throws Exception {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        click(slide(guide, R.string.guide_slide1), R.id.card_next_level);
        assertEquals(1, pager.getCurrentItem());
        click(slide(guide, R.string.guide_slide2), R.id.card_next_level);
        assertEquals(2, pager.getCurrentItem());
        // Moving between slides starts no activity; only next on the last slide does.
        assertNull(next());

        click(slide(guide, R.string.guide_slide3), R.id.card_next_level);
        // Next on the last slide sets the seen flag, opens the list and finishes the guide.
        assertTrue(shared.get_boolean_value(Utils.state_first_show_guide_shared));
        assertOpened(ProxiesActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backOpensHomeOnlyBeforeTheGuideWasSeen() throws Exception {
        GuideActivity guide = start(GuideActivity.class);
        guide.onBackPressed();
        assertTrue(shared.get_boolean_value(Utils.state_first_show_guide_shared));
        assertOpened(HomeActivity.class);

        // This second guide is not marked as task root, so back only finishes it and starts
        // nothing.
        guide = start(GuideActivity.class);
        shadowOf(guide).setIsTaskRoot(false);
        guide.onBackPressed();
        assertNull(next());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void thePersianPhraseOnSlideTwoIsColoured() {
        // The language is stored before the activity is built, so the guide is inflated with
        // Persian strings.
        shared.setLanguage("fa");
        GuideActivity guide = start(GuideActivity.class);
        CharSequence text = ((TextView) slide(guide, R.string.guide_slide2).findViewById(R.id.txt_desc_guide_slide)).getText();
        CustomTypefaceSpan[] spans = ((Spanned) text).getSpans(0, text.length(), CustomTypefaceSpan.class);
        assertEquals(1, spans.length);
        String phrase = "استفاده از پروکسی";
        // The one span must cover exactly the phrase, from its index to that index plus its
        // length.
        assertEquals(text.toString().indexOf(phrase), ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(text.toString().indexOf(phrase) + phrase.length(), ((Spanned) text).getSpanEnd(spans[0]));
        // Slide one has no span at all, so its text is not even Spanned.
        assertFalse(((TextView) slide(guide, R.string.guide_slide1).findViewById(R.id.txt_desc_guide_slide)).getText() instanceof Spanned);
    }

    /**
     * Throws when no laid-out child shows the text, which happens for a page that the pager has
     * not laid out yet.
     */
    private static View slide(GuideActivity guide, int text) {
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView description = pager.getChildAt(i).findViewById(R.id.txt_desc_guide_slide);
            if (description.getText().toString().equals(guide.getString(text))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("slide not laid out");
    }
}
