/*
 * Receives WeChat SDK callbacks. On creation and on each new intent it passes the intent to the
 * shared API from WeChatUtil, which calls back onReq or onResp. A login (SendAuth) response has
 * its code posted on the default EventBus as a GetWxAuthCodeEvent. Any other response shows a
 * toast for its error code. Each callback finishes the activity.
 */
package info.ixravel.chainm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import info.ixravel.chainm.event.GetWxAuthCodeEvent;
import info.ixravel.chainm.utils.WeChatUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        new MyHandler(this);
        // 取得在WXEntryActivity上的intent
        try {
            Intent intent = getIntent();
            // If the SDK call throws, the exception is only printed, so no callback runs and
            // nothing here finishes the activity.
            WeChatUtil.getInstance().getWXApi().handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity only through a WeakReference, so this handler alone does not keep a
     * finished activity reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从调用startActivity返回时就会执行这个函数，所以要赋值
        setIntent(intent);
        // 收到微信发送的请求，将其传给api的handleIntent函数，这个函数会调用到IWXAPIEventHandler的onReq和onResp函数
        WeChatUtil.getInstance().getWXApi().handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the activity just closes.
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // 登录授权的响应：把授权码发出去
        if (resp instanceof SendAuth.Resp) {
            // The auth code goes out as is; subscribers of GetWxAuthCodeEvent do the exchange, and
            // this activity keeps no copy.
            String code = ((SendAuth.Resp) resp).code;
            EventBus.getDefault().post(new GetWxAuthCodeEvent(code));
            finish();
        } else {
            // Only non-auth responses reach here, such as share results, so ERR_OK below is
            // reported as a share success.
            processResp(resp.errCode);
            finish();
        }
    }

    // 处理错误代码
    private void processResp(int respCode) {
        String result;
        switch (respCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "用户取消操作";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "授权失败";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持的操作";
                break;
            default:
                // A code with no case, for example 42, shows "ERR_DEFAULT 42".
                result = "ERR_DEFAULT " + respCode;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }
}
