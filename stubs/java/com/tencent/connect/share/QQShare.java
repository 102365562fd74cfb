package com.tencent.connect.share;

/**
 * Stand-in for the QQ open SDK's {@code QQShare} (the SDK is not served by any registry): the keys and values of
 * the Bundle that describes a share to QQ.
 */
public final class QQShare {

    /** Key of the share type (an int: {@link #SHARE_TO_QQ_TYPE_DEFAULT} or {@link #SHARE_TO_QQ_TYPE_IMAGE}). */
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    /** A link with title, summary and image. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /** A local image only. */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";

    private QQShare() {
    }
}
