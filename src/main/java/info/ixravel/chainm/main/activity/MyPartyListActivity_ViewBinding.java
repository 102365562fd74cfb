/*
 * Binds MyPartyListActivity's refresh layout, list and empty view fields to the views with
 * matching ids, and resets those fields to null on unbind.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class MyPartyListActivity_ViewBinding implements Unbinder {
  private MyPartyListActivity target;

  public MyPartyListActivity_ViewBinding(MyPartyListActivity target) {
    // With no root given, views are searched from the window's decor view, which requires the
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public MyPartyListActivity_ViewBinding(MyPartyListActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is not found or the view cannot be cast
    // to the wanted type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_party_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_party_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.my_party_empty, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyPartyListActivity target = this.target;
    // A repeated unbind throws instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
