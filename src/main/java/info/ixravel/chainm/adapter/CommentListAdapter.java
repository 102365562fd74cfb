/*
 * Renders the comments under a moment as head rows, normal rows and an empty placeholder row. Head
 * and normal rows bind the top-level comment and build a nested RecyclerView with a
 * SecondCommentAdapter that holds at most three replies plus a count footer. Tapping any nested
 * item posts a SecondCommentClickEvent on the default EventBus with the top-level comment. Avatar,
 * name and content taps are registered as child clicks for whoever listens on this adapter.
 */
package info.ixravel.chainm.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.CommentItem;
import info.ixravel.chainm.entity.SecondCommentItem;
import info.ixravel.chainm.event.SecondCommentClickEvent;
import info.ixravel.chainm.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentListAdapter extends BaseMultiItemQuickAdapter<CommentItem, BaseViewHolder> {

    public static final int MOMENT_HEAD = 0;
    public static final int MOMENT_NORMAL = 1;
    public static final int MOMENT_EMPTY = 2;

    private RequestOptions options;

    public CommentListAdapter(List<CommentItem> data) {
        super(data);
        addItemType(MOMENT_HEAD, R.layout.item_moment_comment_head);
        addItemType(MOMENT_NORMAL, R.layout.item_moment_comment);
        // MOMENT_EMPTY reuses the head layout, and convert decides which of its sections are
        // visible.
        addItemType(MOMENT_EMPTY, R.layout.item_moment_comment_head);

        options = new RequestOptions().circleCrop()
                .placeholder(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItem item) {
        switch (helper.getItemViewType()) {
            case MOMENT_HEAD:
                // setGone(id, true) means visible here, so the head row shows the comment block
                // and the count and hides the empty block.
                helper.setGone(R.id.moment_detail_comment_layout, true);
                helper.setGone(R.id.item_moment_comment_count, true);
                helper.setGone(R.id.moment_detail_empty_layout, false);

                // The moment_comment_count resource is a format string that gets the item's
                // comment count.
                helper.setText(R.id.item_moment_comment_count, String.format(mContext.getString(R.string.moment_comment_count), item.getCommentCount()));

                setDatas(helper, item);

                break;
            case MOMENT_NORMAL:
                setDatas(helper, item);
                break;
            // An empty row binds no comment data; it only flips the same three sections the other
            // way round.
            case MOMENT_EMPTY:
                helper.setGone(R.id.moment_detail_comment_layout, false);
                helper.setGone(R.id.item_moment_comment_count, false);
                helper.setGone(R.id.moment_detail_empty_layout, true);
                break;
        }
    }

    private void setDatas(BaseViewHolder helper, CommentItem item) {
        List<SecondCommentItem> data = new ArrayList<>();
        Glide.with(mContext).load(item.getMomentComment().getUser().getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_moment_comment_avatar));

        helper.setText(R.id.item_moment_comment_name, item.getMomentComment().getUser().getUsername());
        helper.setText(R.id.item_moment_comment_date, TimeUtil.getTimeFormatText(item.getMomentComment().getCreated(), mContext));
        helper.setText(R.id.item_moment_comment_content, item.getMomentComment().getContent());

        RecyclerView recyclerView = helper.getView(R.id.item_moment_list);
        // A new layout manager and a new SecondCommentAdapter are made on each bind, so a recycled
        // row never keeps the replies of the comment it showed before.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        data.addAll(setData(item));

        SecondCommentAdapter adapter = new SecondCommentAdapter(data);
        recyclerView.setAdapter(adapter);

        // Every nested click, including the footer, posts the top-level comment and ignores which
        // reply was tapped.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new SecondCommentClickEvent(item.getMomentComment()));
            }
        });

        // These ids reach the listener set with setOnItemChildClickListener on this adapter, not
        // the nested adapter's listener.
        helper.addOnClickListener(R.id.item_moment_comment_avatar);
        helper.addOnClickListener(R.id.item_moment_comment_name);
        helper.addOnClickListener(R.id.item_moment_comment_content);
    }

    /**
     * With a children count of 5, this adds children 0 to 2 as normal items and then one bottom
     * item that carries 5; with a count of 2, it adds both children and no footer.
     */
    private List<SecondCommentItem> setData(CommentItem item) {
        List<SecondCommentItem> data = new ArrayList<>();

        // Show at most three replies, followed by a footer item with the total count
        if (item.getMomentComment().getChildrenCount() > 3) {
            // This branch reads indices 0 to 2 of getChildren, so it relies on that list holding
            // at least three entries whenever the count is above three.
            for (int i = 0; i < 3; i++) {
                data.add(new SecondCommentItem(SecondCommentAdapter.SINCERE_WORDS_NORMAL,
                        item.getMomentComment().getId(), item.getMomentComment().getChildren().get(i)));
            }

            data.add(new SecondCommentItem(SecondCommentAdapter.SINCERE_WORDS_BOTTOM, item.getMomentComment().getChildrenCount()));
        } else {
            // Here the real size of the children list bounds the loop, not getChildrenCount.
            for (int i = 0; i < item.getMomentComment().getChildren().size(); i++) {
                data.add(new SecondCommentItem(SecondCommentAdapter.SINCERE_WORDS_NORMAL,
                        item.getMomentComment().getId(), item.getMomentComment().getChildren().get(i)));
            }
        }

        return data;
    }
}
