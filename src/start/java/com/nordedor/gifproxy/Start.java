/*
 * Walks from the launch intent through each activity the app starts, building each one and then
 * polling up to 200 times for a new dialog or a started activity. Each poll sleeps 50 ms of real
 * time and advances the main looper 100 ms. A single dialog reference carries across screens, so
 * the same dialog is not printed twice. The run ends when a screen starts nothing within its
 * polls.
 */
package com.nordedor.gifproxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here: builds the manifest's launcher activity, lets the
 * main looper run through the splash's delays and prints each screen and dialog it reaches. With
 * -Dlanguage=en or fa it picks that language in the first launch's language dialog. A screen that
 * opens no other within 10 s gets one back press. -Doperator=43211 (say) sets a ready SIM of that
 * network operator.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no operator property the telephony shadow keeps its defaults.
        String operator = System.getProperty("operator", "");
        if (!operator.isEmpty()) {
            ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
            telephony.setNetworkOperator(operator);
            telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        }
        // Null when the package has no launcher activity, and then the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shown = null;
        while (intent != null) {
            // setup takes the activity through create, start, resume and visible, so its views
            // exist before their texts are read.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            ViewGroup banner = activity.findViewById(R.id.adContainer);
            // Where the screen has adContainer, the class name of its first child shows which
            // banner was placed, or none when it is empty.
            System.out.println("Screen " + activity.getLocalClassName() + ": " + texts(activity.getWindow().getDecorView())
                    + (banner == null ? "" : "banner: " + (banner.getChildCount() == 0 ? "none" : banner.getChildAt(0).getClass().getSimpleName())));
            // Cleared so that only an activity started from this screen ends the polling.
            intent = null;
            for (int i = 0; i < 200 && intent == null; i++) {
                // At the 100th poll the looper has run 10 s (100 × 100 ms), so back is pressed
                // once; the remaining 100 polls give another 10 s for it to lead somewhere.
                if (i == 100) {
                    System.out.println("Back");
                    activity.onBackPressed();
                }
                // The real-time sleep gives OkHttp's own threads time to answer, which idling the
                // looper alone cannot do.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog keeps returning the same dialog until another one is shown, so
                // the comparison with shown prints each dialog once.
                if (dialog != shown && dialog != null && dialog.isShowing()) {
                    shown = dialog;
                    System.out.println("Dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
                    String language = System.getProperty("language", "");
                    // Any language other than fa picks the English row; nothing is clicked unless
                    // a language was given and this dialog has that row.
                    View pick = dialog.findViewById(language.equals("fa") ? R.id.layout_persian : R.id.layout_english);
                    if (!language.isEmpty() && pick != null) {
                        pick.performClick();
                        dialog.findViewById(R.id.layout_save_lang_dialog).performClick();
                    }
                }
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is handled once.
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /**
     * Collects the text of each visible TextView under the view, depth first, as [text] plus a
     * space; a hidden view hides its whole subtree.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder texts = new StringBuilder();
        // For a view that is not a group the loop ends at once, giving an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
