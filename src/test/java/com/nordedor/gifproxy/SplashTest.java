/*
 * Drives SplashActivity under Robolectric against the stored settings in shared. On a first launch
 * it takes the language from the system and shows the language dialog after a delay. It then
 * stores the ad ids from app_info.json once the answer is complete and opens the guide. Later
 * launches skip the dialog and open home once the guide has been seen.
 */
package com.nordedor.gifproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.activities.GuideActivity;
import com.nordedor.gifproxy.activities.HomeActivity;
import com.nordedor.gifproxy.activities.SplashActivity;
import com.nordedor.gifproxy.fragments.LanguageDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start, and the first launch's language choice. */
public class SplashTest extends AppTestCase {

    /**
     * Left unclosed: tests end it with a rate_id field and "}]" for a full set, or with "}]" alone
     * for a partial one.
     */
    private static final String APP_INFO = "[{\"app_id\":\"app\",\"inter_id\":\"inter\",\"banner_id\":\"banner\"";

    @Test
    public void firstLaunchAsksTheLanguageStoresTheServersIdsAndOpensTheGuide() throws Exception {
        serve("app_info.json", APP_INFO + ",\"rate_id\":\"rate\"}]");
        SplashActivity splash = start(SplashActivity.class);
        // Before any choice, the stored language already follows the system's, which is English
        // here.
        assertEquals("en", shared.getLanguage());
        idleFor(1400);
        // The dialog must appear between 1.4 and 1.5 seconds after start.
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(100);
        Dialog dialog = dialog();
        assertTrue(dialog instanceof LanguageDialog);

        // The app waits for the choice.
        idleFor(10000);
        assertNull(next());
        click(dialog.getWindow().getDecorView(), R.id.layout_persian);
        click(dialog.getWindow().getDecorView(), R.id.layout_save_lang_dialog);
        assertFalse(dialog.isShowing());
        assertEquals("fa", shared.getLanguage());
        // Saving switches the activity's own configuration as well as the stored value.
        assertEquals("fa", splash.getResources().getConfiguration().locale.getLanguage());

        // Polls on rate_id, the field that only a full answer carries.
        idleUntil(() -> !shared.get_string_value(Utils.admob_dialog_banner_key_shared).isEmpty());
        assertEquals("app", shared.get_string_value(Utils.admob_appId_key_shared));
        assertEquals("inter", shared.get_string_value(Utils.admob_fullscreen_banner_key_shared));
        assertEquals("banner", shared.get_string_value(Utils.admob_banner_key_shared));
        assertEquals("rate", shared.get_string_value(Utils.admob_dialog_banner_key_shared));
        // No screen opens for about five more seconds. Then the guide opens, since it has not been
        // seen yet.
        idleFor(4900);
        assertNull(next());
        assertOpened(GuideActivity.class);
    }

    @Test
    public void laterLaunchWithoutTheServerSkipsTheDialogAndOpensHomeOnceTheGuideWasSeen() throws Exception {
        // Marks the language dialog as done and the guide as seen, as after an earlier launch.
        // Nothing is served.
        shared.setStateShowDialogLang(true);
        shared.set_boolean_value(Utils.state_first_show_guide_shared, true);
        start(SplashActivity.class);
        assertOpened(HomeActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void partialIdsKeepTheStoredSet() throws Exception {
        // Without rate_id the answer is incomplete, so none of its ids are stored: the old banner
        // id stays and the app id stays empty.
        serve("app_info.json", APP_INFO + "}]");
        shared.setStateShowDialogLang(true);
        shared.set_string_value(Utils.admob_banner_key_shared, "old");
        start(SplashActivity.class);
        assertOpened(GuideActivity.class);
        assertEquals("old", shared.get_string_value(Utils.admob_banner_key_shared));
        assertEquals("", shared.get_string_value(Utils.admob_appId_key_shared));
    }

    @Test
    public void offlineItGoesOnWithoutAsking() throws Exception {
        offline();
        shared.setStateShowDialogLang(true);
        start(SplashActivity.class);
        assertOpened(GuideActivity.class);
    }

    @Test
    public void theSystemLanguageIsStoredPersianStaysAllElseIsEnglish() {
        // Each start reads the locale qualifiers: Persian is kept, and any other language is
        // stored as English.
        RuntimeEnvironment.setQualifiers("fa");
        start(SplashActivity.class);
        assertEquals("fa", shared.getLanguage());

        // Clearing the stored language lets the next start choose again.
        shared.setLanguage("");
        RuntimeEnvironment.setQualifiers("de");
        start(SplashActivity.class);
        assertEquals("en", shared.getLanguage());

        // A stored language wins over the system's.
        RuntimeEnvironment.setQualifiers("fa");
        start(SplashActivity.class);
        assertEquals("en", shared.getLanguage());
    }
}
