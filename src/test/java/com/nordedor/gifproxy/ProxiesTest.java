/*
 * Exercises the proxy screen under Robolectric: each test serves JSON proxy lists built by list()
 * under named paths, starts ProxiesActivity, and waits for the RecyclerView to fill before reading
 * rows through the view helpers. Those helpers all read the proxies field, so a start or open call
 * must come before recycler, row or text. Other tests cover falling back between list addresses,
 * the warning dialog when none answers, the offline cancel path, Telegram client handling for use
 * and share, and the static readers Utils.parseProxiesFile and HttpManager.getProxies.
 */
package com.nordedor.gifproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.activities.GuideActivity;
import com.nordedor.gifproxy.activities.HomeActivity;
import com.nordedor.gifproxy.activities.ProxiesActivity;
import com.nordedor.gifproxy.activities.proxies.HttpManager;
import com.nordedor.gifproxy.activities.proxies.Proxy;
import com.nordedor.gifproxy.fragments.WarInstallTelegram;
import com.nordedor.gifproxy.fragments.WarningDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;

/** The proxy list, using and sharing a proxy, and HttpManager. */
public class ProxiesTest extends AppTestCase {

    /**
     * Set by each test through start or open; every view helper below reads it, so it is null
     * until then.
     */
    private ProxiesActivity proxies;

