/*
 * Sends shares to WeChat through one IWXAPI handle held by a lazily created singleton, and holds a
 * QQ listener that toasts the outcome of a QQ operation. Web-page and mini-program shares first
 * load a bitmap with Glide when an image resource or URL is given, then pass it to a private
 * builder that wraps the content in a WXMediaMessage and sends a SendMessageToWX request. Without
 * an image they build the request at once from a bundled default icon. The last Glide target is
 * kept in a shared field, so each new image share clears the previous pending load before it
 * starts another. getInstance registers the app with WeChat on its first call.
 */
package info.ixravel.chainm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.Party;
import info.ixravel.commonutils.FileUtil;

public final class ShareUtil {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String SINCERE_TREE = "sincere_tree";
    /**
     * Single shared instance, created and set up on the first getInstance call.
     */
    private static ShareUtil instance;

    /**
     * WeChat API handle created and registered in regToWx; every WeChat send in this class goes
     * through it.
     */
    private IWXAPI api;
    private BaseUiListener baseUiListener;
    /**
     * Side length in pixels of the square thumbnail built in buildAndSendRequest.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Glide target of the most recent image load; it is set when the bitmap arrives and cleared
     * before each new load, so only one load is tracked at a time.
     */
    private SimpleTarget simpleTarget = null;


