/*
 * Callbacks for captcha login: success, a countdown value per tick, and enabling the captcha
 * button.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;

public interface CaptchaLoginView extends BaseView {

    void onSuccess();

    void updateCaptchaCountdown(Long time);

    void enableCaptcha(boolean enable);
}
