/*
 * Callbacks for password recovery: success, captcha countdown ticks, and enabling the captcha
 * button.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;

public interface ForgetPasswordView extends BaseView {

    void onSuccess();

    void updateCaptchaCountdown(Long time);

    void enableCaptcha(boolean enable);
}
