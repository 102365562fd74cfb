/*
 * Connects an InformationDetailActivity's nine view fields to views found by id and routes clicks
 * on the like, collection and share layouts to its onViewClicked. The constructor looks up each
 * required view under a root view, casts it to the field's type and assigns it. It keeps each
 * clickable layout in a field of its own so that unbind can later remove its listener. unbind
 * nulls the activity's fields and listeners and may run once; a second call throws because target
 * is already null.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, and that null is what makes a repeated unbind throw.
   */
  private InformationDetailActivity target;

  /**
   * Held only so unbind can remove the listener set on the information_detail_like_layout view.
   */
  private View view2131296681;

  /**
   * Held only so unbind can remove the listener set on the information_detail_collection_layout
   * view.
   */
  private View view2131296676;

  /**
   * Held only so unbind can remove the listener set on the information_detail_share_layout view.
   */
  private View view2131296685;

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDetailActivity_ViewBinding(final InformationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A lookup throws if the id is missing or the view is not of the given class, and the quoted
    // text names the field in that message.
    target.informationDetailTitle = Utils.findRequiredViewAsType(source, R.id.information_detail_title, "field 'informationDetailTitle'", TextView.class);
    target.informationDetailAuthor = Utils.findRequiredViewAsType(source, R.id.information_detail_author, "field 'informationDetailAuthor'", TextView.class);
    target.informationDetailOrgan = Utils.findRequiredViewAsType(source, R.id.information_detail_organ, "field 'informationDetailOrgan'", TextView.class);
    target.informationDetailDate = Utils.findRequiredViewAsType(source, R.id.information_detail_date, "field 'informationDetailDate'", TextView.class);
    target.informationDetailContent = Utils.findRequiredViewAsType(source, R.id.information_detail_content, "field 'informationDetailContent'", TextView.class);
    target.informationDetailLikeImg = Utils.findRequiredViewAsType(source, R.id.information_detail_like_img, "field 'informationDetailLikeImg'", ImageView.class);
    target.informationDetailLike = Utils.findRequiredViewAsType(source, R.id.information_detail_like, "field 'informationDetailLike'", TextView.class);
    target.informationDetailCollectionImg = Utils.findRequiredViewAsType(source, R.id.information_detail_collection_img, "field 'informationDetailCollectionImg'", ImageView.class);
    target.informationDetailCollection = Utils.findRequiredViewAsType(source, R.id.information_detail_collection, "field 'informationDetailCollection'", TextView.class);
    // The local view is reused, so each clickable layout is saved into its own field before the
    // next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.information_detail_like_layout, "method 'onViewClicked'");
    view2131296681 = view;
    // Debouncing drops a click that arrives before the main thread has handled the previous
    // accepted click, so a fast double tap likes or collects once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all three layouts and switches on the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_detail_collection_layout, "method 'onViewClicked'");
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_detail_share_layout, "method 'onViewClicked'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second call stops at the check above instead of clearing the fields
    // again.
    this.target = null;

    target.informationDetailTitle = null;
    target.informationDetailAuthor = null;
    target.informationDetailOrgan = null;
    target.informationDetailDate = null;
    target.informationDetailContent = null;
    target.informationDetailLikeImg = null;
    target.informationDetailLike = null;
    target.informationDetailCollectionImg = null;
    target.informationDetailCollection = null;

    // Setting each listener to null releases the anonymous listener and the activity it captured
    // through target.
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
  }
}
