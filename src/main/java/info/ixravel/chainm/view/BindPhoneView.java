/*
 * Callbacks for binding a phone: success, captcha countdown ticks, and toggling the captcha
 * button.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;

public interface BindPhoneView extends BaseView {

    void onSuccess();

    void updateCaptchaCountdown(Long time);

    void enableCaptcha(boolean enable);
}
