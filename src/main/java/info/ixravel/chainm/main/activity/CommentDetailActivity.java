/*
 * Shows one top-level comment of a moment together with its replies, and lets the user reply to it
 * or to any of its replies. init reads the moment id and the comment from the intent, and setData
 * turns them into list rows. The presenter answers load-more and submit requests through onSuccess
 * and onCommentSubmitSuccess, and both append rows to the shared commentItemList. parentId is set
 * by setData and by row taps, and it decides which comment a submitted reply is attached to.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.CommentDetailAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.CommentChildren;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.SecondCommentItem;
import info.ixravel.chainm.entity.SecondCommentList;
import info.ixravel.chainm.event.RefreshSecondCommentEvent;
import info.ixravel.chainm.presenter.CommentDetailPresenter;
import info.ixravel.chainm.utils.SoftInputUtils;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.CommentDetailView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailActivity extends BaseActivity<CommentDetailPresenter, CommentDetailView> implements CommentDetailView {
    @BindView(R.id.comment_detail_list)
    RecyclerView recyclerView;
    @BindView(R.id.comment_detail_input)
    EditText commentDetailInput;
    @BindView(R.id.comment_detail_btn)
    Button commentDetailBtn;
    private CommentDetailAdapter adapter;
    /**
     * Rows shown by the adapter. Index 0 is always the header built from the top comment, and the
     * rest are replies. The adapter holds this same list, so appending here and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<SecondCommentItem> commentItemList = new ArrayList<>();
    /**
     * Id of the top comment. Every reply row is created with it as its group id, and it is the
     * reply target for the header row.
     */
    private int secondCommentId;
    private int modelId;
    /**
     * True until the first load-more answer arrives. onSuccess clears it, so later load-more calls
     * end the list instead of asking again.
     */
    private boolean isMore = true;
    /**
     * Comment id that a new reply is sent under. It starts as the top comment's id and changes
     * when a row is tapped.
     */
    private int parentId;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.comment_detail_title));
    }

    @Override
    public CommentDetailPresenter createPresenter() {
        return new CommentDetailPresenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // The value is -1 when the extra is absent, and the check below rejects that along with 0
        // and any negative id.
        modelId = intent.getIntExtra("moment_id", -1);
        MomentComment comment = (MomentComment) intent.getSerializableExtra("second_comment");
        if (comment == null || modelId <= 0) {
            ToastUtil.showLongToast(getString(R.string.data_error));
            // Returning here stops setup, because getFocus further down reads row 0, which only
            // exists after setData has run.
            finish();
            return;
        } else {
            setData(comment);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentDetailAdapter(commentItemList);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The listeners need the adapter set just above. After that, the input is focused on row
        // 0, the header added by setData, so a reply goes to the top comment until another row is
        // tapped.
        initListener();
        //默认评论首条
        getFocus(0, commentItemList.get(0).getCommentChildren().getUser().getUsername());
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows of type 0 reply to the top comment, and any other row attaches the reply to
                // that row's own comment id. In both cases the hint names the row's author.
                if (commentItemList.get(position).getItemType() == 0) {
                    parentId = secondCommentId;
                } else {
                    parentId = commentItemList.get(position).getCommentChildren().getId();
                }
                getFocus(position, commentItemList.get(position).getCommentChildren().getUser().getUsername());
            }
        });

        // Scrolling to the end of recyclerView calls loadMore, which either fetches the remaining
        // replies or ends loading.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        commentDetailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the input holds at least one character.
                // Text made only of whitespace still enables it and is then refused on click.
                commentDetailBtn.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 刷新页面正文数据
     *
     * @param comment
     */
    private void setData(MomentComment comment) {
        // Both start at the top comment's id, so a reply goes to it until a row is tapped.
        secondCommentId = parentId = comment.getId();
        // The top comment is copied into a CommentChildren so that the header row has the same
        // shape as the reply rows.
        CommentChildren firstChildren = new CommentChildren(comment.getId(), comment.getUser(),
                comment.getParent(), comment.getContent(), comment.getCreated());
        SecondCommentItem firstItem = new SecondCommentItem(CommentDetailAdapter.COMMENT_HEAD, firstChildren);
        commentItemList.add(firstItem);
        if (comment.getChildren().size() > 0) {
            for (CommentChildren children : comment.getChildren()) {
                // Replies the comment already carries are added right away, and the rest arrive
                // through loadMore.
                commentItemList.add(new SecondCommentItem(CommentDetailAdapter.COMMENT_NORMAL, secondCommentId, children));
            }
        }
    }

    private void loadMore() {
        if (isMore) {
            // The moment id and the top comment's id, since the header item was built from it in
            // setData.
            getPresenter().getSecondCommentList(modelId, secondCommentId);
        } else {
            // Reached once the replies have been loaded, so no further request is made.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    @OnClick(R.id.comment_detail_btn)
    public void onViewClicked() {
        String comment = commentDetailInput.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showShortToast(getString(R.string.comment_empty_tips));
            return;
        }
        // Removes all whitespace to test whether anything visible was typed. For a text made only
        // of spaces and newlines nothing is left and the comment is refused, while "a b" leaves
        // "ab" and goes on.
        String str = Pattern.compile("\\s*|\\t|\\r|\\n").matcher(comment).replaceAll("");
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showShortToast(getString(R.string.comment_illegal_tips));
            commentDetailInput.setText("");
            return;
        }
        // The text is sent as typed, not the stripped copy, under the current parentId. The input
        // is cleared at once, before the server answers.
        getPresenter().submitMomentComment(modelId, comment, parentId);
        commentDetailInput.setText("");
    }

    @Override
    public void onSuccess(SecondCommentList data) {
        adapter.loadMoreComplete();
        // The answer is not paged: it holds the replies the top comment did not already carry, so
        // they are appended once and later load-more requests stop.
        for (CommentChildren children : data.getResults()) {
            commentItemList.add(new SecondCommentItem(CommentDetailAdapter.COMMENT_NORMAL, secondCommentId, children));
        }
        isMore = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentSubmitSuccess(MomentComment comment) {
        // The new reply is appended at the end under the top comment's group, whichever row it
        // answered.
        CommentChildren children = new CommentChildren(comment.getId(), comment.getUser(),
                comment.getParent(), comment.getContent(), comment.getCreated());
        commentItemList.add(new SecondCommentItem(CommentDetailAdapter.COMMENT_NORMAL, secondCommentId, children));
        adapter.notifyDataSetChanged();
        // Posts the new reply with the top comment and moment ids so that subscribers elsewhere
        // can update their own copy of the thread.
        EventBus.getDefault().post(new RefreshSecondCommentEvent(secondCommentId, modelId, comment));
    }

    @Override
    public CommentDetailView getView() {
        return this;
    }

    private void getFocus(int position, String name) {
        // The hint names whose comment is being answered, filled into the moment_comment_tip
        // format.
        commentDetailInput.setHint(String.format(getString(R.string.moment_comment_tip), name));
        SoftInputUtils.showSoftInput(this, commentDetailInput);
        if (commentItemList.size() > 0) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Scrolls the chosen row to the top edge of the list with no offset.
            manager.scrollToPositionWithOffset(position, 0);
            manager.setStackFromEnd(false);
        }
    }
}
