/*
 * Shows one moment and its comment thread. init reads the moment id and login token, builds a
 * RecyclerView whose header shows the moment and whose items are comments, and asks the presenter
 * for the detail. onSuccess fills the header and only then requests the first comment page;
 * onCommentSuccess and onMoreSuccess feed pages into the shared commentList, and moreUrl carries
 * the next-page address between calls. Likes, new comments, visibility changes and sharing go
 * through the presenter and return through the MomentDetailView callbacks, which patch topicMeta
 * and the bottom bar in place. EventBus events add replies, open reply threads and reload on
 * user-info changes, so the registration in init is paired with the one in onDestroy.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcherHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.CommentListAdapter;
import info.ixravel.chainm.adapter.CustomDotIndexProvider;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.customView.CustomPictureMoments;
import info.ixravel.chainm.customView.ViewAlignDialog;
import info.ixravel.chainm.entity.CommentChildren;
import info.ixravel.chainm.entity.CommentItem;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.MomentCommentList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.event.RefreshMomentVisibleEvent;
import info.ixravel.chainm.event.RefreshSecondCommentEvent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.event.SecondCommentClickEvent;
import info.ixravel.chainm.main.dialogFragment.CommentDialogFragment;
import info.ixravel.chainm.main.dialogFragment.ReportDialogFragment;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.presenter.MomentDetailPresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.Constant;
import info.ixravel.chainm.utils.GlideSimpleLoader;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.TimeUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.DialogFragmentDataCallback;
import info.ixravel.chainm.view.MomentDetailView;
import info.ixravel.commonutils.SharedPreferenceUtil;
import info.ixravel.commonutils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own MomentDetailView (getView returns this) and as the DialogFragmentDataCallback
 * whose setCommentText submits the typed comment.
 */
public class MomentDetailActivity extends BaseActivity<MomentDetailPresenter, MomentDetailView> implements MomentDetailView, DialogFragmentDataCallback {

    @BindView(R.id.moment_detail_list)
    RecyclerView recyclerView;
    @BindView(R.id.moment_detail_comment)
    TextView momentDetailComment;
    @BindView(R.id.moment_detail_like_iv)
    ImageView momentDetailLikeIv;
    @BindView(R.id.moment_detail_like)
    TextView momentDetailLike;
    @BindView(R.id.moment_detail_menu_layout)
    RelativeLayout menuLayout;

