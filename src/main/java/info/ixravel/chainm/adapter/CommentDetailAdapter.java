/*
 * Shows one comment thread as a list, with a head row for the comment itself and normal rows for
 * its replies, each with avatar, name, relative time and text. The constructor maps each item type
 * to a layout, and convert picks the binding by that type. A reply to the head comment shows its
 * text plainly, while a reply to another reply gets a reply label and that reply's author name in
 * a tint.
 */
package info.ixravel.chainm.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.CommentChildren;
import info.ixravel.chainm.entity.SecondCommentItem;
import info.ixravel.chainm.utils.TimeUtil;

import java.util.List;

public class CommentDetailAdapter extends BaseMultiItemQuickAdapter<SecondCommentItem, BaseViewHolder> {

    /**
     * View type values, each tied to a layout in the constructor and compared against
     * getItemViewType in convert.
     */
    public static final int COMMENT_HEAD = 0;
    public static final int COMMENT_NORMAL = 1;

    private RequestOptions options;

    public CommentDetailAdapter(List<SecondCommentItem> data) {
        super(data);
        addItemType(COMMENT_HEAD, R.layout.item_comment_list_head_layout);
        addItemType(COMMENT_NORMAL, R.layout.item_comment_list_normal_layout);

        // One RequestOptions serves every avatar: it crops to a circle and uses the same default
        // image as the placeholder and on error.
        options = new RequestOptions().circleCrop()
                .placeholder(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);
    }


    @Override
    protected void convert(BaseViewHolder helper, SecondCommentItem item) {
        // Any type other than COMMENT_HEAD is bound as a normal reply row.
        if (helper.getItemViewType() == COMMENT_HEAD) {
            CommentChildren commentChildren = item.getCommentChildren();

            Glide.with(mContext).load(commentChildren.getUser().getAvatar())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.item_comment_list_head_avatar));

            helper.setText(R.id.item_comment_list_head_name, commentChildren.getUser().getUsername());
            helper.setText(R.id.item_comment_list_head_date, TimeUtil.getTimeFormatText(commentChildren.getCreated(), mContext));
            helper.setText(R.id.item_comment_list_head_content, commentChildren.getContent());
        } else {
            CommentChildren commentChildren = item.getCommentChildren();

            Glide.with(mContext).load(commentChildren.getUser().getAvatar())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.item_comment_list_normal_avatar));

            helper.setText(R.id.item_comment_list_normal_name, commentChildren.getUser().getUsername());
            helper.setText(R.id.item_comment_list_normal_date, TimeUtil.getTimeFormatText(commentChildren.getCreated(), mContext));
            // A reply whose parent id equals the item's parentId answers the thread's top comment
            // directly, so no reply prefix is needed.
            if (commentChildren.getParent().getId() == item.getParentId()) {
                helper.setText(R.id.item_comment_list_normal_content, commentChildren.getContent());
            } else {
                String beginText = mContext.getString(R.string.comment_reply);
                // For example, if beginText were "Reply" and the parent author "Ann", the text
                // would be "Reply Ann: hello", and the span would cover indices 5 to 11, which is
                // just " Ann: ".
                String endText = " " + commentChildren.getParent().getUser().getUsername() + ": ";
                SpannableString spannableString = new SpannableString(beginText + endText + commentChildren.getContent());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either edge of the name part.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_02)),
                        beginText.length(), beginText.length() + endText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.item_comment_list_normal_content, spannableString);
            }
        }
    }
}
