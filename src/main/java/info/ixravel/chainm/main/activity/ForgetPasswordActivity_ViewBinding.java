/*
 * Connects the forgot-password screen's views to fields of ForgetPasswordActivity, and sends
 * clicks on five of them to its single onViewClicked method, which tells them apart by the view it
 * receives. The two-argument constructor does the work, and the one-argument form searches from
 * the activity's window decor view. Each clicked view is also kept in a field here so unbind can
 * later detach its listener. unbind nulls the activity's bound fields and those listeners, and a
 * binding can be unbound only once.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

@SuppressWarnings("ALL")
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null and uses that null to reject a second call.
     */
    private ForgetPasswordActivity target;

    /**
     * The five clicked views are kept here because unbind must reach them to remove their
     * listeners; getCaptcha and forgetPasswordBtn are also activity fields, but the three layouts
     * exist only here.
     */
    private View view2131296609;
    private View view2131296604;
    private View view2131296608;
    private View view2131296615;
    private View view2131296603;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The decor view is the window root, so any id in the activity's layout can be found below
        // it once the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the quoted field, when the id is absent from source;
        // the typed variant also fails if the view is not of the given class.
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.forget_password_country_code, "field 'countryCode'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.forget_password_number, "field 'phone'", EditText.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.captcha = Utils.findRequiredViewAsType(source, R.id.forget_password_captcha, "field 'captcha'", EditText.class);
        // This view is both a field and a click target, so it is looked up once into the shared
        // local and then cast for the field.
        view = Utils.findRequiredView(source, R.id.forget_password_get_captcha, "field 'getCaptcha' and method 'onViewClicked'");
        target.getCaptcha = Utils.castView(view, R.id.forget_password_get_captcha, "field 'getCaptcha'", TextView.class);
        view2131296609 = view;
        // Every listener passes the clicked view on unchanged, so onViewClicked must switch on its
        // id; the debouncing listener ignores repeat clicks that arrive before the main thread has
        // finished the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        target.password = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'password'", EditText.class);
        target.passwordImg = Utils.findRequiredViewAsType(source, R.id.forget_password_img, "field 'passwordImg'", CheckBox.class);
        target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
        target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
        target.passwordAgain = Utils.findRequiredViewAsType(source, R.id.forget_password_again, "field 'passwordAgain'", EditText.class);
        target.passwordAgainImg = Utils.findRequiredViewAsType(source, R.id.forget_password_again_img, "field 'passwordAgainImg'", CheckBox.class);
        target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
        target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
        view = Utils.findRequiredView(source, R.id.forget_password_btn, "field 'forgetPasswordBtn' and method 'onViewClicked'");
        target.forgetPasswordBtn = Utils.castView(view, R.id.forget_password_btn, "field 'forgetPasswordBtn'", Button.class);
        view2131296604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three layouts are bound for clicks only, so the activity has no field for them and
        // unbind nulls none.
        view = Utils.findRequiredView(source, R.id.forget_password_country_layout, "method 'onViewClicked'");
        view2131296608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password_visible_layout, "method 'onViewClicked'");
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password_again_visible_layout, "method 'onViewClicked'");
        view2131296603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding drops its reference to the activity before the remaining
        // steps run.
        this.target = null;

        target.countryCode = null;
        target.phone = null;
        target.line1 = null;
        target.line2 = null;
        target.captcha = null;
        target.getCaptcha = null;
        target.line3 = null;
        target.line4 = null;
        target.password = null;
        target.passwordImg = null;
        target.line5 = null;
        target.line6 = null;
        target.passwordAgain = null;
        target.passwordAgainImg = null;
        target.line7 = null;
        target.line8 = null;
        target.forgetPasswordBtn = null;

        // Removing each listener breaks the link from the view back to the anonymous listener that
        // captures target.
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131296604.setOnClickListener(null);
        view2131296604 = null;
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131296603.setOnClickListener(null);
        view2131296603 = null;
    }
}
