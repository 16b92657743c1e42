/*
 * Sets up the shared drawer layout with its menu fragment, holds the ad managers that every
 * subclass uses, and runs interstitial ad chains that end in a result hook. onCreate must run
 * before showSplashAd, which reads sharedPref. initial_admob_instance and
 * initial_appbrain_instance must run before either show method, because those methods use the
 * static managers without null checks. Each ad path finishes by calling onShowSplashResult with
 * the caller's key, which subclasses override to act once the ad flow is over.
 */
package com.nordedor.gifproxy.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.nordedor.gifproxy.Other.AdMobManager;
import com.nordedor.gifproxy.Other.AppBrainManager;
import com.nordedor.gifproxy.Other.SharedPref;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;
import com.nordedor.gifproxy.activities.proxies.Proxy;
import com.nordedor.gifproxy.fragments.MenuFrag;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {

    private SharedPref sharedPref;
    private MenuFrag menuFrag;
    /**
     * Static pointer to the most recently created instance; each onCreate overwrites it.
     */
    public static BaseActivity baseActivity;
    public DrawerLayout drawer_proxy;
    /**
     * Static, so one manager per process is shared by every subclass; it stays null until the
     * matching initial_ method has run.
     */
    public static AdMobManager adMobManager;
    public static AppBrainManager appBrainManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        baseActivity = this;
        drawer_proxy=findViewById(R.id.drawer_proxy);

        // The menu fragment comes from the layout and is given the drawer it lives in.
        menuFrag = (MenuFrag) getSupportFragmentManager().findFragmentById(R.id.menu_frag);
        menuFrag.setDrawer(drawer_proxy);
        sharedPref=new SharedPref(this);
    }

    public void initial_admob_instance(){
        // Created only once, from whichever activity calls first; later calls keep that instance.
        if(adMobManager==null){
            adMobManager =AdMobManager.getInstance(this);
        }
    }

    public void initial_appbrain_instance(){
        if(appBrainManager==null){
            appBrainManager =AppBrainManager.getInstance(this);
        }
    }

    public void showSplashAd(int key) {
        // A persisted counter means an ad is tried only on every second call. For example, a
        // stored 0 becomes 1, which is below 2, so the result fires at once and 1 is saved. The
        // next call gives 2 and tries AdMob. If AdMob has no ad, AppBrain is tried only for a
        // known location. If AppBrain also fails, 2 is saved, so the very next call tries again.
        int counterShowSplash=sharedPref.get_integer_value(Utils.counter_show_splash_shared);
        counterShowSplash++;
        if(counterShowSplash>=2){
            // An effectively final copy is needed so the anonymous listener can capture the
            // counter.
            int finalCounterShowSplash = counterShowSplash;
            adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
                @Override
                public void onAdClosed() {
                        // A shown ad resets the cycle to 0.
                        sharedPref.set_integer_value(Utils.counter_show_splash_shared,0);
                        onShowSplashResult(key);
                }
                @Override
                public void onAdNotLoaded() {
                    if(Utils.isFromKnownLocation(BaseActivity.this)){
                        appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                            @Override
                            public void onAdClosed() {
                                sharedPref.set_integer_value(Utils.counter_show_splash_shared,0);
                                onShowSplashResult(key);
                            }
                            @Override
                            public void onAdNotLoaded() {
                                sharedPref.set_integer_value(Utils.counter_show_splash_shared, finalCounterShowSplash);
                                onShowSplashResult(key);
                            }
                        });
                    }else{
                        onShowSplashResult(key);
                    }
                }
            });
        }else{
            // The hook runs before the new count is saved.
            onShowSplashResult(key);
            sharedPref.set_integer_value(Utils.counter_show_splash_shared,counterShowSplash);
        }
    }


    /**
     * Runs the same AdMob-then-AppBrain chain with no counter, so an ad is tried on every call.
     * Every branch passes the key through unchanged.
     */
    public void showSplashBtnAd(int key) {
        adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
            @Override
            public void onAdClosed() {
                onShowSplashResult(key);
            }
            @Override
            public void onAdNotLoaded() {
                if(Utils.isFromKnownLocation(BaseActivity.this)){
                    appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            onShowSplashResult(key);
                        }
                        @Override
                        public void onAdNotLoaded() {
                            onShowSplashResult(key);
                        }
                    });
                }else{
                    onShowSplashResult(key);
                }
            }
        });
    }

    /**
     * Empty hook for subclasses.
     */
    public void onRequestResult(boolean state, ArrayList<Proxy> proxies){
    }

    /**
     * Empty by default, so a key that no subclass handles has no effect after the ad.
     */
    public void onShowSplashResult(int key){
    }
}
