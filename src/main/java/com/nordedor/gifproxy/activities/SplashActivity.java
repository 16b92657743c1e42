/*
 * Runs the startup sequence. It picks and applies the UI language before the activity's views
 * exist. On the first launch it shows a language dialog after a short delay; otherwise it goes
 * straight to fetching ad settings. When the network is up, the ad settings come from a remote URL
 * and any complete set of four IDs is saved to SharedPref. The ad SDK is then initialised with the
 * saved app ID, or the bundled one. Five seconds later the guide or home screen opens. All delayed
 * steps go through one Handler, so onDestroy can drop them together.
 */
package com.nordedor.gifproxy.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.nordedor.gifproxy.Other.AdMobManager;
import com.nordedor.gifproxy.Other.AppInfo;
import com.nordedor.gifproxy.Other.LanguageUtil;
import com.nordedor.gifproxy.Other.SharedPref;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;
import com.nordedor.gifproxy.connections.OkHttpManager;
import com.nordedor.gifproxy.fragments.LanguageDialog;

public class SplashActivity extends BaseActivity {

    private SharedPref shared;
    /**
     * Shared by the dialog delay and the next-screen delay, so one removeCallbacksAndMessages call
     * in onDestroy cancels both.
     */
    private final Handler handler = new Handler();
    /**
     * Kept in a field only so onDestroy can cancel a fetch that is still running.
     */
    private OkHttpManager request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        shared = new SharedPref(SplashActivity.this);
        String current_lang = shared.getLanguage();
        // A stored language always wins; the device locale is read only when nothing has been
        // saved yet.
        if (null != current_lang && !TextUtils.isEmpty(current_lang)) {

        } else {
            String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
            String current_language = "fa";
            // Only a device language of "fa", in any case, keeps "fa". Anything else becomes "en":
            // a device set to "de" stores "en".
            if (!lang.toLowerCase().equalsIgnoreCase("fa"))
                current_language = "en";
            shared.setLanguage(current_language);
            Log.e("lang", lang);
        }

        // This runs before super.onCreate and setContentView, so the layout is inflated only after
        // the language step.
        LanguageUtil.changeLanguage(this, shared.getLanguage());


        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);

        // Resets the stored splash counter to 1 on every splash start.
        shared.set_integer_value(Utils.counter_show_splash_shared, 1);

        // startNextActivity checks adMobManager, so clearing it here means no interstitial is
        // shown unless the manager is assigned again later in the sequence.
        adMobManager = null;
        appBrainManager = null;
        // This flag is set just before the dialog first appears, so later launches skip the dialog
        // and fetch ad info at once.
        if (shared.isShowDialogLang()) {
            request_to_get_ad_info();

        } else {
            handler.postDelayed(() -> {
                // The flag is stored before the dialog shows, so the dialog appears at most once
                // even if the user leaves the app while it is open.
                shared.setStateShowDialogLang(true);
                showLanguageDialog();
            }, 1500);

        }

    }


    private void showLanguageDialog() {
        LanguageDialog languageDialog = new LanguageDialog(SplashActivity.this, lang -> {
            LanguageUtil.changeLanguage(SplashActivity.this, lang);
            // The splash background is set again after the language changes, so the drawable is
            // reloaded while the dialog is up.
            findViewById(R.id.layout_splash).setBackgroundResource(R.drawable.splash);
        }, true);
        // The ad fetch starts only when the dialog closes, whatever language was picked.
        languageDialog.setOnDismissListener(dialogInterface -> request_to_get_ad_info());
        // A transparent window background lets only the dialog's own layout show.
        languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        languageDialog.show();
    }


    private void request_to_get_ad_info() {


        // With no network the fetch is skipped, and the stored or bundled IDs are used directly.
        if (Utils.isNetWorkConected(SplashActivity.this)) {
            request = new OkHttpManager();
            request.getAppInfo(getResources().getString(R.string.admob_info_url), data -> {
                AppInfo appInfo = Utils.parseAppInfo(data);
                // All four IDs must be non-empty. Otherwise none are saved and the previously
                // stored set stays whole, so a partial reply never mixes with old values.
                if (!TextUtils.isEmpty(appInfo.getAdmob_appid()) && !TextUtils.isEmpty(appInfo.getAdmob_banner()) && !TextUtils.isEmpty(appInfo.getAdmob_fullscreen_banner()) && !TextUtils.isEmpty(appInfo.getAdmob_dialog_banner())) {
                    shared.set_string_value(Utils.admob_appId_key_shared, appInfo.getAdmob_appid());
                    shared.set_string_value(Utils.admob_banner_key_shared, appInfo.getAdmob_banner());
                    shared.set_string_value(Utils.admob_fullscreen_banner_key_shared, appInfo.getAdmob_fullscreen_banner());
                    shared.set_string_value(Utils.admob_dialog_banner_key_shared, appInfo.getAdmob_dialog_banner());

                }

                // Runs whether or not the reply held a full set; it falls back to stored or
                // bundled IDs.
                try {
                    manageAdmobIds();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            });
        } else {
            try {
                manageAdmobIds();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }


    }


    private void manageAdmobIds() throws PackageManager.NameNotFoundException {

        String admobAppId;
        // A remotely fetched app ID stored earlier takes precedence over the one in the string
        // resources.
        if (!TextUtils.isEmpty(shared.get_string_value(Utils.admob_appId_key_shared))) {
            admobAppId = shared.get_string_value(Utils.admob_appId_key_shared);
        } else {
            admobAppId = getResources().getString(R.string.admob_appid);
        }

        ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        // Puts the chosen ID under the SDK's application-ID metadata key in the ApplicationInfo
        // returned by the lookup.
        applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", admobAppId);
        // If initialising with the explicit ID throws, the one-argument overload is tried instead,
        // so startup still continues.
        try {
            MobileAds.initialize(this, admobAppId);
        } catch (Exception e) {
            e.printStackTrace();
            MobileAds.initialize(this);
        }
        initial_admob_instance();
        initial_appbrain_instance();

        // The next screen opens five seconds after SDK setup; onDestroy removes this callback if
        // the splash goes away first.
        handler.postDelayed(this::startNextActivity, 5000);
    }

    /**
     * A destroyed splash, such as one recreated on rotation, drops its pending request and delays;
     * the new instance starts its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (request != null) {
            request.cancel_async();
        }
    }

    private void startNextActivity() {

        // The guide comes first whenever its saved flag is false, with no ad. An interstitial is
        // tried only when a manager exists, and both of its outcomes lead home, so the splash
        // never waits on an ad.
        if (!shared.get_boolean_value(Utils.state_first_show_guide_shared)) {
            start_guideActivity();

        } else if (adMobManager != null) {
            adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
                @Override
                public void onAdClosed() {
                    start_homeActivity();
                }

                @Override
                public void onAdNotLoaded() {
                    start_homeActivity();
                }
            });
        } else {
            start_homeActivity();
        }
    }

    private void start_guideActivity() {
        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void start_homeActivity() {
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Back is ignored, so the user cannot leave the splash in the middle of the startup sequence.
     */
    @Override
    public void onBackPressed() {

    }
}
