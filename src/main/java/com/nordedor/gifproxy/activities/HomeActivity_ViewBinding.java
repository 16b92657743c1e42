/*
 * ButterKnife binding for HomeActivity. It finds seven views by id in a root view and assigns them
 * to the activity's fields; unbind sets them back to null. HomeActivity binds only after adding
 * its content to the drawer, so the decor-view search can find these ids.
 */
package com.nordedor.gifproxy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.gifproxy.R;

import pl.droidsonroids.gif.GifImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no explicit root, the search covers the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error. Because of this, every one of these ids must exist in the inflated
    // home layout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.lMenu_home = Utils.findRequiredViewAsType(source, R.id.lMenu_home, "field 'lMenu_home'", LinearLayout.class);
    target.lAd_home = Utils.findRequiredViewAsType(source, R.id.lAd_home, "field 'lAd_home'", LinearLayout.class);
    target.img_proxy_home = Utils.findRequiredViewAsType(source, R.id.img_proxy_home, "field 'img_proxy_home'", GifImageView.class);
    target.txtGuide_use_home = Utils.findRequiredViewAsType(source, R.id.txtGuide_use_home, "field 'txtGuide_use_home'", TextView.class);
    target.img_guide_use_home = Utils.findRequiredViewAsType(source, R.id.img_guide_use_home, "field 'img_guide_use_home'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fields, for example by a click handler or the delayed gif
    // callback, would find null.
    target.rootLayout = null;
    target.lMenu_home = null;
    target.lAd_home = null;
    target.img_proxy_home = null;
    target.txtGuide_use_home = null;
    target.img_guide_use_home = null;
    target.adContainer = null;
  }
}
