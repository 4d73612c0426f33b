/*
 * Looks up the single required RecyclerView by id when SettingActivity binds, throwing if it is
 * absent. On unbind() it clears that field and the target, so a second unbind throws.
 */
package com.apps.srashtasoft.okgooglecommands.general.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.srashtasoft.okgooglecommands.R;

/**
 * Fills the activity's language list from activity_setting by id and nulls it on unbind.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.xRvLang = Utils.findRequiredViewAsType(source, R.id.xRvLang, "field 'xRvLang'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRvLang = null;
  }
}
