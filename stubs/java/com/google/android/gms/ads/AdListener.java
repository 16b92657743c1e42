// Stand-in for the Google Mobile Ads SDK's ad callbacks (not served by the registry). The stand-in
// ads never fill: the banner calls onAdFailedToLoad, and nothing calls the others.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
