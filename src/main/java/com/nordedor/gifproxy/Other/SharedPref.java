/*
 * Wraps the private preference file proxyShared. Every setter writes through the instance's editor
 * and calls apply, so the new value can be read back at once and is saved to disk in the
 * background. Every getter reads back with a fixed default. The generic accessors take keys from
 * callers, such as the constants in Utils. The named accessors cover rating-bar state, a rating
 * counter, a stored version code and the language choice. Every instance opens the same file, so a
 * value written through one instance can be read through any other.
 */
package com.nordedor.gifproxy.Other;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private Context context;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private static String sharedName = "proxyShared";
    private static final String key_state_click_ratingBar = "StatClickRatingBar";
    private static final String key_counter_show_ratingBar = "counterShowRatingBar";
    private static final String key_version_code = "versionCode";


    public SharedPref(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        // One editor is made per instance and reused for every write. Each setter applies its
        // change straight away, so no edits wait in the editor.
        editor = pref.edit();
    }


    public void set_integer_value(String key_name, int value) {
        editor.putInt(key_name, value);
        editor.apply();
    }

    public int get_integer_value(String key_name) {
        // A key that was never written reads as 0, the same as a stored 0.
        return pref.getInt(key_name, 0);
    }

    public void set_boolean_value(String key_name, boolean value) {
        editor.putBoolean(key_name, value);
        editor.apply();
    }

    public boolean get_boolean_value(String key_name) {
        return pref.getBoolean(key_name, false);
    }

    public void set_string_value(String key_name, String value) {
        editor.putString(key_name, value);
        editor.apply();
    }

    public String get_string_value(String key_name) {
        // A missing key gives an empty string, never null. Callers such as AdMobManager test with
        // TextUtils.isEmpty to mean "not set".
        return pref.getString(key_name, "");
    }


    public void setStatClickRatingBar(boolean stat) {
        editor.putBoolean(key_state_click_ratingBar, stat);
        editor.apply();
    }

    public boolean isRatingBarClick() {
        return pref.getBoolean(key_state_click_ratingBar, false);
    }


    public void setCounterShowRatingBar(int count) {
        editor.putInt(key_counter_show_ratingBar, count);
        editor.apply();
    }

    public int getCounterShowRatinfBar() {
        // Before the first write this reads as 2, not 0, unlike the other integer getters here.
        return pref.getInt(key_counter_show_ratingBar, 2);
    }

    public void setVersionCode(int version) {
        editor.putInt(key_version_code, version);
        editor.apply();
    }

    public int getVersionCode() {
        return pref.getInt(key_version_code, 0);
    }


    //Lang
    public boolean isShowDialogLang() {
        return pref.getBoolean(Utils.key_show_dialog_lang, false);
    }

    public void setStateShowDialogLang(boolean state) {
        editor.putBoolean(Utils.key_show_dialog_lang, state);
        editor.apply();
    }

    public String getLanguage() {
        return pref.getString(Utils.key_language, "");
    }

    public void setLanguage(String localLang) {
        // Chained form of the same put-then-apply pattern used by the other setters.
        editor.putString(Utils.key_language, localLang).apply();
    }


}
