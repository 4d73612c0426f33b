/*
 * Binds a subject row's three views, the clickable layout, the icon and the subject text, to its
 * holder and clears them on unbind. Each lookup fails if the row has no view with that id or the
 * view is of another type. unbind clears the target first, so a second call throws rather than
 * clearing twice.
 */
package com.apps.srashtasoft.okgooglecommands.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.srashtasoft.okgooglecommands.R;

public class AdapterSubject$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSubject.ViewHolder target;

  @UiThread
  public AdapterSubject$ViewHolder_ViewBinding(AdapterSubject.ViewHolder target, View source) {
    this.target = target;

    target.xLlCommand = Utils.findRequiredViewAsType(source, R.id.xLlCommand, "field 'xLlCommand'", LinearLayout.class);
    target.xIvIcon = Utils.findRequiredViewAsType(source, R.id.xIvIcon, "field 'xIvIcon'", ImageView.class);
    target.xTvSubject = Utils.findRequiredViewAsType(source, R.id.xTvSubject, "field 'xTvSubject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSubject.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xLlCommand = null;
    target.xIvIcon = null;
    target.xTvSubject = null;
  }
}
