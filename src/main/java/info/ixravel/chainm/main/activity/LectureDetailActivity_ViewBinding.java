/*
 * Connects LectureDetailActivity to its layout. The constructor looks up seven views by id into
 * the activity's bound fields and attaches click listeners to four views. All four forward to
 * onViewClicked, which tells them apart by view id. unbind reverses this and may be called only
 * once, since it throws when the target is already cleared. The single-argument constructor
 * searches the activity's window decor view, so it must run after the content view is set.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class LectureDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as spent.
   */
  private LectureDetailActivity target;

  /**
   * The four clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131296862;

  private View view2131296852;

  private View view2131296864;

  private View view2131296865;

  public LectureDetailActivity_ViewBinding(LectureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LectureDetailActivity_ViewBinding(final LectureDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with an exception naming the field, instead of
    // leaving a null field for later calls.
    target.lectureDetailTitle = Utils.findRequiredViewAsType(source, R.id.lecture_detail_title, "field 'lectureDetailTitle'", TextView.class);
    target.lectureDetailLabel = Utils.findRequiredViewAsType(source, R.id.lecture_detail_label, "field 'lectureDetailLabel'", TextView.class);
    target.lectureDetailDate = Utils.findRequiredViewAsType(source, R.id.lecture_detail_date, "field 'lectureDetailDate'", TextView.class);
    target.lectureDetailLocation = Utils.findRequiredViewAsType(source, R.id.lecture_detail_location, "field 'lectureDetailLocation'", TextView.class);
    target.lectureDetailContent = Utils.findRequiredViewAsType(source, R.id.lecture_detail_content, "field 'lectureDetailContent'", TextView.class);
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.lecture_detail_collection_img, "field 'collectImage'", ImageView.class);
    target.collectState = Utils.findRequiredViewAsType(source, R.id.lecture_detail_collection_text, "field 'collectState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lecture_detail_location_layout, "method 'onViewClicked'");
    view2131296862 = view;
    // The debouncing listener drops further clicks until the main thread has moved past the first,
    // so a quick double tap does not send two requests. The view itself is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lecture_detail_collection_layout, "method 'onViewClicked'");
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lecture_detail_share_layout, "method 'onViewClicked'");
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lecture_detail_sign_btn, "method 'onViewClicked'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled first, so a second call hits the check and throws.
    LectureDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lectureDetailTitle = null;
    target.lectureDetailLabel = null;
    target.lectureDetailDate = null;
    target.lectureDetailLocation = null;
    target.lectureDetailContent = null;
    target.collectImage = null;
    target.collectState = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
