/*
 * Connects MomentDetailActivity's bound fields and its onViewClicked handler to views in its
 * layout. The constructor looks up each required view under source, casting the ones stored in
 * fields, and gives five clickable views a DebouncingOnClickListener that forwards the tapped view
 * to onViewClicked. It keeps those five views so unbind can detach their listeners. unbind clears
 * the fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class MomentDetailActivity_ViewBinding implements Unbinder {
    private MomentDetailActivity target;

    private View viewMenuLayout;
    private View viewCommentEditLayout;
    private View viewShareLayout;
    private View viewCommentLayout;
    private View viewLikeLayout;

    public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
        // Uses the window's decor view as the lookup root, so it only finds the views once the
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.moment_detail_list, "field 'recyclerView'", RecyclerView.class);
        target.momentDetailComment = Utils.findRequiredViewAsType(source, R.id.moment_detail_comment, "field 'momentDetailComment'", TextView.class);
        target.momentDetailLikeIv = Utils.findRequiredViewAsType(source, R.id.moment_detail_like_iv, "field 'momentDetailLikeIv'", ImageView.class);
        target.momentDetailLike = Utils.findRequiredViewAsType(source, R.id.moment_detail_like, "field 'momentDetailLike'", TextView.class);
        // The menu layout is both a field and a click target, so it is looked up once, cast for
        // the field, and gets its listener on that same view.
        view = Utils.findRequiredView(source, R.id.moment_detail_menu_layout, "field 'menuLayout' and method 'onViewClicked'");
        target.menuLayout = Utils.castView(view, R.id.moment_detail_menu_layout, "field 'menuLayout'", RelativeLayout.class);
        viewMenuLayout = view;
        // The debouncing listener drops repeat taps that arrive before the previous one has been
        // handled, so onViewClicked is not called twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These four views are only click targets, so they are found without a cast and are kept
        // only here, not in the activity.
        view = Utils.findRequiredView(source, R.id.moment_comment_edit_layout, "method 'onViewClicked'");
        viewCommentEditLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.moment_detail_share_layout, "method 'onViewClicked'");
        viewShareLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.moment_detail_comment_layout, "method 'onViewClicked'");
        viewCommentLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.moment_detail_like_layout, "method 'onViewClicked'");
        viewLikeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MomentDetailActivity target = this.target;
        // target is cleared before anything else, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.momentDetailComment = null;
        target.momentDetailLikeIv = null;
        target.momentDetailLike = null;
        target.menuLayout = null;

        // Removing the listeners stops the views from holding the activity through their
        // callbacks.
        viewMenuLayout.setOnClickListener(null);
        viewMenuLayout = null;
        viewCommentEditLayout.setOnClickListener(null);
        viewCommentEditLayout = null;
        viewShareLayout.setOnClickListener(null);
        viewShareLayout = null;
        viewCommentLayout.setOnClickListener(null);
        viewCommentLayout = null;
        viewLikeLayout.setOnClickListener(null);
        viewLikeLayout = null;
    }
}
