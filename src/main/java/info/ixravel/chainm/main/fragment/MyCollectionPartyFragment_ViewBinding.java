/*
 * Binds the collected-party screen's refresh layout, list and empty layout to the fragment's
 * fields and later releases them. The constructor looks each view up by id inside source and
 * stores it in the fragment. unbind returns those fields to null so the fragment no longer holds
 * on to the views.
 */
package info.ixravel.chainm.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class MyCollectionPartyFragment_ViewBinding implements Unbinder {
  /**
   * Points to the bound fragment until unbind nulls it; that null is the marker for a repeated
   * unbind.
   */
  private MyCollectionPartyFragment target;

  @UiThread
  public MyCollectionPartyFragment_ViewBinding(MyCollectionPartyFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id cannot be found or the view has a
    // different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_party_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_collection_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_party_empty, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionPartyFragment target = this.target;
    // Rejects a second unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
