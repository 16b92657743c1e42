/*
 * Runs HomeActivity offline, built fresh for each test by openHome, and checks what its taps, back
 * presses and menu items lead to: started intents, toasts and the drawer's open state. The drawer
 * is run through settle after each open or close, because its animation moves only as frames pass.
 * A store package is registered for the update intent only in the one test that needs it.
 */
package com.nordedor.gifproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.nordedor.gifproxy.activities.GuideActivity;
import com.nordedor.gifproxy.activities.HomeActivity;
import com.nordedor.gifproxy.activities.ProxiesActivity;
import com.nordedor.gifproxy.fragments.ForceUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Home, its side menu and the update dialog. Offline, so that no test asks the store's page. */
public class HomeTest extends AppTestCase {

    private HomeActivity home;

    @Before
    public void openHome() {
        offline();
        home = start(HomeActivity.class);
    }

    @Test
    public void tappingTheGifPlaysItThenOpensTheProxyList() throws Exception {
        // While the GIF plays the menu is not clickable, and back neither exits nor shows a toast.
        click(home.getWindow().getDecorView(), R.id.img_proxy_home);
        assertFalse(home.findViewById(R.id.lMenu_home).isClickable());
        home.onBackPressed();
        // At 1100 ms, 100 ms short of the two 600 ms frames, nothing has opened; the next 100 ms
        // reach 1200 ms and the list opens.
        idleFor(1100);
        assertNull(next());
        assertFalse(home.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        // The placeholder GIF has two frames of 600 ms.
        idleFor(100);
        assertOpened(ProxiesActivity.class);
        // The menu is clickable again once the list has been opened.
        assertTrue(home.findViewById(R.id.lMenu_home).isClickable());
    }

    @Test
    public void theGuideTextAndImageOpenTheGuide() throws Exception {
        click(home.getWindow().getDecorView(), R.id.txtGuide_use_home);
        assertOpened(GuideActivity.class);
        // assertOpened removes the intent it checks, so this check sees only the start caused by
        // the image.
        click(home.getWindow().getDecorView(), R.id.img_guide_use_home);
        assertOpened(GuideActivity.class);
    }

    @Test
    public void backClosesTheMenuThenExitsOnASecondBackWithinThreeSeconds() throws Exception {
        click(home.getWindow().getDecorView(), R.id.lMenu_home);
        // Without these frames the drawer stays in mid-animation and isDrawerOpen would still read
        // the old state.
        settle(home.drawer_proxy);
        assertTrue(home.drawer_proxy.isDrawerOpen(GravityCompat.END));
        home.onBackPressed();
        settle(home.drawer_proxy);
        assertFalse(home.drawer_proxy.isDrawerOpen(GravityCompat.END));
        // Back that closes the menu shows no exit toast.
        assertNull(ShadowToast.getLatestToast());

        shadowOf(home).setIsTaskRoot(false);
        home.onBackPressed();
        assertEquals(home.getString(R.string.txtTwoStepForExitApp), ShadowToast.getTextOfLatestToast());
        // After 3000 ms the first press has run out, so the next press only counts as a first one
        // again and does not finish; a press right after it finishes home.
        idleFor(3000);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuItemsDoTheirJobAndCloseTheDrawer() throws Exception {
        View menu = home.findViewById(R.id.layout_menu_items);
        // Each item is tried on a freshly opened drawer; every one must close it, and only proxy,
        // guide, rate and privacy start something.
        int[] items = {R.id.lClose_menu, R.id.lHome_menu, R.id.lProxy_menu, R.id.lGuide_menu, R.id.lRate_menu, R.id.lPrivacy_menu};
        for (int item : items) {
            home.drawer_proxy.openDrawer(GravityCompat.END);
            settle(home.drawer_proxy);
            assertTrue(home.drawer_proxy.isDrawerOpen(GravityCompat.END));
            click(menu, item);
            settle(home.drawer_proxy);
            assertFalse(home.drawer_proxy.isDrawerOpen(GravityCompat.END));
            if (item == R.id.lProxy_menu) {
                assertOpened(ProxiesActivity.class);
            } else if (item == R.id.lGuide_menu) {
                assertOpened(GuideActivity.class);
            } else if (item == R.id.lRate_menu) {
                // Rate opens a view of app_link with the package name added to its end.
                assertView(home.getString(R.string.app_link) + app.getPackageName());
            } else if (item == R.id.lPrivacy_menu) {
                assertView(home.getString(R.string.privacy_link));
            } else {
                assertNull(next());
            }
        }
    }

    @Test
    public void forceUpdateOpensTheStorePageAndOnlyItsButtonsCloseIt() {
        // Back leaves the update dialog open; only its cancel and update buttons dismiss it.
        Dialog dialog = new ForceUpdateDialog(home);
        dialog.show();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.getWindow().getDecorView(), R.id.lCancel_force_update);
        assertFalse(dialog.isShowing());

        // A resolver entry for the market URI lets the update button's intent name the store
        // package as its component.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        dialog = new ForceUpdateDialog(home);
        dialog.show();
        click(dialog.getWindow().getDecorView(), R.id.lUpdate_force);
        assertFalse(dialog.isShowing());
        Intent intent = next();
        assertEquals(market.getData(), intent.getData());
        // The started intent keeps the market data and is aimed at the store package.
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
    }

    /**
     * Takes the next started intent and checks that it views exactly this URL.
     */
    private void assertView(String url) {
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }
}
