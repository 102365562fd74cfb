/*
 * Lists the replies under a comment using two layouts: normal rows show one reply as styled text,
 * and every other type shows a count line. For a normal row, getComment turns the reply into a
 * SpannableString that colors the user names and leaves the content in the view's default color.
 */
package info.ixravel.chainm.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.SecondCommentItem;

import java.util.List;

public class SecondCommentAdapter extends BaseMultiItemQuickAdapter<SecondCommentItem, BaseViewHolder> {

    public static final int SINCERE_WORDS_NORMAL = 0;
    public static final int SINCERE_WORDS_BOTTOM = 1;

    public SecondCommentAdapter(List<SecondCommentItem> data) {
        super(data);
        addItemType(SINCERE_WORDS_NORMAL, R.layout.item_moment_comment_second);
        addItemType(SINCERE_WORDS_BOTTOM, R.layout.item_moment_comment_second_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCommentItem item) {

        switch (helper.getItemViewType()) {
            case SINCERE_WORDS_NORMAL:
                // When the item's parentId differs from the id of the reply's parent, the text
                // also names the parent's user as the one replied to. Otherwise only the replier's
                // name prefixes the content.
                if (item.getParentId() != item.getCommentChildren().getParent().getId()) {
                    String rpl_name = item.getCommentChildren().getUser().getUsername();
                    String rpl_to_name = item.getCommentChildren().getParent().getUser().getUsername();

                    helper.setText(R.id.item_moment_comment_second_content,
                            getComment(rpl_name, item.getCommentChildren().getContent(), rpl_to_name));
                } else {
                    String rpl_name = item.getCommentChildren().getUser().getUsername();
                    helper.setText(R.id.item_moment_comment_second_content,
                            getComment(rpl_name, item.getCommentChildren().getContent(), ""));
                }
                break;
            default:
                // The " >" suffix is appended to the resource text before formatting, and the
                // count is the only argument passed to String.format.
                helper.setText(R.id.item_moment_comment_second_count,
                        String.format(mContext.getString(R.string.moment_second_comment_count) + " >", item.getCommentCount()));
                break;
        }
    }

    private SpannableString getComment(String rpl_name, String content, String rpl_to_name) {

        // TextUtils.isEmpty treats null and "" alike, so both give the shorter name-and-content
        // form.
        if (!TextUtils.isEmpty(rpl_to_name)) {
            String replay_mid = " " + mContext.getString(R.string.comment_reply) + " ";
            String replay_to = rpl_to_name + ": ";
            // If rpl_name is "Ann", the reply word is "reply" and rpl_to_name is "Bo", the text is
            // "Ann reply Bo: hi". The spans below then cover 0 to 3 ("Ann") and 10 to 14 ("Bo: "),
            // leaving the reply word and the content uncolored.
            SpannableString spannableString = new SpannableString(rpl_name + replay_mid + replay_to + content);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_01)),
                    0, rpl_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_01)),
                    rpl_name.length() + replay_mid.length(),
                    rpl_name.length() + replay_mid.length() + replay_to.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        } else {
            String replay_name = rpl_name + ": ";
            SpannableString spannableString = new SpannableString(replay_name + content);
            // Here the span covers the name and its ": " separator, for example 0 to 5 for "Ann:
            // ".
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_01)),
                    0, replay_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }
}
