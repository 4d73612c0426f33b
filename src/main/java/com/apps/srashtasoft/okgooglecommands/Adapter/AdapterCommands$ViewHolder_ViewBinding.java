/*
 * Binds the one HtmlTextView of a command row to its holder and detaches it on unbind. The lookup
 * fails if the row view has no view with that id or the view is of another type.
 */
package com.apps.srashtasoft.okgooglecommands.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.srashtasoft.okgooglecommands.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AdapterCommands$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCommands.ViewHolder target;

  @UiThread
  public AdapterCommands$ViewHolder_ViewBinding(AdapterCommands.ViewHolder target, View source) {
    this.target = target;

    target.xHTVData = Utils.findRequiredViewAsType(source, R.id.xHTVData, "field 'xHTVData'", HtmlTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCommands.ViewHolder target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xHTVData = null;
  }
}
