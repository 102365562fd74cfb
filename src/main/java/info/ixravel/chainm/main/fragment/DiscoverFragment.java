/*
 * Shows a paged, pull-to-refresh feed of moments and lets the user open, like, share, zoom into
 * images of, or create them. The fragment is the DiscoverView for DiscoverPresenter: it sends
 * requests to the presenter, and the presenter answers through onSuccess, onMoreSuccess,
 * likeMoment, onSuccessNotice, onSuccessShare and the fail methods, which update the shared data
 * list and the adapter. The saved auth token decides between signed-in actions and sending the
 * user to EverLoginActivity. The token is read again whenever user-info or logout events arrive on
 * EventBus. The pos field carries a clicked row index to the later like and share callbacks, and
 * moreUrl carries the next-page link between page results and load-more requests.
 */
package info.ixravel.chainm.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcherHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.CustomDotIndexProvider;
import info.ixravel.chainm.adapter.DiscoverListAdapter;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.NoticeList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.TopicList;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.entity.TopicModule;
import info.ixravel.chainm.event.MomentImageClickEvent;
import info.ixravel.chainm.event.RefreshLogoutEvent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.activity.CreateMomentActivity;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.MomentDetailActivity;
import info.ixravel.chainm.main.activity.NoticeListActivity;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.presenter.DiscoverPresenter;
import info.ixravel.chainm.utils.BackHandlerHelper;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.GlideSimpleLoader;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.DiscoverView;
import info.ixravel.chainm.view.FragmentBackHandler;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscoverFragment extends BaseFragment<DiscoverPresenter,DiscoverView> implements DiscoverView, FragmentBackHandler {

    @BindView(R.id.discover_notice_img)
    ImageView discoverNoticeImg;
    @BindView(R.id.discover_create_img)
    ImageView discoverCreateImg;
    @BindView(R.id.discover_layout)
    RelativeLayout discoverLayout;
    @BindView(R.id.discover_list)
    RecyclerView recyclerView;
    @BindView(R.id.discover_refresh)
    SwipeRefreshLayout refreshLayout;

    private DiscoverListAdapter adapter;
    /**
     * Read from shared preferences with an empty default. An empty value counts as signed out, so
     * like, share, notice and create open EverLoginActivity instead.
     */
    private String accessToken;
    /**
     * Rows behind the adapter: cleared on each full reload and appended to for each further page.
     * Every click handler and event indexes into this list by adapter position.
     */
    private List<TopicModule> data = new ArrayList<>();
    private ShareDialogFragment dialogFragment;
    /**
     * Row index of the last child click, read later by the asynchronous likeMoment and
     * onSuccessShare callbacks. A new child click before a response arrives changes which row
     * those callbacks touch.
     */
    private int pos;
    private ImageWatcherHelper iwHelper;
    /**
     * Set by the share dialog: true for option 0 and false for option 1. onSuccessShare only
     * shares when it is true.
     */
    private boolean isShareWx;
    private ShareContent shareContent;
    /**
     * Next-page link from the last page result. It is empty when the result had no next link, and
     * loadMore then ends paging instead of fetching.
     */
    private String moreUrl;

    /**
     * Creates the fragment with setLazy(false) set on BaseFragment.
     */
    public static DiscoverFragment newInstance(){
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setLazy(false);
        return fragment;
    }

    @Override
    public DiscoverPresenter createPresenter() {
        return new DiscoverPresenter();
    }

    @Override
    public void init() {
        // Registered before anything else so image, user-info and logout events reach this
        // fragment; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(),"auth_token","");
        dialogFragment = ShareDialogFragment.newInstance();
        dialogFragment.setLocal(false);
        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DiscoverListAdapter(R.layout.item_discover_list_layout,"DiscoverFragment");
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Image viewer opened by onImageClick. onBackPressed asks it first, so Back can close an
        // open viewer.
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader())
                .setErrorImageRes(R.mipmap.icon_discover_default)
                .setIndexProvider(new CustomDotIndexProvider());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page, passing true as the first argument when
                // the token is empty.
                getPresenter().getTopicList("".equals(accessToken),false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                goToDetail(position,false);

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so the like and share responses, which arrive later, know which row to
                // update.
                pos = position;
                TopicMeta meta = data.get(position).getMeta();
                switch (view.getId()){
                    case R.id.item_discover_comment_layout:
                        goToDetail(position,true);
                        break;
                    case R.id.item_discover_like_layout:
                        if(!"".equals(accessToken)){
                            // Toggles the like state: an already liked moment gets
                            // cancelLikeMoment and any other gets likeMoment. The presenter
                            // reports the new state through likeMoment(boolean).
                            if(meta.isLiked()){
                                getPresenter().cancelLikeMoment(meta.getId());
                            }else{
                                getPresenter().likeMoment(meta.getId());
                            }
                        }else {
                            Intent intent = new Intent(mActivity,EverLoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.item_discover_share_layout:
                        if(!"".equals(accessToken)){
                            // Opening the dialog leads to onSelect below, which fetches share
                            // content for data.get(pos).
                            dialogFragment.show(getChildFragmentManager(),"");
                        }else {
                            Intent intent = new Intent(mActivity,EverLoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },recyclerView);
        dialogFragment.setOnShareClickListener(new ShareDialogFragment.ShareClickListener() {
            @Override
            public void onSelect(int position) {
                // Both options request the same "moment" share content for the clicked row and
                // differ only in isShareWx, which onSuccessShare checks.
                switch (position){
                    case 0:
                        isShareWx = true;
                        getPresenter().getShareContent("moment",data.get(pos).getMeta().getId());
                        break;
                    case 1:
                        isShareWx = false;
                        getPresenter().getShareContent("moment",data.get(pos).getMeta().getId());
                        break;
                }
            }
        });
    }

    /**
     * Opens MomentDetailActivity for the row's module id. isComment is true only when the comment
     * button was tapped, and it is passed as moment_comment.
     */
    private void goToDetail(int position , boolean isComment){
        Intent intent = new Intent(mActivity,MomentDetailActivity.class);
        intent.putExtra("moment_comment",isComment);
        intent.putExtra("moment_id",data.get(position).getModuleId());
        startActivity(intent);
    }

    /**
     * With no next link, paging is marked finished with loadMoreEnd(true) and no request is sent.
     * Otherwise the presenter fetches moreUrl and answers through onMoreSuccess or onMoreFail.
     */
    private void loadMore(){
        if(TextUtils.isEmpty(moreUrl)){
            adapter.loadMoreEnd(true);
        }else {
            getPresenter().getTopicListMore(moreUrl,"".equals(accessToken));
        }
    }
    @Subscribe
    public void onImageClick(MomentImageClickEvent event){
        // Events with any other tag are ignored; the adapter was built with the tag
        // "DiscoverFragment". For example, an event with itemPosition 1 and imagePosition 2 shows
        // every image URL of data.get(1), starting at index 2 of that list.
        if("DiscoverFragment".equals(event.getTag())){
            List<Uri> list = new ArrayList<>();
            for(String str : data.get(event.getItemPosition()).getMeta().getImages()){
                list.add(Uri.parse(str));
            }
            iwHelper.show(list,event.getImagePosition());
        }
    }
    @Subscribe
    public void refreshInfo(RefreshUserInfoEvent event){
        // Re-reads the token after user info changes, so later clicks see the new sign-in state.
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(),"auth_token","");
    }
    @Subscribe
    public void logout(RefreshLogoutEvent event){
        // After logout the stored token is read again, so an empty value sends later actions to
        // the login screen.
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(),"auth_token","");
    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons, and R.id.discover_view inside discoverLayout is used as the
        // status-bar view.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(R.id.discover_view,discoverLayout)
                .keyboardEnable(false)
                .init();
    }
    @Override
    public DiscoverView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    /**
     * Result of a full reload. It replaces the rows, stores the next link, stops the refresh
     * spinner and ends the load-more state.
     */
    @Override
    public void onSuccess(TopicList topicList) {
        data.clear();
        if(topicList.getNext() != null){
            moreUrl = topicList.getNext();
        }else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd(true);
        // With results, setNewData hands the same data list to the adapter. With none, the already
        // cleared list is only redrawn, which empties the screen.
        if(topicList.getResults().size()>0){
            data.addAll(topicList.getResults());
            adapter.setNewData(data);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Appends one page. For example, 10 rows plus a page of 10 with a null next link gives 20 rows
     * and an empty moreUrl, so the next loadMore ends paging.
     */
    @Override
    public void onMoreSuccess(TopicList topicList) {
        if(topicList.getNext() != null){
            moreUrl = topicList.getNext();
        }else {
            moreUrl = "";
        }
        if(topicList.getResults().size()>0){
            data.addAll(topicList.getResults());
            adapter.setNewData(data);
        }
        // Lets the adapter request another page on the next scroll to the bottom.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // Marks the load-more footer as failed.
        adapter.loadMoreFail();
    }

    /**
     * Applies the presenter's result to row pos. true adds one to the count and false subtracts
     * one: a count of 5 becomes 6 on like and goes back to 5 on unlike.
     */
    @Override
    public void likeMoment(boolean isLiked) {
        data.get(pos).getMeta().setLiked(isLiked);
        data.get(pos).getMeta().setLikeCount(isLiked ? data.get(pos).getMeta().getLikeCount() + 1
                : data.get(pos).getMeta().getLikeCount() - 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessNotice(NoticeList list) {
        // Any notice in the result shows the unread icon, and an empty result shows the read icon.
        discoverNoticeImg.setImageResource(list.getResults().size() > 0 ? R.mipmap.icon_discover_notice_unread : R.mipmap.icon_discover_notice_read);
    }

    /**
     * Runs after getShareContent. Only the isShareWx path shares, and only when
     * CommonUtil.isWeChatAppInstalled reports true; otherwise a toast is shown. The appid and path
     * come from content.getWeixinProgram(), and the text comes from row pos.
     */
    @Override
    public void onSuccessShare(ShareContent content) {
        shareContent = content;
        if(isShareWx){
            if(CommonUtil.isWeChatAppInstalled(MyApplication.getContext())){
                TopicMeta topicMeta = data.get(pos).getMeta();
                String url = "";
                if(topicMeta.getImages().size() > 0)
                    url = topicMeta.getImages().get(0);
                ShareUtil.getInstance().shareProgram(mContext,"http://www.qq.com",content.getWeixinProgram().getAppid(),content.getWeixinProgram().getPath(),topicMeta.getContent(),"",2);
            }else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        }
    }

    /**
     * Always requests the first page, but asks for notices only when a token is present.
     */
    @Override
    protected void doLoad() {
        getPresenter().getTopicList("".equals(accessToken),false);
        if(!"".equals(accessToken)){
            getPresenter().getNoticeList();
        }
    }
    @Override
    public void onResume() {
        // Once isLoaded is set, each resume calls startLoading(true) before the base onResume
        // runs.
        if(isLoaded){
            startLoading(true);
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again calls startLoading(true); hiding it does nothing.
        if(!hidden){
            startLoading(true);
        }
    }
    @Override
    public boolean onBackPressed() {
        // The short-circuit gives the image viewer first claim on Back. Child fragments are asked
        // through BackHandlerHelper only when the viewer does not consume it.
        return iwHelper.handleBackPressed() || BackHandlerHelper.handleBackPress(this);
    }

    /**
     * Both header buttons need a token. Without one they open EverLoginActivity instead of the
     * notice list or the create screen.
     */
    @OnClick({R.id.discover_notice, R.id.discover_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discover_notice:
                if(!"".equals(accessToken)){
                    startActivity(new Intent(mContext,NoticeListActivity.class));
                }else {
                    startActivity(new Intent(mContext,EverLoginActivity.class));
                }

                break;
            case R.id.discover_create:
                if(!"".equals(accessToken)){
                    startActivity(new Intent(mContext,CreateMomentActivity.class));
                }else {
                    startActivity(new Intent(mActivity,EverLoginActivity.class));
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so EventBus stops delivering events to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
