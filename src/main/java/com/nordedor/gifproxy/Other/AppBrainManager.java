/*
 * Keeps one AppBrain interstitial, preloaded as soon as the single instance is built, and reports
 * its outcome through a listener. getInstance builds that instance with the first context it gets
 * and keeps it, so later contexts are ignored. showAd stores the listener before showing, because
 * the close callback set in the constructor reads that field.
 */
package com.nordedor.gifproxy.Other;

import android.content.Context;

import com.appbrain.InterstitialBuilder;

/**
 * AppBrain interstitials, the fallback network where AdMob has no ad (see BaseActivity).
 */
public class AppBrainManager {

    private static AppBrainManager mInstance;
    private Context context;
    private InterstitialBuilder mInterstitialBuilder;
    private IInterstitialListener mInterstitialListener;

    private AppBrainManager(Context context) {
        this.context = context;
        // The close callback is set only once, so each close reports to the listener that showAd
        // stored last, or to none if it was null.
        mInterstitialBuilder = InterstitialBuilder.create().setListener(() -> {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdClosed();
            }
        });
        mInterstitialBuilder.preload(context);
    }

    public static AppBrainManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppBrainManager(context);
        }

        return mInstance;
    }

    public void showAd(IInterstitialListener listener) {
        mInterstitialListener = listener;
        if (!mInterstitialBuilder.show(context)) {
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
