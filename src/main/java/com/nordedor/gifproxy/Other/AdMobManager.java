/*
 * Keeps one interstitial ad per process. The first getInstance call picks the ad unit id and
 * starts loading right away. The id comes from the value stored in preferences, or from a string
 * resource when that value is empty. When an ad is closed, the next one starts loading and the
 * listener from the latest showInterstitialAd call is told. showInterstitialAd shows an ad that is
 * ready, or reports onAdNotLoaded at once.
 */
package com.nordedor.gifproxy.Other;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nordedor.gifproxy.R;

public class AdMobManager {

    private static final String TAG = AdMobManager.class.getSimpleName();
    private static AdMobManager mInstance;
    private InterstitialAd mInterstitialAd;
    private IInterstitialListener mInterstitialListener;
    /**
     * When a caller sets this to true, the next finished load shows the ad on its own and clears
     * the flag, so one request gives at most one automatic show.
     */
    public boolean adRequest = false;

    private AdMobManager(Context context) {

        String admob_fullScreen_banner;
        SharedPref shared = new SharedPref(context);
        // get_string_value returns an empty string for a missing key, so an id never saved by the
        // app falls through to the resource id.
        if (!TextUtils.isEmpty(shared.get_string_value(Utils.admob_fullscreen_banner_key_shared))) {
            admob_fullScreen_banner = shared.get_string_value(Utils.admob_fullscreen_banner_key_shared);
        } else {
            admob_fullScreen_banner = context.getResources().getString(R.string.admob_fullscreen_banner);
        }

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(admob_fullScreen_banner);
        loadInterstitialAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The next ad starts loading before the listener runs, so a later
                // showInterstitialAd call can find a ready ad.
                loadInterstitialAd();
                if (mInterstitialListener != null) {
                    mInterstitialListener.onAdClosed();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adRequest) {
                    adRequest = false;
                    mInterstitialAd.show();
                }
            }
        });
    }

    public static AdMobManager getInstance(Context context) {
        if (mInstance == null) {
            // Only the first caller's context is used to build the ad. Later contexts are ignored
            // for the life of the process.
            mInstance = new AdMobManager(context);
        }

        return mInstance;
    }

    private void loadInterstitialAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(IInterstitialListener listener) {
        mInterstitialListener = listener;
        // Nothing is queued when no ad is ready. The caller gets onAdNotLoaded and has to carry on
        // without the ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdNotLoaded();
            }
        }
    }

    public interface IInterstitialListener {
        void onAdClosed();

        void onAdNotLoaded();
    }


}
