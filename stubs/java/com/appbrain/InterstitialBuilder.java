// Stand-in for the AppBrain SDK's interstitial (not served by the registry): it never fills, so
// show returns false and the listener is never called.
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {

    public interface Listener {
        void onDismissed();
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setListener(Listener listener) {
        return this;
    }

    public void preload(Context context) {
    }

    public boolean show(Context context) {
        return false;
    }
}
