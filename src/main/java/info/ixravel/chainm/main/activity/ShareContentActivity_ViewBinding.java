/*
 * Connects the share-content screen to its layout. The constructor looks up every view the
 * activity uses by resource id and stores each one in the activity's fields. It also wires three
 * tappable layouts to the activity's single click handler. Those three views are kept in this
 * object's own fields as well, because unbind needs them later to detach the listeners.
 * Construction must happen after the activity's layout is in place, and unbind may run only once,
 * since a second call throws.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;
import info.ixravel.chainm.customView.MomentImageView;

/**
 * Holds the activity only between construction and unbind; target also acts as the unbound flag,
 * where null means the bindings are already gone.
 */
public class ShareContentActivity_ViewBinding implements Unbinder {
  private ShareContentActivity target;

  /**
   * Kept only so unbind can clear the click listener set on the share_content_wx_layout view.
   */
  private View view7f090447;

  /**
   * Kept only so unbind can clear the click listener set on the share_content_wxtime_layout view.
   */
  private View view7f090449;

  /**
   * Kept only so unbind can clear the click listener set on the share_content_album_layout view.
   */
  private View view7f090411;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole window; the activity's content view must already be set, or the first required lookup
   * fails.
   */
  public ShareContentActivity_ViewBinding(ShareContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view for all lookups; target is final so the anonymous click listeners
   * below can capture it.
   */
  public ShareContentActivity_ViewBinding(final ShareContentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception whose message includes the quoted field description
    // when the id is missing from source or the view is not of the stated class, so a layout
    // change that drops or retypes one of these views fails here, at binding time, rather than
    // later at first use.
    target.shareContentAvatar = Utils.findRequiredViewAsType(source, R.id.share_content_avatar, "field 'shareContentAvatar'", ImageView.class);
    target.shareContentTitle = Utils.findRequiredViewAsType(source, R.id.share_content_title, "field 'shareContentTitle'", TextView.class);
    target.shareContentSponsorLogo = Utils.findRequiredViewAsType(source, R.id.share_content_sponsor_logo, "field 'shareContentSponsorLogo'", MomentImageView.class);
    target.shareContentSponsorName = Utils.findRequiredViewAsType(source, R.id.share_content_sponsor_name, "field 'shareContentSponsorName'", TextView.class);
    target.shareContentSponsorLabel = Utils.findRequiredViewAsType(source, R.id.share_content_sponsor_label, "field 'shareContentSponsorLabel'", TextView.class);
    target.shareContentSponsorInfoCount = Utils.findRequiredViewAsType(source, R.id.share_content_sponsor_info_count, "field 'shareContentSponsorInfoCount'", TextView.class);
    target.shareContentSponsorPartyCount = Utils.findRequiredViewAsType(source, R.id.share_content_sponsor_party_count, "field 'shareContentSponsorPartyCount'", TextView.class);
    target.shareContentSponsorContent = Utils.findRequiredViewAsType(source, R.id.share_content_sponsor_content, "field 'shareContentSponsorContent'", TextView.class);
    // Bound as a plain View with no type check, so any widget carrying this id is accepted; the
    // same holds for shareContentInfoView below.
    target.shareContentSponsorView = Utils.findRequiredView(source, R.id.share_content_sponsor_view, "field 'shareContentSponsorView'");
    target.shareContentSponsorLayout = Utils.findRequiredViewAsType(source, R.id.share_content_sponsor_layout, "field 'shareContentSponsorLayout'", RelativeLayout.class);
    target.shareContentInfoName = Utils.findRequiredViewAsType(source, R.id.share_content_info_name, "field 'shareContentInfoName'", TextView.class);
    target.shareContentInfoSource = Utils.findRequiredViewAsType(source, R.id.share_content_info_source, "field 'shareContentInfoSource'", TextView.class);
    target.shareContentInfoAuthor = Utils.findRequiredViewAsType(source, R.id.share_content_info_author, "field 'shareContentInfoAuthor'", TextView.class);
    target.shareContentInfoContent = Utils.findRequiredViewAsType(source, R.id.share_content_info_content, "field 'shareContentInfoContent'", TextView.class);
    target.shareContentInfoView = Utils.findRequiredView(source, R.id.share_content_info_view, "field 'shareContentInfoView'");
    target.shareContentInfoLayout = Utils.findRequiredViewAsType(source, R.id.share_content_info_layout, "field 'shareContentInfoLayout'", RelativeLayout.class);
    target.shareContentPartyName = Utils.findRequiredViewAsType(source, R.id.share_content_party_name, "field 'shareContentPartyName'", TextView.class);
    target.shareContentPartyBanner = Utils.findRequiredViewAsType(source, R.id.share_content_party_banner, "field 'shareContentPartyBanner'", MomentImageView.class);
    target.shareContentPartyDate = Utils.findRequiredViewAsType(source, R.id.share_content_party_date, "field 'shareContentPartyDate'", TextView.class);
    target.shareContentPartyLocation = Utils.findRequiredViewAsType(source, R.id.share_content_party_location, "field 'shareContentPartyLocation'", TextView.class);
    target.shareContentPartySponsorLogo = Utils.findRequiredViewAsType(source, R.id.share_content_party_sponsor_logo, "field 'shareContentPartySponsorLogo'", MomentImageView.class);
    target.shareContentPartySponsorName = Utils.findRequiredViewAsType(source, R.id.share_content_party_sponsor_name, "field 'shareContentPartySponsorName'", TextView.class);
    target.shareContentPartySponsorLabel = Utils.findRequiredViewAsType(source, R.id.share_content_party_sponsor_label, "field 'shareContentPartySponsorLabel'", TextView.class);
    target.shareContentPartySponsorContent = Utils.findRequiredViewAsType(source, R.id.share_content_party_sponsor_content, "field 'shareContentPartySponsorContent'", TextView.class);
    target.shareContentPartyLayout = Utils.findRequiredViewAsType(source, R.id.share_content_party_layout, "field 'shareContentPartyLayout'", RelativeLayout.class);
    target.shareContentLectureName = Utils.findRequiredViewAsType(source, R.id.share_content_lecture_name, "field 'shareContentLectureName'", TextView.class);
    target.shareContentLectureBanner = Utils.findRequiredViewAsType(source, R.id.share_content_lecture_banner, "field 'shareContentLectureBanner'", MomentImageView.class);
    target.shareContentLectureDate = Utils.findRequiredViewAsType(source, R.id.share_content_lecture_date, "field 'shareContentLectureDate'", TextView.class);
    target.shareContentLectureLocation = Utils.findRequiredViewAsType(source, R.id.share_content_lecture_location, "field 'shareContentLectureLocation'", TextView.class);
    target.shareContentLectureLayout = Utils.findRequiredViewAsType(source, R.id.share_content_lecture_layout, "field 'shareContentLectureLayout'", RelativeLayout.class);
    target.shareContentImage = Utils.findRequiredViewAsType(source, R.id.share_content_image, "field 'shareContentImage'", ImageView.class);
    target.shareContentPartySponsorImg = Utils.findRequiredViewAsType(source, R.id.share_content_party_sponsor_img, "field 'shareContentPartySponsorImg'", ImageView.class);
    target.shareContentCode = Utils.findRequiredViewAsType(source, R.id.share_content_code, "field 'shareContentCode'", MomentImageView.class);
    target.shareContentBottomTitle = Utils.findRequiredViewAsType(source, R.id.share_content_bottom_title, "field 'shareContentBottomTitle'", TextView.class);
    target.shareContentBottomContent = Utils.findRequiredViewAsType(source, R.id.share_content_bottom_content, "field 'shareContentBottomContent'", TextView.class);
    target.shareContentBottom = Utils.findRequiredViewAsType(source, R.id.share_content_bottom, "field 'shareContentBottom'", RelativeLayout.class);
    // Field name and id differ here: shareContentLayout is filled from
    // share_content_scroll_layout, so renaming either side must keep the other in step.
    target.shareContentLayout = Utils.findRequiredViewAsType(source, R.id.share_content_scroll_layout, "field 'shareContentLayout'", NestedScrollView.class);
    // The local view is reused for each clickable layout; the description names onViewClicked,
    // which is what a missing-view error for this id will report.
    view = Utils.findRequiredView(source, R.id.share_content_wx_layout, "method 'onViewClicked'");
    view7f090447 = view;
    // The debouncing listener ignores a further click that arrives before the current one has been
    // handled, so a double tap gives one call; all three layouts call the same onViewClicked with
    // the tapped view, so the activity has to tell them apart from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_content_wxtime_layout, "method 'onViewClicked'");
    view7f090449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_content_album_layout, "method 'onViewClicked'");
    view7f090411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field; the null check makes a second unbind
    // throw instead of silently doing nothing.
    ShareContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before anything else so that the check above catches any later call.
    this.target = null;

    // Nulls every bound field so the activity no longer refers to the views of its window;
    // activity code that touches these fields after unbind will find null.
    target.shareContentAvatar = null;
    target.shareContentTitle = null;
    target.shareContentSponsorLogo = null;
    target.shareContentSponsorName = null;
    target.shareContentSponsorLabel = null;
    target.shareContentSponsorInfoCount = null;
    target.shareContentSponsorPartyCount = null;
    target.shareContentSponsorContent = null;
    target.shareContentSponsorView = null;
    target.shareContentSponsorLayout = null;
    target.shareContentInfoName = null;
    target.shareContentInfoSource = null;
    target.shareContentInfoAuthor = null;
    target.shareContentInfoContent = null;
    target.shareContentInfoView = null;
    target.shareContentInfoLayout = null;
    target.shareContentPartyName = null;
    target.shareContentPartyBanner = null;
    target.shareContentPartyDate = null;
    target.shareContentPartyLocation = null;
    target.shareContentPartySponsorLogo = null;
    target.shareContentPartySponsorName = null;
    target.shareContentPartySponsorLabel = null;
    target.shareContentPartySponsorContent = null;
    target.shareContentPartyLayout = null;
    target.shareContentLectureName = null;
    target.shareContentLectureBanner = null;
    target.shareContentLectureDate = null;
    target.shareContentLectureLocation = null;
    target.shareContentLectureLayout = null;
    target.shareContentImage = null;
    target.shareContentPartySponsorImg = null;
    target.shareContentCode = null;
    target.shareContentBottomTitle = null;
    target.shareContentBottomContent = null;
    target.shareContentBottom = null;
    target.shareContentLayout = null;

    // Removing each listener drops an anonymous object that holds the activity through its
    // captured target; the fields are then cleared so the views are released as well.
    view7f090447.setOnClickListener(null);
    view7f090447 = null;
    view7f090449.setOnClickListener(null);
    view7f090449 = null;
    view7f090411.setOnClickListener(null);
    view7f090411 = null;
  }
}
