// Stand-in for the AppBrain SDK's banner (not served by the registry): an empty view.
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

    public AppBrainBanner(Context context) {
        super(context);
    }
}
