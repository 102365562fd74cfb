/*
 * Finds PickActivity's list view under the given root, assigns it to the activity's field, and
 * clears that field again in unbind.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

/**
 * Binds the country list of PickActivity.
 */
public class PickActivity_ViewBinding implements Unbinder {
  private PickActivity target;

  public PickActivity_ViewBinding(PickActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PickActivity_ViewBinding(PickActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pick_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PickActivity target = this.target;
    // Throws on a second unbind, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
