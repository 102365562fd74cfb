/*
 * Screen without a presenter whose init does nothing. The four contact texts come straight from
 * the layout through the ButterKnife-bound fields. The only behaviour is the click handler: the
 * phone row goes to the dialler, and each other row goes through copy to the clipboard.
 */
package info.ixravel.chainm.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.utils.ToastUtil;

/**
 * 活动服务: contact rows. Tapping the phone row opens the dialler with the number; tapping any
 * other row copies its value to the clipboard.
 */
public class PartyBaasActivity extends BaseActivity {

    /**
     * Each TextView holds the value a row acts on. The clickable rows use separate ids ending in
     * _click, so a tap on the row reads the text from these fields.
     */
    @BindView(R.id.party_publish_net)
    TextView partyPublishNet;
    @BindView(R.id.party_publish_wx)
    TextView partyPublishWx;
    @BindView(R.id.party_publish_email)
    TextView partyPublishEmail;
    @BindView(R.id.party_publish_phone)
    TextView partyPublishPhone;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_party_baas;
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

    }

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.party_baas_title));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @OnClick({R.id.party_publish_net_click, R.id.party_publish_wx_click, R.id.party_publish_email_click, R.id.party_publish_phone_click})
    public void onViewClicked(View view) {
        // Rows are told apart by view id; an id not listed falls through and nothing happens.
        switch (view.getId()) {
            case R.id.party_publish_net_click:
                copy(partyPublishNet.getText());
                break;
            case R.id.party_publish_wx_click:
                copy(partyPublishWx.getText());
                break;
            case R.id.party_publish_email_click:
                copy(partyPublishEmail.getText());
                break;
            case R.id.party_publish_phone_click:
                // ACTION_DIAL only opens the dialler with the number filled in; it places no call.
                // The shown text is appended to "tel:" as it is.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + partyPublishPhone.getText())));
                break;
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled party_publish, replacing
     * whatever was there, then shows a short confirmation toast.
     */
    private void copy(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("party_publish", text));
        ToastUtil.showShortToast(getString(R.string.party_publish_toast));
    }
}
