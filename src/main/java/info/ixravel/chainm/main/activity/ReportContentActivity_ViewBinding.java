/*
 * Assigns ReportContentActivity's reason label and note input from the given root, and attaches a
 * debounced click listener to the submit button. unbind clears those fields and the listener, and
 * refuses a second call.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

/**
 * Binds the reason label and the note input, and routes the submit button to the no-argument
 * onViewClicked.
 */
public class ReportContentActivity_ViewBinding implements Unbinder {
    private ReportContentActivity target;

    /**
     * Kept only so that unbind can detach the submit listener.
     */
    private View viewSubmitBtn;

    public ReportContentActivity_ViewBinding(ReportContentActivity target) {
        // Looks up views under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ReportContentActivity_ViewBinding(final ReportContentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type.
        target.reportContentType = Utils.findRequiredViewAsType(source, R.id.report_content_type, "field 'reportContentType'", TextView.class);
        target.reportContentInput = Utils.findRequiredViewAsType(source, R.id.report_content_input, "field 'reportContentInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.report_content_btn, "method 'onViewClicked'");
        viewSubmitBtn = view;
        // The clicked view is ignored, since onViewClicked takes no arguments. Debouncing keeps a
        // quick double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReportContentActivity target = this.target;
        // Throws if unbind runs a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportContentType = null;
        target.reportContentInput = null;

        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
