/*
 * Binds the radio button of one language row to its holder and releases it on unbind. The lookup
 * fails if the row view has no view with that id or it is not a RadioButton, and a second unbind
 * throws because the target is already cleared.
 */
package com.apps.srashtasoft.okgooglecommands.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.srashtasoft.okgooglecommands.R;

public class AdapterLang$ViewHolder_ViewBinding implements Unbinder {
  private AdapterLang.ViewHolder target;

  @UiThread
  public AdapterLang$ViewHolder_ViewBinding(AdapterLang.ViewHolder target, View source) {
    this.target = target;

    target.xRbLang = Utils.findRequiredViewAsType(source, R.id.xRbLang, "field 'xRbLang'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLang.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRbLang = null;
  }
}
