/*
 * Shows a paged list of proxy links taken from the first source URL that returns a non-empty
 * result, plus banner ads, a guide card and a warning dialog for failures. On creation it decrypts
 * a string resource into whitespace-separated URLs and requests them one at a time through
 * OkHttpManager, moving the static index forward after each failure. The full response goes into
 * proxies, while _proxies holds the slice handed to the adapter; reaching the bottom of the outer
 * NestedScrollView appends the next ten. Tapping or sharing a proxy stores it in proxy, shows a
 * splash ad, and onShowSplashResult then opens or shares the link by key.
 */
package com.nordedor.gifproxy.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.nordedor.gifproxy.Other.LanguageUtil;
import com.nordedor.gifproxy.Other.SharedPref;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;
import com.nordedor.gifproxy.activities.proxies.ProxiesAdapter;
import com.nordedor.gifproxy.activities.proxies.Proxy;
import com.nordedor.gifproxy.connections.OkHttpManager;
import com.nordedor.gifproxy.fragments.WarInstallTelegram;
import com.nordedor.gifproxy.fragments.WarningDialog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.Scanner;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class ProxiesActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = ProxiesActivity.class.getSimpleName();

    @BindView(R.id.rootLayout_proxies)
    LinearLayout rootLayout;

    @BindView(R.id.card_guide_proxies)
    CardView card_guide_proxies;

    @BindView(R.id.lAd_proxies)
    LinearLayout lAd_proxies;

    @BindView(R.id.lBackProxies)
    LinearLayout lBackProxies;

    @BindView(R.id.lNot_now)
    LinearLayout lNot_now;

    @BindView(R.id.lGuide_use)
    LinearLayout lGuide_use;

    @BindView(R.id.proxies_recycler)
    RecyclerView proxies_recycler;

    @BindView(R.id.progress_proxies_activity)
    ProgressBar progress_proxies;


    @BindView(R.id.lToday_proxies_title)
    LinearLayout lToday_proxies_title;


    @BindView(R.id.proxies_nested_scroll)
    NestedScrollView proxies_nested_scroll;

    @BindView(R.id.txtDescAboutProxies)
    TextView txtDescAboutProxies;

    @BindView(R.id.layout_try_again)
    LinearLayout layout_try_again;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;


    private ProxiesAdapter adapter;

    /**
     * Full list from the last successful response, replaced as a whole; offset and limit index
     * into it when pages are appended.
     */
    private ArrayList<Proxy> proxies = new ArrayList<>();
    /**
     * Items passed to the adapter and appended to as pages load; getMoreData notifies the adapter
     * after each append.
     */
    private ArrayList<Proxy> _proxies = new ArrayList<>();
    /**
     * Source URLs decoded in prepare_proxies, tried in list order using index as the cursor.
     */
    private ArrayList<String> _urls = new ArrayList<>();


    private OkHttpManager okHttpManager;

    private WarningDialog warningDialog;

    private AdView mAdView;

    /**
     * Starts as an empty Proxy so onShowSplashResult has an object to read even before any tap.
     */
    private Proxy proxy = new Proxy();

    private LinearLayoutManager layoutManager;
    /**
     * Page size: each page copies at most this many items from proxies.
     */
    private int limit = 10;
    /**
     * Start in proxies of the most recently requested page; event_scroll_list raises it by ten
     * before getMoreData reads it.
     */
    private int offset = 0;
    /**
     * Static, so the cursor is shared by every instance of the activity; initial_views resets it
     * to 0.
     */
    private static int index = 0;
    /**
     * Gate for paging: event_scroll_list only starts a load while true, and clears it until
     * getMoreData has run.
     */
    private boolean loading = true;


    private SharedPref shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so a stored language is applied before the layout is
        // inflated; an empty stored value leaves the locale unchanged.
        shared = new SharedPref(ProxiesActivity.this);
        if (!shared.getLanguage().equals("")) {
            LanguageUtil.changeLanguage(ProxiesActivity.this, shared.getLanguage());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_proxies);
        // Binds views and starts the first request, so the scroll listener below is attached after
        // loading has begun.
        initial_views();
        mAdView = new AdView(this);
        Utils.setupBannerAd(this, adContainer, mAdView);
        initial_admob_instance();
        initial_appbrain_instance();
        proxies_nested_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Bottom test: with a content child 3000 px tall and a 1000 px viewport, any
                    // scrollY of 2000 or more counts, and scrollY > oldScrollY limits it to
                    // downward scrolls.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        event_scroll_list();
                    }
                }

            }
        });

    }


    /**
     * Order matters: views must be bound before get_proxies_list touches them, and _urls must be
     * filled by prepare_proxies before sendRequest reads it.
     */
    private void initial_views() {
        ButterKnife.bind(this);
        index = 0;
        shared = new SharedPref(this);
        prepare_proxies();
        get_proxies_list();

        lAd_proxies.setOnClickListener(this);
        lBackProxies.setOnClickListener(this);
        lNot_now.setOnClickListener(this);
        lGuide_use.setOnClickListener(this);
        layout_try_again.setOnClickListener(this);
    }


    /**
     * Decrypts the encoded resource with a key from Utils and splits the text into _urls. On any
     * listed crypto exception only the stack trace is printed and _urls stays empty, so
     * sendRequest goes straight to the try-again layout.
     */
    private void prepare_proxies() {
        try {
            SecretKey secret = Utils.generateKey(this, "YOUR_SECRET_KEY1");
            byte[] data = Base64.decode(getResources().getString(R.string.wss), Base64.DEFAULT);
            String decoded_url = Utils.decryptMsg(data, secret);
            scanner_urls(decoded_url);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidParameterSpecException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scanner splits on whitespace by default, so text such as "a b\nc" adds three URLs in that
     * order.
     */
    private void scanner_urls(String decodedUrls) {
        Scanner scanner = new Scanner(decodedUrls);
        // hasNextBoolean is only logged; it consumes no token, so the loop still starts at the
        // first URL.
        Log.e(TAG, "scanner_urls, Boolean Result: " + scanner.hasNextBoolean());
        while (scanner.hasNext()) {
            try {
                String url = scanner.next();
                _urls.add(url);
            } catch (Exception e1) {
                Log.e(TAG, "scanner_urls" + e1.getMessage() + "\n" + _urls.size());
            }
        }
        scanner.close();
    }


    /**
     * Without a network the request is skipped and the warning dialog offers a retry instead.
     */
    private void get_proxies_list() {
        if (Utils.isNetWorkConected(this)) {
            sendRequest();
        } else {
            show_warning_dialog();
        }
    }

    /**
     * Requests _urls[index]. A failed or empty response moves index forward and calls
     * get_proxies_list again, so with three URLs that all fail, three requests run in turn before
     * the warning dialog. If index is already past the end, it is reset to 0 and the try-again
     * layout is shown. Exceptions here are caught and ignored.
     */
    private void sendRequest() {
        try {
            if (index < _urls.size()) {
                layout_try_again.setVisibility(View.GONE);
                progress_proxies.setVisibility(View.VISIBLE);
                okHttpManager = new OkHttpManager();
                // The field _proxies receives only the first page of the response, in
                // initial_proxies_list.
                okHttpManager.getJson(_urls.get(index), (loadedProxies, responseCode, state) -> {
                    progress_proxies.setVisibility(View.GONE);
                    // An empty list counts as a failure just like state being false, so the next
                    // URL is tried.
                    if (state && loadedProxies.size() > 0) {
                        txtDescAboutProxies.setVisibility(View.VISIBLE);
                        proxies = loadedProxies;
                        initial_proxies_list();
                    } else {
                        index++;
                        if (index < _urls.size()) {
                            progress_proxies.setVisibility(View.VISIBLE);
                            get_proxies_list();
                        } else {
                            txtDescAboutProxies.setVisibility(View.GONE);
                            show_warning_dialog();
                        }
                    }
                });
            } else {
                index = 0;
                layout_try_again.setVisibility(View.VISIBLE);
                progress_proxies.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * isFinishing prevents showing a dialog on an activity that is closing. Retry resets index so
     * every URL is tried again from the first one; cancel acts like a back press.
     */
    private void show_warning_dialog() {
        if (!isFinishing()) {
            warningDialog = new WarningDialog(this, new WarningDialog.OnClickWarningDialog() {
                @Override
                public void onClickRetry() {
                    index = 0;
                    if (warningDialog != null) {
                        warningDialog.cancel();
                    }
                    progress_proxies.setVisibility(View.VISIBLE);
                    get_proxies_list();
                }

                @Override
                public void onClickCancel() {
                    onBackPressed();
                }
            });
            warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            warningDialog.show();
        }
    }

    /**
     * Restarts paging and copies the first page: with 25 proxies, items 0 to 9 are added; with 7,
     * all 7 are added. A new adapter and layout manager are created on each call, and
     * event_scroll_list relies on that layout manager.
     */
    private void initial_proxies_list() {
        limit = 10;
        offset = 0;
        if (proxies.size() > limit) {
            for (int i = offset; i < limit; i++) {
                _proxies.add(proxies.get(i));
            }

        } else {
            for (int i = offset; i < proxies.size(); i++) {
                _proxies.add(proxies.get(i));
            }
        }

        adapter = new ProxiesAdapter(_proxies, this, new ProxiesAdapter.onClickProxy() {
            @Override
            public void onClick(Proxy _proxy) {
                if (Utils.isTelegramInstalled(ProxiesActivity.this)) {
                    // The chosen proxy is kept for onShowSplashResult, which opens or shares it by
                    // key.
                    proxy = _proxy;
                    showSplashAd(Utils.key_use_proxy_show_splash);
                } else {
                    WarInstallTelegram warningDialog = new WarInstallTelegram(ProxiesActivity.this);
                    warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    warningDialog.show();
                }

            }

            @Override
            public void onShare(Proxy _proxy) {
                proxy = _proxy;
                if (Utils.isTelegramInstalled(ProxiesActivity.this)) {
                    showSplashAd(Utils.key_share_proxy_show_splash);
                } else {
                    shareProxy(_proxy.getLink());
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        // The list scrolls with the outer NestedScrollView instead of on its own, which is why
        // paging is driven by the outer view's scroll listener.
        proxies_recycler.setNestedScrollingEnabled(false);
        proxies_recycler.setLayoutManager(layoutManager);
        proxies_recycler.setAdapter(adapter);

    }

    private void shareProxy(String link) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, "Share proxy"));
    }


    private void event_scroll_list() {
        // No list has loaded yet, so there is nothing to page.
        if (layoutManager == null) {
            return;
        }
        // Example: 10 children laid out, first visible at 0, 10 items in total, so 10 + 0 >= 10
        // triggers the next page.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                offset = offset + 10;
                // Cleared so that further scroll events start no new load until getMoreData runs
                // after the one-second delay.
                loading = false;
                progress_proxies.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> {
                    getMoreData();
                }, 1000);

                Log.e(TAG, "Last Item Wow !" + offset + " " + visibleItemCount + " " + totalItemCount + " " + pastVisiblesItems);
            } else {
                Log.e(TAG, "Last Item Wow ! " + "\n" +
                        "pageIndex: " + offset + "\n" +
                        "visibleItemCount: " + visibleItemCount + "\n" +
                        "totalItemCount: " + totalItemCount + "\n" +
                        "pastVisiblesItems: " + pastVisiblesItems
                );
            }
        }
    }

    /**
     * While proxies extends past offset, it appends up to limit items from there; with 25 items
     * and offset 20, indices 20 to 24 are added, and the out-of-range reads for 25 to 29 are
     * caught and skipped. Once offset reaches the size, the else loop adds nothing and loading
     * stays false, so paging stops.
     */
    private void getMoreData() {

        if (proxies.size() > offset) {

            loading = true;
            for (int i = offset; i < offset + limit; i++) {
                try {

                    _proxies.add(proxies.get(i));
                    if (i == offset) {
                        // Runs only at the first insert of a page, rebinding the row that was last
                        // before this page.
                        adapter.notifyItemChanged(_proxies.size() - 2);
                    }
                    adapter.notifyItemInserted(_proxies.size() - 1);

                } catch (Exception e) {

                }
            }

        } else {

            loading = false;
            for (int i = offset; i < proxies.size(); i++) {

                _proxies.add(proxies.get(i));
                if (i == offset) {
                    adapter.notifyItemChanged(_proxies.size() - 2);
                }
                adapter.notifyItemInserted(_proxies.size() - 1);

            }
        }

        // The spinner is hidden four seconds later, whichever branch ran.
        new Handler().postDelayed(() -> {
            progress_proxies.setVisibility(View.GONE);
        }, 4000);

    }


    /**
     * The key is the one passed to showSplashAd, and the link comes from the proxy stored at tap
     * time.
     */
    @Override
    public void onShowSplashResult(int key) {
        super.onShowSplashResult(key);
        if (key == Utils.key_use_proxy_show_splash) {
            intentMessageTelegram(proxy.getLink());
        } else if (key == Utils.key_share_proxy_show_splash) {
            shareProxy(proxy.getLink());
        }
    }

    /**
     * Tries four client packages from Utils in a fixed order and opens the link with ACTION_VIEW
     * in the first one found. If none is found, it sends the link as plain text with ACTION_SEND
     * and no chooser.
     */
    private void intentMessageTelegram(String msg) {
        if (Utils.isAppAvailable(this.getApplicationContext(), Utils.app_telegram_name)) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            myIntent.setPackage(Utils.app_telegram_name);
            startActivity(myIntent);

        } else if (Utils.isAppAvailable(this.getApplicationContext(), Utils.app_telegram_x_name)) {

            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            myIntent.setPackage(Utils.app_telegram_x_name);
            startActivity(myIntent);

        } else if (Utils.isAppAvailable(this.getApplicationContext(), Utils.app_vidogram_name)) {

            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            myIntent.setPackage(Utils.app_vidogram_name);
            startActivity(myIntent);

        } else if (Utils.isAppAvailable(this.getApplicationContext(), Utils.app_telegram_plus_name)) {

            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            myIntent.setPackage(Utils.app_telegram_plus_name);
            startActivity(myIntent);

        } else {

            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(myIntent);

        }
    }

    /**
     * After 200 ms it animates the outer scroll to the title's y. At 250 ms it hides the guide
     * card and, 10 ms later, reads y again and scrolls once more, since hiding the card can move
     * the title.
     */
    private void event_click_not_now() {
        new Handler().postDelayed(() -> {
            float y = lToday_proxies_title.getY();
            ObjectAnimator animator = ObjectAnimator.ofInt(proxies_nested_scroll, "scrollY", (int) y);
            animator.setDuration(200);
            animator.start();
        }, 200);

        new Handler().postDelayed(() -> {
            new Handler().postDelayed(() -> {
                float y = lToday_proxies_title.getY();
                ObjectAnimator animator = ObjectAnimator.ofInt(proxies_nested_scroll, "scrollY", (int) y);
                animator.setDuration(200);
                animator.start();

            }, 10);

            card_guide_proxies.setVisibility(View.GONE);
        }, 250);

    }


    @Override
    public void onRequestResult(boolean state, ArrayList<Proxy> proxies) {
        // Only forwards to BaseActivity; this activity receives its results through the getJson
        // callback instead.
        super.onRequestResult(state, proxies);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lAd_proxies:
                showSplashBtnAd(-1);
                break;
            case R.id.lBackProxies:
                onBackPressed();
                break;
            case R.id.lGuide_use:
                startActivity(new Intent(ProxiesActivity.this, GuideActivity.class));
                break;
            case R.id.lNot_now:
                event_click_not_now();
                break;
            case R.id.layout_try_again:
                // Calls sendRequest directly without the network check; index was already reset to
                // 0 when this layout was shown.
                sendRequest();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is paused, resumed and destroyed along with the activity lifecycle; the null
        // checks cover calls made before onCreate created it.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // okHttpManager is null if no request was ever sent; the resulting exception is caught
            // and ignored here.
            okHttpManager.cancel_async();
        } catch (Exception e) {

        }
        // The first back press ever opens HomeActivity and stores the flag. After that, back
        // behaves normally.
        if (shared.get_boolean_value(Utils.state_first_back_to_home)) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this,HomeActivity.class));
            shared.set_boolean_value(Utils.state_first_back_to_home, true);
            finish();
        }
    }
}
