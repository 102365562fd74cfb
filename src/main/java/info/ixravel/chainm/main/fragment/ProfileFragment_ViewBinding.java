/*
 * Connects a ProfileFragment to its views when constructed, and undoes that in unbind. The
 * constructor looks up seven required views by id, casts them and stores them in the fragment's
 * fields. It then gives eight more views debouncing click listeners that all call
 * target.onViewClicked with the clicked view. Each of those eight views is kept in its own field
 * so unbind can later detach its listener. unbind may run only once, because it nulls target and a
 * second call throws.
 */
package info.ixravel.chainm.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ProfileFragment target;

  /**
   * This field and the seven like it below hold the views that got click listeners, so that unbind
   * can reach them again to remove those listeners.
   */
  private View view2131297195;

  private View view2131297215;

  private View view2131297197;

  private View view2131297206;

  private View view2131297209;

  private View view2131297208;

  private View view2131297203;

  private View view2131297212;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the layout lacks this id or
    // the view has another type.
    target.profileAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'profileAvatar'", ImageView.class);
    target.profileUsername = Utils.findRequiredViewAsType(source, R.id.profile_username, "field 'profileUsername'", TextView.class);
    target.profileTips = Utils.findRequiredViewAsType(source, R.id.profile_tips, "field 'profileTips'", TextView.class);
    target.profileTopicCount = Utils.findRequiredViewAsType(source, R.id.profile_topic_count, "field 'profileTopicCount'", TextView.class);
    target.profileCollectionCount = Utils.findRequiredViewAsType(source, R.id.profile_collection_count, "field 'profileCollectionCount'", TextView.class);
    target.profilePartyCount = Utils.findRequiredViewAsType(source, R.id.profile_party_count, "field 'profilePartyCount'", TextView.class);
    target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'profileLayout'", RelativeLayout.class);
    // Only a click listener is needed here, so the view is fetched without a cast; it is still
    // required, so a missing id fails at bind time.
    view = Utils.findRequiredView(source, R.id.profile_click_layout, "method 'onViewClicked'");
    view2131297195 = view;
    // Every click target calls the same onViewClicked(View), so the fragment must tell them apart
    // by the passed view; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_topic_count_layout, "method 'onViewClicked'");
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_collection_count_layout, "method 'onViewClicked'");
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_party_count_layout, "method 'onViewClicked'");
    view2131297206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_publish_party, "method 'onViewClicked'");
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_party_layout, "method 'onViewClicked'");
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_party_baas_layout, "method 'onViewClicked'");
    view2131297203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_setting_layout, "method 'onViewClicked'");
    view2131297212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still null the
    // fragment's view fields.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding views that belong to a torn-down
    // layout.
    target.profileAvatar = null;
    target.profileUsername = null;
    target.profileTips = null;
    target.profileTopicCount = null;
    target.profileCollectionCount = null;
    target.profilePartyCount = null;
    target.profileLayout = null;

    // Each anonymous listener captures the fragment, so it is removed before the view reference is
    // dropped; otherwise the view would keep the fragment reachable.
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
    view2131297206.setOnClickListener(null);
    view2131297206 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297203.setOnClickListener(null);
    view2131297203 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
  }
}
