/*
 * Butter Knife binding that fills ConnectionAppActivity's recycler view and switch fields from its
 * view tree, and nulls them on unbind.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class ConnectionAppActivity_ViewBinding implements Unbinder {
  private ConnectionAppActivity target;

  public ConnectionAppActivity_ViewBinding(ConnectionAppActivity target) {
    // Uses the window's decor view as the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectionAppActivity_ViewBinding(ConnectionAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view is not
    // of the expected class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwConnectionApp = Utils.findRequiredViewAsType(source, R.id.sw_connection_app, "field 'mSwConnectionApp'", Switch.class);
  }

  @Override
  public void unbind() {
    ConnectionAppActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwConnectionApp = null;
  }
}
