/*
 * Binds each TopicModule to a feed card showing the author's avatar and name, a relative time,
 * folding text, an optional image grid, an optional activity title, and like and comment counters.
 * An image tap posts a MomentImageClickEvent on the default EventBus with the card position, the
 * image index and this adapter's tag, which lets a receiver tell which list sent it. Like, comment
 * and share taps go to the adapter's child click listener.
 */
package info.ixravel.chainm.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.customView.CustomPictureMoments;
import info.ixravel.chainm.customView.MoreTextView;
import info.ixravel.chainm.entity.TopicModule;
import info.ixravel.chainm.event.MomentImageClickEvent;
import info.ixravel.chainm.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

public class DiscoverListAdapter extends BaseQuickAdapter<TopicModule, BaseViewHolder> {

    /**
     * Passed unchanged into every MomentImageClickEvent that this adapter posts.
     */
    private String tag;

    public DiscoverListAdapter(int layoutResId, String tag) {
        super(layoutResId);
        this.tag = tag;
    }

    @Override
    protected void convert(final BaseViewHolder helper, TopicModule item) {
        // Made again on each bind; it crops to a circle and uses the same default image as the
        // placeholder and on error.
        final RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1)
                .circleCrop();

        Glide.with(mContext).load(item.getMeta().getUser().getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_discover_avatar));

        helper.setText(R.id.item_discover_name, item.getMeta().getUser().getUsername());
        helper.setText(R.id.item_discover_time, TimeUtil.getTimeFormatText(item.getMeta().getCreated(), mContext));

        MoreTextView moreTextView = helper.getView(R.id.item_discover_content);
        moreTextView.setText(item.getMeta().getContent());

        // An empty image list hides the grid; setGone(id, true) makes it visible in this library.
        if (item.getMeta().getImages().size() > 0) {
            helper.setGone(R.id.item_discover_image, true);
            CustomPictureMoments customPictureMoments = helper.getView(R.id.item_discover_image);

            customPictureMoments.setImageUri(item.getMeta().getImages());
            customPictureMoments.setCustomItemClickListener(new CustomPictureMoments.CustomItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is read at tap time instead of being captured at bind, so it
                    // follows later moves; it can be NO_POSITION (-1) if the row is no longer in
                    // the adapter.
                    EventBus.getDefault().post(new MomentImageClickEvent(helper.getAdapterPosition(), position, tag));
                }
            });
        } else {
            helper.setGone(R.id.item_discover_image, false);
        }

        // The activity row shows only when an activity exists and has a title; if either is null,
        // the row is hidden.
        if (item.getMeta().getActivity() != null && item.getMeta().getActivity().getTitle() != null) {
            helper.setGone(R.id.item_discover_party_layout, true);
            helper.setText(R.id.item_discover_party, item.getMeta().getActivity().getTitle());
        } else {
            helper.setGone(R.id.item_discover_party_layout, false);
        }

        helper.setImageResource(R.id.item_discover_like_img,
                item.getMeta().isLiked() ? R.mipmap.icon_information_like_sel : R.mipmap.icon_information_like_unsel);
        // Counts are joined to "" to make text, so 12 becomes "12"; a bare int would pick the
        // setText overload that treats it as a string resource id.
        helper.setText(R.id.item_discover_like, item.getMeta().getLikeCount() + "");
        helper.setText(R.id.item_discover_comment, item.getMeta().getCommentCount() + "");

        helper.addOnClickListener(R.id.item_discover_like_layout);
        helper.addOnClickListener(R.id.item_discover_comment_layout);
        helper.addOnClickListener(R.id.item_discover_share_layout);
    }
}
