/*
 * Resolves MenuFrag's annotated view fields from an inflated view and clears them again. The
 * constructor looks up each id in the source view and assigns it to the matching target field.
 * unbind nulls the same fields and may run only once per binder.
 */
package com.nordedor.gifproxy.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.gifproxy.R;

public class MenuFrag_ViewBinding implements Unbinder {
  private MenuFrag target;

  /**
   * ButterKnife.bind(fragment, view) reaches this constructor. findRequiredViewAsType throws if an
   * id is missing from source or its view has the wrong class, and the quoted field name is used
   * in that error text.
   */
  @UiThread
  public MenuFrag_ViewBinding(MenuFrag target, View source) {
    this.target = target;

    target.layout_menu_items = Utils.findRequiredViewAsType(source, R.id.layout_menu_items, "field 'layout_menu_items'", LinearLayout.class);
    target.lClose_menu = Utils.findRequiredViewAsType(source, R.id.lClose_menu, "field 'lClose_menu'", LinearLayout.class);
    target.lSelectLang_menu = Utils.findRequiredViewAsType(source, R.id.lSelectLang_menu, "field 'lSelectLang_menu'", LinearLayout.class);
    target.img_select_lang_menu = Utils.findRequiredViewAsType(source, R.id.img_select_lang_menu, "field 'img_select_lang_menu'", ImageView.class);
    target.lHome_menu = Utils.findRequiredViewAsType(source, R.id.lHome_menu, "field 'lHome_menu'", LinearLayout.class);
    target.img_home_menu = Utils.findRequiredViewAsType(source, R.id.img_home_menu, "field 'img_home_menu'", ImageView.class);
    target.lProxy_menu = Utils.findRequiredViewAsType(source, R.id.lProxy_menu, "field 'lProxy_menu'", LinearLayout.class);
    target.img_bg_proxy_menu = Utils.findRequiredViewAsType(source, R.id.img_bg_proxy_menu, "field 'img_bg_proxy_menu'", ImageView.class);
    target.img_proxy_menu = Utils.findRequiredViewAsType(source, R.id.img_proxy_menu, "field 'img_proxy_menu'", ImageView.class);
    target.lGuide_menu = Utils.findRequiredViewAsType(source, R.id.lGuide_menu, "field 'lGuide_menu'", LinearLayout.class);
    target.img_bg_guide_menu = Utils.findRequiredViewAsType(source, R.id.img_bg_guide_menu, "field 'img_bg_guide_menu'", ImageView.class);
    target.img_guide_home = Utils.findRequiredViewAsType(source, R.id.img_guide_home, "field 'img_guide_home'", ImageView.class);
    target.lRate_menu = Utils.findRequiredViewAsType(source, R.id.lRate_menu, "field 'lRate_menu'", LinearLayout.class);
    target.img_bg_rate_home = Utils.findRequiredViewAsType(source, R.id.img_bg_rate_home, "field 'img_bg_rate_home'", ImageView.class);
    target.lPrivacy_menu = Utils.findRequiredViewAsType(source, R.id.lPrivacy_menu, "field 'lPrivacy_menu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MenuFrag target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so the fragment no longer holds
    // references to the views.
    target.layout_menu_items = null;
    target.lClose_menu = null;
    target.lSelectLang_menu = null;
    target.img_select_lang_menu = null;
    target.lHome_menu = null;
    target.img_home_menu = null;
    target.lProxy_menu = null;
    target.img_bg_proxy_menu = null;
    target.img_proxy_menu = null;
    target.lGuide_menu = null;
    target.img_bg_guide_menu = null;
    target.img_guide_home = null;
    target.lRate_menu = null;
    target.img_bg_rate_home = null;
    target.lPrivacy_menu = null;
  }
}
