/*
 * Static helpers shared across the app. They open the store page and the privacy link, and check
 * connectivity and installed messenger clients. They parse server JSON into AppInfo and Proxy
 * lists, turn timestamps into Persian calendar dates, and decrypt AES payloads. They also place an
 * adaptive AdMob banner. It reads its ad unit id from preferences like AdMobManager does. If the
 * banner fails to load, an AppBrain banner takes its place, but only when isFromKnownLocation
 * returns true.
 */
package com.nordedor.gifproxy.Other;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nordedor.gifproxy.R;
import com.nordedor.gifproxy.activities.proxies.Proxy;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class Utils {
    /**
     * Package names checked by isTelegramInstalled. Any one of them being installed counts as a
     * match.
     */
    public static final String app_telegram_name = "org.telegram.messenger";
    public static final String app_telegram_x_name = "org.thunderdog.challegram";
    public static final String app_vidogram_name = "org.vidogram.messenger";
    public static final String app_telegram_plus_name = "org.telegram.plus";

    public static final String TAG_main_activity = "MainActivity";
    public static final String TAG_base_activity = "BaseActivtiy";
    public static final String TAG_http_manager = "HttpManager";
    public static final String TAG_menu_fragment = "menuFragment";
    public static final String EN = "en";
    public static final String FA = "fa";

    /**
     * Field names read from each proxy row in parseProxiesFile.
     */
    private static final String KEY_SERVER = "server";
    private static final String KEY_PORT = "port";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_DATE = "date";
    private static final String KEY_LINK = "link";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PROXY_ID = "proxy_id";

    //Splash
    public static final String counter_show_splash_shared = "counterShowSplash";
    public static final String state_first_back_to_home = "satateFirstBackToHome";
    public static final String state_first_show_guide_shared = "stateFirstShowGuide";
    public static final int key_use_proxy_show_splash = 93;
    public static final int key_share_proxy_show_splash = 94;
    public static final int key_show_proxies_splash = 95;
    public static final int key_guide_show_splash = 96;
    public static final String key_name_event_use_proxy_share_splash = "eventUseProxyShareSplash";
    public static final String key_name_guide_show_splash = "guideShowSplash";
    public static final String key_name_show_all_proxies_splash = "showAllProxieSplash";
    public static final String key_language = "language";
    public static final String key_show_dialog_lang = "showDialogLang";

    //Key Info
    public static final String admob_appId_key_shared = "admobAppIdKeyShared";
    /**
     * Preference keys for the ad unit ids sent by the server. The fullscreen and banner keys are
     * read by AdMobManager and setupBannerAd, which fall back to string resources when nothing is
     * stored.
     */
    public static final String admob_fullscreen_banner_key_shared = "admobFullscreenBannerKeyShared";
    public static final String admob_banner_key_shared = "admobBannerKeyShared";
    public static final String admob_dialog_banner_key_shared = "admobDialogBannerKeyShared";


    private static String TAG = Utils.class.getSimpleName();

    /**
     * One pattern with no time zone part, used by getCurrentTime to format and by ParseDate to
     * parse, so a value written by one can be read by the other.
     */
    public static final String date_format = "yyyy-MM-dd'T'HH:mm:ss";


    /**
     * Builds a market details intent for appId and looks through every activity that can handle
     * it. When the Play Store handles it, the intent is aimed at that activity directly. Otherwise
     * a browser intent to the app_link string plus appId is started instead.
     */
    public static void openAppRating(Context context, String appId) {

        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        boolean marketFound = false;
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // Only the Play Store package is accepted. If only other store apps can handle the
            // market link, the web fallback is used.
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                final ActivityInfo otherAppActivity = otherApp.activityInfo;
                final ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, since Android
                // requires it to start an activity from any other context.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;
            }
        }

        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_link) + appId));
            context.startActivity(webIntent);
        }
    }

    public static void privacyPolicy(Context context) {
        final String url = context.getString(R.string.privacy_link);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }


    /**
     * Returns true whenever any active network object exists. Its connected state is not checked.
     */
    public static boolean isNetWorkConected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Every row overwrites the same AppInfo, so with two rows the second row's ids win. A missing
     * field throws JSONException, which ends the loop and keeps whatever setters already ran.
     * Input that is not a JSON array returns an AppInfo with all fields null.
     */
    public static AppInfo parseAppInfo(String result) {
        AppInfo appInfo = new AppInfo();
        try {
            JSONArray rows = new JSONArray(result);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject appObject = rows.getJSONObject(i);
                appInfo.setAdmob_appid(appObject.getString("app_id"));
                appInfo.setAdmob_fullscreen_banner(appObject.getString("inter_id"));
                appInfo.setAdmob_banner(appObject.getString("banner_id"));
                appInfo.setAdmob_dialog_banner(appObject.getString("rate_id"));
            }

        } catch (JSONException j) {
            j.printStackTrace();
        }
        return appInfo;
    }


    /**
     * An empty, null or "0" result gives an empty list without any parsing.
     */
    public static ArrayList<Proxy> parseProxiesFile(String result) {
        ArrayList<Proxy> proxies = new ArrayList<>();

        // TextUtils.isEmpty already returns true for null, so the later null test never changes
        // the result.
        if (TextUtils.isEmpty(result) || result == null || result.equalsIgnoreCase("0")) {
            return proxies;
        }

        try {
            // If the text is not a JSON array, this throws before any row is read. The outer catch
            // then returns the empty list.
            JSONArray rows = new JSONArray(result);

            for (int i = 0; i < rows.length(); i++) {
                // A row that lacks a field is skipped; the rows after it are still read.
                try {
                    JSONObject singleRow = rows.getJSONObject(i);
                    Proxy proxy = new Proxy();

                    proxy.setCountry(singleRow.getString(KEY_COUNTRY));
                    proxy.setDate(singleRow.getString(KEY_DATE));
                    proxy.setServer(singleRow.getString(KEY_SERVER));
                    proxy.setLink(singleRow.getString(KEY_LINK));
                    proxy.setPort(singleRow.getString(KEY_PORT));
                    // proxy_id is read with getInt and every other field with getString. A row
                    // whose id is not numeric fails here and is skipped.
                    proxy.setProxy_id(singleRow.getInt(KEY_PROXY_ID));
                    proxy.setStatus(singleRow.getString(KEY_STATUS));

                    proxies.add(proxy);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

        return proxies;
    }


    /**
     * Parses a Gregorian timestamp in date_format and returns the Persian calendar date as
     * year/month/day joined by slashes. Month and day are not zero-padded, so month 3 and day 7
     * end in "/3/7". Returns null when the text does not match the pattern.
     */
    public static String ParseDate(String str_date) {
        Log.e(TAG, str_date);
        PersianDateFormat pdformater1 = new PersianDateFormat(date_format);
        try {
            PersianDate date = pdformater1.parseGrg(str_date);
            String date_time = date.getShYear() + "/" + date.getShMonth() + "/" + date.getShDay();
            Log.e(TAG, "ParseDate, DATE: " + date_time + date.getShYear() + "-"
                    + date.monthName() + "-" + date.dayName() + "-" + date.getShDay());
            return date_time;
        } catch (ParseException e1) {
            Log.e(TAG, e1.getMessage());
            return null;
        }
    }

    /**
     * Formats the current moment in the device's default time zone using date_format. Returns an
     * empty string if formatting throws.
     */
    public static String getCurrentTime() {
        String dateTime = "";
        try {
            // Locale.US keeps the output in ASCII digits whatever the device language is, so
            // ParseDate and the server can read it back.
            SimpleDateFormat simpleDate = new SimpleDateFormat(date_format, Locale.US);
            dateTime = simpleDate.format(new Date());
            Log.e(TAG, "getCurrentTime: " + dateTime);
            return dateTime;
        } catch (Exception e) {
            return dateTime;
        }
    }

    /**
     * The key bytes are sPass encoded in the platform's default charset. AES accepts only 16, 24
     * or 32 bytes, so any other length fails later, when decryptMsg calls cipher.init, with
     * InvalidKeyException.
     */
    public static SecretKey generateKey(Context context, String sPass) {
        return new SecretKeySpec(sPass.getBytes(), "AES");
    }


    public static String decryptMsg(byte[] cipherText, SecretKey secret) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidParameterSpecException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException,
            UnsupportedEncodingException {

        // ECB mode takes no IV, so only the key is needed. Input whose length is not a multiple of
        // 16 raises IllegalBlockSizeException. A wrong key usually ends in BadPaddingException.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        // The decrypted bytes are read as UTF-8 no matter what the platform's default charset is.
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }


    /**
     * An app counts as installed when the package manager can look up its package info. The lookup
     * failing with NameNotFoundException means false.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * All four lookups run before the OR is taken, so each is queried even after an earlier match.
     */
    public static boolean isTelegramInstalled(Context context) {
        boolean isTelegram = isAppAvailable(context, Utils.app_telegram_name);
        boolean isTelegramX = isAppAvailable(context, Utils.app_telegram_x_name);
        boolean isVidogram = isAppAvailable(context, Utils.app_vidogram_name);
        boolean isTelegramPlus = isAppAvailable(context, Utils.app_telegram_plus_name);

        return isTelegram || isTelegramX || isVidogram || isTelegramPlus;
    }

    /**
     * The steps run in order: empty the container, choose the ad unit id, size and set up the
     * AdView, add it, then load. The stored banner id is used when it is not empty; otherwise the
     * resource id is used.
     */
    public static void setupBannerAd(Context context, RelativeLayout adContainer, AdView mAdView) {

        try {
            // Clearing first lets the same AdView be added again to this container. addView throws
            // if the view still has a parent.
            adContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }


        String admob_banner;
        SharedPref shared = new SharedPref(context);
        if (!TextUtils.isEmpty(shared.get_string_value(Utils.admob_banner_key_shared))) {
            admob_banner = shared.get_string_value(Utils.admob_banner_key_shared);
        } else {
            admob_banner = context.getResources().getString(R.string.admob_banner);
        }


        // The size and ad unit id are set before loadAd, which needs both to be in place.
        mAdView.setAdSize(getAdSize(context, adContainer));
        mAdView.setAdUnitId(admob_banner);
        adContainer.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "mAdView onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                try {
                    // Removing the failed AdView leaves the container empty for the fallback
                    // banner. On a failed load with isFromKnownLocation false, the container stays
                    // empty.
                    adContainer.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isFromKnownLocation(context)) {
                    appBrainBanner(context, adContainer);
                }

                Log.e(TAG, "mAdView onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e(TAG, "mAdView onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(TAG, "mAdView onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
                Log.e(TAG, "mAdView onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e(TAG, "mAdView onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e(TAG, "mAdView onAdImpression");
            }
        });
    }

    /**
     * Finds the anchored adaptive banner size for the container's width in dp. context must be an
     * Activity, because it is cast to reach the window manager.
     */
    private static AdSize getAdSize(Context context, View adContainerView) {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is 0 before layout, which is why the screen width is used as a fallback.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are turned into dp and truncated. For example, 1080 px at density 2.75 gives
        // 392.7, which becomes 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * The AppBrain banner is added with the parent's default layout parameters and no listener.
     */
    private static void appBrainBanner(Context context, ViewGroup parent) {
        final AppBrainBanner banner = new AppBrainBanner(context);
        parent.addView(banner);

    }


    /**
     * Returns true only when the network operator code is not empty, the SIM is ready, and the
     * code's first three digits, the mobile country code, equal "432". Any exception in between,
     * such as a null telephony service, gives false.
     */
    public static boolean isFromKnownLocation(Context context) {
        boolean isIranLocation = false;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();

            // isSimAvailable is checked only after the operator code is known to be non-empty,
            // because the && stops at the first false test.
            if (!TextUtils.isEmpty(networkOperator) && isSimAvailable(context)) {
                if (networkOperator.length() >= 3) {
                    isIranLocation = networkOperator.substring(0, 3).equals("432");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIranLocation;
    }


    /**
     * Only SIM_STATE_READY counts. Absent, locked, unknown and any other state give false, since
     * the named cases fall through to default.
     */
    private static boolean isSimAvailable(Context mContext) {
        final boolean result;
        TelephonyManager telMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                result = true;
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            case TelephonyManager.SIM_STATE_UNKNOWN:
            default:
                result = false;
                break;
        }
        return result;
    }


}
