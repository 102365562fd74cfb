/*
 * Connects ModifyPasswordActivity to its layout: each bound field is looked up by id under a root
 * view and assigned to the activity. The five show/hide rows and the submit button get click
 * listeners that forward to onViewClicked. The clickable views are also kept here, so unbind can
 * detach their listeners and release every reference; unbind may run once per instance.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null target marks the bindings as already released.
     */
    private ModifyPasswordActivity target;

    /**
     * These views are kept only so unbind can remove the listeners set in the constructor.
     */
    private View viewModifyPasswordBtn;
    private View viewSetPasswordVisibleLayout;
    private View viewSetPasswordAgainVisibleLayout;
    private View viewModifyPasswordOldVisibleLayout;
    private View viewModifyPasswordVisibleLayout;
    private View viewModifyPasswordAgainVisibleLayout;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set or
     * the required lookups fail.
     */
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of the wrong type, throws with the quoted
     * field or method description in its message. The layout must therefore contain all 24 bound
     * views and the five clickable rows.
     */
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.modifyPasswordTitle = Utils.findRequiredViewAsType(source, R.id.modify_password_title, "field 'modifyPasswordTitle'", TextView.class);
        target.setPassword = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'setPassword'", EditText.class);
        target.setPasswordImg = Utils.findRequiredViewAsType(source, R.id.set_password_img, "field 'setPasswordImg'", CheckBox.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.setPasswordAgain = Utils.findRequiredViewAsType(source, R.id.set_password_again, "field 'setPasswordAgain'", EditText.class);
        target.setPasswordAgainImg = Utils.findRequiredViewAsType(source, R.id.set_password_again_img, "field 'setPasswordAgainImg'", CheckBox.class);
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        target.setPasswordLayout = Utils.findRequiredViewAsType(source, R.id.set_password_layout, "field 'setPasswordLayout'", RelativeLayout.class);
        target.modifyPasswordOld = Utils.findRequiredViewAsType(source, R.id.modify_password_old, "field 'modifyPasswordOld'", EditText.class);
        target.modifyPasswordOldImg = Utils.findRequiredViewAsType(source, R.id.modify_password_old_img, "field 'modifyPasswordOldImg'", CheckBox.class);
        target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
        target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
        target.modifyPassword = Utils.findRequiredViewAsType(source, R.id.modify_password, "field 'modifyPassword'", EditText.class);
        target.modifyPasswordImg = Utils.findRequiredViewAsType(source, R.id.modify_password_img, "field 'modifyPasswordImg'", CheckBox.class);
        target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
        target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
        target.modifyPasswordAgain = Utils.findRequiredViewAsType(source, R.id.modify_password_again, "field 'modifyPasswordAgain'", EditText.class);
        target.modifyPasswordAgainImg = Utils.findRequiredViewAsType(source, R.id.modify_password_again_img, "field 'modifyPasswordAgainImg'", CheckBox.class);
        target.line9 = Utils.findRequiredView(source, R.id.line9, "field 'line9'");
        target.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
        target.modifyPasswordLayout = Utils.findRequiredViewAsType(source, R.id.modify_password_layout, "field 'modifyPasswordLayout'", RelativeLayout.class);
        // The submit button is both a field and a click source, so it is found once as a plain
        // view, cast to Button for the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.modify_password_btn, "field 'modifyPasswordBtn' and method 'onViewClicked'");
        target.modifyPasswordBtn = Utils.castView(view, R.id.modify_password_btn, "field 'modifyPasswordBtn'", Button.class);
        viewModifyPasswordBtn = view;
        // The debouncing listener drops a click that arrives before the previous click has
        // finished being handled, then passes the clicked view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The chained assignment stores the row for unbind and reuses the local to attach its
        // listener; the four rows after it follow the same pattern.
        viewSetPasswordVisibleLayout = view = Utils.findRequiredView(source, R.id.set_password_visible_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewSetPasswordAgainVisibleLayout = view = Utils.findRequiredView(source, R.id.set_password_again_visible_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewModifyPasswordOldVisibleLayout = view = Utils.findRequiredView(source, R.id.modify_password_old_visible_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewModifyPasswordVisibleLayout = view = Utils.findRequiredView(source, R.id.modify_password_visible_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewModifyPasswordAgainVisibleLayout = view = Utils.findRequiredView(source, R.id.modify_password_again_visible_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the activity's fields can
        // still be cleared; a second call finds null and throws.
        ModifyPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity stops holding its views; code that reads these
        // fields after unbinding gets null.
        target.modifyPasswordTitle = null;
        target.setPassword = null;
        target.setPasswordImg = null;
        target.line1 = null;
        target.line2 = null;
        target.setPasswordAgain = null;
        target.setPasswordAgainImg = null;
        target.line3 = null;
        target.line4 = null;
        target.setPasswordLayout = null;
        target.modifyPasswordOld = null;
        target.modifyPasswordOldImg = null;
        target.line5 = null;
        target.line6 = null;
        target.modifyPassword = null;
        target.modifyPasswordImg = null;
        target.line7 = null;
        target.line8 = null;
        target.modifyPasswordAgain = null;
        target.modifyPasswordAgainImg = null;
        target.line9 = null;
        target.line0 = null;
        target.modifyPasswordLayout = null;
        target.modifyPasswordBtn = null;

        // Removing the listeners releases the anonymous listeners, which hold the activity through
        // the captured target.
        viewModifyPasswordBtn.setOnClickListener(null);
        viewModifyPasswordBtn = null;
        viewSetPasswordVisibleLayout.setOnClickListener(null);
        viewSetPasswordVisibleLayout = null;
        viewSetPasswordAgainVisibleLayout.setOnClickListener(null);
        viewSetPasswordAgainVisibleLayout = null;
        viewModifyPasswordOldVisibleLayout.setOnClickListener(null);
        viewModifyPasswordOldVisibleLayout = null;
        viewModifyPasswordVisibleLayout.setOnClickListener(null);
        viewModifyPasswordVisibleLayout = null;
        viewModifyPasswordAgainVisibleLayout.setOnClickListener(null);
        viewModifyPasswordAgainVisibleLayout = null;
    }
}
