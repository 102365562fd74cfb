/*
 * Drives a camera QR scanner that signs the user into a party when the scanned text is an http
 * link to the expected host. The launching intent sets the mode. From home, the party id is later
 * parsed from the scanned link's path. Otherwise the Party object passed in is forwarded. A valid
 * scan is stored in signUrl and sent to the presenter, whose callbacks open PartyStateActivity
 * with the outcome and close this screen. The camera runs only between onStart and onStop.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.gyf.barlibrary.ImmersionBar;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.event.RefreshPartyStateEvent;
import info.ixravel.chainm.presenter.ScanQrCodePresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ScanQrCodeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 扫码
 */
public class ScanQrCodeActivity extends BaseActivity<ScanQrCodePresenter, ScanQrCodeView> implements ScanQrCodeView, QRCodeView.Delegate {

    @BindView(R.id.scan_qr_code_view)
    ZXingView zXingView;
    /**
     * True when opened with "party_from" set. It decides whether the party id comes from the
     * scanned URL or from the passed-in Party.
     */
    private boolean isHome;
    private Party party;
    /**
     * Only read outside home mode. When true, a success whose state is not signed in closes the
     * screen instead of opening the state page.
     */
    private boolean isDoubleSign;
    /**
     * Last scanned text, kept because the state page is opened later from a presenter callback and
     * needs the id parsed from it.
     */
    private String signUrl;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.scan_code_title));
    }

    @Override
    public ScanQrCodePresenter createPresenter() {
        return new ScanQrCodePresenter();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // In home mode neither extra is read, so party stays null and isDoubleSign stays false.
        isHome = intent.getBooleanExtra("party_from", false);
        if (!isHome) {
            party = (Party) intent.getSerializableExtra("share_content");
            isDoubleSign = intent.getBooleanExtra("party_double", false);
        }
        // Routes scan results and camera-open errors back to this activity's Delegate methods.
        zXingView.setDelegate(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts here and stops in onStop, so scanning restarts each time the screen
        // comes back into view.
        zXingView.startCamera();
        zXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        zXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        zXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms buzz to confirm that a code was read.
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Saved before the presenter call so that goPartyState and onSignInFail can parse it once
        // the result arrives.
        signUrl = result;
        if (isSignInUrl(result)) {
            getPresenter().signInParty(result);
        } else {
            // Text that fails the check is never sent to the presenter. A dialog only reports it
            // and dismisses on confirm.
            new SweetAlertDialog(this, 12)
                    .setTitleText(getString(R.string.sign_in_state_title))
                    .setContentText(getString(R.string.sign_in_state_content))
                    .setConfirmText(getString(R.string.confirm))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private boolean isSignInUrl(String url) {
        // The scheme must be exactly http, so https fails. The host is matched case-insensitively.
        // Text without a scheme yields a null scheme, which equalsIgnoreCase rejects.
        Uri uri = Uri.parse(url);
        return "http".equalsIgnoreCase(uri.getScheme())
                && "dev.partyapp.example".equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("---", "打开相机出错");
    }

    @Override
    public void onSignInSuccess(PartyState partyState) {
        // Posted on every success, before the routing decision, so listeners refresh even when
        // this screen just closes.
        EventBus.getDefault().post(new RefreshPartyStateEvent());
        if (isDoubleSign) {
            if (partyState.isSignIn()) {
                goPartyState(partyState);
            } else {
                finish();
            }
        } else {
            goPartyState(partyState);
        }
    }

    private void goPartyState(PartyState partyState) {
        Intent intent = new Intent(this, PartyStateActivity.class);
        intent.putExtra("party_state", 1);
        intent.putExtra("party_from", isHome);
        if (isHome) {
            Uri uri = Uri.parse(signUrl);
            List<String> params = uri.getPathSegments();
            // Needs at least five path segments with an integer fifth one. For example, the path
            // /a/b/c/d/42 splits into [a, b, c, d, 42], and index 4 gives 42.
            intent.putExtra("party_id", Integer.valueOf(params.get(4)).intValue());
        } else {
            intent.putExtra("share_content", party);
        }
        // The sign-in number from the presenter's result goes along to the state page.
        intent.putExtra("party_sign_in_number", partyState.getNumber());
        startActivity(intent);
        finish();
    }

    @Override
    public void onSignInFail(int errorCode, String errorMsg) {
        if (errorCode == 36203) {//已经签过到了
            Intent intent = new Intent(this, PartyStateActivity.class);
            intent.putExtra("party_state", 2);
            intent.putExtra("party_from", isHome);
            if (isHome) {
                Uri uri = Uri.parse(signUrl);
                List<String> params = uri.getPathSegments();
                intent.putExtra("party_id", Integer.valueOf(params.get(4)).intValue());
            } else {
                intent.putExtra("share_content", party);
            }
            intent.putExtra("party_is_sign", true);
            startActivity(intent);
            finish();
        } else if (errorCode == 36202) {
            Intent intent = new Intent(this, PartyStateActivity.class);
            intent.putExtra("party_state", 2);
            intent.putExtra("party_from", isHome);
            if (isHome) {
                Uri uri = Uri.parse(signUrl);
                List<String> params = uri.getPathSegments();
                intent.putExtra("party_id", Integer.valueOf(params.get(4)).intValue());
            } else {
                intent.putExtra("share_content", party);
            }
            intent.putExtra("party_is_sign", false);
            startActivity(intent);
            finish();
        } else {
            // Any other code only shows the returned message and does not finish the activity.
            ToastUtil.showShortToast(errorMsg);
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_scan_qr_code;
    }

    @Override
    public ScanQrCodeView getView() {
        return this;
    }
}
