/*
 * Lets the user choose between English ("en") and Persian ("fa") and save that choice. Clicking a
 * row, its label or its icon only records a pending selection in flag and highlights it. The save
 * button writes the language to SharedPref and notifies the listener only when the choice differs
 * from the stored one. With isFirst set, nothing is preselected and save stays greyed until a row
 * is picked.
 */
package com.nordedor.gifproxy.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nordedor.gifproxy.Other.SharedPref;
import com.nordedor.gifproxy.R;
import com.nordedor.gifproxy.interfaces.LanguageListener;

public class LanguageDialog extends Dialog  {

    private SharedPref shared;
    private LinearLayout layout_english, layout_persian, layout_save;
    private TextView txt_ok;
    /**
     * Pending choice: -1 means none, 0 means English and 1 means Persian. It stays -1 only when
     * opened with isFirst and no row has been clicked yet.
     */
    private int flag = -1;
    private LanguageListener listener;
    private boolean isFirst = false;

    public LanguageDialog(@NonNull Context context, LanguageListener listener, boolean isFirst) {
        super(context);
        this.listener = listener;
        this.isFirst = isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_language_dialog);
        setCancelable(false);
        shared = new SharedPref(getContext());
        layout_save = findViewById(R.id.layout_save_lang_dialog);
        txt_ok = findViewById(R.id.txt_save_language_dialog);
        layout_english = findViewById(R.id.layout_english);
        layout_persian = findViewById(R.id.layout_persian);

        // When reopened, the stored language is preselected so that pressing save at once is a
        // no-op.
        if (!isFirst) {

            String last_lang;
            if (!shared.getLanguage().equals("")){
                last_lang = shared.getLanguage();
            } else {
                // An empty stored language falls back to English. Any other non-"en" value, such
                // as "fa", preselects Persian below.
                last_lang = "en";
            }
            if (last_lang.equals("en")){
                flag = 0;
                layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
                layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }else {
                flag = 1;
                layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
            }
        } else {
            layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.gray_2));
            txt_ok.setTextColor(getContext().getResources().getColor(R.color.gray_3));
        }

        // The row, its text and its icon each get the same handler, so a tap anywhere on the row
        // selects English.
        layout_english.setOnClickListener(view -> event_click_english());

        findViewById(R.id.txtLanguage_english).setOnClickListener(view -> event_click_english());

        findViewById(R.id.imgLanguage_english).setOnClickListener(view -> event_click_english());

        layout_persian.setOnClickListener(view -> event_click_persian());

        findViewById(R.id.txtLanguage_persian).setOnClickListener(view -> event_click_persian());

        findViewById(R.id.imgLanguage_persian).setOnClickListener(view -> event_click_persian());

        // Example: the stored value is "fa" and the user picks English, so "en" is saved, the
        // listener gets "en" and the dialog closes. Picking the already-stored language only
        // closes the dialog.
        layout_save.setOnClickListener(view -> {
            if (flag == 0){
                if (!shared.getLanguage().equalsIgnoreCase("en")) {
                    // Records that a language has been chosen, before the new value is stored and
                    // the listener is called.
                    shared.setStateShowDialogLang(true);
                    shared.setLanguage("en");
                    if(listener != null)
                        listener.onClickLang("en");
                    dismiss();
                } else {
                    dismiss();
                }
            }
            else if (flag == 1){
                if (!shared.getLanguage().equalsIgnoreCase("fa")){
                    shared.setStateShowDialogLang(true);
                    shared.setLanguage("fa");
                    if(listener != null)
                        listener.onClickLang("fa");
                    dismiss();
                }else {
                    dismiss();
                }
            }
            else {
                // Reached only when no row was picked. The dialog stays open because it cannot be
                // cancelled.
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.toast_language), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the pending choice to English, swaps the row highlights and restyles save as active.
     * Nothing is persisted until save is pressed.
     */
    private void event_click_english() {
        isFirst = true;
        flag = 0;
        layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
        layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.btn_color));
        txt_ok.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Mirror of the English handler for Persian, with flag 1.
     */
    private void event_click_persian() {
        isFirst = true;
        flag = 1;
        layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
        layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.btn_color));
        txt_ok.setTextColor(getContext().getResources().getColor(R.color.white));
    }

}