    /**
     * Creates the instance once, then registers with WeChat and builds the QQ listener before
     * returning it; later calls return the same object without repeating that setup.
     */
    public static ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
            instance.regToWx();
            instance.buildTencentListener();
        }
        return instance;
    }

    /**
     * 将应用的appid注册到微信
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WX_APP_ID", true);
        // 将应用的appid注册到微信
        api.registerApp("YOUR_WX_APP_ID");

    }

    public IWXAPI getWXApi() {
        return api;
    }

    private void buildTencentListener() {
        baseUiListener = new BaseUiListener();
    }

    public BaseUiListener getBaseUiListener() {
        return baseUiListener;
    }

    /**
     * Asks WeChat for user authorization with the user-info scope; the answer arrives
     * asynchronously from WeChat and is not returned here.
     */
    public void sendAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is sent with the request and comes back unchanged in WeChat's response.
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * 图文分享 （本地图）
     *
     * @param webUrl
     * @param title
     * @param desc
     * @param imageResId
     * @param scene
     */
    public void shareWebPage(final String webUrl, final String title, final String desc,
                             int imageResId,
                             final int scene) {
        // Only positive ids are loaded as resources; zero or a negative id goes straight to
        // buildAndSendRequest with no bitmap, which then uses the bundled share icon.
        if (imageResId > 0) {

            // Cancels any earlier image load still pending, so its callback cannot send a second
            // share after this one.
            if (simpleTarget != null) {
                Glide.with(MyApplication.getContext()).clear(simpleTarget);
                simpleTarget = null;
            }
            Glide.with(MyApplication.getContext()).asBitmap().load(imageResId).thumbnail().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Remembered so the next share can clear this target and release its bitmap.
                    simpleTarget = this;
                    buildAndSendRequest(webUrl, title, desc, resource, scene);
                }
            });
        } else {
            buildAndSendRequest(webUrl, title, desc, null, scene);
        }

    }

    /**
     * 图文分享 （网络图）
     *
     * @param webUrl
     * @param title
     * @param desc
     * @param imgUrl
     * @param scene
     */
    public void shareWebPage(final String webUrl, final String title, final String desc, String
            imgUrl, final int scene) {
        // A null or empty URL skips loading and falls back to the bundled share icon.
        if (!TextUtils.isEmpty(imgUrl)) {

            if (simpleTarget != null) {
                Glide.with(MyApplication.getContext()).clear(simpleTarget);
                simpleTarget = null;
            }
            Glide.with(MyApplication.getContext()).asBitmap().load(imgUrl).thumbnail().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    simpleTarget = this;
                    buildAndSendRequest(webUrl, title, desc, resource, scene);
                }
            });
        } else {
            buildAndSendRequest(webUrl, title, desc, null, scene);
        }
    }

    /**
     * Wraps the URL, title and description in a web-page message, attaches a 150x150 thumbnail
     * made from the given bitmap or the bundled share icon, and sends it to the scene the caller
     * chose.
     */
    private void buildAndSendRequest(String webUrl, String title, String desc, Bitmap resource,
                                     final int scene) {

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = desc;
        if (resource == null) {
            resource = BitmapFactory.decodeResource(MyApplication.getContext().getResources(),
                    R.drawable.share_icon);
        }
        // A recycled bitmap cannot be scaled, so in that case the message is sent with no
        // thumbnail.
        if (!resource.isRecycled()) {
            // Scales to a fixed square with filtering whatever the aspect ratio, so a 600x300
            // image becomes 150x150 and is stretched.
            Bitmap thumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = FileUtil.bmpToByteArray(thumb, true);
            // The scaled copy is not needed once its bytes are in thumbData.
            thumb.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every web-page share uses the same transaction string "share", because buildTransaction
        // only replaces a null label with a timestamp.
        req.transaction = buildTransaction("share");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 小程序分享
     *
     * @param webUrl
     * @param userName
     * @param path
     * @param title
     */
    public void shareProgram(final Context context, final String webUrl, final String userName,
                             String
                                     path, final String title, final String imageUrl, final int type) {

        // Type 3 uses its bundled icon even when an image URL is given; other types use the remote
        // image whenever the URL is non-empty.
        if (!TextUtils.isEmpty(imageUrl) && type != 3) {

            if (simpleTarget != null) {
                Glide.with(MyApplication.getContext()).clear(simpleTarget);
                simpleTarget = null;
            }
            Glide.with(MyApplication.getContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    simpleTarget = this;
                    shareWxPrograms(webUrl, userName, path, title, BitmapUtil.getThumb
                            (resource));
                }
            });

        } else {
            // Picks a bundled icon by type; a type outside 0 to 3 gets null and the message goes
            // out without a thumbnail.
            shareWxPrograms(webUrl, userName, path, title, getThumb(context, type));
        }
    }

    /**
     * Builds a mini-program message for the release version of the program named by userName,
     * opening at path, and always sends it to a chat session whatever the caller's context.
     */
    private void shareWxPrograms(String webUrl, String userName, String path,
                                 String title, byte[] thumb) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webUrl;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = userName;
        miniProgram.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Maps share type to a bundled default image: 0 party, 1 info, 2 topic and 3 lecture. Each
     * image is decoded at full size and passed to BitmapUtil.getThumb with the same 0.9 argument.
     */
    private byte[] getThumb(Context context, int type) {
        switch (type) {
            case 0:
                return BitmapUtil.getThumb(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap
                                .icon_partys_default, null), 0.9f);

            case 1:
                return BitmapUtil.getThumb(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap
                                .icon_info_default, null), 0.9f);

            case 2:
                return BitmapUtil.getThumb(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap
                                .icon_topic_default, null), 0.9f);

            case 3:
                return BitmapUtil.getThumb(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap
                                .icon_lecture_default, null), 0.9f);
        }
        // Any other type yields null, which leaves the message's thumbData unset.
        return null;
    }

    /**
     * Returns the label as given, so repeated shares of one kind carry the same transaction id;
     * only a null label is replaced by the current time in milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type;
    }

    /**
     * 分享本地图片
     *
     * @param imageBmp
     * @param scene    SendMessageToWX.Req.WXSceneSession  分享到会话
     *                 SendMessageToWX.Req.WXSceneTimeline  分享到朋友圈
     *                 SendMessageToWX.Req.WXSceneFavorite    分享到收藏
     */
    public void shareWechatImg(Context context, Bitmap imageBmp, int scene, String type) {
        // Checks that WeChat is installed before building anything; if it is not, a toast is shown
        // and nothing is sent.
        if (CommonUtil.isWeChatAppInstalled(context)) {
            // The whole bitmap is sent as image data, and the message gets no separate thumbnail.
            WXImageObject imgObj = new WXImageObject(imageBmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The caller's type string becomes the transaction id; passing null gives a timestamp
            // instead.
            req.transaction = buildTransaction(type);
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } else {
            ToastUtil.showShortToast(context.getString(R.string.not_install_wx));
        }
    }

    /**
     * qq 图文分享
     *
     * @param title
     * @param summary
     * @param targetUrl
     * @param imageUrl
     */
    public void shareQQWeb(Activity activity, String title, String summary, String targetUrl, String
            imageUrl) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
    }

    /**
     * qq 分享本地图片
     *
     * @param imageLocalUrl
     */
    public void shareQQImg(Activity activity, String imageLocalUrl, BaseUiListener baseUiListener) {
        if (CommonUtil.isQQClientAvailable(activity)) {
            Bundle params = new Bundle();
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageLocalUrl);
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        } else {
            ToastUtil.showShortToast(activity.getString(R.string.not_install_qq));
        }
    }




    /**
     * Reports the outcome of a QQ SDK operation to the user as a short toast for success, failure
     * or cancellation.
     */
    public static class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtil.showShortToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showShortToast("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.showShortToast("用户已取消");
        }
    }

    public void showSharePanel(Context context, String title, String imageUrl, String url,
                               String description) {
    }



    public void shareActivity(Context context, Party party) {
    }

}
