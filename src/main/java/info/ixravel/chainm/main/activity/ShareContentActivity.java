/*
 * Builds a shareable card for one of four content kinds (party, information, organizer, lecture)
 * passed in the launching Intent, and renders the card's scroll area to a bitmap that can be saved
 * to the album or shared. init checks the login token, then setUserProfile either fills the header
 * from the cached profile or asks the presenter for it; onSuccessUserInfo feeds the result back
 * into setUserProfile. getIntentData picks the kind, shows its section, requests share data
 * (answered by onSuccess with a QR code) and calls a setter that records the name and id later
 * sent as "name=id". Images inside information HTML load on background tasks that refresh the text
 * when each bitmap arrives.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.MomentImageView;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.OrganDetail;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.presenter.ShareContentPresenter;
import info.ixravel.chainm.utils.ImageUtil;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ShareContentView;
import info.ixravel.commonutils.DateUtil;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements ShareContentView and returns itself from getView, so the presenter's callbacks
 * onSuccess and onSuccessUserInfo run on this activity.
 */
public class ShareContentActivity extends BaseActivity<ShareContentPresenter, ShareContentView> implements ShareContentView {

    @BindView(R.id.share_content_scroll_layout)
    NestedScrollView shareContentLayout;                //内容区域
    @BindView(R.id.share_content_avatar)
    ImageView shareContentAvatar;                       //头像
    @BindView(R.id.share_content_title)
    TextView shareContentTitle;                         //标题
    @BindView(R.id.share_content_image)
    ImageView shareContentImage;                        //图片
    @BindView(R.id.share_content_bottom)
    RelativeLayout shareContentBottom;                  //底部区域
    @BindView(R.id.share_content_bottom_title)
    TextView shareContentBottomTitle;                   //底部提示1
    @BindView(R.id.share_content_bottom_content)
    TextView shareContentBottomContent;                 //底部提示2
    @BindView(R.id.share_content_code)
    MomentImageView shareContentCode;                   //小程序二维码
    @BindView(R.id.share_content_sponsor_layout)        //主办方
    RelativeLayout shareContentSponsorLayout;
    @BindView(R.id.share_content_sponsor_logo)
    MomentImageView shareContentSponsorLogo;            //主办方-图标
    @BindView(R.id.share_content_sponsor_name)
    TextView shareContentSponsorName;                   //主办方-名称
    @BindView(R.id.share_content_sponsor_label)
    TextView shareContentSponsorLabel;                  //主办方-标签
    @BindView(R.id.share_content_sponsor_info_count)
    TextView shareContentSponsorInfoCount;              //主办方-资讯数量
    @BindView(R.id.share_content_sponsor_party_count)
    TextView shareContentSponsorPartyCount;             //主办方-活动数量
    @BindView(R.id.share_content_sponsor_content)
    TextView shareContentSponsorContent;                //主办方-描述内容
    @BindView(R.id.share_content_sponsor_view)
    View shareContentSponsorView;                       //主办方-展开
    @BindView(R.id.share_content_info_layout)           //资讯
    RelativeLayout shareContentInfoLayout;
    @BindView(R.id.share_content_info_name)
    TextView shareContentInfoName;                      //资讯-名称
    @BindView(R.id.share_content_info_content)
    TextView shareContentInfoContent;                   //资讯-描述内容
    @BindView(R.id.share_content_info_view)
    View shareContentInfoView;                          //资讯-展开
    @BindView(R.id.share_content_info_source)
    TextView shareContentInfoSource;                    //资讯-来源
    @BindView(R.id.share_content_info_author)
    TextView shareContentInfoAuthor;                    //资讯-作者
    @BindView(R.id.share_content_party_layout)          //活动
    RelativeLayout shareContentPartyLayout;
    @BindView(R.id.share_content_party_banner)
    MomentImageView shareContentPartyBanner;            //活动-Banner
    @BindView(R.id.share_content_party_name)
    TextView shareContentPartyName;                     //活动-名称
    @BindView(R.id.share_content_party_date)
    TextView shareContentPartyDate;                     //活动-时间
    @BindView(R.id.share_content_party_location)
    TextView shareContentPartyLocation;                 //活动-地址
    @BindView(R.id.share_content_party_sponsor_logo)
    MomentImageView shareContentPartySponsorLogo;       //主办方-图标
    @BindView(R.id.share_content_party_sponsor_name)
    TextView shareContentPartySponsorName;              //主办方-名称
    @BindView(R.id.share_content_party_sponsor_label)
    TextView shareContentPartySponsorLabel;             //主办方-标签
    @BindView(R.id.share_content_party_sponsor_content)
    TextView shareContentPartySponsorContent;           //主办方-描述内容
    @BindView(R.id.share_content_party_sponsor_img)
    ImageView shareContentPartySponsorImg;              //主办方-图片
    @BindView(R.id.share_content_lecture_layout)        //讲座
    RelativeLayout shareContentLectureLayout;
    @BindView(R.id.share_content_lecture_banner)
    MomentImageView shareContentLectureBanner;          //讲座-Banner
    @BindView(R.id.share_content_lecture_name)
    TextView shareContentLectureName;                   //讲座-名称
    @BindView(R.id.share_content_lecture_date)
    TextView shareContentLectureDate;                   //讲座-时间
    @BindView(R.id.share_content_lecture_location)
    TextView shareContentLectureLocation;               //讲座-地址

