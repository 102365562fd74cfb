package com.umeng.message;

/**
 * Stand-in for Umeng push's {@code IUmengRegisterCallback} (see {@link PushAgent}): the result of
 * registering the device for push.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
