package com.nordedor.gifproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.appbrain.AppBrainBanner;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.activities.HomeActivity;
import com.nordedor.gifproxy.activities.ProxiesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The banner, the interstitial pacing, and the AppBrain fallback on an Iranian SIM. */
public class AdsTest extends AppTestCase {

    private final ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));

    private void iranianSim() {
        telephony.setNetworkOperator("43211");
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @Test
    public void isFromKnownLocationNeedsAnIranianOperatorAndAReadySim() {
        assertFalse(Utils.isFromKnownLocation(app));
        iranianSim();
        assertTrue(Utils.isFromKnownLocation(app));
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(Utils.isFromKnownLocation(app));
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setNetworkOperator("31026");
        assertFalse(Utils.isFromKnownLocation(app));
    }

    private RelativeLayout bannerOfHome() {
        return start(HomeActivity.class).findViewById(R.id.adContainer);
    }

    @Test
    public void anUnfilledBannerGivesWayToAppBrainOnlyOnAnIranianSim() {
        offline();
        assertEquals(0, bannerOfHome().getChildCount());
        iranianSim();
        assertTrue(bannerOfHome().getChildAt(0) instanceof AppBrainBanner);
    }

    /** Every use goes on to Telegram; the stored counter tells which ad path each took. */
    @Test
    public void showSplashAdTriesAnAdOnlyEverySecondCall() throws Exception {
        install(Utils.app_telegram_name);
        serve("proxies.json", ProxiesTest.list(1));
        ProxiesActivity proxies = start(ProxiesActivity.class);
        RecyclerView recycler = proxies.findViewById(R.id.proxies_recycler);
        idleUntil(() -> recycler.getAdapter() != null);
        idleFor(100);

        // 0 becomes 1: no ad is tried. 2: AdMob has none, and off an Iranian SIM the count stays 1.
        for (int counter : new int[]{1, 1, 1}) {
            click(recycler.getChildAt(0), R.id.lUse_proxy_row);
            assertEquals(Intent.ACTION_VIEW, next().getAction());
            assertEquals(counter, shared.get_integer_value(Utils.counter_show_splash_shared));
        }
        // On an Iranian SIM AppBrain is tried too, and with none there either the count is kept.
        iranianSim();
        for (int counter : new int[]{2, 3}) {
            click(recycler.getChildAt(0), R.id.lUse_proxy_row);
            assertEquals(Intent.ACTION_VIEW, next().getAction());
            assertEquals(counter, shared.get_integer_value(Utils.counter_show_splash_shared));
        }
    }
}
