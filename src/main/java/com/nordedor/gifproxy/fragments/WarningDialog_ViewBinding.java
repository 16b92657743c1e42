/*
 * Resolves and clears WarningDialog's two bound TextViews.
 */
package com.nordedor.gifproxy.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.gifproxy.R;

public class WarningDialog_ViewBinding implements Unbinder {
  private WarningDialog target;

  @UiThread
  public WarningDialog_ViewBinding(WarningDialog target) {
    // Used by ButterKnife.bind(dialog): it searches the dialog window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningDialog_ViewBinding(WarningDialog target, View source) {
    this.target = target;

    target.txtRetry_again = Utils.findRequiredViewAsType(source, R.id.txtRetry_again_warning_dialog, "field 'txtRetry_again'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel_warning_dialog, "field 'txtCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningDialog target = this.target;
    // unbind may run only once. After that, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRetry_again = null;
    target.txtCancel = null;
  }
}
