/*
 * Binds one Notice row. The sender's avatar is loaded through Glide, circle-cropped, followed by
 * the name, the abbreviated content and the creation time formatted by DateUtil.parseSystemDate. A
 * spot marks unread notices.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.Notice;
import info.ixravel.commonutils.DateUtil;

public class NoticeListAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    public NoticeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1).
                error(R.mipmap.icon_discover_default1).circleCrop();
        // getUser() must not be null, since it is used for both the avatar and the name.
        Glide.with(mContext).load(item.getUser().getAvatar()).apply(requestOptions).into((ImageView) helper.getView(R.id.item_notice_list_avatar));
        helper.setText(R.id.item_notice_list_name, item.getUser().getUsername());
        helper.setText(R.id.item_notice_list_content, item.getAbbreviatedContent());
        helper.setText(R.id.item_notice_list_time, DateUtil.parseSystemDate(item.getCreated()));
        // The spot is visible while isRead() is false and GONE once the notice is read.
        helper.setGone(R.id.item_notice_list_spot, !item.isRead());
    }
}
