/*
 * Checks LanguageDialog opened from HomeActivity's side menu and built on its own: the selected
 * row's background, what save stores in SharedPref, and whether the screen comes back in the new
 * language. That rebuild shows through the ActivityController, whose activity is replaced once the
 * looper runs.
 */
package com.nordedor.gifproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedor.gifproxy.activities.HomeActivity;
import com.nordedor.gifproxy.fragments.LanguageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The language dialog, from the side menu and on the first launch. */
public class LanguageTest extends AppTestCase {

    @Test
    public void savingAnotherLanguageFromTheMenuBringsTheScreenBackInIt() {
        offline();
        shared.setLanguage("en");
        // The controller is kept, not just the activity, because rebuilding the screen changes the
        // instance it returns.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TextView guide = home.findViewById(R.id.txtGuide_use_home);
        assertEquals("How to use proxies", guide.getText().toString());
        // The English typeface and flag are kept so that the rebuilt screen can be shown to differ
        // in both.
        Typeface englishFont = guide.getTypeface();
        int englishFlag = drawableOf(home, R.id.img_select_lang_menu);

        click(home.findViewById(R.id.layout_menu_items), R.id.lSelectLang_menu);
        Dialog dialog = dialog();
        View view = dialog.getWindow().getDecorView();
        // The stored language's row is marked with the transparent primary colour.
        assertEquals(home.getColor(R.color.colorPrimary_transparent), background(view, R.id.layout_english));
        click(view, R.id.txtLanguage_persian);
        click(view, R.id.layout_save_lang_dialog);
        assertFalse(dialog.isShowing());
        assertEquals("fa", shared.getLanguage());

        // Running the looper lets the rebuild happen; after it the controller holds a new
        // HomeActivity.
        idleFor(1);
        assertNotSame(home, controller.get());
        home = controller.get();
        guide = home.findViewById(R.id.txtGuide_use_home);
        assertEquals("راهنمای استفاده از پروکسی", guide.getText().toString());
        assertNotSame(englishFont, guide.getTypeface());
        assertNotNull(guide.getTypeface());
        assertTrue(englishFlag != drawableOf(home, R.id.img_select_lang_menu));
    }

    @Test
    public void saveRefusesUntilAPickAndTheSameLanguageOnlyCloses() {
        offline();
        Activity activity = start(HomeActivity.class);
        boolean[] changed = {false};
        // The listener only records whether a change was reported.
        LanguageDialog dialog = new LanguageDialog(activity, lang -> changed[0] = true, true);
        dialog.show();
        View view = dialog.getWindow().getDecorView();
        // With nothing picked the English row is transparent, and save only shows the
        // toast_language toast and keeps the dialog open.
        assertEquals(activity.getColor(R.color.transparent), background(view, R.id.layout_english));
        click(view, R.id.layout_save_lang_dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.toast_language), ShadowToast.getTextOfLatestToast());

        // Picking the language already stored closes the dialog without calling the listener and
        // clears the first-launch flag.
        shared.setLanguage("en");
        click(view, R.id.imgLanguage_english);
        click(view, R.id.layout_save_lang_dialog);
        assertFalse(dialog.isShowing());
        assertFalse(changed[0]);
        assertFalse(shared.isShowDialogLang());
    }

    /**
     * The cast fails if the row's background is not a ColorDrawable.
     */
    private static int background(View root, int id) {
        return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
    }

    /**
     * Images are compared by the resource id Robolectric records for the drawable, not by their
     * pixels.
     */
    private static int drawableOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
