package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's {@code IUiListener} (the SDK is not served by any registry): told how a QQ
 * request (such as a share) ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
