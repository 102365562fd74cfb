/*
 * Shows the profile tab: avatar, name, UID line and three counters, plus entry points to settings,
 * publishing and the user's lists. doLoad reads the saved auth_token and asks the presenter for
 * the profile only when the token is non-empty; onSuccessUserInfo stores the result and setData
 * fills the views. EventBus events also update the screen: a user-info event refetches the
 * profile, and a logout event redraws it from the global cache. Registration happens in init and
 * is undone in onDestroy. accessToken and userInfo decide which clicks open the login screen.
 */
package info.ixravel.chainm.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.event.RefreshLogoutEvent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.MyCollectionListActivity;
import info.ixravel.chainm.main.activity.MyMomentActivity;
import info.ixravel.chainm.main.activity.MyPartyListActivity;
import info.ixravel.chainm.main.activity.PartyBaasActivity;
import info.ixravel.chainm.main.activity.PartyPublishActivity;
import info.ixravel.chainm.main.activity.SettingActivity;
import info.ixravel.chainm.main.activity.UserInfoEditActivity;
import info.ixravel.chainm.presenter.ProfilePresenter;
import info.ixravel.chainm.utils.BackHandlerHelper;
import info.ixravel.chainm.view.FragmentBackHandler;
import info.ixravel.chainm.view.ProfileView;
import info.ixravel.commonutils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileFragment extends BaseFragment<ProfilePresenter, ProfileView> implements ProfileView, FragmentBackHandler {

    @BindView(R.id.profile_avatar)
    ImageView profileAvatar;
    @BindView(R.id.profile_username)
    TextView profileUsername;
    @BindView(R.id.profile_tips)
    TextView profileTips;
    @BindView(R.id.profile_layout)
    RelativeLayout profileLayout;
    @BindView(R.id.profile_topic_count)
    TextView profileTopicCount;
    @BindView(R.id.profile_collection_count)
    TextView profileCollectionCount;
    @BindView(R.id.profile_party_count)
    TextView profilePartyCount;

    /**
     * Last token read from preferences; when it is empty, the counter clicks open the login
     * screen.
     */
    private String accessToken;
    /**
     * Last profile received or read from cache; when it is null, setData shows defaults and the
     * header click opens the login screen.
     */
    private UserInfo userInfo;

    public static ProfileFragment newInstance() {
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle args = new Bundle();
        profileFragment.setArguments(args);
        profileFragment.setLazy(false);
        return profileFragment;
    }

    @Override
    public ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods get events only
        // between those calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(R.id.view, profileLayout)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void doLoad() {
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        // Without a saved token no profile is requested, and the views keep whatever they already
        // show.
        if (!"".equals(accessToken))
            getPresenter().getUserProfile();
    }

    @Override
    public void onResume() {
        // startLoading(true) runs on resume only once isLoaded is set, and it runs before
        // super.onResume().
        if (isLoaded)
            startLoading(true);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible calls startLoading(true); becoming hidden does nothing.
        if (!hidden)
            startLoading(true);
    }

    @Subscribe
    public void refreshInfo(RefreshUserInfoEvent event) {
        // Rereads the token and refetches the profile without checking the token first, unlike
        // doLoad.
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        getPresenter().getUserProfile();
    }

    @Subscribe
    public void logout(RefreshLogoutEvent event) {
        // Takes the profile stored under my_info in the global cache. If that gives null, setData
        // shows the logged-out defaults with zero counters.
        userInfo = (UserInfo) MyApplication.getGlobalCache().getAsObject("my_info");
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        setData(userInfo);
    }

    /**
     * Null shows the default avatar, default name, login hint and zero counters. Otherwise Glide
     * loads the avatar cropped to a circle, with a fallback icon, and the UID line reads, for
     * example, UID:1024 for uid 1024. Each counter is joined to an empty string to turn it into
     * text.
     */
    private void setData(UserInfo userInfo) {
        if (userInfo == null) {
            profileAvatar.setImageResource(R.mipmap.icon_user_avatar_default);
            profileUsername.setText(getString(R.string.profile_name_default));
            profileTips.setText(getString(R.string.profile_login_tips));
            profileTopicCount.setText("0");
            profileCollectionCount.setText("0");
            profilePartyCount.setText("0");
        } else {
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1).error(R.mipmap.icon_discover_default1).circleCrop();
            Glide.with(mContext)
                    .load(userInfo.getAvatar())
                    .apply(options)
                    .into(profileAvatar);
            profileUsername.setText(userInfo.getUsername());
            profileTips.setText(String.format("UID:%s", userInfo.getUid()));
            profileTopicCount.setText("" + userInfo.getTopicCount());
            profileCollectionCount.setText("" + userInfo.getCollectionCount());
            profilePartyCount.setText("" + userInfo.getActivityCount());
        }
    }

    @Override
    public ProfileView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public boolean onBackPressed() {
        return BackHandlerHelper.handleBackPress(this);
    }

    @Override
    public void onSuccessUserInfo(UserInfo result) {
        userInfo = result;
        setData(result);
    }

    @OnClick({R.id.profile_setting_layout, R.id.profile_party_baas_layout, R.id.profile_party_count_layout, R.id.profile_party_layout, R.id.profile_publish_party, R.id.profile_click_layout, R.id.profile_topic_count_layout, R.id.profile_collection_count_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The header checks userInfo rather than the token: with a profile loaded it opens the
            // edit screen, otherwise the login screen.
            case R.id.profile_click_layout: {
                if (userInfo != null)
                    startActivity(new Intent(mContext, UserInfoEditActivity.class));
                else
                    startActivity(new Intent(mContext, EverLoginActivity.class));
                break;
            }
            case R.id.profile_setting_layout: {
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            }
            // The publish button and the party row both open the publish screen.
            case R.id.profile_publish_party:
            case R.id.profile_party_layout: {
                startActivity(new Intent(mContext, PartyPublishActivity.class));
                break;
            }
            // This counter area and the two below open the login screen when the token is empty,
            // and their list screen otherwise.
            case R.id.profile_party_count_layout: {
                if ("".equals(accessToken))
                    startActivity(new Intent(mActivity, EverLoginActivity.class));
                else
                    startActivity(new Intent(mContext, MyPartyListActivity.class));
                break;
            }
            case R.id.profile_party_baas_layout: {
                startActivity(new Intent(mContext, PartyBaasActivity.class));
                break;
            }
            case R.id.profile_topic_count_layout: {
                if ("".equals(accessToken))
                    startActivity(new Intent(mActivity, EverLoginActivity.class));
                else
                    startActivity(new Intent(mContext, MyMomentActivity.class));
                break;
            }
            case R.id.profile_collection_count_layout: {
                if ("".equals(accessToken))
                    startActivity(new Intent(mActivity, EverLoginActivity.class));
                else
                    startActivity(new Intent(mContext, MyCollectionListActivity.class));
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
