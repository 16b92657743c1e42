/*
 * Home screen built inside BaseActivity's drawer. It has a banner ad, a gif button, a menu button,
 * an ad button and links to the guide. Tapping the gif plays it for one loop while clicks and back
 * are blocked, then opens ProxiesActivity. When the network is available, a background task reads
 * the Play Store listing. If the listed version parses to an integer above the installed
 * versionCode, a ForceUpdateDialog is shown. Back closes the open drawer first; otherwise it needs
 * two presses within 3000 ms to exit.
 */
package com.nordedor.gifproxy.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.nordedor.gifproxy.Other.LanguageUtil;
import com.nordedor.gifproxy.Other.SharedPref;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;
import com.nordedor.gifproxy.fragments.ForceUpdateDialog;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = HomeActivity.class.getSimpleName();
    /**
     * This is false while the gif plays, and back presses are then ignored.
     */
    private boolean isPermissionPressBack=true;
    /**
     * Set by the first back press and cleared 3000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private SharedPref shared;

    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.lMenu_home)
    LinearLayout lMenu_home;
    @BindView(R.id.lAd_home)
    LinearLayout lAd_home;
    @BindView(R.id.img_proxy_home)
    GifImageView img_proxy_home;
    @BindView(R.id.txtGuide_use_home)
    TextView txtGuide_use_home;
    @BindView(R.id.img_guide_use_home)
    ImageView img_guide_use_home;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;

    private AdView mAdView;
    private GifDrawable gifDrawable;
    /**
     * Length in milliseconds of one gif loop. It stays 0 if reading the drawable fails, and the
     * delayed step then runs without waiting.
     */
    private int duration=0;

    /**
     * Static copy of the package name, set in initial_views and read by the background task only
     * for logging.
     */
    private static String package_name;
    /**
     * versionCode is the installed version; newVersion is the one parsed from the store page.
     */
    private int versionCode, newVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shared=new SharedPref(this);
        if(!shared.getLanguage().equals("")){
            LanguageUtil.changeLanguage(this,shared.getLanguage());
        }
        super.onCreate(savedInstanceState);
        // Inserted at index 0 so the home content sits before the menu in the drawer's children,
        // which is where DrawerLayout expects its main content.
        View content_view=LayoutInflater.from(this).inflate(R.layout.layout_home,null,false);
        drawer_proxy.addView(content_view,0);
        // This must follow the insertion, because ButterKnife searches the window's decor view.
        initial_views();
        mAdView=new AdView(this);
        Utils.setupBannerAd(this,adContainer,mAdView);

        initial_admob_instance();
        initial_appbrain_instance();

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statuse_color));
        }


        // Without network the version check is skipped entirely; lookup errors are only printed.
        if(Utils.isNetWorkConected(this)){
            try {
                check_new_version();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void initial_views() {
        ButterKnife.bind(this);
        package_name=getPackageName();
        isPermissionPressBack=true;
        try {
            // The gif is stopped so it stays still until tapped; its duration sets the delay in
            // eventClickImgProxyHome.
            gifDrawable = (GifDrawable) img_proxy_home.getDrawable();
            gifDrawable.stop();
            duration=gifDrawable.getDuration();
            Log.e("test","duration: " + duration);
        }catch (Exception e){
            e.printStackTrace();
        }

        lMenu_home.setOnClickListener(this);
        lAd_home.setOnClickListener(this);
        img_proxy_home.setOnClickListener(this);
        txtGuide_use_home.setOnClickListener(this);
        img_guide_use_home.setOnClickListener(this);

    }

    private void check_new_version() throws PackageManager.NameNotFoundException, IOException {
        versionCode = getVersionCode();
        Log.e(TAG, "versionCode: " + versionCode);
        // Only the installed version is read here. The store fetch runs off the main thread, and
        // the comparison happens in onPostExecute.
        new FetchAppVersionFromGooglePlayStore().execute();

    }

    private int getVersionCode() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lMenu_home:
                if(!drawer_proxy.isDrawerOpen(GravityCompat.END)) {
                    drawer_proxy.openDrawer(GravityCompat.END);
                }
                break;
            case R.id.lAd_home:
                // Key -1 is not handled by the empty base onShowSplashResult, so nothing happens
                // after the ad.
                showSplashBtnAd(-1);
                break;
            case R.id.img_proxy_home:
                eventClickImgProxyHome();
                break;
            case R.id.txtGuide_use_home: case R.id.img_guide_use_home:
                startActivity(new Intent(HomeActivity.this,GuideActivity.class));
                break;
        }
    }



    private void eventClickImgProxyHome() {
        // Back and every click are blocked first, so the gif cannot be restarted or left mid-loop.
        // For example, with a duration of 2000 the proxies screen opens 2000 ms after the tap, and
        // only then are clicks and back allowed again.
        isPermissionPressBack=false;
        disableClick();
        gifDrawable.start();
        // Let the gif play once before opening the proxies screen
        new Handler().postDelayed(() -> {
            startActivity(new Intent(HomeActivity.this,ProxiesActivity.class));
            enableClick();
            isPermissionPressBack=true;
            gifDrawable.stop();
            Log.e("test", "onResourceReady , onGifFinished ");
        }, duration);
    }
    private void disableClick() {
        img_proxy_home.setClickable(false);
        lMenu_home.setClickable(false);
        lAd_home.setClickable(false);
        txtGuide_use_home.setClickable(false);
        img_guide_use_home.setClickable(false);
    }
    private void enableClick() {
        img_proxy_home.setClickable(true);
        lMenu_home.setClickable(true);
        lAd_home.setClickable(true);
        txtGuide_use_home.setClickable(true);
        img_guide_use_home.setClickable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // While the gif plays, back does nothing.
        if(isPermissionPressBack){
            if(drawer_proxy.isDrawerOpen(GravityCompat.END)){
                drawer_proxy.closeDrawer(GravityCompat.END);
            }else{
                show_snack_to_exit();
            }
        }
    }

    private void show_snack_to_exit() {
        // The second press within 3000 ms falls through to the normal back behaviour. The first
        // press only arms the flag and shows a toast.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.txtTwoStepForExitApp), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 3000);
    }

    /**
     * Fetches the Play Store page for this package and looks for elements whose own text contains
     * "Current Version". It returns the text of their sibling elements, or null if the request
     * fails or nothing matches.
     */
    private class FetchAppVersionFromGooglePlayStore extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String newVersion = null;
            if (!TextUtils.isEmpty(package_name)) {
                Log.e(TAG, "PackageName: " + package_name);
            }
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(5000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                // Each sibling overwrites the value, so the last sibling found
                                // decides the result.
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }


            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            try {

                    if (!TextUtils.isEmpty(onlineVersion)) {
                        // The text must parse as a whole integer; otherwise the exception is
                        // caught below and only logged. For example, an installed versionCode of 5
                        // and an online "7" give 5 < 7, so the dialog is shown.
                        newVersion = Integer.parseInt(onlineVersion);
                        Log.e(TAG, "new Version: "+onlineVersion);
                        if (versionCode < newVersion) {
                            ForceUpdateDialog alertDialog = new ForceUpdateDialog(HomeActivity.this);
                            // The window background is made transparent before showing, so only
                            // the dialog's own layout is visible.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            alertDialog.show();
                        }
                    } else {
                        Log.e(TAG, "incorrect result for new version");
                    }

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

}
