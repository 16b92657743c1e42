// Stand-in for the Google Mobile Ads SDK (not served by the registry; ad services are not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
