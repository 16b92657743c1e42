/*
 * ButterKnife binding for GuideActivity. It looks up the pager, the page indicator and the ad
 * container by id in a root view, and assigns them to the activity's fields. unbind clears those
 * fields.
 */
package com.nordedor.gifproxy.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.nordedor.gifproxy.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type raises an error that names the field given in the
    // string.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'viewPager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indiactor_guide_activtiy, "field 'indicatorView'", PageIndicatorView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorView = null;
    target.adContainer = null;
  }
}
