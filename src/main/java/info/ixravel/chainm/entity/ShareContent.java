package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Where a shared item leads: a WeChat mini program page and a web page.
 */
public class ShareContent {

    @SerializedName("weixin_program")
    private WeixinProgram weixinProgram;
    @SerializedName("web_url")
    private WebUrl webUrl;

    public WeixinProgram getWeixinProgram() {
        return weixinProgram;
    }

    public WebUrl getWebUrl() {
        return webUrl;
    }

    /**
     * The mini program: its app id, the page path and a QR image address.
     */
    public static class WeixinProgram {

        private String appid;
        private String path;
        private String qrcode;

        public String getAppid() {
            return appid;
        }

        public String getPath() {
            return path;
        }

        public String getQrcode() {
            return qrcode;
        }
    }

    /**
     * The web page address.
     */
    public static class WebUrl {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
