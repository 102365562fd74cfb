/*
 * Callbacks for login: success, a sent captcha, and a token that still needs a phone binding.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.AuthToken;

public interface EverLoginView extends BaseView {

    void onSuccess();

    void onCaptchaSuccess();

    void onBindPhone(AuthToken authToken);
}
