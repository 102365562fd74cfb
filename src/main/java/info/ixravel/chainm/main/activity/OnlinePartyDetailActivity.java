/*
 * Shows the detail of one online party and lets the user share, collect, book or join it. init
 * reads the stored token and the party_id extra and asks the presenter for the detail; the
 * presenter answers through the OnlinePartyDetailView callbacks here. onSuccess stores the Party
 * and fills the views, then, if a token is present, requests the user's PartyState, which
 * onGetPartyState uses to set the booking and collect controls. Share, collect and booking clicks
 * open the login screen when the token is empty; otherwise they call presenter methods whose
 * results return through onSuccessShare, onSuccessCollect and onSuccessAppointment. The party and
 * partyState fields are shared across these callbacks, so several click paths rely on earlier
 * callbacks having run.
 */
package info.ixravel.chainm.main.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.OnlinePartyExpertAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.ExpandTextView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.dialogFragment.OnlinePartyInfoDialogFragment;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.main.dialogFragment.VideoPlayDialogFragment;
import info.ixravel.chainm.presenter.OnlinePartyDetailPresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.OnlinePartyDetailView;
import info.ixravel.commonutils.DateUtil;
import info.ixravel.commonutils.SharedPreferenceUtil;

import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnlinePartyDetailActivity extends BaseActivity<OnlinePartyDetailPresenter, OnlinePartyDetailView> implements OnlinePartyDetailView {

    @BindView(R.id.online_party_detail_banner)
    ImageView banner;
    @BindView(R.id.online_party_detail_title)
    TextView title;
    @BindView(R.id.online_party_detail_browse_count)
    TextView browseCount;
    @BindView(R.id.online_party_detail_date)
    TextView date;
    @BindView(R.id.online_party_detail_state)
    TextView state;
    @BindView(R.id.online_party_detail_organ_name)
    TextView organName;
    @BindView(R.id.online_party_detail_organ_school)
    TextView organType;
    @BindView(R.id.online_party_detail_organ_image)
    ImageView organLogo;
    @BindView(R.id.online_party_detail_organ_desc)
    ExpandTextView organDesc;
    @BindView(R.id.online_party_detail_expert_list)
    RecyclerView recyclerView;
    @BindView(R.id.online_party_detail_expert_title)
    TextView expertTitle;
    @BindView(R.id.online_party_detail_sign_btn)
    Button signBtn;
    @BindView(R.id.online_party_detail_appoin)
    TextView appoinContent;
    @BindView(R.id.online_party_detail_content)
    TextView content;
    @BindView(R.id.online_party_detail_appoin_layout)
    RelativeLayout appoinLayout;
    @BindView(R.id.online_party_detail_appoin_img)
    ImageView appoinImg;
    @BindView(R.id.online_party_detail_collection_img)
    ImageView collectImg;
    @BindView(R.id.online_party_detail_collection_text)
    TextView collectText;

    /**
     * Holds the party's speakers; it is filled in onSuccess.
     */
    private OnlinePartyExpertAdapter adapter;
    /**
     * An empty string means no login; each login check compares against "" and not null.
     */
    private String accessToken = "";
    /**
     * Becomes -1 when the intent has no party_id extra, and init then closes the screen.
     */
    private int partyId;
    /**
     * Null until the detail request succeeds; onSuccessShare and the sign-up path read it without
     * a null check.
     */
    private Party party;
    private ShareDialogFragment dialogFragment;
    /**
     * Null until onGetPartyState runs, which happens only for a logged-in user.
     */
    private PartyState partyState;
    /**
     * Set by the share dialog just before the share-content request and read in onSuccessShare to
     * choose the channel: 0 is the mini program, 1 a web page, 2 copying the link.
     */
    private int isShareType;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getResources().getString(R.string.online_party_detail_title));
    }

    @Override
    public OnlinePartyDetailPresenter createPresenter() {
        return new OnlinePartyDetailPresenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_online_party_detail;
    }

    @Override
    public OnlinePartyDetailView getView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @Override
    public void init() {
        // Registration happens before the partyId check, so an early finish still pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        partyId = getIntent().getIntExtra("party_id", -1);
        if (partyId < 0) {
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            return;
        }

        getPresenter().getPartyDetail(partyId);

        // Speakers scroll in a single horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new OnlinePartyExpertAdapter(R.layout.item_online_party_expert_layout);
        recyclerView.setAdapter(adapter);

        organDesc.setMinVisibleLines(3);

        // One share dialog is built here and reused on every share click; its listener only
        // records the channel and requests share content.
        dialogFragment = ShareDialogFragment.newInstance();
        dialogFragment.setTimeLineAndCopy(true);
        dialogFragment.setOnShareClickListener(new ShareDialogFragment.ShareClickListener() {
            @Override
            public void onSelect(int type) {
                // Example: type 3 sets isShareType to 2 and requests content, which onSuccessShare
                // then copies to the clipboard. Type 2 makes no request and opens
                // ShareContentActivity with the loaded party, which is null if the detail has not
                // arrived yet.
                switch (type) {
                    case 0:
                        isShareType = 0;
                        getPresenter().getShareContent("activity", partyId);
                        break;
                    case 1:
                        isShareType = 1;
                        getPresenter().getShareContent("activity", partyId);
                        break;
                    case 2:
                        Intent intent = new Intent(OnlinePartyDetailActivity.this, ShareContentActivity.class);
                        intent.putExtra("share_type", 0);
                        intent.putExtra("share_content", party);
                        startActivity(intent);
                        break;
                    case 3:
                        isShareType = 2;
                        getPresenter().getShareContent("activity", partyId);
                        break;
                }
            }
        });

    }

    @OnClick({R.id.online_party_detail_share_layout, R.id.online_party_detail_organ_click, R.id.online_party_detail_sign_btn, R.id.online_party_detail_collection_layout, R.id.online_party_detail_appoin_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.online_party_detail_share_layout:
                // Sharing needs a token, so the dialog is shown only to a logged-in user.
                if (!"".equals(accessToken)) {
                    dialogFragment.show(getSupportFragmentManager(), "");
                } else {
                    startActivity(new Intent(OnlinePartyDetailActivity.this, EverLoginActivity.class));
                }
                break;
            case R.id.online_party_detail_organ_click:
                if (party == null) {
                    return;
                }
                Intent intent = new Intent(this, SponsorDetailActivity.class);
                // party is assigned only in onSuccess; before that the click does nothing.
                intent.putExtra("sponsor_id", this.party.getOrganizational().getId());
                startActivity(intent);
                break;
            case R.id.online_party_detail_sign_btn:
                // An empty link first requests storage permissions and then shows the party's
                // share info. A link that contains http: or https: opens in AgreementActivity with
                // web_type 2. Any other non-empty link is treated as a video URL and played in a
                // dialog.
                if (TextUtils.isEmpty(party.getPartyLink())) {
                    checkPermission();
                } else {
                    if (party.getPartyLink().contains("http:") || party.getPartyLink().contains("https:")) {
                        Intent webIntent = new Intent(this, AgreementActivity.class);
                        webIntent.putExtra("web_type", 2);
                        webIntent.putExtra("web_url", party.getPartyLink());
                        startActivity(webIntent);
                    } else {
                        VideoPlayDialogFragment videoPlayDialogFragment = VideoPlayDialogFragment.newInstance();
                        videoPlayDialogFragment.setVideoUrl(party.getPartyLink());
                        videoPlayDialogFragment.show(getSupportFragmentManager(), "");
                    }
                }
                break;
            case R.id.online_party_detail_collection_layout:
                if (!"".equals(accessToken)) {
                    // partyState comes only from onGetPartyState, which is requested only when a
                    // token was present as onSuccess ran; until it arrives the click does nothing.
                    // The current server flag decides whether this click collects or uncollects.
                    if (partyState == null) {
                        return;
                    }
                    if (partyState.isCollect()) {
                        getPresenter().cancelCollectParty(partyId);
                    } else {
                        getPresenter().collectParty(partyId);
                    }
                } else {
                    startActivity(new Intent(OnlinePartyDetailActivity.this, EverLoginActivity.class));
                }
                break;
            case R.id.online_party_detail_appoin_layout:
                if (!"".equals(accessToken)) {
                    getPresenter().partyAppointment(partyId);
                } else {
                    startActivity(new Intent(OnlinePartyDetailActivity.this, EverLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onSuccess(Party party) {
        // The party is stored before anything else so that clicks and later callbacks can read it.
        this.party = party;
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_banner_default)
                .error(R.mipmap.icon_banner_default);

        RequestOptions logoOption = new RequestOptions()
                .placeholder(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);

        // Without a token no state is requested and partyState stays null, so collect clicks for a
        // logged-in user work only after a state request has completed.
        if (!"".equals(accessToken)) {
            getPresenter().getPartyState(partyId);
        }
        Glide.with(this).load(party.getBanner()).apply(requestOptions).into(banner);
        Glide.with(this).load(party.getOrganizational().getLogo()).apply(logoOption).into(organLogo);
        title.setText(party.getTitle());
        // Prefixing "" turns the count into text, so a numeric value is not taken as a string
        // resource id by setText.
        browseCount.setText("" + party.getReadingVolume());
        date.setText(DateUtil.getPartyDetailDate(party.getStart()) + " 至 " + DateUtil.getPartyDetailDate(party.getEnd()));
        organName.setText(party.getOrganizational().getName());
        organType.setText(party.getOrganizational().getLabel());
        organDesc.setContent(party.getOrganizational().getDesp());
        // Html.fromHtml asks NetworkImageGetter for each img tag; it returns an empty placeholder
        // at once, and LoadImage fills it in later.
        content.setText(Html.fromHtml(party.getDescription(), new NetworkImageGetter(), null));
        // An empty speaker list hides both the section title and the list.
        if (party.getSpeaker().size() > 0) {
            expertTitle.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(party.getSpeaker());
        } else {
            expertTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        // The sign button's state comes from the status string, so it is reset on each detail
        // load.
        setPartyState(party.getActivityStatus());
    }

    /**
     * Maps the server status to a label, a background and the sign button. Only ongoing enables
     * the button. Example: "has_end" disables it and shows the end text. An unknown value shows
     * the not-started label and background but leaves the button's enabled state and text
     * unchanged.
     */
    private void setPartyState(String result) {
        if ("not_start".equals(result)) {
            //未开始
            state.setText("未开始");
            state.setBackgroundResource(R.drawable.online_party_state_bg1);
            signBtn.setEnabled(false);
            signBtn.setText(getString(R.string.online_party_detail_start_btn));
        } else if ("ongoing".equals(result)) {
            //进行中
            state.setText("进行中");
            state.setBackgroundResource(R.drawable.online_party_state_bg2);
            signBtn.setEnabled(true);
            signBtn.setText(getString(R.string.online_party_detail_sign_up_btn));
        } else if ("has_end".equals(result)) {
            //已结束
            state.setText("已结束");
            state.setBackgroundResource(R.drawable.online_party_state_bg3);
            signBtn.setEnabled(false);
            signBtn.setText(getString(R.string.online_party_detail_end_btn));
        } else {
            state.setText("未开始");
            state.setBackgroundResource(R.drawable.online_party_state_bg1);
        }
    }

    @Override
    public void onSuccessCollect(boolean result) {
        // Storing the new flag makes the next collect click go the other way. Example: a collected
        // party gets a cancel request, this receives false, and the next click sends a collect
        // request.
        partyState.setCollect(result);
        collectImg.setImageResource(result ? R.mipmap.icon_information_collection_sel : R.mipmap.icon_party_detail_collection);
        collectText.setText(getString(result ? R.string.information_detail_collection_sel : R.string.information_detail_collection_unsel));
    }

    @Override
    public void onSuccessShare(ShareContent sharePartyResult) {
        // The channel comes from isShareType, which the share dialog set before this request.
        if (isShareType == 0) {
            if (CommonUtil.isWeChatAppInstalled(MyApplication.getContext())) {
                // The mini program share uses the app id and path returned by the server, plus the
                // party's title and share image.
                ShareUtil.getInstance().shareProgram(this,
                        "http://www.qq.com",
                        sharePartyResult.getWeixinProgram().getAppid(),
                        sharePartyResult.getWeixinProgram().getPath(),
                        party.getTitle(),
                        party.getShareImage(),
                        0);
            } else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        } else if (isShareType == 1) {
            if (CommonUtil.isWeChatAppInstalled(MyApplication.getContext())) {
                // A web-page share is sent only when the server returned a non-empty URL path;
                // otherwise a toast is shown.
                if (!TextUtils.isEmpty(sharePartyResult.getWebUrl().getPath())) {
                    ShareUtil.getInstance().shareWebPage(sharePartyResult.getWebUrl().getPath(), party.getTitle(), "", "", 1);
                } else {
                    ToastUtil.showLongToast("不能分享h5链接");
                }
            } else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        } else { //复制
            // Any other isShareType value copies the server's web URL path to the clipboard and
            // confirms with a toast.
            ClipData mClipData = ClipData.newPlainText("party_share_link", sharePartyResult.getWebUrl().getPath());
            // 将ClipData内容放到系统剪贴板里。
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(mClipData);
            ToastUtil.showShortToast(getString(R.string.party_publish_toast));
        }
    }

    @Override
    public void onGetPartyState(PartyState result) {
        // Kept so that collect clicks can read the current flag.
        partyState = result;
        // An ended party always shows the booking as finished and disabled, whatever the user's
        // booking flags say.
        if (!"has_end".equals(party.getActivityStatus())) {
            // A booked party shows the success look and disables booking. An unbooked party is
            // bookable only when isCan is true; otherwise it shows the finished look.
            if (result.isAppointment()) {
                //已预约
                appoinLayout.setBackgroundResource(R.mipmap.icon_party_appoin_bg_unsel);
                appoinImg.setImageResource(R.mipmap.icon_party_appoin_img_unsel);
                appoinContent.setText("预约成功");
                appoinContent.setTextColor(getResources().getColor(R.color.blue_03));
                appoinLayout.setEnabled(false);
            } else {
                if (result.isCan()) {
                    //可预约
                    appoinLayout.setBackgroundResource(R.mipmap.icon_party_appoin_bg_sel);
                    appoinImg.setImageResource(R.mipmap.icon_party_appoin_img_sel);
                    appoinContent.setText("预约提醒");
                    appoinContent.setTextColor(getResources().getColor(R.color.blue_01));
                    appoinLayout.setEnabled(true);
                } else {
                    //预约结束
                    appoinLayout.setBackgroundResource(R.mipmap.icon_party_appoin_bg_unsel);
                    appoinImg.setImageResource(R.mipmap.icon_party_appoin_img_unsel);
                    appoinContent.setText("预约结束");
                    appoinContent.setTextColor(getResources().getColor(R.color.blue_03));
                    appoinLayout.setEnabled(false);
                }
            }
        } else {
            //已结束
            appoinLayout.setBackgroundResource(R.mipmap.icon_party_appoin_bg_unsel);
            appoinImg.setImageResource(R.mipmap.icon_party_appoin_img_unsel);
            appoinContent.setTextColor(getResources().getColor(R.color.blue_03));
            appoinContent.setText("预约结束");
            appoinLayout.setEnabled(false);
        }
        // The collect icon and text follow the server flag on every state load, including a reload
        // after login.
        collectImg.setImageResource(result.isCollect() ? R.mipmap.icon_information_collection_sel : R.mipmap.icon_party_detail_collection);
        collectText.setText(getString(result.isCollect() ? R.string.information_detail_collection_sel : R.string.information_detail_collection_unsel));
    }

    /**
     * A login started from this screen re-reads the token and loads the user's state, so collect,
     * share and booking work without reopening the screen.
     */
    @Subscribe
    public void refreshInfo(RefreshUserInfoEvent event) {
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        if (!"".equals(accessToken)) {
            // Only the user's state is reloaded here; the party detail itself is not requested
            // again.
            getPresenter().getPartyState(partyId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so a closed screen stops receiving login events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccessAppointment() {
        // Gives the control the same booked look as onGetPartyState and disables it, so the same
        // booking cannot be sent again from this screen.
        appoinLayout.setBackgroundResource(R.mipmap.icon_party_appoin_bg_unsel);
        appoinImg.setImageResource(R.mipmap.icon_party_appoin_img_unsel);
        appoinContent.setText("预约成功");
        appoinContent.setTextColor(getResources().getColor(R.color.blue_03));
        appoinLayout.setEnabled(false);
    }

    /**
     * Requests both storage permissions as one combined result. If granted, it shows the party's
     * share info in a dialog. If denied but a rationale may be shown, a dialog offers to ask
     * again. If denied with no rationale, a dialog offers to open this app's system settings page.
     */
    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    //获取权限成功
                    OnlinePartyInfoDialogFragment fragment = OnlinePartyInfoDialogFragment.newInstance();
                    fragment.setData(party.getPartyShare());
                    fragment.show(getSupportFragmentManager(), "");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    new SweetAlertDialog(OnlinePartyDetailActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getString(R.string.open_permission_r_and_w))
                            .setContentText(getString(R.string.confirm))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Calling this method again sends a fresh request, so the user
                                    // can accept the permissions on a later try.
                                    checkPermission();
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .setCancelText(getString(R.string.cancel))
                            .show();
                } else {
                    new SweetAlertDialog(OnlinePartyDetailActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getString(R.string.need_permission))
                            .setContentText(getString(R.string.open_permission_camera_q))
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // A package: URI points the settings screen at this app's
                                    // details page, where the permissions can be granted by hand.
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * 处理html中img标签，使from的html能显示网络图片
     */
    private final class NetworkImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            // The drawable starts with no levels and empty bounds, so the image takes no space
            // until LoadImage adds a bitmap at level 1.
            LevelListDrawable d = new LevelListDrawable();
            // Each img tag starts its own background download, so several images can load at once
            // and finish in any order.
            new LoadImage().execute(source, d);
            return d;
        }
    }

    private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            // The arguments must arrive in this order: the image URL string first, then the
            // placeholder drawable.
            mDrawable = (LevelListDrawable) params[1];
            try {
                // The stream is read directly from the URL. Any I/O or URL error returns null,
                // leaving the placeholder empty.
                InputStream in = new URL(source).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap, whether from a failed download or a failed decode, leaves the
            // placeholder empty and the text unchanged.
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                // Setting the bounds to the bitmap's pixel size makes the image span take up that
                // much space in the text.
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView lay out its spans anew, so the
                // resized image becomes visible.
                CharSequence t = content.getText();
                content.setText(t);
            }
        }
    }
}
