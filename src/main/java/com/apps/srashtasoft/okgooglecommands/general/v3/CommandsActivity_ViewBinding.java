/*
 * Binds CommandsActivity's view fields to the matching ids under the given root: the command list
 * and its empty-state text, the drawer with its subject menu, the toolbar, the voice button, the
 * ad and the loader. unbind() clears them again. The constructor has to run after the layout is
 * set, because every id is required and a missing or mistyped view throws immediately.
 */
package com.apps.srashtasoft.okgooglecommands.general.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.srashtasoft.okgooglecommands.R;
import com.google.android.gms.ads.AdView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Fills the activity's view fields from activity_home by id and nulls them on unbind.
 */
public class CommandsActivity_ViewBinding implements Unbinder {
  private CommandsActivity target;

  @UiThread
  public CommandsActivity_ViewBinding(CommandsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view; the quoted field name is used only in
    // the exception message when the view is missing or of another class.
    target.xRvCommandList = Utils.findRequiredViewAsType(source, R.id.xRvCommandList, "field 'xRvCommandList'", RecyclerView.class);
    target.xTvNoCommand = Utils.findRequiredViewAsType(source, R.id.xTvNoCommand, "field 'xTvNoCommand'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ImageView.class);
    target.xTvContent = Utils.findRequiredViewAsType(source, R.id.xTvContent, "field 'xTvContent'", HtmlTextView.class);
    target.xSvData = Utils.findRequiredViewAsType(source, R.id.xSvData, "field 'xSvData'", ScrollView.class);
    target.xBtnShowAllCommand = Utils.findRequiredViewAsType(source, R.id.xBtnShowAllCommand, "field 'xBtnShowAllCommand'", Button.class);
    target.xLlLoader = Utils.findRequiredViewAsType(source, R.id.xLlLoader, "field 'xLlLoader'", LinearLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.xRvNavMenu = Utils.findRequiredViewAsType(source, R.id.xRvNavMenu, "field 'xRvNavMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommandsActivity target = this.target;
    // Nulling this.target before the fields makes unbind() one-shot: the next call sees null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the old view tree; code that runs
    // after this sees null views.
    target.xRvCommandList = null;
    target.xTvNoCommand = null;
    target.navigationView = null;
    target.drawer = null;
    target.toolbar = null;
    target.fab = null;
    target.xTvContent = null;
    target.xSvData = null;
    target.xBtnShowAllCommand = null;
    target.xLlLoader = null;
    target.mAdView = null;
    target.xRvNavMenu = null;
  }
}
