/*
 * Shows one organizer's page. A header is filled from the organizer-detail request, and two tabs
 * switch a single list between parties and information items; a share action is also offered.
 * Requests go through the presenter, and answers come back through the SponsorDetailView callbacks
 * below. Those callbacks share the fields isParty, moreUrl and isLoadingMore and the data list
 * that the adapter displays. Paging starts when the outer scroll view reaches its bottom, and each
 * page URL comes from the previous answer's next link. The activity registers with EventBus in
 * init and unregisters in onDestroy, so a login elsewhere can update its token.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.SponsorDetailAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.customView.ExpandTextView;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.entity.OrganDetail;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.SponsorDetailList;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.presenter.SponsorDetailPresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.OnReadMoreClickListener;
import info.ixravel.chainm.view.SponsorDetailView;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SponsorDetailActivity extends BaseActivity<SponsorDetailPresenter, SponsorDetailView> implements SponsorDetailView {
    @BindView(R.id.sponsor_detail_img) ImageView sponsorDetailImg;
    @BindView(R.id.sponsor_detail_title) TextView sponsorDetailTitle;
    @BindView(R.id.sponsor_detail_school) TextView sponsorDetailSchool;
    @BindView(R.id.sponsor_detail_organ_desc) ExpandTextView sponsorDetailOrganDesc;
    @BindView(R.id.sponsor_detail_party_title) TextView partyTitle;
    @BindView(R.id.sponsor_detail_info_title) TextView infoTitle;
    @BindView(R.id.sponsor_detail_list) RecyclerView recyclerView;
    @BindView(R.id.sponsor_detail_list_empty) RelativeLayout emptyLayout;
    @BindView(R.id.sponsor_empty_iv) ImageView emptyImage;
    @BindView(R.id.sponsor_empty_tv) TextView emptyContent;
    @BindView(R.id.sponsor_scroll_layout) NestedScrollView scrollLayout;

    /**
     * Created once in init and reused for every share tap; its option callback is also set there.
     */
    private ShareDialogFragment fragment;
    /**
     * An empty string means no logged-in user, in which case the share button opens the login
     * screen instead of the dialog.
     */
    private String accessToken;
    /**
     * -1 is the default when the extra is absent; init finishes the activity for any negative id
     * before sending a request.
     */
    private int sponsorId;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows; setNewData and notifyDataSetChanged below only make it redraw. Click
     * positions index this list directly.
     */
    private List<SponsorDetailList> data = new ArrayList<>();
    private SponsorDetailAdapter adapter;
    /**
     * Null until the header request succeeds; the share button returns early while it is null,
     * which keeps dialog option 2 and the WeChat share from reading a null.
     */
    private OrganDetail organDetail;
    /**
     * URL of the next page for the current tab; an empty string means there is no further page,
     * and loadMore then ends the list instead of sending a request.
     */
    private String moreUrl;
    /**
     * isParty selects which tab is shown and which list answers are accepted; isShareWx is set
     * before a share-content request and read when its answer arrives.
     */
    private boolean isParty, isShareWx;
    /** True while a next page is requested, so reaching the bottom again asks for it only once. */
    private boolean isLoadingMore;
    private ShareContent shareContent;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getResources().getString(R.string.sponsor_detail_title));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sponsor_detail;
    }

    @Override
    public SponsorDetailPresenter createPresenter() {
        return new SponsorDetailPresenter();
    }

    @Override
    public SponsorDetailView getView() {
        return this;
    }

    @Override
    public void init() {
        // Registered before the id check, so even the early-finish path relies on onDestroy to
        // unregister.
        EventBus.getDefault().register(this);
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        sponsorId = getIntent().getIntExtra("sponsor_id", -1);
        // Any negative id, including the -1 default, ends the screen before any request; the
        // return keeps the rest of setup from running on a finishing activity.
        if (sponsorId < 0) {
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            return;
        }
        getPresenter().getOrganDetail(sponsorId);
        fragment = ShareDialogFragment.newInstance();
        // Starts on the party tab, which also sends the first party-list request.
        changeTab(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the NestedScrollView and scrolls with it, so the end of the list is
        // detected from the scroll view below rather than from the list itself.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SponsorDetailAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isParty) {  //点击活动
                    // A party whose type is "third" opens the online detail screen, and any other
                    // type opens the regular one; party_end is true only when the status string is
                    // exactly "has_end".
                    Intent intent = new Intent(SponsorDetailActivity.this, "third".equals(data.get(position).getOrganParty().getPartyType()) ? OnlinePartyDetailActivity.class : PartyDetailActivity.class);
                    intent.putExtra("party_id", data.get(position).getOrganParty().getId());
                    intent.putExtra("party_end", "has_end".equals(data.get(position).getOrganParty().getActivityStatus()));
                    startActivity(intent);
                } else {    //点击资讯
                    Intent intent = new Intent(SponsorDetailActivity.this, InformationDetailActivity.class);
                    intent.putExtra("information_id", data.get(position).getInformation().getId());
                    startActivity(intent);
                }
            }
        });
        scrollLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is where the scroll offset equals content height minus viewport
                // height; for example, 3000 px of content in an 1800 px viewport reaches bottom at
                // scrollY 1200. The match is exact, so loadMore runs only when scrolling lands on
                // that offset.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) { //滚动到底
                    loadMore();
                }
            }
        });
        fragment.setOnShareClickListener(new ShareDialogFragment.ShareClickListener() {
            @Override
            public void onSelect(int option) {
                // Options 0 and 1 both request share content for the organization and differ only
                // in isShareWx, which onSuccessShare reads; option 2 sends no request and passes
                // the already loaded organDetail to the share screen with share_type 2.
                switch (option) {
                    case 0:
                        isShareWx = true;
                        getPresenter().getShareContent("organization", sponsorId);
                        break;
                    case 1:
                        isShareWx = false;
                        getPresenter().getShareContent("organization", sponsorId);
                        break;
                    case 2:
                        Intent intent = new Intent(SponsorDetailActivity.this, ShareContentActivity.class);
                        intent.putExtra("share_type", 2);
                        intent.putExtra("share_content", organDetail);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Collapses the description to three visible lines until it is expanded.
        sponsorDetailOrganDesc.setMinVisibleLines(3);
        sponsorDetailOrganDesc.setOnReadMoreListener(new OnReadMoreClickListener() {
            @Override
            public void onFold() {

            }

            @Override
            public void onExpand() {

            }
        });
    }

    private void loadMore() {
        // An empty moreUrl means the last answer had no next link, so the list is ended with its
        // footer hidden.
        if (TextUtils.isEmpty(moreUrl)) {
            adapter.loadMoreEnd(true);  //到底
        } else if (!isLoadingMore) {    //请求下一页
            isLoadingMore = true;
            // isParty at request time picks the endpoint, and the answer is checked against
            // isParty again when it arrives.
            if (isParty) {
                getPresenter().getPartyListMore(moreUrl);
            } else {
                getPresenter().getInformationListMore(moreUrl);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }

    @Subscribe
    public void refreshInfo(RefreshUserInfoEvent event) {
        // Re-reads the stored token on each refresh event, so a login finished on another screen
        // enables sharing here without reopening the page.
        this.accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
    }

    @OnClick({R.id.sponsor_detail_btn, R.id.sponsor_detail_party_title, R.id.sponsor_detail_info_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sponsor_detail_btn:   //分享
                // A non-empty token counts as logged in; the dialog opens only once organDetail
                // has loaded, and a tap before that does nothing.
                if (!"".equals(accessToken)) {
                    if (organDetail == null) return;
                    fragment.show(getSupportFragmentManager(), "");
                } else {
                    startActivity(new Intent(this, EverLoginActivity.class));
                }
                break;
            case R.id.sponsor_detail_party_title:   //主办方下的活动
                // Tapping a tab, even the one already shown, reloads its first page.
                changeTab(true);
                break;
            case R.id.sponsor_detail_info_title:    //主办方下的资讯
                changeTab(false);
                break;
        }
    }

    /**
     * isParty is set before the request is sent, so the first-page callbacks compare against the
     * new tab and drop a late answer for the other tab.
     */
    private void changeTab(boolean isParty) {
        this.isParty = isParty;
        // The selected title gets black_02 and the qb_px_18 size, the other gets gray_01 and
        // qb_px_14; getDimension already returns pixels, hence COMPLEX_UNIT_PX.
        partyTitle.setTextColor(isParty ? getResources().getColor(R.color.black_02) : getResources().getColor(R.color.gray_01));
        partyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, isParty ? getResources().getDimension(R.dimen.qb_px_18) : getResources().getDimension(R.dimen.qb_px_14));
        infoTitle.setTextColor(isParty ? getResources().getColor(R.color.gray_01) : getResources().getColor(R.color.black_02));
        infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, isParty ? getResources().getDimension(R.dimen.qb_px_14) : getResources().getDimension(R.dimen.qb_px_18));
        if (isParty) {
            getPresenter().getOrganParty(sponsorId);
        } else {
            getPresenter().getOrganInfo(sponsorId);
        }
    }

    @Override
    public void onSuccessSponsorDetail(OrganDetail organDetail) {
        this.organDetail = organDetail;
        // The same image serves as the placeholder while loading and as the fallback when the logo
        // fails to load.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);
        Glide.with(this).load(organDetail.getLogo()).apply(options).into(sponsorDetailImg);
        sponsorDetailTitle.setText(organDetail.getName());
        // An empty category hides its text view rather than leaving a blank gap, and a later
        // non-empty category shows it again.
        if (TextUtils.isEmpty(organDetail.getCategory())) {
            sponsorDetailSchool.setVisibility(View.GONE);
        } else {
            sponsorDetailSchool.setText(organDetail.getCategory());
            sponsorDetailSchool.setVisibility(View.VISIBLE);
        }
        sponsorDetailOrganDesc.setContent(organDetail.getBriefIntroduction());
    }

    @Override
    public void onSuccessParty(PartyList partyList) {
        // An answer for the other tab, which the user has left, is dropped.
        if (!isParty) return;
        // A first page replaces the list, so clearing here drops items from the previous tab or
        // from earlier pages.
        data.clear();
        // A null next link becomes an empty moreUrl, the value loadMore treats as no further page.
        if (partyList.getNext() != null) {
            moreUrl = partyList.getNext();
        } else {
            moreUrl = "";
        }
        // Ends the adapter's own load-more state with the footer hidden; further pages come from
        // the scroll listener through loadMore, not from the adapter.
        adapter.loadMoreEnd(true);
        if (partyList.getResults().size() > 0) {
            for (Party party : partyList.getResults()) {
                data.add(new SponsorDetailList(0, party));
            }
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.mipmap.icon_party_empty);
            emptyContent.setText("正在编辑热门活动，看看其他主办方");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessInfo(InformationList informationList) {
        // Same flow as onSuccessParty for the information tab: the answer is dropped while the
        // party tab is showing, and items are wrapped with type 1 instead of 0.
        if (isParty) return;
        data.clear();
        if (informationList.getNext() != null) {
            moreUrl = informationList.getNext();
        } else {
            moreUrl = "";
        }
        adapter.loadMoreEnd(true);
        if (informationList.getResults().size() > 0) {
            for (Information information : informationList.getResults()) {
                data.add(new SponsorDetailList(1, information));
            }
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.mipmap.icon_info_empty);
            emptyContent.setText("正在编辑精选知识，看看其他主办方");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMoreSuccessParty(PartyList partyList) {
        // The flag is cleared before the tab check, so a page that arrives after the tab changed
        // still frees loadMore for the new tab.
        isLoadingMore = false;
        if (!isParty) return;
        if (partyList.getNext() != null) {
            moreUrl = partyList.getNext();
        } else {    //没有更多内容，设置到底，下次不请求
            moreUrl = "";
        }
        // Results are appended after the existing items, and setNewData receives the same list so
        // the adapter shows it grown.
        if (partyList.getResults().size() > 0) {
            for (Party party : partyList.getResults()) {
                data.add(new SponsorDetailList(0, party));
            }
            adapter.setNewData(data);
        }
        // Reports the finished load to the adapter even when the page brought no items.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreSuccessInfo(InformationList informationList) {
        // Mirrors onMoreSuccessParty for information items, which are wrapped with type 1.
        isLoadingMore = false;
        if (isParty) return;
        if (informationList.getNext() != null) {
            moreUrl = informationList.getNext();
        } else {    //没有更多内容，设置到底，下次不请求
            moreUrl = "";
        }
        if (informationList.getResults().size() > 0) {
            for (Information information : informationList.getResults()) {
                data.add(new SponsorDetailList(1, information));
            }
            adapter.setNewData(data);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // Clearing the flag lets the next scroll to the bottom retry with the same moreUrl, which
        // is left unchanged.
        isLoadingMore = false;
        adapter.loadMoreFail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccessShare(ShareContent shareContent) {
        this.shareContent = shareContent;
        // Only option 0 of the share dialog sets isShareWx, so only that path shares here; WeChat
        // must be installed, otherwise a toast is shown instead.
        if (isShareWx) {    //分享
            boolean result = CommonUtil.isWeChatAppInstalled(MyApplication.getContext());
            if (result) {
                // The shared card uses the app id and page path from the answer, plus the
                // organizer's name and logo from organDetail, which is loaded because the dialog
                // opens only after it is set.
                ShareUtil.getInstance().shareProgram(this, "http://www.qq.com",
                        shareContent.getWeixinProgram().getAppid(), shareContent.getWeixinProgram().getPath(),
                        organDetail.getName(), organDetail.getLogo(), 0);
            } else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        }
    }
}
