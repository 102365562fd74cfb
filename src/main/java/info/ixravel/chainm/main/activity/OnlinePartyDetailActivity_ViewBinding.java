/*
 * In the constructor it looks up each view in the source tree and assigns it to a package-visible
 * field of the activity. It then attaches click listeners that all call the activity's
 * onViewClicked. It keeps a reference to each clickable view, so unbind can still detach the
 * listeners after the activity's fields are nulled. A binding is built once per view tree. unbind
 * may run only once, because the cleared target makes a second call throw.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;
import info.ixravel.chainm.customView.ExpandTextView;

/**
 * Binds the online party screen's views and its five click targets, all routed to
 * onViewClicked(View); unbind() clears the fields and detaches the listeners.
 */
public class OnlinePartyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private OnlinePartyDetailActivity target;

  /**
   * These View fields exist only so unbind can remove each listener. Three of the five clickable
   * views are not stored on the activity at all.
   */
  private View onlinePartyDetailShareLayoutView;

  private View onlinePartyDetailOrganClickView;

  private View onlinePartyDetailSignBtnView;

  private View onlinePartyDetailCollectionLayoutView;

  private View onlinePartyDetailAppoinLayoutView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   * Otherwise the required lookups below throw.
   */
  public OnlinePartyDetailActivity_ViewBinding(OnlinePartyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlinePartyDetailActivity_ViewBinding(final OnlinePartyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.online_party_detail_banner, "field 'banner'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.online_party_detail_title, "field 'title'", TextView.class);
    target.browseCount = Utils.findRequiredViewAsType(source, R.id.online_party_detail_browse_count, "field 'browseCount'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.online_party_detail_date, "field 'date'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.online_party_detail_state, "field 'state'", TextView.class);
    target.organName = Utils.findRequiredViewAsType(source, R.id.online_party_detail_organ_name, "field 'organName'", TextView.class);
    target.organType = Utils.findRequiredViewAsType(source, R.id.online_party_detail_organ_school, "field 'organType'", TextView.class);
    target.organLogo = Utils.findRequiredViewAsType(source, R.id.online_party_detail_organ_image, "field 'organLogo'", ImageView.class);
    // The layout must use the custom ExpandTextView for this id, or the type check throws.
    target.organDesc = Utils.findRequiredViewAsType(source, R.id.online_party_detail_organ_desc, "field 'organDesc'", ExpandTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.online_party_detail_expert_list, "field 'recyclerView'", RecyclerView.class);
    target.expertTitle = Utils.findRequiredViewAsType(source, R.id.online_party_detail_expert_title, "field 'expertTitle'", TextView.class);
    target.appoinContent = Utils.findRequiredViewAsType(source, R.id.online_party_detail_appoin, "field 'appoinContent'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.online_party_detail_content, "field 'content'", TextView.class);
    target.appoinImg = Utils.findRequiredViewAsType(source, R.id.online_party_detail_appoin_img, "field 'appoinImg'", ImageView.class);
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.online_party_detail_collection_img, "field 'collectImg'", ImageView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.online_party_detail_collection_text, "field 'collectText'", TextView.class);
    // A click-only view: the binding keeps it, but the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.online_party_detail_share_layout, "method 'onViewClicked'");
    onlinePartyDetailShareLayoutView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every target passes the clicked view, so onViewClicked must tell the five apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_party_detail_organ_click, "method 'onViewClicked'");
    onlinePartyDetailOrganClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up once as a plain View, so the same object serves as the signBtn field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.online_party_detail_sign_btn, "field 'signBtn' and method 'onViewClicked'");
    // castView throws if the view at this id is not a Button.
    target.signBtn = Utils.castView(view, R.id.online_party_detail_sign_btn, "field 'signBtn'", Button.class);
    onlinePartyDetailSignBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_party_detail_collection_layout, "method 'onViewClicked'");
    onlinePartyDetailCollectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the sign button, this view is both a field and a click target; castView throws unless
    // it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.online_party_detail_appoin_layout, "field 'appoinLayout' and method 'onViewClicked'");
    target.appoinLayout = Utils.castView(view, R.id.online_party_detail_appoin_layout, "field 'appoinLayout'", RelativeLayout.class);
    onlinePartyDetailAppoinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlinePartyDetailActivity target = this.target;
    // A second unbind fails here, before it would call setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind call hits the check above.
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree. Activity code must
    // not use them after unbind.
    target.banner = null;
    target.title = null;
    target.browseCount = null;
    target.date = null;
    target.state = null;
    target.organName = null;
    target.organType = null;
    target.organLogo = null;
    target.organDesc = null;
    target.recyclerView = null;
    target.expertTitle = null;
    target.signBtn = null;
    target.appoinContent = null;
    target.content = null;
    target.appoinLayout = null;
    target.appoinImg = null;
    target.collectImg = null;
    target.collectText = null;

    // Listeners are removed through the binding's own references, because three of these views
    // have no activity field to reach them by.
    onlinePartyDetailShareLayoutView.setOnClickListener(null);
    onlinePartyDetailShareLayoutView = null;
    onlinePartyDetailOrganClickView.setOnClickListener(null);
    onlinePartyDetailOrganClickView = null;
    onlinePartyDetailSignBtnView.setOnClickListener(null);
    onlinePartyDetailSignBtnView = null;
    onlinePartyDetailCollectionLayoutView.setOnClickListener(null);
    onlinePartyDetailCollectionLayoutView = null;
    onlinePartyDetailAppoinLayoutView.setOnClickListener(null);
    onlinePartyDetailAppoinLayoutView = null;
  }
}
