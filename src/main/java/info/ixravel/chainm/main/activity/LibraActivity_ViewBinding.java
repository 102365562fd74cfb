/*
 * Connects LibraActivity to its layout by looking up the list, the empty layout and the refresh
 * layout by id into the activity's fields. unbind nulls them and throws if called a second time.
 * The single-argument constructor searches the activity window's decor view.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class LibraActivity_ViewBinding implements Unbinder {
  private LibraActivity target;

  public LibraActivity_ViewBinding(LibraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LibraActivity_ViewBinding(LibraActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.online_party_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.libra_info_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.online_party_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LibraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
    target.refreshLayout = null;
  }
}