    /** A list of count proxies; the first take the given dates, the rest an old one. */
    static String list(int count, String... dates) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append(String.format(Locale.US, "{\"proxy_id\":%d,\"server\":\"s%d.example.net\","
                            + "\"port\":\"%d\",\"country\":\"DE\",\"date\":\"%s\",\"link\":\"tg://proxy?server=s%d\","
                            + "\"status\":\"%s\"}", i, i, 440 + i, i < dates.length ? dates[i] : "2026-03-21T10:00:00",
                    i, i % 2 == 0 ? "Online" : "Offline"));
        }
        return json.append("]").toString();
    }

    private static String ago(long minutes) {
        // Formats the moment that many minutes before now in the app's own date pattern, so ago(5)
        // reads as five minutes old to the screen. Locale.US again keeps Western digits.
        return new SimpleDateFormat(Utils.date_format, Locale.US).format(new Date(System.currentTimeMillis() - minutes * 60000));
    }

    private RecyclerView recycler() {
        return proxies.findViewById(R.id.proxies_recycler);
    }

    private int rows() {
        // A RecyclerView with no adapter yet counts as zero rows, so idleUntil can poll before the
        // first load.
        return recycler().getAdapter() == null ? 0 : recycler().getAdapter().getItemCount();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this then throws.
        return recycler().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void open(int rows) throws Exception {
        serve("proxies.json", list(rows));
        proxies = start(ProxiesActivity.class);
        // At most ten rows appear at first and the rest come on scroll, so open(3) waits for 3
        // rows but open(25) would wait for 10.
        idleUntil(() -> rows() == Math.min(rows, 10));
    }

    @Test
    public void theListShowsTenRowsWithTheirAgeAndTenMoreAtTheBottom() throws Exception {
        // A Persian system's digits must not reach the age arithmetic.
        Locale.setDefault(new Locale("fa"));
        // The six dates cover each age case: now, 5 minutes, 3 hours plus a minute, 2 days plus a
        // minute, a fixed absolute date, and an unparsable string. The remaining 19 entries take
        // the fixed date.
        serve("proxies.json", list(25, ago(0), ago(5), ago(3 * 60 + 1), ago(2 * 24 * 60 + 1), "2026-03-21T10:00:00", "someday"));
        proxies = start(ProxiesActivity.class);
        idleUntil(() -> rows() == 10);
        assertEquals(View.VISIBLE, proxies.findViewById(R.id.txtDescAboutProxies).getVisibility());
        assertEquals("s0.example.net", text(0, R.id.txt_ip_proxy_row));
        assertEquals("440", text(0, R.id.txt_port_proxy_row));
        TextView online = row(0).findViewById(R.id.txt_state_proxy_row);
        TextView offline = row(1).findViewById(R.id.txt_state_proxy_row);
        assertEquals("Online", online.getText().toString());
        assertEquals(proxies.getColor(R.color.green), online.getCurrentTextColor());
        assertEquals(proxies.getColor(R.color.colorPrimaryDark), offline.getCurrentTextColor());
        assertEquals("A moment ago", text(0, R.id.txt_time_proxy_row));
        // The relative texts end with a space and the immediate one does not; the assertions hold
        // the exact strings.
        assertEquals("5 minutes ago ", text(1, R.id.txt_time_proxy_row));
        assertEquals("3 hours ago ", text(2, R.id.txt_time_proxy_row));
        assertEquals("2 days ago ", text(3, R.id.txt_time_proxy_row));
        // A date outside the relative ranges is shown in the Solar Hijri calendar as
        // year/month/day. The unparsable one below is shown as it stands.
        assertEquals("1405/1/1", text(4, R.id.txt_time_proxy_row));
        assertEquals("someday", text(5, R.id.txt_time_proxy_row));

        NestedScrollView scroll = proxies.findViewById(R.id.proxies_nested_scroll);
        // Each scroll to the bottom adds at most ten rows: 10 to 20, then 20 to 25. The third
        // scroll, already at the end, must leave 25.
        for (int expected : new int[]{20, 25, 25}) {
            // NestedScrollView clamps scrollTo to its content, so any value this large lands at
            // the bottom.
            scroll.scrollTo(0, Integer.MAX_VALUE / 2);
            idleFor(900);
            // At 900 ms the count is only bounded from above; the exact count is required after a
            // further 5 s.
            assertTrue(rows() <= expected);
            idleFor(5000);
            assertEquals(expected, rows());
        }
        // Row 24 shows that the last page holds the tail of the list, not a repeat of earlier
        // rows.
        assertEquals("s24.example.net", text(24, R.id.txt_ip_proxy_row));
    }

    @Test
    public void aFailingAddressFallsThroughToTheNext() throws Exception {
        // Only the second address has a list, so three rows prove the screen moved past the first
        // one, which has no file.
        serve("proxies_2.json", list(3));
        proxies = start(ProxiesActivity.class);
        idleUntil(() -> rows() == 3);
    }

    @Test
    public void whenEveryAddressFailsTheWarningRetriesFromTheFirst() throws Exception {
        // Nothing is served, so every list address fails.
        serve();
        proxies = start(ProxiesActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WarningDialog);
        Dialog warning = dialog();
        // The description stays hidden while no list has loaded.
        assertEquals(View.GONE, proxies.findViewById(R.id.txtDescAboutProxies).getVisibility());

        // Both addresses now answer. Four rows rather than two show that the retry starts again at
        // the first address.
        serve("proxies.json", list(4), "proxies_2.json", list(2));
        click(warning.getWindow().getDecorView(), R.id.txtRetry_again_warning_dialog);
        assertFalse(warning.isShowing());
        idleUntil(() -> rows() == 4);
    }

    @Test
    public void offlineTheWarningsCancelGoesBackHomeTheFirstTimeOnly() throws Exception {
        offline();
        // A small landscape screen, where the guide card alone scrolls.
        RuntimeEnvironment.setQualifiers("w480dp-h240dp");
        proxies = start(ProxiesActivity.class);
        // Scrolling to the bottom before any list has loaded does not crash.
        NestedScrollView scroll = proxies.findViewById(R.id.proxies_nested_scroll);
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        assertTrue(scroll.getScrollY() > 0);
        click(dialog().getWindow().getDecorView(), R.id.txtCancel_warning_dialog);
        assertOpened(HomeActivity.class);
        // The flag records that the first cancel led home. The second visit below then only
        // finishes on back.
        assertTrue(shared.get_boolean_value(Utils.state_first_back_to_home));

        proxies = start(ProxiesActivity.class);
        // With another activity under it, back must finish the screen without starting a new one.
        shadowOf(proxies).setIsTaskRoot(false);
        proxies.onBackPressed();
        assertNull(next());
        assertTrue(proxies.isFinishing());
    }

    @Test
    public void notNowHidesTheGuideCardAndTheGuideButtonOpensTheGuide() throws Exception {
        open(3);
        click(proxies.getWindow().getDecorView(), R.id.lNot_now);
        idleFor(1000);
        assertEquals(View.GONE, proxies.findViewById(R.id.card_guide_proxies).getVisibility());
        click(proxies.getWindow().getDecorView(), R.id.lGuide_use);
        assertOpened(GuideActivity.class);
    }

    @Test
    public void parseProxiesFileKeepsWhatItCouldRead() {
        // Empty text, a bare number and HTML each give an empty list rather than an exception. In
        // the last case, an entry with only a server is dropped and the valid entry is kept.
        assertTrue(Utils.parseProxiesFile("").isEmpty());
        assertTrue(Utils.parseProxiesFile("0").isEmpty());
        assertTrue(Utils.parseProxiesFile("<html>").isEmpty());
        assertEquals(1, Utils.parseProxiesFile(list(1).replace("]", ",{\"server\":\"x\"}]")).size());
    }

    /** HttpManager reads a list spread over several lines whole. */
    @Test
    public void httpManagerGivesTheProxiesOfEveryLine() throws Exception {
        // Breaking after each object's comma spreads the JSON over three lines, which the reader
        // must join.
        serve("list.txt", list(3).replace("},", "},\n"));
        ArrayList<Proxy> read = HttpManager.getProxies("http://127.0.0.1:" + StubServer.PORT + "/list.txt");
        assertEquals(3, read.size());
        assertEquals("s0.example.net", read.get(0).getServer());
    }

    private Intent tap(int id) throws Exception {
        click(row(1), id);
        // Polls until an activity start has been recorded, then takes it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the link is in that intent's
        // EXTRA_TEXT.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void useOpensTheLinkInTheFirstInstalledTelegramClient() throws Exception {
        install(Utils.app_vidogram_name, Utils.app_telegram_x_name);
        open(3);
        // Row 1 is tapped, so the link must be s1's.
        Intent intent = tap(R.id.lUse_proxy_row);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Utils.app_telegram_x_name, intent.getPackage());
        assertEquals(Uri.parse("tg://proxy?server=s1"), intent.getData());
    }

    @Test
    public void withoutAClientUseAsksToInstallTelegram() throws Exception {
        open(3);
        click(row(1), R.id.lUse_proxy_row);
        Dialog dialog = dialog();
        assertTrue(dialog instanceof WarInstallTelegram);
        // No activity starts until a button in the dialog is pressed.
        assertNull(next());
        click(dialog.getWindow().getDecorView(), R.id.lInstall_telegram);
        assertFalse(dialog.isShowing());
        // The install button opens the store link built from app_link and the Telegram package
        // name.
        assertEquals(Uri.parse(proxies.getString(R.string.app_link) + Utils.app_telegram_name), next().getData());

        // A fresh dialog is used to test Cancel on its own, since Install dismissed the first one.
        dialog = new WarInstallTelegram(proxies);
        dialog.show();
        click(dialog.getWindow().getDecorView(), R.id.lCancel_install_telegram);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOpensTheChooserWithTheLinkWithOrWithoutAClient() throws Exception {
        open(3);
        // Sharing gives the same text with no client installed and with one installed.
        assertEquals("tg://proxy?server=s1", sharedText(tap(R.id.lShare_proxy_row)));
        install(Utils.app_telegram_name);
        assertEquals("tg://proxy?server=s1", sharedText(tap(R.id.lShare_proxy_row)));
    }
}
