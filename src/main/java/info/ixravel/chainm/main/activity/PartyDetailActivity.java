/*
 * Shows one party, looked up by an id passed in the intent. init reads the login token and the id,
 * asks the presenter for the party details and, when logged in, for the user's state on that
 * party, and sets up the member list, the expert list and the share dialog. The presenter answers
 * through the PartyDetailView callbacks: onSuccess fills the page and stores party,
 * onGetPartyState stores partyState and maps its status code onto the sign button, and
 * onSuccessShare acts on the share type picked in the dialog. Click handlers send logged-out users
 * to the login screen and otherwise wait for party or partyState to arrive. EventBus events
 * refresh the state, reread the token or close the screen.
 */
package info.ixravel.chainm.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.OnlinePartyExpertAdapter;
import info.ixravel.chainm.adapter.PartyDetailMemberAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.ExpandTextView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.event.PartyDetailCloseEvent;
import info.ixravel.chainm.event.RefreshPartyStateEvent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.presenter.PartyDetailPresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.OnReadMoreClickListener;
import info.ixravel.chainm.view.PartyDetailView;
import info.ixravel.commonutils.DateUtil;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 活动詳情
 */
public class PartyDetailActivity extends BaseActivity<PartyDetailPresenter, PartyDetailView> implements PartyDetailView {
    @BindView(R.id.party_detail_title)
    TextView partyDetailTitle;
    @BindView(R.id.party_detail_price)
    TextView partyDetailPrice;
    @BindView(R.id.party_detail_browse_count)
    TextView partyDetailBrowseCount;
    @BindView(R.id.party_detail_sign_count)
    TextView partyDetailSignCount;
    @BindView(R.id.party_detail_date)
    TextView partyDetailDate;
    @BindView(R.id.party_detail_location)
    TextView partyDetailLocation;
    @BindView(R.id.party_detail_organ_image)
    ImageView partyDetailOrganImage;
    @BindView(R.id.party_detail_organ_name)
    TextView partyDetailOrganName;
    @BindView(R.id.party_detail_organ_school)
    TextView partyDetailOrganSchool;
    @BindView(R.id.party_detail_organ_desc)
    ExpandTextView partyDetailOrganDesc;
    @BindView(R.id.party_detail_content)
    TextView partyDetailContent;
    @BindView(R.id.party_detail_signed_count)
    TextView partyDetailSignedCount;
    @BindView(R.id.party_detail_signed_list)
    RecyclerView recyclerView;
    @BindView(R.id.party_detail_collection_img)
    ImageView partyDetailCollectionImg;
    @BindView(R.id.party_detail_collection_text)
    TextView partyDetailCollection;
    @BindView(R.id.party_detail_image)
    ImageView partyDetailImage;
    @BindView(R.id.party_detail_sign_btn)
    Button partyDetailSignBtn;
    @BindView(R.id.online_party_detail_expert_list)
    RecyclerView expertList;
    @BindView(R.id.online_party_detail_expert_title)
    TextView expertTitle;

    /**
     * Null until onSuccess; the location, organiser and sign-up handlers read it (the first two do
     * nothing while it is null).
     */
    private Party party;
    /**
     * Null until onGetPartyState; the handlers that read it only run after the login check, and do
     * nothing while it is null.
     */
    private PartyState partyState;
    /**
     * Read from the "party_id" extra with -1 as the default; init finishes the activity for any
     * negative value, so the presenter is only ever called with an id of zero or more.
     */
    private int partyId;

    /**
     * Created once in init and shown again on each share tap; its listener stores the chosen share
     * type before the presenter is asked for content.
     */
    private ShareDialogFragment dialogFragment;

    private PartyDetailMemberAdapter adapter;
    private OnlinePartyExpertAdapter expertAdapter;

