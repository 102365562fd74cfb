/*
 * Wires CreateMomentActivity to its layout: eight views are looked up by id and assigned to the
 * activity's fields, and three clickable views are connected to onViewClicked. Lookups are
 * required, so a missing id or a view of the wrong type fails when binding rather than later.
 * unbind reverses this by clearing the fields and listeners, and it may be called only once.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class CreateMomentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CreateMomentActivity target;

  /**
   * The three click targets are kept so unbind can remove their listeners.
   */
  private View view7f0900ce;

  private View view7f0900d7;

  private View view7f0900da;

  public CreateMomentActivity_ViewBinding(CreateMomentActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CreateMomentActivity_ViewBinding(final CreateMomentActivity target, View source) {
    this.target = target;

    View view;
    target.createMomentText = Utils.findRequiredViewAsType(source, R.id.create_moment_text, "field 'createMomentText'", EditText.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.create_moment_image_list, "field 'imageList'", RecyclerView.class);
    target.linkParty = Utils.findRequiredViewAsType(source, R.id.create_moment_link_party, "field 'linkParty'", TextView.class);
    target.linkEmptyLayout = Utils.findRequiredViewAsType(source, R.id.create_moment_link_empty_layout, "field 'linkEmptyLayout'", RelativeLayout.class);
    target.linkList = Utils.findRequiredViewAsType(source, R.id.create_moment_link_list, "field 'linkList'", RecyclerView.class);
    // The publish button is both a field and a click target, so it is found once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.create_moment_btn, "field 'createMomentBtn' and method 'onViewClicked'");
    target.createMomentBtn = Utils.castView(view, R.id.create_moment_btn, "field 'createMomentBtn'", Button.class);
    view7f0900ce = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so rapid
    // taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.visibleImage = Utils.findRequiredViewAsType(source, R.id.create_moment_visible_img, "field 'visibleImage'", ImageView.class);
    target.visibleText = Utils.findRequiredViewAsType(source, R.id.create_moment_visible_text, "field 'visibleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_moment_link_title_layout, "method 'onViewClicked'");
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_moment_visible_layout, "method 'onViewClicked'");
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateMomentActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createMomentText = null;
    target.imageList = null;
    target.linkParty = null;
    target.linkEmptyLayout = null;
    target.linkList = null;
    target.createMomentBtn = null;
    target.visibleImage = null;
    target.visibleText = null;

    // Listeners are removed before the views are released, so the views no longer hold references
    // to the activity.
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
  }
}
