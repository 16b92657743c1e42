/*
 * A dialog without a title and with two buttons: cancel just closes it, while install first has
 * Utils.openAppRating open the store page for the package named by Utils.app_telegram_name, then
 * closes it.
 */
package com.nordedor.gifproxy.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;

/**
 * Says that a Telegram client is needed. Install opens Telegram's store page.
 */
public class WarInstallTelegram extends Dialog {

    LinearLayout lInstall_telegram, lCancel_install_telegram;

    public WarInstallTelegram(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because asking for a window
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_war_install_telegram);
        lCancel_install_telegram = findViewById(R.id.lCancel_install_telegram);
        lInstall_telegram = findViewById(R.id.lInstall_telegram);
        // Both buttons close the dialog through cancel, so any cancel listener set on it runs in
        // either case.
        lCancel_install_telegram.setOnClickListener(v -> cancel());
        lInstall_telegram.setOnClickListener(v -> {
            Utils.openAppRating(getContext(), Utils.app_telegram_name);
            cancel();
        });
    }
}
