/*
 * Binds each view field of ProxiesActivity to its layout id and sets them all back to null on
 * unbind. Each lookup fails with an error naming the field if the id is missing or the view is of
 * another class. The one-argument constructor searches the window's decor view. unbind works once;
 * a second call throws.
 */
package com.nordedor.gifproxy.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.gifproxy.R;

public class ProxiesActivity_ViewBinding implements Unbinder {
  private ProxiesActivity target;

  @UiThread
  public ProxiesActivity_ViewBinding(ProxiesActivity target) {
    // The decor view covers the whole window, so setContentView must have run first;
    // ProxiesActivity binds only after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProxiesActivity_ViewBinding(ProxiesActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the view is missing or
    // not a LinearLayout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout_proxies, "field 'rootLayout'", LinearLayout.class);
    target.card_guide_proxies = Utils.findRequiredViewAsType(source, R.id.card_guide_proxies, "field 'card_guide_proxies'", CardView.class);
    target.lAd_proxies = Utils.findRequiredViewAsType(source, R.id.lAd_proxies, "field 'lAd_proxies'", LinearLayout.class);
    target.lBackProxies = Utils.findRequiredViewAsType(source, R.id.lBackProxies, "field 'lBackProxies'", LinearLayout.class);
    target.lNot_now = Utils.findRequiredViewAsType(source, R.id.lNot_now, "field 'lNot_now'", LinearLayout.class);
    target.lGuide_use = Utils.findRequiredViewAsType(source, R.id.lGuide_use, "field 'lGuide_use'", LinearLayout.class);
    target.proxies_recycler = Utils.findRequiredViewAsType(source, R.id.proxies_recycler, "field 'proxies_recycler'", RecyclerView.class);
    // The field name differs from its id, so the description names the field, not the id.
    target.progress_proxies = Utils.findRequiredViewAsType(source, R.id.progress_proxies_activity, "field 'progress_proxies'", ProgressBar.class);
    target.lToday_proxies_title = Utils.findRequiredViewAsType(source, R.id.lToday_proxies_title, "field 'lToday_proxies_title'", LinearLayout.class);
    target.proxies_nested_scroll = Utils.findRequiredViewAsType(source, R.id.proxies_nested_scroll, "field 'proxies_nested_scroll'", NestedScrollView.class);
    target.txtDescAboutProxies = Utils.findRequiredViewAsType(source, R.id.txtDescAboutProxies, "field 'txtDescAboutProxies'", TextView.class);
    target.layout_try_again = Utils.findRequiredViewAsType(source, R.id.layout_try_again, "field 'layout_try_again'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProxiesActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the activity is no longer referenced even if a later
    // step failed.
    this.target = null;

    target.rootLayout = null;
    target.card_guide_proxies = null;
    target.lAd_proxies = null;
    target.lBackProxies = null;
    target.lNot_now = null;
    target.lGuide_use = null;
    target.proxies_recycler = null;
    target.progress_proxies = null;
    target.lToday_proxies_title = null;
    target.proxies_nested_scroll = null;
    target.txtDescAboutProxies = null;
    target.layout_try_again = null;
    target.adContainer = null;
  }
}
