/*
 * The constructor finds each view in the source tree and assigns nineteen fields on the activity.
 * It then wires six click targets to its onViewClicked. It keeps its own reference to each
 * clickable view, so unbind can remove the listeners after the activity's fields are nulled. Build
 * the binding once the layout is in place. unbind may run only once; a second call throws.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;
import info.ixravel.chainm.customView.ExpandTextView;

/**
 * Binds the detail screen's views and its six click targets, all routed to onViewClicked(View);
 * unbind() clears the fields and detaches the listeners.
 */
public class PartyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it, which marks the binding as cleared.
   */
  private PartyDetailActivity target;

  /**
   * Held only so unbind can remove the listeners. Five of the six views are click-only; the sign
   * button is also stored as partyDetailSignBtn.
   */
  private View partyDetailCollectionLayoutView;

  private View partyDetailShareLayoutView;

  private View partyDetailLocationLayoutView;

  private View partyDetailMemberLayoutView;

  private View partyDetailOrganClickView;

  private View partyDetailSignBtnView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must be set first or the
   * required lookups throw.
   */
  public PartyDetailActivity_ViewBinding(PartyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartyDetailActivity_ViewBinding(final PartyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class. The
    // quoted text names the field in the error.
    target.partyDetailTitle = Utils.findRequiredViewAsType(source, R.id.party_detail_title, "field 'partyDetailTitle'", TextView.class);
    target.partyDetailPrice = Utils.findRequiredViewAsType(source, R.id.party_detail_price, "field 'partyDetailPrice'", TextView.class);
    target.partyDetailBrowseCount = Utils.findRequiredViewAsType(source, R.id.party_detail_browse_count, "field 'partyDetailBrowseCount'", TextView.class);
    target.partyDetailSignCount = Utils.findRequiredViewAsType(source, R.id.party_detail_sign_count, "field 'partyDetailSignCount'", TextView.class);
    target.partyDetailDate = Utils.findRequiredViewAsType(source, R.id.party_detail_date, "field 'partyDetailDate'", TextView.class);
    target.partyDetailLocation = Utils.findRequiredViewAsType(source, R.id.party_detail_location, "field 'partyDetailLocation'", TextView.class);
    target.partyDetailOrganImage = Utils.findRequiredViewAsType(source, R.id.party_detail_organ_image, "field 'partyDetailOrganImage'", ImageView.class);
    target.partyDetailOrganName = Utils.findRequiredViewAsType(source, R.id.party_detail_organ_name, "field 'partyDetailOrganName'", TextView.class);
    target.partyDetailOrganSchool = Utils.findRequiredViewAsType(source, R.id.party_detail_organ_school, "field 'partyDetailOrganSchool'", TextView.class);
    // The layout must use the custom ExpandTextView for this id, or the type check throws.
    target.partyDetailOrganDesc = Utils.findRequiredViewAsType(source, R.id.party_detail_organ_desc, "field 'partyDetailOrganDesc'", ExpandTextView.class);
    target.partyDetailContent = Utils.findRequiredViewAsType(source, R.id.party_detail_content, "field 'partyDetailContent'", TextView.class);
    target.partyDetailSignedCount = Utils.findRequiredViewAsType(source, R.id.party_detail_signed_count, "field 'partyDetailSignedCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.party_detail_signed_list, "field 'recyclerView'", RecyclerView.class);
    target.partyDetailCollectionImg = Utils.findRequiredViewAsType(source, R.id.party_detail_collection_img, "field 'partyDetailCollectionImg'", ImageView.class);
    target.partyDetailCollection = Utils.findRequiredViewAsType(source, R.id.party_detail_collection_text, "field 'partyDetailCollection'", TextView.class);
    target.partyDetailImage = Utils.findRequiredViewAsType(source, R.id.party_detail_image, "field 'partyDetailImage'", ImageView.class);
    // These two use the online_party_detail_ ids, so this screen's layout must also contain views
    // with those ids. A missing one makes binding throw.
    target.expertList = Utils.findRequiredViewAsType(source, R.id.online_party_detail_expert_list, "field 'expertList'", RecyclerView.class);
    target.expertTitle = Utils.findRequiredViewAsType(source, R.id.online_party_detail_expert_title, "field 'expertTitle'", TextView.class);
    // Click-only: the binding keeps the view for unbind, but the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.party_detail_collection_layout, "method 'onViewClicked'");
    partyDetailCollectionLayoutView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six targets pass the clicked view, so onViewClicked must branch on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_detail_share_layout, "method 'onViewClicked'");
    partyDetailShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_detail_location_layout, "method 'onViewClicked'");
    partyDetailLocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_detail_member_layout, "method 'onViewClicked'");
    partyDetailMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_detail_organ_click, "method 'onViewClicked'");
    partyDetailOrganClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up once as a View, so the same object becomes the partyDetailSignBtn field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.party_detail_sign_btn, "field 'partyDetailSignBtn' and method 'onViewClicked'");
    // castView throws if the view at this id is not a Button.
    target.partyDetailSignBtn = Utils.castView(view, R.id.party_detail_sign_btn, "field 'partyDetailSignBtn'", Button.class);
    partyDetailSignBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PartyDetailActivity target = this.target;
    // A repeated unbind fails here instead of calling setOnClickListener on nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind meets the check above.
    this.target = null;

    // Dropping these references lets the view tree be released. Activity code must not read these
    // fields after unbind.
    target.partyDetailTitle = null;
    target.partyDetailPrice = null;
    target.partyDetailBrowseCount = null;
    target.partyDetailSignCount = null;
    target.partyDetailDate = null;
    target.partyDetailLocation = null;
    target.partyDetailOrganImage = null;
    target.partyDetailOrganName = null;
    target.partyDetailOrganSchool = null;
    target.partyDetailOrganDesc = null;
    target.partyDetailContent = null;
    target.partyDetailSignedCount = null;
    target.recyclerView = null;
    target.partyDetailCollectionImg = null;
    target.partyDetailCollection = null;
    target.partyDetailImage = null;
    target.partyDetailSignBtn = null;
    target.expertList = null;
    target.expertTitle = null;

    // Detached through the binding's own references, because five of these views have no activity
    // field.
    partyDetailCollectionLayoutView.setOnClickListener(null);
    partyDetailCollectionLayoutView = null;
    partyDetailShareLayoutView.setOnClickListener(null);
    partyDetailShareLayoutView = null;
    partyDetailLocationLayoutView.setOnClickListener(null);
    partyDetailLocationLayoutView = null;
    partyDetailMemberLayoutView.setOnClickListener(null);
    partyDetailMemberLayoutView = null;
    partyDetailOrganClickView.setOnClickListener(null);
    partyDetailOrganClickView = null;
    partyDetailSignBtnView.setOnClickListener(null);
    partyDetailSignBtnView = null;
  }
}
