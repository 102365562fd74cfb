/*
 * Shows a web page in a WebView, with a progress bar. When web_type is 1, it loads the fixed
 * agreement page under the agreement title; any other value loads the web_url extra under a fixed
 * title. init reads both extras, configures the WebView settings and clients, and then picks the
 * page. MyWebChromeClient drives the progress bar from the load progress, and MyWebViewClient
 * makes the WebView visible once a page finishes. No presenter or view object is used.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_agreement)
    WebView webView;

    /**
     * Loaded only when web_type is 1.
     */
    private static final String AGREEMENT_URL = "http://www.company.example/privacy.html";

    private int type;
    private String url;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_agreement;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // Becomes -1 when the extra is absent, which sends the screen down the non-agreement
        // branch.
        type = intent.getIntExtra("web_type", -1);
        // Can be null when the caller sets only web_type, as BindPhoneActivity does for the
        // agreement page.
        url = intent.getStringExtra("web_url");
        setCheckCache(false);

        // Turns off saving and restoring of this view's state by the view hierarchy.
        webView.setSaveEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage 功能
        // Application Caches 已在 API 33 移除，缓存由下面的 setCacheMode 控制
        webSettings.setAllowFileAccess(false); // 设置不可访问文件
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setGeolocationEnabled(true); // 启用地理定位
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (type == 1) {
            toolBar.setTitle(getString(R.string.agreement_title));
            webView.loadUrl(AGREEMENT_URL);
        } else {
            toolBar.setTitle("线上活动");
            webView.loadUrl(url);
        }
    }

    @Override
    protected void configToolBar() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is made visible each time a page finishes loading.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. A lower value re-shows a hidden bar and sets its progress;
            // for example, 40 brings the bar back at 40.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }
}
