/*
 * Lets the user either set a first password or change an existing one, chosen once from the
 * boolean extra "is_password": true shows the change form with old, new and repeat fields, and
 * false shows the set form with a password and a repeat field. Text watchers enable the submit
 * button only while every field of the visible form has text, each checkbox switches its field
 * between masked and shown text, and focus swaps a pair of line views per field. On submit the
 * trimmed entries must match and be 8 to 30 characters long before the presenter is asked to set
 * or reset the password, and each success callback finishes the screen.
 */
package info.ixravel.chainm.main.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.presenter.ModifyPasswordPresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ModifyPasswordView;

/**
 * getView returns this, so the view callbacks for this screen are the two success methods at the
 * end of the class.
 */
public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter, ModifyPasswordView> implements ModifyPasswordView {
    @BindView(R.id.modify_password_title)
    TextView modifyPasswordTitle;

    /**
     * Set-form widgets: the new password, its show/hide checkbox and the two line views swapped
     * when the field gains or loses focus.
     */
    @BindView(R.id.set_password)
    EditText setPassword;
    @BindView(R.id.set_password_img)
    CheckBox setPasswordImg;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.set_password_again)
    EditText setPasswordAgain;
    @BindView(R.id.set_password_again_img)
    CheckBox setPasswordAgainImg;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;

    @BindView(R.id.set_password_layout)
    RelativeLayout setPasswordLayout;

    /**
     * Change-form widgets follow the same pattern: old password, new password and repeat, each
     * with a checkbox and a pair of line views.
     */
    @BindView(R.id.modify_password_old)
    EditText modifyPasswordOld;
    @BindView(R.id.modify_password_old_img)
    CheckBox modifyPasswordOldImg;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.line6)
    View line6;

    @BindView(R.id.modify_password)
    EditText modifyPassword;
    @BindView(R.id.modify_password_img)
    CheckBox modifyPasswordImg;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.line8)
    View line8;

    @BindView(R.id.modify_password_again)
    EditText modifyPasswordAgain;
    @BindView(R.id.modify_password_again_img)
    CheckBox modifyPasswordAgainImg;
    @BindView(R.id.line9)
    View line9;
    @BindView(R.id.line0)
    View line0;

    @BindView(R.id.modify_password_layout)
    RelativeLayout modifyPasswordLayout;

    @BindView(R.id.modify_password_btn)
    Button modifyPasswordBtn;

    /**
     * True when the screen was opened to change an existing password; it picks the visible form
     * and the title, decides which watchers may touch the button, and is read again on every
     * submit.
     */
    private boolean isSetPassword;

    /**
     * Each flag is true when its field holds at least one character, spaces included; all start
     * false and only the text watchers change them.
     */
    private boolean isSetPasswordEmpty = false;
    private boolean isSetPasswordAgainEmpty = false;

    /**
     * The three change-form flags must all be true before the button is enabled in change mode.
     */
    private boolean isModifyPasswordOldEmpty = false;
    private boolean isModifyPasswordEmpty = false;
    private boolean isModifyPasswordAgainEmpty = false;

    @Override
    public ModifyPasswordPresenter createPresenter() {
        return new ModifyPasswordPresenter();
    }

    @Override
    protected void configToolBar() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_modify_password;
    }

    @Override
    public ModifyPasswordView getView() {
        return this;
    }

    @Override
    public void init() {
        // A missing extra defaults to false, which opens the set form.
        isSetPassword = getIntent().getBooleanExtra("is_password", false);

        // Exactly one form is visible: with is_password=true the set layout is gone, the change
        // layout is shown and the change-password title is used, and false gives the reverse.
        setPasswordLayout.setVisibility(isSetPassword ? View.GONE : View.VISIBLE);
        modifyPasswordLayout.setVisibility(isSetPassword ? View.VISIBLE : View.GONE);
        modifyPasswordTitle.setText(isSetPassword ? getString(R.string.account_security_change_password) : getString(R.string.account_security_setting_password));

        // Runs after the bound fields are in place, since every listener it attaches reads or
        // writes those views.
        initListener();
    }

    /**
     * Attaches three kinds of listeners: text watchers that update the non-empty flags and the
     * button, checkbox listeners that switch a field's input type, and focus listeners that swap
     * each field's pair of line views.
     */
    private void initListener() {
        setPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button is recomputed from both set-form flags. Example: typing "a" here
                // while the repeat field is empty gives true && false, so the button stays
                // disabled. In change mode this watcher still records its flag but leaves the
                // button alone.
                isSetPasswordEmpty = charSequence.length() > 0;
                if (!isSetPassword) {
                    modifyPasswordBtn.setEnabled(isSetPasswordEmpty && isSetPasswordAgainEmpty);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the watcher above; both set-form fields must hold text before the
                // button is enabled in set mode.
                isSetPasswordAgainEmpty = charSequence.length() > 0;
                if (!isSetPassword) {
                    modifyPasswordBtn.setEnabled(isSetPasswordEmpty && isSetPasswordAgainEmpty);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        modifyPasswordOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // In change mode all three fields must hold text; clearing any one of them
                // disables the button again.
                isModifyPasswordOldEmpty = charSequence.length() > 0;
                if (isSetPassword) {
                    modifyPasswordBtn.setEnabled(isModifyPasswordOldEmpty && isModifyPasswordEmpty && isModifyPasswordAgainEmpty);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        modifyPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isModifyPasswordEmpty = charSequence.length() > 0;
                if (isSetPassword) {
                    modifyPasswordBtn.setEnabled(isModifyPasswordOldEmpty && isModifyPasswordEmpty && isModifyPasswordAgainEmpty);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        modifyPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isModifyPasswordAgainEmpty = charSequence.length() > 0;
                if (isSetPassword) {
                    modifyPasswordBtn.setEnabled(isModifyPasswordOldEmpty && isModifyPasswordEmpty && isModifyPasswordAgainEmpty);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The password variation without the text class is not treated as a password, so the text is shown
        setPasswordImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checked state means the field's text is visible.
                if (isChecked) {
                    setPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // Unchecked restores class text plus the password variation, so the characters
                    // are masked again.
                    setPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Places the cursor after the last character after the input type changes, so
                // further typing appends to the existing text.
                setPassword.setSelection(setPassword.getText().length());
            }
        });

        // The other four checkboxes apply the same show/hide switch to their own field.
        setPasswordAgainImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    setPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    setPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                setPasswordAgain.setSelection(setPasswordAgain.getText().length());
            }
        });

        modifyPasswordOldImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    modifyPasswordOld.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    modifyPasswordOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                modifyPasswordOld.setSelection(modifyPasswordOld.getText().length());
            }
        });

        modifyPasswordImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    modifyPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    modifyPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                modifyPassword.setSelection(modifyPassword.getText().length());
            }
        });

        modifyPasswordAgainImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    modifyPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    modifyPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                modifyPasswordAgain.setSelection(modifyPasswordAgain.getText().length());
            }
        });

        setPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus shows line2 and hides line1, and losing focus does the reverse, so after
                // any focus change exactly one line of the pair is visible.
                line1.setVisibility(b ? View.GONE : View.VISIBLE);
                line2.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // Every other field swaps its own pair the same way: line3/line4, line5/line6, line7/line8
        // and line9/line0.
        setPasswordAgain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                line3.setVisibility(b ? View.GONE : View.VISIBLE);
                line4.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        modifyPasswordOld.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                line5.setVisibility(b ? View.GONE : View.VISIBLE);
                line6.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        modifyPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                line7.setVisibility(b ? View.GONE : View.VISIBLE);
                line8.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        modifyPasswordAgain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                line9.setVisibility(b ? View.GONE : View.VISIBLE);
                line0.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Handles taps on the five show/hide rows and on the submit button; the binding class routes
     * each of these ids here.
     */
    @OnClick({R.id.set_password_visible_layout,
            R.id.set_password_again_visible_layout,
            R.id.modify_password_old_visible_layout,
            R.id.modify_password_visible_layout,
            R.id.modify_password_again_visible_layout,
            R.id.modify_password_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_password_visible_layout:
                // Flipping the checkbox fires its change listener, which switches the field's
                // input type, so tapping the whole row has the same effect as tapping the box
                // itself.
                if (setPasswordImg.isChecked()) {
                    setPasswordImg.setChecked(false);
                } else {
                    setPasswordImg.setChecked(true);
                }
                break;
            case R.id.set_password_again_visible_layout:
                if (setPasswordAgainImg.isChecked()) {
                    setPasswordAgainImg.setChecked(false);
                } else {
                    setPasswordAgainImg.setChecked(true);
                }
                break;
            case R.id.modify_password_old_visible_layout:
                if (modifyPasswordOldImg.isChecked()) {
                    modifyPasswordOldImg.setChecked(false);
                } else {
                    modifyPasswordOldImg.setChecked(true);
                }
                break;
            case R.id.modify_password_visible_layout:
                if (modifyPasswordImg.isChecked()) {
                    modifyPasswordImg.setChecked(false);
                } else {
                    modifyPasswordImg.setChecked(true);
                }
                break;
            case R.id.modify_password_again_visible_layout:
                if (modifyPasswordAgainImg.isChecked()) {
                    modifyPasswordAgainImg.setChecked(false);
                } else {
                    modifyPasswordAgainImg.setChecked(true);
                }
                break;
            case R.id.modify_password_btn:
                // The mode, not which form holds text, decides which fields are validated and
                // which presenter call is made.
                if (isSetPassword) {
                    // Trimming comes before every check, so leading and trailing spaces neither
                    // count toward the length nor affect the match. The old password is sent
                    // trimmed and is not length-checked here.
                    String modifyOldPwd = modifyPasswordOld.getText().toString().trim();
                    String modifyPwd = modifyPassword.getText().toString().trim();
                    String modifyPwdAgain = modifyPasswordAgain.getText().toString().trim();
                    // Checks run in this order: mismatch, too long, too short. Example: "abcdefgh"
                    // and "abcdefgi" stop at the mismatch toast, while two equal 31-character
                    // entries stop at the length toast.
                    if (!modifyPwd.equals(modifyPwdAgain)) {
                        ToastUtil.showShortToast("输入密码不一致");
                        return;
                    } else if (modifyPwd.length() > 30) {
                        ToastUtil.showShortToast("请输入8-30位长度密码");
                        return;
                    } else if (modifyPwd.length() < 8) {
                        ToastUtil.showShortToast("请输入8-30位长度密码");
                        return;
                    } else {
                        // Reached only when the new password and its repeat match and are 8 to 30
                        // characters long.
                        getPresenter().userResetPassword(modifyOldPwd, modifyPwd);
                    }
                } else {
                    // In set mode the same checks apply to the two set-form fields, and only the
                    // single password goes to the presenter.
                    String pwd = setPassword.getText().toString().trim();
                    String pwdAgain = setPasswordAgain.getText().toString().trim();
                    // A field holding only spaces enables the button but trims to empty; if both
                    // fields are like that they match and then fail the shorter-than-8 check.
                    if (!pwd.equals(pwdAgain)) {
                        ToastUtil.showShortToast("输入密码不一致");
                        return;
                    } else if (pwd.length() > 30) {
                        ToastUtil.showShortToast("请输入8-30位长度密码");
                        return;
                    } else if (pwd.length() < 8) {
                        ToastUtil.showShortToast("请输入8-30位长度密码");
                        return;
                    } else {
                        getPresenter().userSetPassword(pwd);
                    }
                }
                break;
        }
    }

    /**
     * Both success callbacks only close the screen; no result is set for the caller.
     */
    @Override
    public void onSetPasswordSuccess() {
        finish();
    }

    @Override
    public void onResetPasswordSuccess() {
        finish();
    }

    /**
     * Keeps the base setup, then asks ImmersionBar for dark status-bar icons and treats the
     * toolBar view as the title bar so the bar area is laid out around it.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }
}
