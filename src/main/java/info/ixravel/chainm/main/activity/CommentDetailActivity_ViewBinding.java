/*
 * Wires the activity's list, input and send button to its fields and routes button clicks to
 * onViewClicked. unbind undoes this and clears the fields.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  private View commentDetailBtnView;

  /**
   * Looks the views up under the activity window's decor view, which contains the whole layout.
   */
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_detail_list, "field 'recyclerView'", RecyclerView.class);
    target.commentDetailInput = Utils.findRequiredViewAsType(source, R.id.comment_detail_input, "field 'commentDetailInput'", EditText.class);
    // The button view is kept so that unbind can remove its click listener later.
    View view = Utils.findRequiredView(source, R.id.comment_detail_btn, "field 'commentDetailBtn' and method 'onViewClicked'");
    target.commentDetailBtn = Utils.castView(view, R.id.comment_detail_btn, "field 'commentDetailBtn'", Button.class);
    commentDetailBtnView = view;
    // Clicks pass through a DebouncingOnClickListener, which filters rapid repeated taps, before
    // reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.commentDetailInput = null;
    target.commentDetailBtn = null;

    commentDetailBtnView.setOnClickListener(null);
    commentDetailBtnView = null;
  }
}
