/*
 * Shows an untitled, non-cancelable prompt with two buttons. Update opens the app's rating page
 * for this package, and then both buttons close the dialog the same way.
 */
package com.nordedor.gifproxy.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;

public class ForceUpdateDialog extends Dialog {

    LinearLayout lUpdate_force, lCancel_force_update;

    public ForceUpdateDialog(Context context) {
        super(context);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_force_update_dialog);
        // Back presses and outside touches are ignored, so only the two buttons below can close
        // it.
        setCancelable(false);
        lCancel_force_update = findViewById(R.id.lCancel_force_update);
        lUpdate_force = findViewById(R.id.lUpdate_force);
        lCancel_force_update.setOnClickListener(v -> cancel());
        lUpdate_force.setOnClickListener(v -> {
            // Passes this app's own package name, so the page opened is for the installed app
            // itself.
            Utils.openAppRating(getContext(), getContext().getPackageName());
            cancel();
        });
    }

}