    // 用户登陆状态
    private String accessToken;
    /**
     * Read by onSuccessShare when the share content comes back: 0 shares a WeChat mini program, 1
     * a web page, and any other value copies the link to the clipboard.
     */
    private int isShareType;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getResources().getString(R.string.party_detail_title));
    }

    @Override
    public PartyDetailPresenter createPresenter() {
        return new PartyDetailPresenter();
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);

        // An empty string means logged out; every login check in this class compares the token
        // against "".
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");

        // 进入类型
        Intent intent = getIntent();
        partyId = intent.getIntExtra("party_id", -1);
        boolean isPartyEnd = intent.getBooleanExtra("party_end", false);
        // A missing extra yields -1, so this catches it before any network call is made.
        if(partyId < 0) {
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            return;
        }

        // 开始网络请求
        getPresenter().getPartyDetail(partyId);
        // Without a token the state request is skipped and partyState stays null, so the intent's
        // end flag is the only thing that changes the button for logged-out users.
        if(!"".equals(accessToken)) {
            getPresenter().getPartyState(partyId);
        } else {
            if(isPartyEnd) {
                partyDetailSignBtn.setEnabled(false);
                partyDetailSignBtn.setText(getString(R.string.party_detail_end_btn));
            }
        }

        // 弹窗
        dialogFragment = ShareDialogFragment.newInstance();
        // Turns on the dialog's timeline and copy options; the copy choice arrives as index 3
        // below.
        dialogFragment.setTimeLineAndCopy(true);

        // 最近报名成员
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PartyDetailMemberAdapter(R.layout.item_party_detail_member_layout);
        recyclerView.setAdapter(adapter);

        // 专家
        LinearLayoutManager expertManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        expertList.setLayoutManager(expertManager);
        expertAdapter = new OnlinePartyExpertAdapter(R.layout.item_online_party_expert_layout);
        expertList.setAdapter(expertAdapter);

        dialogFragment.setOnShareClickListener(new ShareDialogFragment.ShareClickListener() {
            @Override
            public void onSelect(int index) {
                // Indexes 0, 1 and 3 all fetch the same share content and differ only in
                // isShareType, which onSuccessShare reads later; index 2 opens the community share
                // screen with the party straight away.
                switch (index) {
                    case 0:
                        isShareType = 0;
                        getPresenter().getShareContent("activity", partyId);
                        break;
                    case 1:
                        isShareType = 1;
                        getPresenter().getShareContent("activity", partyId);
                        break;
                    case 2: // 分享到社区
                        Intent shareIntent = new Intent(PartyDetailActivity.this, ShareContentActivity.class);
                        shareIntent.putExtra("share_type", 0);
                        shareIntent.putExtra("share_content", party);
                        startActivity(shareIntent);
                        break;
                    case 3:
                        isShareType = 2;
                        getPresenter().getShareContent("activity", partyId);
                        break;
                }
            }
        });

        // The organiser description shows three lines at first; the read-more callbacks below take
        // no extra action.
        partyDetailOrganDesc.setMinVisibleLines(3);
        partyDetailOrganDesc.setOnReadMoreListener(new OnReadMoreClickListener() {
            @Override
            public void onExpand() {

            }

            @Override
            public void onFold() {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A dark status bar font keeps icons readable on a light page, and titleBar pads the
        // toolbar below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @OnClick({R.id.party_detail_collection_layout, R.id.party_detail_share_layout, R.id.party_detail_location_layout,
            R.id.party_detail_member_layout, R.id.party_detail_organ_click, R.id.party_detail_sign_btn})
    public void onViewClicked(View view) {
        // Each case guards against data that may not have arrived yet: the location and organiser
        // actions need party, and the logged-in actions need partyState.
        switch (view.getId()) {
            case R.id.party_detail_collection_layout:
                if(!"".equals(accessToken)) {
                    // Nothing to choose from until the state has arrived.
                    if (partyState == null) {
                        return;
                    }
                    // The current collect flag decides the call, and onSuccessCollect then writes
                    // the new flag back into partyState so the next tap toggles the other way.
                    if(partyState.isCollect()) {
                        getPresenter().cancelCollectParty(partyId);
                    } else {
                        getPresenter().collectParty(partyId);
                    }
                } else {
                    startActivity(new Intent(this, EverLoginActivity.class));
                }
                break;
            case R.id.party_detail_share_layout:
                if(!"".equals(accessToken)) {
                    dialogFragment.show(getSupportFragmentManager(), "");
                } else {
                    startActivity(new Intent(this, EverLoginActivity.class));
                }
                break;
            case R.id.party_detail_location_layout: // 跳转
                if (party == null) {
                    return;
                }
                Intent intent = new Intent(this, PartyAddressActivity.class);
                intent.putExtra("address", party.getAddress());
                intent.putExtra("latitude", party.getLatitude());
                intent.putExtra("longitude", party.getLongitude());
                startActivity(intent);
                break;
            case R.id.party_detail_member_layout:
                if(!"".equals(accessToken)) {
                    if (partyState == null) {
                        return;
                    }
                    // Only users already registered for the party may open the member list; others
                    // get a toast.
                    if(partyState.isRegistered()) {
                        Intent memberIntent = new Intent(this, PartyMemberActivity.class);
                        memberIntent.putExtra("party_id", partyId);
                        startActivity(memberIntent);
                    } else {
                        ToastUtil.showShortToast("您还未报名活动！");
                    }
                } else {
                    startActivity(new Intent(this, EverLoginActivity.class));
                }
                break;
            case R.id.party_detail_organ_click:
                if (party == null) {
                    return;
                }
                Intent sponsorIntent = new Intent(this, SponsorDetailActivity.class);
                sponsorIntent.putExtra("sponsor_id", party.getOrganizational().getId());
                startActivity(sponsorIntent);
                break;
            case R.id.party_detail_sign_btn:
                if (!"".equals(accessToken)) {
                    if (partyState == null) {
                        return;
                    }
                    // partyBtnClick acts on the status code that onGetPartyState already used to
                    // label and enable the button.
                    partyBtnClick(partyState.getStatus());
                } else {
                    startActivity(new Intent(this, EverLoginActivity.class));
                }
                break;
        }
    }

    /**
     * Fired elsewhere after something changes the user's standing, such as signing up or scanning;
     * the state is fetched again so the button updates.
     */
    @Subscribe
    public void onRefresh(RefreshPartyStateEvent event) {
        getPresenter().getPartyState(partyId);
    }

    /**
     * The token is reread because the user may have just logged in. When it is still empty, the
     * previous state is left as it is.
     */
    @Subscribe
    public void refreshInfo(RefreshUserInfoEvent event) {
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        if(!"".equals(accessToken)) {
            getPresenter().getPartyState(partyId);
        }
    }

    @Subscribe
    public void onCloseDetail(PartyDetailCloseEvent event) {
        finish();
    }

    /**
     * Only status 3 (open for sign-up), 5 (sign-in) and 10 (sign-out) do anything, and these are
     * the same codes for which onGetPartyState enables the button. Status 5 and 10 both open the
     * scanner, which uses the double sign-in flag to know whether a second scan is expected.
     */
    private void partyBtnClick(int state) {
        switch (state) {
            case 3:
                Intent ticketIntent = new Intent(this, ChooseTicketActivity.class);
                ticketIntent.putExtra("share_content", party);
                startActivity(ticketIntent);
                break;
            case 5:
            case 10:
                Intent scanIntent = new Intent(this, ScanQrCodeActivity.class);
                scanIntent.putExtra("share_content", party);
                scanIntent.putExtra("party_from", false);
                scanIntent.putExtra("party_double", partyState.isDoubleSignIn());
                startActivity(scanIntent);
                break;
        }
    }

    @Override
    public void onSuccess(final Party party) {
        // Stored before any view work so the click handlers that check party can use it from now
        // on.
        this.party = party;
        // The same default image is used both while loading and on failure, so a missing banner or
        // logo never leaves an empty slot.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_banner_default)
                .error(R.mipmap.icon_banner_default);
        RequestOptions optionsLogo = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);
        Glide.with(this).load(party.getBanner()).apply(options).into(partyDetailImage);
        Glide.with(this).load(party.getOrganizational().getLogo()).apply(optionsLogo).into(partyDetailOrganImage);

        partyDetailTitle.setText(party.getTitle());
        // 是否免费
        partyDetailPrice.setText(getString(party.isFree() ? R.string.party_list_free : R.string.party_list_charge));
        partyDetailPrice.setBackgroundResource(party.isFree() ? R.drawable.party_list_item_free_bg : R.drawable.party_list_item_price_bg);
        // 浏览
        partyDetailBrowseCount.setText(party.getReadingVolume()+"");
        // 报名
        partyDetailSignCount.setText(party.getRegisterCount()+"");
        // 时间
        partyDetailDate.setText(String.format("%s 至 %s", DateUtil.getPartyDetailDate(party.getStart()), DateUtil.getPartyDetailDate(party.getEnd())));
        // 地址
        partyDetailLocation.setText(party.getAddress());
        // 机构信息
        partyDetailOrganName.setText(party.getOrganizational().getName());
        partyDetailOrganSchool.setText(party.getOrganizational().getLabel());
        partyDetailOrganDesc.setContent(party.getOrganizational().getDesp());
        // 内容
        partyDetailContent.setText(Html.fromHtml(party.getDescription(), new NetworkImageGetter(), null));
        // 报名
        partyDetailSignedCount.setText(String.format("%s等人已参与", party.getRegisterCount()));
        adapter.setNewData(party.getRegisterUser());

        // With no speakers, the title and the list are both hidden rather than shown empty.
        if(party.getSpeaker().size() > 0) {
            expertTitle.setVisibility(View.VISIBLE);
            expertList.setVisibility(View.VISIBLE);
            expertAdapter.setNewData(party.getSpeaker());
        } else {
            expertTitle.setVisibility(View.GONE);
            expertList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessCollect(boolean isCollect) {
        // The flag is mirrored into partyState so the collect handler knows which call to make on
        // the next tap.
        partyState.setCollect(isCollect);
        partyDetailCollectionImg.setImageResource(isCollect ? R.mipmap.icon_information_collection_sel : R.mipmap.icon_party_detail_collection);
        partyDetailCollection.setText(getString(isCollect ? R.string.information_detail_collection_sel : R.string.information_detail_collection_unsel));
    }

    @Override
    public void onGetPartyState(PartyState partyState) {
        this.partyState = partyState;
        // The collect icon and label are set from the fetched state here; later toggles go through
        // onSuccessCollect.
        partyDetailCollectionImg.setImageResource(partyState.isCollect() ? R.mipmap.icon_information_collection_sel : R.mipmap.icon_party_detail_collection);
        partyDetailCollection.setText(getString(partyState.isCollect() ? R.string.information_detail_collection_sel : R.string.information_detail_collection_unsel));

        // Each status code gets a label. Only 3, 5 and 10 enable the button, matching the codes
        // partyBtnClick handles. Code 11 disables it and starts a countdown, and a code outside 1
        // to 11 leaves the button as it was.
        switch (partyState.getStatus()) {
            case 1:
                partyDetailSignBtn.setEnabled(false);
                partyDetailSignBtn.setText(getString(R.string.party_detail_not_start_btn));
                break;
            case 2: // 已结束
                partyDetailSignBtn.setEnabled(false);
                partyDetailSignBtn.setText(getString(R.string.party_detail_end_btn));
                break;
            case 3: // 可报名
                partyDetailSignBtn.setEnabled(true);
                partyDetailSignBtn.setText(getString(R.string.party_detail_sign_up_btn));
                break;
            case 4:
                partyDetailSignBtn.setEnabled(false);
                partyDetailSignBtn.setText(getString(R.string.party_detail_sign_end_btn));
                break;
            case 5: // 可签到
                partyDetailSignBtn.setEnabled(true);
                partyDetailSignBtn.setText(getString(R.string.party_detail_sign_in_btn));
                break;
            case 6: // 报名成功
                partyDetailSignBtn.setEnabled(false);
                partyDetailSignBtn.setText(getString(R.string.party_detail_sign_up_success_btn));
                break;
            case 7:
                partyDetailSignBtn.setEnabled(false);
                partyDetailSignBtn.setText(getString(R.string.party_detail_sign_in_success_btn));
                break;
            case 8:
                partyDetailSignBtn.setEnabled(false);
                partyDetailSignBtn.setText(getString(R.string.party_detail_check_out_btn));
                break;
            case 9:
                partyDetailSignBtn.setEnabled(false);
                partyDetailSignBtn.setText(getString(R.string.party_detail_check_in_btn));
                break;
            case 10: // 可签退
                partyDetailSignBtn.setEnabled(true);
                partyDetailSignBtn.setText(getString(R.string.party_detail_sign_out_btn));
                break;
            case 11:
                partyDetailSignBtn.setEnabled(false);
                // 倒计时
                getPresenter().startCountDown(partyState.getSignOutTime());
                break;
        }
    }

    @Override
    public void onSuccessShare(ShareContent shareContent) {
        // isShareType was set in the dialog listener before the request, so it tells which option
        // this content answers.
        if(isShareType == 0) {
            if(CommonUtil.isWeChatAppInstalled(MyApplication.getContext())) {
                ShareUtil.getInstance().shareProgram(this, "http://www.qq.com", shareContent.getWeixinProgram().getAppid(),
                        shareContent.getWeixinProgram().getPath(), party.getTitle(), party.getShareImage(), 0);
            } else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        } else if(isShareType == 1) {
            if(CommonUtil.isWeChatAppInstalled(MyApplication.getContext())) {
                // The web-page share needs a non-empty path from the server; otherwise the user is
                // told the link can't be shared.
                if(!TextUtils.isEmpty(shareContent.getWebUrl().getPath())) {
                    ShareUtil.getInstance().shareWebPage(shareContent.getWebUrl().getPath(), party.getTitle(), "", "", 1);
                } else {
                    ToastUtil.showLongToast("不能分享h5链接");
                }
            } else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        } else {
            // Type 2 (dialog index 3) puts the web path on the clipboard as plain text and
            // confirms with a toast.
            ClipData mClipData = ClipData.newPlainText("party_share_link", shareContent.getWebUrl().getPath());
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(mClipData);
            ToastUtil.showShortToast(getString(R.string.party_publish_toast));
        }
    }

    @Override
    public void updateCountdown(Long time) {
        // The remaining time is formatted by DateUtil.getTime and placed into the sign-out
        // button's template string.
        partyDetailSignBtn.setText(String.format(getString(R.string.party_detail_sign_out_time_btn), DateUtil.getTime(time)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in init, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_party_detail;
    }

    @Override
    public PartyDetailView getView() {
        return this;
    }

    // html 富文本
    private final class NetworkImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            // An empty drawable is returned at once so that Html.fromHtml can finish; LoadImage
            // fills this same object once the image has downloaded.
            LevelListDrawable mDrawable = new LevelListDrawable();
            LoadImage loadImage = new LoadImage();
            loadImage.execute(source, mDrawable);
            return mDrawable;
        }

    }

    private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        /**
         * The drawable handed in by NetworkImageGetter; it is set in doInBackground and filled in
         * onPostExecute.
         */
        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            // The parameters are positional: first the image URL, then the drawable to fill.
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            try {
                // Opens the stream straight from the URL in the html with no size limit, and
                // decodeStream returns null when the bytes are not an image.
                InputStream is = new URL(source).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached after any exception, which onPostExecute treats the same as an undecodable
            // image and skips.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                // The bitmap is added as level 1 and then selected; until then the drawable has no
                // image to show.
                mDrawable.addLevel(1, 1, d);
                // Bounds start at zero, so the image takes no space in the text until they are set
                // to the bitmap's size here.
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);

                // Setting the same text again makes the TextView lay out once more, so the image
                // span takes up its new size.
                CharSequence t = partyDetailContent.getText();
                partyDetailContent.setText(t);
            }
        }
    }
}