    private ImageWatcherHelper iwHelper;
    /**
     * Taken from the intent extra, which defaults to -1 when it is missing; init rejects any
     * negative value.
     */
    private int momentId;
    /**
     * The same list object is handed to the adapter and appended to by addList. Item type 0 is the
     * first comment, 1 is any later comment, and 2 is the empty-thread placeholder.
     */
    private List<CommentItem> commentList = new ArrayList<>();
    private CommentListAdapter adapter;
    private ImageView avatar;
    private TextView name;
    private TextView date;
    private TextView content;
    private CustomPictureMoments customPictureMoments;
    private RelativeLayout partyLayout;
    private TextView linkParty;
    private TextView visible;
    private ShareDialogFragment dialogFragment;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Address of the next comment page. An empty string means there are no more pages, which
     * loadMore turns into loadMoreEnd.
     */
    private String moreUrl;
    /**
     * Records which end clickComment scrolled to last. It starts true because the list opens at
     * the header.
     */
    private boolean isHead = true;
    /**
     * An empty string is treated as logged out. It gates sharing, liking, the menu and comment
     * submission.
     */
    private String accessToken;
    private ViewAlignDialog menuDialog;
    private ShareContent shareContent;
    /**
     * Set by the share dialog before the request, so onSuccessShare knows which choice produced
     * the response.
     */
    private boolean isShareWx;
    /**
     * Starts as the opposite of topicMeta.isSelf(), is passed to createVisibleSelector, and is
     * overwritten by onSuccessVisible.
     */
    private boolean isVisible;
    /**
     * Stays null until onSuccess runs; the like and menu click handlers return early while it is
     * null.
     */
    private TopicMeta topicMeta;
    private SelectorDialogFragment visibleSelector;
    private ReportDialogFragment reportSelector;
    /**
     * Intent flag. When set, onCommentSuccess scrolls to the comments once the first page arrives.
     */
    private boolean isComment;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_moment_detail;
    }


    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.moment_detail_title));
    }

    @Override
    public MomentDetailPresenter createPresenter() {
        return new MomentDetailPresenter();
    }

    @Override
    public MomentDetailView getView() {
        return this;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        // The "" default makes a missing token count as logged out.
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");

        Intent intent = getIntent();
        momentId = intent.getIntExtra("moment_id", -1);
        isComment = intent.getBooleanExtra("moment_comment", false);
        // A missing or negative id shows a toast and closes the screen. The return stops the rest
        // of init, so no list, adapter or listeners are set up.
        if (momentId < 0) {
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            return;
        }

        // The second argument tells the presenter whether there is no token.
        getPresenter().getTopicDetail(momentId, "".equals(accessToken));

        dialogFragment = ShareDialogFragment.newInstance();
        dialogFragment.setLocal(false);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommentListAdapter(commentList);
        // The header is added before setAdapter, so adapter position 0 is the header and the first
        // comment sits at position 1, which clickComment relies on.
        adapter.addHeaderView(buildHeaderView());
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // A full-screen image viewer, opened by picture taps in the header and consulted by
        // onBackPressed.
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setErrorImageRes(R.mipmap.icon_discover_default)
                .setIndexProvider(new CustomDotIndexProvider());
        // Passing recyclerView lets the adapter fire onLoadMoreRequested as the list nears its
        // end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                goSecondComment(commentList.get(position).getMomentComment());
            }
        });

        dialogFragment.setOnShareClickListener(new ShareDialogFragment.ShareClickListener() {
            @Override
            public void onSelect(int position) {
                // Choices 0 and 1 both fetch the same share content and differ only in isShareWx.
                // Any other position does nothing.
                switch (position) {
                    case 0:
                        isShareWx = true;
                        getPresenter().getShareContent("moment", momentId);
                        break;
                    case 1:
                        isShareWx = false;
                        getPresenter().getShareContent("moment", momentId);
                        break;
                }
            }
        });
    }

    private void loadMore() {
        // A null or empty moreUrl ends paging. Otherwise the page at that URL is fetched, and the
        // answer comes back in onMoreSuccess or onMoreFail.
        if (TextUtils.isEmpty(moreUrl)) {
            adapter.loadMoreEnd(true);
        } else {
            getPresenter().getMoreComment(moreUrl);
        }
    }

    private View buildHeaderView() {
        // Inflated against recyclerView for its layout params but not attached, because the
        // adapter attaches the header itself.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_moment_head_layout, recyclerView, false);
        initView(headView);
        return headView;
    }

    /**
     * Caches the header's child views into the fields that onSuccess writes to, so it must run
     * before any detail arrives.
     */
    private void initView(View headView) {
        avatar = headView.findViewById(R.id.moment_detail_avatar);
        name = headView.findViewById(R.id.moment_detail_name);
        date = headView.findViewById(R.id.moment_detail_time);
        content = headView.findViewById(R.id.moment_detail_content);
        customPictureMoments = headView.findViewById(R.id.moment_detail_image);
        linkParty = headView.findViewById(R.id.moment_detail_party);
        partyLayout = headView.findViewById(R.id.moment_detail_party_layout);
        visible = headView.findViewById(R.id.moment_detail_visible_self);
    }

    @Override
    public void onSuccess(TopicMeta topicMeta) {
        this.topicMeta = topicMeta;
        // The URIs are built once, outside the tap listener, so every tap opens the same list and
        // only the start index changes.
        final List<Uri> imageUris = new ArrayList<>();
        for (String url : topicMeta.getImages()) {
            imageUris.add(Uri.parse(url));
        }

        // The same image serves as placeholder and error image, and circleCrop makes the avatar
        // round.
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1)
                .circleCrop();

        Glide.with(this)
                .load(topicMeta.getUser().getAvatar())
                .apply(requestOptions)
                .into(avatar);
        name.setText(topicMeta.getUser().getUsername());
        date.setText(TimeUtil.getTimeFormatText(topicMeta.getCreated(), this));
        content.setText(topicMeta.getContent());
        customPictureMoments.setImageUri(topicMeta.getImages());
        customPictureMoments.setCustomItemClickListener(new CustomPictureMoments.CustomItemClickListener() {
            @Override
            public void onItemClick(View view, final int index) {
                iwHelper.show(imageUris, index);
            }
        });

        // The linked row is shown only when the moment has an activity attached.
        if (topicMeta.getActivity() != null) {
            partyLayout.setVisibility(View.VISIBLE);
            linkParty.setText(topicMeta.getActivity().getTitle());
        } else {
            partyLayout.setVisibility(View.GONE);
        }

        // The label shows exactly when isSelf() is true, and isVisible holds the opposite value.
        isVisible = !topicMeta.isSelf();
        visible.setVisibility(topicMeta.isSelf() ? View.VISIBLE : View.GONE);
        momentDetailLike.setText(topicMeta.getLikeCount() + "");
        momentDetailLikeIv.setImageResource(topicMeta.isLiked() ? R.mipmap.icon_information_like_sel : R.mipmap.icon_information_like_unsel);
        momentDetailComment.setText(topicMeta.getCommentCount() + "");

        // The comment page is requested only after the detail arrives, because addList reads
        // topicMeta.getCommentCount() and topicMeta would still be null before this point.
        getPresenter().getCommentList(momentId);
    }

    @Override
    public void onCommentSuccess(MomentCommentList commentList) {
        // The parameter shadows the field, so this.commentList is the adapter's list. Clearing it
        // makes addList give type 0 to the new first comment.
        this.commentList.clear();
        if (commentList.getNext() != null) {
            moreUrl = commentList.getNext();
        } else {
            moreUrl = "";
        }
        adapter.loadMoreEnd(true);
        // An empty page is replaced by a single type-2 placeholder, which keeps the list non-empty
        // for clickComment.
        if (commentList.getResults().size() > 0) {
            adapter.setNewData(addList(commentList.getResults()));
            adapter.expandAll();
        } else {
            this.commentList.add(new CommentItem(2));
            adapter.setNewData(this.commentList);
        }
        // Only scrolls when the screen was opened with the comment flag.
        if (isComment) clickComment();
    }

    @Override
    public void onMoreSuccess(MomentCommentList commentList) {
        if (commentList.getNext() != null) {
            moreUrl = commentList.getNext();
        } else {
            moreUrl = "";
        }
        // Nothing is cleared here. Because the list is already non-empty, addList appends every
        // new comment as type 1 to the same list object.
        if (commentList.getResults().size() > 0) {
            adapter.setNewData(addList(commentList.getResults()));
        }
        // Re-arms the load-more trigger; the next trigger checks moreUrl again.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void likeMoment(boolean isLike) {
        // The text is computed from the old count before it is stored. For example, a count of 5
        // shows 6 on like and 4 on unlike, and the same value is then saved.
        momentDetailLike.setText(isLike ? topicMeta.getLikeCount() + 1 + "" : (topicMeta.getLikeCount() - 1) + "");
        momentDetailLikeIv.setImageResource(isLike ? R.mipmap.icon_information_like_sel : R.mipmap.icon_information_like_unsel);
        topicMeta.setLiked(isLike);
        this.topicMeta.setLikeCount(isLike ? topicMeta.getLikeCount() + 1 : topicMeta.getLikeCount() - 1);
    }

    @Override
    public void onCommentSubmitSuccess(MomentComment comment) {
        // Drop the "no comments" placeholder item
        Iterator<CommentItem> iterator = commentList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getItemType() == 2) {
                iterator.remove();
            }
        }
        // The count is raised before the item is built, so the new comment carries the updated
        // total, for example 3 becomes 4.
        topicMeta.setCommentCount(topicMeta.getCommentCount() + 1);
        // Any existing type-0 head is demoted to type 1 and the new comment is inserted at index 0
        // as type 0, so exactly one head remains.
        if (commentList.size() > 0) {
            for (CommentItem item : commentList) {
                if (item.getItemType() == 0) {
                    item.setItemType(1);
                }
            }
            commentList.add(0, new CommentItem(0, topicMeta.getCommentCount(), comment));
        } else {
            commentList.add(new CommentItem(0, topicMeta.getCommentCount(), comment));
        }
        adapter.setNewData(commentList);
        momentDetailComment.setText(topicMeta.getCommentCount() + "");
    }

    @Override
    public void onSuccessShare(ShareContent shareContent) {
        this.shareContent = shareContent;
        // Only the first share choice is handled here; for the other choice the content is just
        // stored.
        if (isShareWx) {
            // If the app check fails, a toast is shown instead of sharing.
            if (CommonUtil.isWeChatAppInstalled(MyApplication.getContext())) {
                String url = "";
                if (topicMeta.getImages().size() > 0) {
                    url = topicMeta.getImages().get(0);
                }
                // Passes the appid and path from shareContent.getWeixinProgram() along with the
                // moment text.
                ShareUtil.getInstance().shareProgram(this, "http://www.qq.com",
                        shareContent.getWeixinProgram().getAppid(),
                        shareContent.getWeixinProgram().getPath(),
                        topicMeta.getContent(),
                        "", 2);
            } else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        }
    }

    @Override
    public void onReportContent(int pos) {
        Intent intent = new Intent(this, ReportContentActivity.class);
        // pos indexes Constant.REPORT_OPTIONS, and the chosen option is forwarded together with
        // the moment id.
        intent.putExtra("report_type", Constant.REPORT_OPTIONS[pos]);
        intent.putExtra("moment_id", momentId);
        startActivity(intent);
    }

    @Override
    public void onVisibleSuccess(boolean isVisibled) {
        // The selector's boolean is inverted into a flag: false sends 1, true sends 0.
        getPresenter().momentVisible(topicMeta.getId(), !isVisibled ? 1 : 0);
    }

    @Override
    public void onSuccessVisible(boolean isSuccess) {
        this.isVisible = isSuccess;
        // A true result hides the label. The posted event lets other EventBus subscribers refresh
        // their copy of the moment.
        visible.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        EventBus.getDefault().post(new RefreshMomentVisibleEvent());
    }

    /**
     * Appends to commentList and returns that same list rather than a copy. Callers clear it first
     * when they want a fresh page. Only the first item of the whole list gets type 0, so later
     * pages add type 1 only; each carries the detail's comment count.
     */
    private List<CommentItem> addList(List<MomentComment> results) {
        for (int i = 0; i < results.size(); i++) {
            if (commentList.isEmpty()) {
                commentList.add(new CommentItem(0, topicMeta.getCommentCount(), results.get(i)));
            } else {
                commentList.add(new CommentItem(1, topicMeta.getCommentCount(), results.get(i)));
            }
        }
        return commentList;
    }

    @Subscribe
    public void onRefreshCommentList(RefreshSecondCommentEvent event) {
        MomentComment comment = event.getMomentComment();
        for (CommentItem item : commentList) {
            if (item.getMomentComment().getId() == event.getParentId()) {
                item.getMomentComment().getChildren().add(new CommentChildren(comment.getId(), comment.getUser(), comment.getParent(), comment.getContent(), comment.getCreated()));
            }
            if (item.getItemType() == 0) {
                item.setCommentCount(item.getCommentCount() + 1);
            }
        }
        // The items were changed in place, so a full refresh is needed for them to redraw. For
        // example, a count of 9 becomes 10.
        adapter.notifyDataSetChanged();
        // Shown total is the detail's count, one more per reply, formatted by parselikeCount.
        topicMeta.setCommentCount(topicMeta.getCommentCount() + 1);
        int total = topicMeta.getCommentCount();
        momentDetailComment.setText(StringUtil.parselikeCount(total));
    }

    @Subscribe
    public void onSecondCommentClick(SecondCommentClickEvent event) {
        goSecondComment(event.getMomentComment());
    }

    @Subscribe
    public void refreshInfo(RefreshUserInfoEvent event) {
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        getPresenter().getTopicDetail(momentId, "".equals(accessToken));
    }

    private void goSecondComment(MomentComment comment) {
        Intent intent = new Intent(this, CommentDetailActivity.class);
        intent.putExtra("moment_id", momentId);
        // This putExtra overload compiles only because MomentComment is Parcelable or
        // Serializable.
        intent.putExtra("second_comment", comment);
        startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses dark status-bar text and offsets the toolbar below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @OnClick({R.id.moment_comment_edit_layout, R.id.moment_detail_share_layout, R.id.moment_detail_comment_layout, R.id.moment_detail_like_layout, R.id.moment_detail_menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.moment_comment_edit_layout:
                // Opens the comment dialog without a login check; the token is checked later in
                // setCommentText.
                CommentDialogFragment.newInstance().show(getSupportFragmentManager(), "");
                break;
            case R.id.moment_detail_share_layout:
                if (!"".equals(accessToken)) {
                    dialogFragment.show(getSupportFragmentManager(), "");
                } else {
                    startActivity(new Intent(this, EverLoginActivity.class));
                }
                break;
            case R.id.moment_detail_comment_layout:
                clickComment();
                break;
            case R.id.moment_detail_like_layout:
                // Nothing to like until the detail has arrived.
                if (topicMeta == null) return;
                if (!"".equals(accessToken)) {
                    // The current liked state decides whether to cancel or to add a like. The
                    // result comes back through likeMoment.
                    if (topicMeta.isLiked()) {
                        getPresenter().cancelLikeMoment(topicMeta.getId());
                    } else {
                        getPresenter().likeMoment(topicMeta.getId());
                    }
                } else {
                    startActivity(new Intent(this, EverLoginActivity.class));
                }
                break;
            case R.id.moment_detail_menu_layout:
                if (topicMeta == null) return;
                if (!"".equals(accessToken)) {
                    // The cached "my_info" user is compared with the author. The author gets the
                    // visibility selector; anyone else gets the menu with the report entry.
                    if (((UserInfo) MyApplication.getGlobalCache().getAsObject("my_info")).getUserId() == topicMeta.getUser().getId()) {
                        visibleSelector = getPresenter().createVisibleSelector(isVisible);
                        visibleSelector.show(getSupportFragmentManager(), "");
                    } else {
                        // The dialog is created once and reused, but its report listener is set
                        // again on every open.
                        if (menuDialog == null) {
                            menuDialog = ViewAlignDialog.newInstance(R.layout.dialog_menu_layout);
                        }
                        menuDialog.setOnReportClickListener(new ViewAlignDialog.ReportClickListener() {
                            @Override
                            public void onClick() {
                                // The token is checked again when report is tapped, because it can
                                // change while the dialog is open.
                                if (!"".equals(accessToken)) {
                                    if (reportSelector == null) {
                                        reportSelector = getPresenter().createReportSelector();
                                    }
                                    reportSelector.show(getSupportFragmentManager(), "");
                                } else {
                                    startActivity(new Intent(MomentDetailActivity.this, EverLoginActivity.class));
                                }
                            }
                        });
                        // Aligns the dialog to the right edge of menuLayout, offset by the
                        // qb_px_16 dimension.
                        menuDialog.showAt(getSupportFragmentManager(), menuLayout, ViewAlignDialog.AlignFlag.ALIGN_RIGHT, (int) getResources().getDimension(R.dimen.qb_px_16));
                    }
                } else {
                    startActivity(new Intent(this, EverLoginActivity.class));
                }
                break;
        }
    }

    // Toggles the list between the header and the first comment
    private void clickComment() {
        // Does nothing while the list is empty. A lone placeholder still counts as an item, and
        // position 1 is the first row after the header.
        if (commentList.size() > 0) {
            if (isHead) {
                linearLayoutManager.scrollToPositionWithOffset(1, 0);
                isHead = false;
            } else {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                isHead = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The image viewer gets the back press first; the activity finishes only if the viewer
        // does not consume it.
        if (!iwHelper.handleBackPressed()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so events stop reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setCommentText(String comment) {
        // Submits only with a token, otherwise opens login. A successful submit arrives in
        // onCommentSubmitSuccess.
        if (!"".equals(accessToken)) {
            getPresenter().submitMomentComment(momentId, comment);
        } else {
            startActivity(new Intent(this, EverLoginActivity.class));
        }
    }

    @Override
    public String getCommentText() {
        return "";
    }
}
