/*
 * Binds one TopicMeta post row. It shows the creation time, a thumbnail of the first image if
 * there is one, and the content text with a leading icon when an activity is attached. It also
 * shows a visibility section only when isSelf() is true, plus the like and comment counts.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.commonutils.DateUtil;

public class MyMomentAdapter extends BaseQuickAdapter<TopicMeta, BaseViewHolder> {

    public MyMomentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicMeta item) {
        helper.setText(R.id.item_my_moment_time, DateUtil.getInfoDetailDate(item.getCreated()));

        // Only the first image is shown; an empty list hides the image view. getImages() must not
        // be null.
        if (item.getImages().size() > 0) {
            helper.setGone(R.id.item_my_moment_image, true);
            RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1).error(R.mipmap.icon_discover_default1);
            Glide.with(mContext).load(item.getImages().get(0)).apply(requestOptions).into((ImageView) helper.getView(R.id.item_my_moment_image));
        } else {
            helper.setGone(R.id.item_my_moment_image, false);
        }

        if (item.getActivity() != null) {
            // The three tabs leave room at the start of the text for item_my_moment_img, which is
            // shown only in this branch.
            helper.setText(R.id.item_my_moment_content, "\t\t\t" + item.getContent());
            helper.setGone(R.id.item_my_moment_img, true);
        } else {
            helper.setText(R.id.item_my_moment_content, item.getContent());
            helper.setGone(R.id.item_my_moment_img, false);
        }

        helper.setGone(R.id.item_my_moment_visible_layout, item.isSelf());
        // The count comes before the label, so 12 gives "12 点赞".
        helper.setText(R.id.item_my_moment_like_count, String.format("%d 点赞", item.getLikeCount()));
        helper.setText(R.id.item_my_moment_comment_count, String.format("%d 评论", item.getCommentCount()));
    }
}
