/*
 * Shows the result of a party action chosen by the "party_state" extra: 0 after sign-up, 1 after a
 * successful sign-in, 2 after a failed one. init fills the image, title, tip and two button labels
 * for that state. It takes the party from the intent, or, for sign-in states opened with
 * "party_from" true, asks the presenter for it by id and stores it in onSuccess. The two buttons
 * act on type and isHome: they close screens, post an event that closes others, list members, open
 * details or open the share dialog. Choosing a share target fetches share content, which
 * onSuccessShare sends to WeChat.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.event.PartyDetailCloseEvent;
import info.ixravel.chainm.event.RefreshPartyStateEvent;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.presenter.PartyStatePresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.PartyStateView;

import org.greenrobot.eventbus.EventBus;

public class PartyStateActivity extends BaseActivity<PartyStatePresenter, PartyStateView> implements PartyStateView {

    @BindView(R.id.party_state_img)
    ImageView partyStateImg;
    @BindView(R.id.party_state_title)
    TextView partyStateTitle;
    @BindView(R.id.party_state_tip)
    TextView partyStateTip;
    @BindView(R.id.party_state_btn1)
    TextView partyStateBtn1;
    @BindView(R.id.party_state_btn2)
    TextView partyStateBtn2;

    // 0: sign up success, 1: sign in success, 2: sign in failed
    private int type;
    /**
     * Created at the end of init and shown only by the second button when type is 0.
     */
    private ShareDialogFragment dialogFragment;
    /**
     * For fetched states this stays null until onSuccess runs; the share and member actions read
     * it.
     */
    private Party party;
    /**
     * The dialog choice sets this before the share request, and onSuccessShare reads it to decide
     * what to do with the reply.
     */
    private boolean isShareWx;
    /**
     * Read only for states 1 and 2, where true means the party is fetched by id instead of passed
     * in.
     */
    private boolean isHome;
    /**
     * Set only when isHome is true; otherwise it keeps its default 0.
     */
    private int partyId;

    @Override
    protected void configToolBar() {
    }

    @Override
    public PartyStatePresenter createPresenter() {
        return new PartyStatePresenter();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // Without the extra this is -1: no case matches, the views keep their layout defaults, and
        // the dialog is still created below.
        type = intent.getIntExtra("party_state", -1);
        switch (type) {
            case 0:
                party = (Party) intent.getSerializableExtra("share_content");
                // One flag picks the title, image and headline together, so the three always
                // describe the same outcome.
                toolBar.setTitle(getString(party.isRegisterAudit() ? R.string.party_state_sign_up_title2 : R.string.party_state_sign_up_title1));
                partyStateImg.setImageResource(party.isRegisterAudit() ? R.mipmap.icon_sign_up_success : R.mipmap.icon_sign_up_examine);
                partyStateTitle.setText(getString(party.isRegisterAudit() ? R.string.party_state_sign_up_tip1 : R.string.party_state_sign_up_tip2));
                // Sign-up results have no tip line; both sign-in states show one.
                partyStateTip.setVisibility(View.GONE);
                partyStateBtn1.setText(getString(R.string.party_state_back_party));
                partyStateBtn2.setText(getString(R.string.party_state_share_party));
                break;
            case 1:
                // The count arrives as a string and goes into the tip's format text unchanged.
                String totalNum = intent.getStringExtra("party_sign_in_number");
                isHome = intent.getBooleanExtra("party_from", false);
                if (isHome) {
                    // A missing id gives -1, and the screen closes before any view is filled.
                    partyId = intent.getIntExtra("party_id", -1);
                    if (partyId < 0) {
                        ToastUtil.showShortToast(getString(R.string.data_error));
                        finish();
                        return;
                    }
                    // The views below are filled right away; party is set later by onSuccess.
                    getPresenter().getPartyDetail(partyId);
                } else {
                    party = (Party) intent.getSerializableExtra("share_content");
                }
                toolBar.setTitle(getString(R.string.party_state_sign_in_title2));
                partyStateImg.setImageResource(R.mipmap.icon_sign_in_success);
                partyStateTitle.setText(getString(R.string.party_state_sign_in_tip1));
                partyStateTip.setText(String.format(getString(R.string.party_state_sign_in_tip2), totalNum));
                partyStateTip.setVisibility(View.VISIBLE);
                partyStateBtn1.setText(getString(R.string.party_state_back_home));
                partyStateBtn2.setText(getString(R.string.party_state_browse_member));
                break;
            case 2:
                // Chooses between the two failure tip texts below.
                boolean isLate = intent.getBooleanExtra("party_is_sign", false);
                isHome = intent.getBooleanExtra("party_from", false);
                if (isHome) {
                    partyId = intent.getIntExtra("party_id", -1);
                    if (partyId < 0) {
                        ToastUtil.showShortToast(getString(R.string.data_error));
                        finish();
                        return;
                    }
                    getPresenter().getPartyDetail(partyId);
                } else {
                    party = (Party) intent.getSerializableExtra("share_content");
                }
                toolBar.setTitle(getString(R.string.party_state_sign_in_title1));
                partyStateImg.setImageResource(R.mipmap.icon_sign_in_fail);
                partyStateTitle.setText(getString(R.string.party_state_sign_in_tip3));
                partyStateTip.setText(getString(isLate ? R.string.party_state_sign_in_fail_tips1 : R.string.party_state_sign_in_fail_tips));
                partyStateTip.setVisibility(View.VISIBLE);
                partyStateBtn1.setText(getString(R.string.party_state_back_home));
                partyStateBtn2.setText(getString(R.string.party_state_party_detail));
                break;
        }
        dialogFragment = ShareDialogFragment.newInstance();
        dialogFragment.setOnShareClickListener(new ShareDialogFragment.ShareClickListener() {
            @Override
            public void onSelect(int which) {
                // Choices 0 and 1 both request share content and differ only in isShareWx; choice
                // 2 makes no request and opens ShareContentActivity with the party.
                switch (which) {
                    case 0:
                        isShareWx = true;
                        getPresenter().getShareContent("activity", party.getId());
                        break;
                    case 1:
                        isShareWx = false;
                        getPresenter().getShareContent("activity", party.getId());
                        break;
                    case 2:
                        Intent intent = new Intent(PartyStateActivity.this, ShareContentActivity.class);
                        intent.putExtra("share_type", 0);
                        intent.putExtra("share_content", party);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @OnClick({R.id.party_state_btn1, R.id.party_state_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.party_state_btn1:
                if (type == 0) {
                    // For a sign-up result this also closes PartySignActivity, which finishes when
                    // it receives RefreshPartyStateEvent.
                    EventBus.getDefault().post(new RefreshPartyStateEvent());
                    finish();
                } else if (isHome) {
                    finish();
                } else {
                    // Sign-in results reached without "party_from" also post
                    // PartyDetailCloseEvent, so screens listening for it can close too.
                    EventBus.getDefault().post(new PartyDetailCloseEvent());
                    finish();
                }
                break;
            case R.id.party_state_btn2:
                if (type == 0) {
                    dialogFragment.show(getSupportFragmentManager(), "");
                } else if (type == 1) {
                    Intent intent = new Intent(PartyStateActivity.this, PartyMemberActivity.class);
                    // Fetched states use partyId, since party may still be null before onSuccess
                    // arrives.
                    intent.putExtra("party_id", isHome ? partyId : party.getId());
                    startActivity(intent);
                } else if (isHome) {
                    Intent intent = new Intent(PartyStateActivity.this, PartyDetailActivity.class);
                    intent.putExtra("party_id", partyId);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(Party party) {
        this.party = party;
    }

    @Override
    public void onSuccessShare(ShareContent shareContent) {
        // When isShareWx is false, the reply is not used here.
        if (isShareWx) {
            if (CommonUtil.isWeChatAppInstalled(MyApplication.getContext())) {
                // Combines the reply's web path, mini-program app id and path with the party's
                // title and banner.
                ShareUtil.getInstance().shareProgram(this, shareContent.getWebUrl().getPath(), shareContent.getWeixinProgram().getAppid(),
                        shareContent.getWeixinProgram().getPath(), party.getTitle(), party.getBanner(), 0);
            } else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_party_state;
    }

    @Override
    public PartyStateView getView() {
        return this;
    }
}
