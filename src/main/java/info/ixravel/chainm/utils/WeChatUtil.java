/*
 * Wraps the WeChat open SDK for login and web-page sharing. A lazily created singleton builds and
 * registers an IWXAPI, and every request goes through that api. Both shareWebPage overloads first
 * load a thumbnail through Glide, from a URL or from a drawable resource id, and then pass the
 * bitmap, or null when there is none, to buildAndSendRequest. That method falls back to the
 * bundled share icon, scales it to a square and sends the request. The Glide target from the last
 * successful load is kept so the next share can clear it first.
 */
package info.ixravel.chainm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.commonutils.FileUtil;

/**
 * api.sendReq()用于向微信发送请求。
 */
public class WeChatUtil {

    /**
     * Created on the first getInstance call; there is no other setter.
     */
    private static WeChatUtil instance;
    private IWXAPI api;
    /**
     * Holds the target of the last successful thumbnail load, so the next share can clear it and
     * Glide can release the earlier bitmap.
     */
    private SimpleTarget simpleTarget = null;
    /**
     * Edge length in pixels of the square thumbnail; any source image is scaled to 150x150,
     * whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150; // 图片大小

    /**
     * The first call creates the instance and registers it with WeChat, so api is set before any
     * request is sent.
     */
    public static WeChatUtil getInstance() {
        if (instance == null) {
            instance = new WeChatUtil();
            instance.regToWx();
        }
        return instance;
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public IWXAPI getWXApi() {
        return api;
    }

    /**
     * 微信登录
     */
    public void sendAuth() {
        // Requests authorization with the user-info scope; WeChat returns the state string
        // unchanged in its callback, so the two can be matched.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 请求和回调之间保持的状态
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    public void shareWebPage(final String url, final String title, final String description,
                             String imageUrl, final int scene) {
        // With a null or empty URL nothing is loaded and the default icon is used.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Clears the previous share's target before starting a new load.
            if (simpleTarget != null) {
                Glide.with(MyApplication.getContext()).clear(simpleTarget);
                simpleTarget = null;
            }
            Glide.with(MyApplication.getContext()).asBitmap().load(imageUrl).thumbnail().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Only a successful load is remembered for clearing; a failed load is not.
                    simpleTarget = this;
                    buildAndSendRequest(url, title, description, resource, scene);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // An image that cannot be loaded shares with the default icon.
                    buildAndSendRequest(url, title, description, null, scene);
                }
            });
        } else {
            buildAndSendRequest(url, title, description, null, scene);
        }
    }

    public void shareWebPage(final String url, final String title, final String description,
                             int shareIcon, final int scene) {
        // Resource ids are positive, so 0 or a negative value skips loading and uses the default
        // icon.
        if (shareIcon > 0) {
            if (simpleTarget != null) {
                Glide.with(MyApplication.getContext()).clear(simpleTarget);
                simpleTarget = null;
            }
            Glide.with(MyApplication.getContext()).asBitmap().load(shareIcon).thumbnail().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    simpleTarget = this;
                    buildAndSendRequest(url, title, description, resource, scene);
                }
            });
        } else {
            buildAndSendRequest(url, title, description, null, scene);
        }
    }

    /**
     * 分享网页，没有缩略图时使用默认分享图标
     *
     * scene: SendMessageToWX.Req.WXSceneTimeline 朋友圈
     *        SendMessageToWX.Req.WXSceneSession  微信好友
     */
    private void buildAndSendRequest(String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A null thumb, from a missing image or a failed load, is replaced by the bundled share
        // icon.
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.share_icon);
        }
        // A recycled bitmap cannot be scaled, so in that case the message is sent with no
        // thumbData.
        if (!thumb.isRecycled()) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = FileUtil.bmpToByteArray(thumbBmp, true);
            thumbBmp.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Makes each transaction unique; at 1234 ms it gives "share1234".
        req.transaction = buildTransaction("share");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private String buildTransaction(String type) {
        // A null type yields only the millisecond digits, with no prefix.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
