/*
 * Shows a three-page onboarding pager with a page indicator and a banner ad. The adapter calls
 * back into onClickBtnNext and onClickStart. Start runs the button ad chain from BaseActivity.
 * When the guide key comes back, the guide is marked as seen and ProxiesActivity opens in place of
 * this screen.
 */
package com.nordedor.gifproxy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.rd.PageIndicatorView;
import com.nordedor.gifproxy.Other.LanguageUtil;
import com.nordedor.gifproxy.Other.SharedPref;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;
import com.nordedor.gifproxy.activities.proxies.AppGuideAdapter;

public class GuideActivity extends BaseActivity implements AppGuideAdapter.onClickGuideSlide {

    private SharedPref shared;
    /**
     * One pager page per layout, so the guide has three pages.
     */
    private int[] layouts={R.layout.layout_slider_guide1,R.layout.layout_slider_guide2,R.layout.layout_slider_guide3};
    @BindView(R.id.guide_viewpager)
    ViewPager viewPager;
    @BindView(R.id.indiactor_guide_activtiy)
    PageIndicatorView indicatorView;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shared=new SharedPref(this);
        // The saved language is applied before super.onCreate and setContentView, so the views are
        // inflated after the change.
        if(!shared.getLanguage().equals("")){
            LanguageUtil.changeLanguage(this,shared.getLanguage());
        }
        super.onCreate(savedInstanceState);
        // This replaces the base layout set in BaseActivity.onCreate, so the drawer and menu are
        // not on this screen.
        setContentView(R.layout.layout_guide);
        // This is required before onClickStart, because showSplashBtnAd uses the static managers.
        initial_admob_instance();
        initial_appbrain_instance();
        // Binding must come after setContentView and before any bound view is used.
        ButterKnife.bind(this);
        mAdView=new AdView(this);
        Utils.setupBannerAd(this,adContainer,mAdView);

        AppGuideAdapter appGuideAdapter=new AppGuideAdapter(layouts,this,this);
        viewPager.setAdapter(appGuideAdapter);
        indicatorView.setViewPager(viewPager);

    }

    @Override
    public void onClickBtnNext() {
        // Moves the pager forward by one page.
        int current_pos=viewPager.getCurrentItem()+1;
        viewPager.setCurrentItem(current_pos);
    }

    @Override
    public void onClickStart() {
        showSplashBtnAd(Utils.key_guide_show_splash);
    }

    @Override
    public void onShowSplashResult(int key) {
        super.onShowSplashResult(key);
        // Other keys are ignored. The seen flag is set before leaving, so the back handling below
        // takes the normal path on later visits.
        if(key==Utils.key_guide_show_splash){
            shared.set_boolean_value(Utils.state_first_show_guide_shared,true);
            startActivity(new Intent(this,ProxiesActivity.class));
            finish();
        }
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
        // Once the guide has been seen, back works normally. On a first run, back still marks the
        // guide as seen but goes to HomeActivity instead.
        if(shared.get_boolean_value(Utils.state_first_show_guide_shared)) {
            super.onBackPressed();
        }else{
            shared.set_boolean_value(Utils.state_first_show_guide_shared,true);
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }

    }
}