    /**
     * Share kind read from the "share_type" extra: 0 party, 1 information, 2 organizer, 3 lecture,
     * -1 when the extra is absent. It also picks the header suffix in getTitleName.
     */
    private int type;
    /**
     * Set together with id by whichever setter ran, and joined as "name=id" in both share calls,
     * e.g. "lecture=42". Until a setter runs, name is null and id is 0.
     */
    private String name;
    private int id;

    /**
     * Profile taken from the global cache under "my_info", or delivered later by the presenter
     * when the cache holds nothing.
     */
    private UserInfo userInfo;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.share_content_title));
    }

    @Override
    public ShareContentPresenter createPresenter() {
        return new ShareContentPresenter();
    }

    @Override
    public ShareContentView getView() {
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_share_content;
    }

    @Override
    public void init() {
        // An empty token means no login; the login screen opens and this screen closes.
        if ("".equals(SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", ""))) {
            startActivity(new Intent(this, EverLoginActivity.class));
            finish();
        } else {
            // The cache read may yield null; setUserProfile handles that by fetching from the
            // presenter.
            userInfo = (UserInfo) MyApplication.getGlobalCache().getAsObject("my_info");
            setUserProfile(userInfo);
        }
    }

    //设置用户信息
    private void setUserProfile(UserInfo userInfo) {
        // With a profile, the avatar is loaded circle-cropped, then getIntentData runs, then the
        // title is set. getIntentData must come first because it assigns type, which getTitleName
        // reads. Without a profile, the presenter fetches one and onSuccessUserInfo calls back
        // here, so the second pass takes this branch.
        if (userInfo != null) {
            RequestOptions options = RequestOptions
                    .placeholderOf(R.mipmap.icon_discover_default1)
                    .error(R.mipmap.icon_discover_default1)
                    .circleCrop();
            Glide.with(this).load(userInfo.getAvatar()).apply(options).into(shareContentAvatar);
            getIntentData();
            // The title is the user string formatted with the username, followed by the kind
            // suffix. When type is -1 the suffix is empty.
            shareContentTitle.setText(String.format(getString(R.string.share_content_user_title),
                    userInfo.getUsername()) + getTitleName(type));
        } else {
            getPresenter().getUserProfile();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons, with the toolbar given status bar padding.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar).init();
    }

    //获取内容
    private void getIntentData() {
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, so a missing extra is caught by the check
        // below.
        type = intent.getIntExtra("share_type", -1);
        // finish() only schedules closing and does not return. The switch that follows still runs
        // but matches no case for a negative value. A value above 3 also matches no case, yet it
        // does not close the screen.
        if (type < 0) {
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
        }
        // Each case casts the "share_content" extra to its own entity and requests share data with
        // a string key. It then shows only its own section, sets the header image and bottom tips,
        // and fills the fields. The entity must be present, because its getId() is called at once.
        switch (type) {
            case 0://活动
                Party party = (Party) intent.getSerializableExtra("share_content");
                getPresenter().getShareContent("activity", party.getId());
                shareContentSponsorLayout.setVisibility(View.GONE);
                shareContentInfoLayout.setVisibility(View.GONE);
                shareContentLectureLayout.setVisibility(View.GONE);
                shareContentPartyLayout.setVisibility(View.VISIBLE);
                // The party section is the only one that shows the sponsor image; every other case
                // hides it.
                shareContentPartySponsorImg.setVisibility(View.VISIBLE);
                // A party whose type is "third" gets the online icon; any other type, null
                // included, gets the regular party icon.
                shareContentImage.setImageResource("third".equals(party.getPartyType()) ?
                        R.mipmap.icon_online_party : R.mipmap.icon_share_party);
                shareContentBottomTitle.setText(getString(R.string.share_content_tip1));
                shareContentBottomContent.setText(getString(R.string.party_detail_sign_up_btn));
                setPartyData(party);
                break;
            case 1://资讯
                Information info = (Information) intent.getSerializableExtra("share_content");
                getPresenter().getShareContent("information", info.getId());
                shareContentSponsorLayout.setVisibility(View.GONE);
                shareContentInfoLayout.setVisibility(View.VISIBLE);
                shareContentPartyLayout.setVisibility(View.GONE);
                shareContentLectureLayout.setVisibility(View.GONE);
                shareContentPartySponsorImg.setVisibility(View.GONE);
                shareContentImage.setImageResource(R.mipmap.icon_share_info);
                shareContentBottomTitle.setText(getString(R.string.share_content_tip2));
                shareContentBottomContent.setText(getString(R.string.share_content_info_title));
                setInfoData(info);
                break;
            case 2://举办方
                OrganDetail organ = (OrganDetail) intent.getSerializableExtra("share_content");
                getPresenter().getShareContent("organization", organ.getId());
                shareContentSponsorLayout.setVisibility(View.VISIBLE);
                shareContentInfoLayout.setVisibility(View.GONE);
                shareContentPartyLayout.setVisibility(View.GONE);
                shareContentLectureLayout.setVisibility(View.GONE);
                shareContentPartySponsorImg.setVisibility(View.GONE);
                shareContentImage.setImageResource(R.mipmap.icon_share_sponsor);
                shareContentBottomTitle.setText(getString(R.string.share_content_tip1));
                shareContentBottomContent.setText(getString(R.string.party_detail_sign_up_btn));
                setSponsorData(organ);
                break;
            case 3:
                Lecture lecture = (Lecture) intent.getSerializableExtra("share_content");
                getPresenter().getShareContent("lecture", lecture.getId());
                shareContentSponsorLayout.setVisibility(View.GONE);
                shareContentInfoLayout.setVisibility(View.GONE);
                shareContentPartyLayout.setVisibility(View.GONE);
                shareContentLectureLayout.setVisibility(View.VISIBLE);
                shareContentPartySponsorImg.setVisibility(View.GONE);
                shareContentImage.setImageResource(R.mipmap.icon_share_lecture);
                shareContentBottomTitle.setText(getString(R.string.share_content_tip1));
                shareContentBottomContent.setText(getString(R.string.lecture_detail_sign_up_btn));
                setLecture(lecture);
                break;
        }
    }

    //设置主办方数据
    private void setSponsorData(OrganDetail sponsor) {
        // Records the pair that the share buttons send, e.g. "organization=7".
        name = "organization";
        id = sponsor.getId();
        // No circleCrop here, unlike the avatar, so the logo keeps its own shape.
        RequestOptions options = RequestOptions
                .placeholderOf(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);
        Glide.with(this).load(sponsor.getLogo()).apply(options).into(shareContentSponsorLogo);
        shareContentSponsorName.setText(sponsor.getName());
        shareContentSponsorLabel.setText(sponsor.getCategory());
        // The empty-string concatenation turns the count into text. TextView.setText(int) would
        // treat a bare int as a resource id.
        shareContentSponsorInfoCount.setText(sponsor.getInformationCount() + "");
        shareContentSponsorPartyCount.setText(sponsor.getActivityCount() + "");
        shareContentSponsorContent.setText(sponsor.getBriefIntroduction());
        // The expand view appears only when the introduction is longer than 120 characters: 121
        // characters shows it, 120 hides it. The introduction must be non-null.
        shareContentSponsorView.setVisibility(sponsor.getBriefIntroduction().length() > 120 ? View.VISIBLE : View.GONE);
    }

    //资讯数据
    private void setInfoData(Information information) {
        name = "information";
        id = information.getId();
        shareContentInfoName.setText(information.getTitle());
        // The source and author are each formatted into their own string resource.
        shareContentInfoSource.setText(String.format(getString(R.string.information_content_source),
                information.getSource()));
        shareContentInfoAuthor.setText(String.format(getString(R.string.information_content_author),
                information.getAuthor()));
        // The image getter returns an empty placeholder drawable for each img tag at once, and
        // LoadImage fills it later.
        shareContentInfoContent.setText(Html.fromHtml(information.getContent(), new NetworkImageGetter(), null));
        // The length is measured on the raw HTML, tags included, so markup alone can push it past
        // 120.
        shareContentInfoView.setVisibility(information.getContent().length() > 120 ? View.VISIBLE : View.GONE);
    }

    //设置活动数据
    private void setPartyData(Party party) {
        name = "activity";
        // Records the pair sent on share, e.g. "activity=15".
        id = party.getId();
        RequestOptions banner =
                RequestOptions
                        .placeholderOf(R.mipmap.icon_banner_default)
                        .error(R.mipmap.icon_banner_default);
        Glide.with(this).load(party.getBanner()).apply(banner).into(shareContentPartyBanner);
        RequestOptions logo =
                RequestOptions
                        .placeholderOf(R.mipmap.icon_discover_default1)
                        .error(R.mipmap.icon_discover_default1);
        // getOrganizational() must be non-null; it is dereferenced here and three more times
        // below.
        Glide.with(this).load(party.getOrganizational().getLogo()).apply(logo).into(shareContentPartySponsorLogo);
        shareContentPartyName.setText(party.getTitle());
        // Start and end are each formatted by DateUtil and joined with " 至 ".
        shareContentPartyDate.setText(DateUtil.getPartyDetailDate(party.getStart()) + " 至 " +
                DateUtil.getPartyDetailDate(party.getEnd()));
        shareContentPartyLocation.setText(party.getAddress());
        shareContentPartySponsorName.setText(party.getOrganizational().getName());
        shareContentPartySponsorLabel.setText(party.getOrganizational().getLabel());
        shareContentPartySponsorContent.setText(party.getOrganizational().getDesp());
    }

    //设置讲座数据
    private void setLecture(Lecture lecture) {
        name = "lecture";
        // Records the pair sent on share, e.g. "lecture=3".
        id = lecture.getId();
        RequestOptions banner =
                RequestOptions
                        .placeholderOf(R.mipmap.icon_banner_default)
                        .error(R.mipmap.icon_banner_default);
        Glide.with(this).load(lecture.getBanner()).apply(banner).into(shareContentLectureBanner);
        shareContentLectureName.setText(lecture.getTitle());
        // Same date range format as the party section, built from the lecture's start and end.
        shareContentLectureDate.setText(DateUtil.getPartyDetailDate(lecture.getStart()) + " 至 " +
                DateUtil.getPartyDetailDate(lecture.getEnd()));
        shareContentLectureLocation.setText(lecture.getAddress());
    }

    /**
     * The album button saves the captured card. The two share buttons send the same bitmap with
     * scene value 0 or 1 and the "name=id" tag.
     */
    @OnClick({R.id.share_content_album_layout, R.id.share_content_wx_layout, R.id.share_content_wxtime_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_content_album_layout:
                saveView();
                break;
            case R.id.share_content_wx_layout:
                //分享给微信好友
                ShareUtil.getInstance().shareWechatImg(this, getBitmap(), 0, name + "=" + id);
                break;
            case R.id.share_content_wxtime_layout:
                //分享到朋友圈
                ShareUtil.getInstance().shareWechatImg(this, getBitmap(), 1, name + "=" + id);
                break;
        }
    }

    private Bitmap getBitmap() {
        Bitmap bitmap;
        // requestLayout only schedules a layout pass; the capture runs right after, in the same
        // call, on the view as it currently stands.
        shareContentLayout.requestLayout();
        bitmap = ImageUtil.getBitmapByView(shareContentLayout);
        return bitmap;
    }

    private String saveView() {
        shareContentLayout.requestLayout();
        // Captures the same scroll layout as getBitmap and hands it to ImageUtil.savePic,
        // returning the path it gives back.
        String imgPath = ImageUtil.savePic(this, ImageUtil.getBitmapByView(shareContentLayout));
        return imgPath;
    }

    /**
     * Receives the results that onActivityResult forwards from the Tencent SDK and shows a toast
     * for success, error or cancel.
     */
    ShareUtil.BaseUiListener listener = new ShareUtil.BaseUiListener() {
        @Override
        public void onComplete(Object response) {
            ToastUtil.showShortToast(getString(R.string.share_success));
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showShortToast(getString(R.string.share_fail));
        }

        @Override
        public void onCancel() {
            ToastUtil.showShortToast(getString(R.string.share_cancel));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the SDK, which passes it on to the listener above.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    @Override
    public void onSuccess(ShareContent shareContent) {
        // The WeChat program object must be non-null. An empty QR string falls back to the bundled
        // program icon, while a null string is not equal to "" and so goes to the Glide branch.
        if (!"".equals(shareContent.getWeixinProgram().getQrcode())) {
            RequestOptions code = RequestOptions
                    .placeholderOf(R.mipmap.icon_discover_default1)
                    .error(R.mipmap.icon_discover_default1);
            Glide.with(this).load(shareContent.getWeixinProgram().getQrcode()).apply(code).into(shareContentCode);
        } else {
            shareContentCode.setImageResource(R.mipmap.icon_ever_program);
        }
    }

    @Override
    public void onSuccessUserInfo(UserInfo userInfo) {
        // Stores the fetched profile, fills the screen, then caches it under "my_info" so the next
        // init finds it without a request.
        this.userInfo = userInfo;
        setUserProfile(this.userInfo);
        MyApplication.getGlobalCache().put("my_info", this.userInfo);
    }

    /**
     * Html.fromHtml calls getDrawable synchronously while parsing, so it cannot wait for the
     * network. It returns an empty LevelListDrawable right away and starts a LoadImage task that
     * fills that same object later.
     */
    private final class NetworkImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable mDrawable = new LevelListDrawable();
            LoadImage loadImage = new LoadImage();
            loadImage.execute(source, mDrawable);
            return mDrawable;
        }
    }

    /**
     * Expects params[0] to be the image URL string and params[1] the placeholder
     * LevelListDrawable. It downloads and decodes on a background thread and updates the drawable
     * on the UI thread.
     */
    private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            // The drawable is kept in a field so onPostExecute can reach it after the background
            // step.
            mDrawable = (LevelListDrawable) params[1];
            try {
                InputStream is = new URL(source).openStream();
                // decodeStream returns null for data it cannot decode, and onPostExecute then
                // skips the update.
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
            // Reached after any caught I/O or URL error. The placeholder then stays empty with
            // zero bounds, so the image takes no space.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // Wraps the bitmap in a drawable so it can be added as a level of the placeholder.
                BitmapDrawable d = new BitmapDrawable(bitmap);
                // Adds the bitmap at level 1 and switches to it. The bounds are set to the
                // bitmap's pixel size, e.g. 640x480, which the TextView uses for line height.
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView lay out once more, so the new
                // drawable bounds take effect.
                CharSequence t = shareContentInfoContent.getText();
                shareContentInfoContent.setText(t);
            }
        }
    }

    //设置页面标题
    private String getTitleName(int type) {
        // Maps type to the header suffix: 0 party, 1 article, 2 organizer, 3 lecture. Any other
        // value, such as -1, gives an empty string.
        String title;
        switch (type) {
            case 0:
                title = "正在参加活动…";
                break;
            case 1:
                title = "正在阅读此文章…";
                break;
            case 2:
                title = "向您强烈推荐主办方…";
                break;
            case 3:
                title = "正在参加讲座…";
                break;
            default:
                title = "";
                break;
        }
        return title;
    }
}
