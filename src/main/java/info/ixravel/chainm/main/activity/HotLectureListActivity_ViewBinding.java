/*
 * Connects a HotLectureListActivity's view fields to views found by id and routes clicks on three
 * layouts to its onViewClicked, then reverses both in unbind. The constructor looks up each
 * required view under a root view, casts it to the field's declared type and writes it into the
 * activity. For each clickable layout it also keeps the View in a field of its own, so that unbind
 * can later remove the listener. unbind may run once after construction; a second call throws
 * because target has already been cleared.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;

import info.ixravel.chainm.R;

public class HotLectureListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HotLectureListActivity target;

  /**
   * Kept only so that unbind can detach the listener placed on the hot_lecture_left_layout view.
   */
  private View view2131296687;

  private View view2131296688;

  private View view2131296672;

  @UiThread
  public HotLectureListActivity_ViewBinding(HotLectureListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotLectureListActivity_ViewBinding(final HotLectureListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hot_lecture_list, "field 'recyclerView'", RecyclerView.class);
    target.hotLectureDate = Utils.findRequiredViewAsType(source, R.id.hot_lecture_date, "field 'hotLectureDate'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.hotLectureCalenderOpen = Utils.findRequiredViewAsType(source, R.id.hot_lecture_calender_open, "field 'hotLectureCalenderOpen'", ImageView.class);
    target.hotLectureCalenderClose = Utils.findRequiredViewAsType(source, R.id.hot_lecture_calender_close, "field 'hotLectureCalenderClose'", ImageView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.hot_lecture_calender_layout, "field 'calendarLayout'", RelativeLayout.class);
    target.dateHeadLayout = Utils.findRequiredViewAsType(source, R.id.hot_lecture_date_head_layout, "field 'dateHeadLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.hot_lecture_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    // One local is reused for all three click targets, so each is copied into its own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.hot_lecture_left_layout, "method 'onViewClicked'");
    view2131296687 = view;
    // The debouncing listener ignores a click that comes before the main thread has handled the
    // last accepted one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three layouts call the same handler, and the activity tells them apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_lecture_right_layout, "method 'onViewClicked'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_lecture_calender_expend_layout, "method 'onViewClicked'");
    view2131296672 = view;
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
    HotLectureListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind call fails at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.hotLectureDate = null;
    target.calendarView = null;
    target.hotLectureCalenderOpen = null;
    target.hotLectureCalenderClose = null;
    target.calendarLayout = null;
    target.dateHeadLayout = null;
    target.emptyLayout = null;

    // Removing the listeners drops the anonymous classes that hold the activity through the
    // captured target.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
