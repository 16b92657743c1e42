/*
 * Side-menu fragment whose item panel is sized to a fixed share of the screen width. The inflated
 * view's widgets are bound with ButterKnife, and the flag icon is set from the saved language. One
 * onClick handles every menu row: it starts the guide or proxies screen, opens the privacy or
 * rating page, or shows the language dialog. After any click, the hosting drawer is closed if it
 * is open on the end side. setDrawer must be called before the first click.
 */
package com.nordedor.gifproxy.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordedor.gifproxy.Other.SharedPref;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;
import com.nordedor.gifproxy.activities.BaseActivity;
import com.nordedor.gifproxy.activities.GuideActivity;
import com.nordedor.gifproxy.activities.ProxiesActivity;

public class MenuFrag extends Fragment implements View.OnClickListener {

    @BindView(R.id.layout_menu_items)
    LinearLayout layout_menu_items;
    @BindView(R.id.lClose_menu)
    LinearLayout lClose_menu;
    @BindView(R.id.lSelectLang_menu)
    LinearLayout lSelectLang_menu;
    @BindView(R.id.img_select_lang_menu)
    ImageView img_select_lang_menu;
    @BindView(R.id.lHome_menu)
    LinearLayout lHome_menu;
    @BindView(R.id.img_home_menu)
    ImageView img_home_menu;
    @BindView(R.id.lProxy_menu)
    LinearLayout lProxy_menu;
    @BindView(R.id.img_bg_proxy_menu)
    ImageView img_bg_proxy_menu;
    @BindView(R.id.img_proxy_menu)
    ImageView img_proxy_menu;
    @BindView(R.id.lGuide_menu)
    LinearLayout lGuide_menu;
    @BindView(R.id.img_bg_guide_menu)
    ImageView img_bg_guide_menu;
    @BindView(R.id.img_guide_home)
    ImageView img_guide_home;
    @BindView(R.id.lRate_menu)
    LinearLayout lRate_menu;
    @BindView(R.id.img_bg_rate_home)
    ImageView img_bg_rate_home;
    @BindView(R.id.lPrivacy_menu)
    LinearLayout lPrivacy_menu;

    /**
     * Supplied by the host through setDrawer. closeDrawer dereferences it on every click, so it
     * must be set first.
     */
    private DrawerLayout drawer;

    public MenuFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_menu, container, false);
        initial(view);
        return view;
    }

    /**
     * Binds the fields first, because every line after ButterKnife.bind uses them. The flag shows
     * English only for "en"; any other value, including empty, shows the Persian flag.
     */
    private void initial(View view){
        ButterKnife.bind(this, view);

        String lang = new SharedPref(getContext()).getLanguage().toLowerCase();
        boolean is_english = lang.equalsIgnoreCase("en");
        img_select_lang_menu.setImageResource(is_english ? R.drawable.flag_en : R.drawable.flag_fa);

        int width_layout = get_width_layout_menu();
        // The width is fixed in pixels and the height fills the parent, replacing the width given
        // in the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_layout, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_menu_items.setLayoutParams(params);

        lClose_menu.setOnClickListener(this);
        lSelectLang_menu.setOnClickListener(this);
        lHome_menu.setOnClickListener(this);
        lProxy_menu.setOnClickListener(this);
        lGuide_menu.setOnClickListener(this);
        lRate_menu.setOnClickListener(this);
        lPrivacy_menu.setOnClickListener(this);

    }

    // menu panel takes 30% of the screen width
    private int get_width_layout_menu(){
        int width, width_layout;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        // The cast truncates toward zero. For example, 1000 px gives 300, and 1001 px gives 300.3,
        // which becomes 300.
        width_layout = (int) (width * 0.3);
        Log.e("menuFragment", " width: "+ width + "\nwidth_layout_menu: "+ width_layout);
        return width_layout;
    }

    public void setDrawer(DrawerLayout drawer) {
        this.drawer = drawer;
    }

    /**
     * The home and close rows have no case, so a click on them only reaches closeDrawer. Every
     * other row does its action and then closes the drawer too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lGuide_menu:
                startActivity(new Intent(getActivity(), GuideActivity.class));
                break;
            case R.id.lPrivacy_menu:
                Utils.privacyPolicy(getContext());
                break;
            case R.id.lProxy_menu:
                startActivity(new Intent(getActivity(), ProxiesActivity.class));
                // Called on the static BaseActivity.baseActivity instance right after launching
                // the proxies screen, so that instance must exist.
                BaseActivity.baseActivity.showSplashBtnAd(-1);
                break;
            case R.id.lRate_menu:
                Utils.openAppRating(getContext(), getActivity().getPackageName());
                break;
            case R.id.lSelectLang_menu:
                showLanguageDialog();
                break;
        }
        closeDrawer();
    }

    private void closeDrawer(){
        // Closes only when the drawer is open on the END side, so a call while it is already
        // closed does nothing.
        if (drawer.isDrawerOpen(Gravity.END))
            drawer.closeDrawer(Gravity.END);
    }

    private void showLanguageDialog() {

        // isFirst is false, so the current language is preselected. The listener recreates the
        // activity only after a different language is saved, rebuilding its views so those that
        // read the language at construction pick up the new value.
        LanguageDialog dialog = new LanguageDialog(getActivity(), lang -> getActivity().recreate(), false);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
