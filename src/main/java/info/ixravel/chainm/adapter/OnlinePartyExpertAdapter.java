/*
 * Binds one Speaker card. Glide loads the avatar with a default image for loading and for failure.
 * getName() and getTitle() fill the name and description views.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.Speaker;

public class OnlinePartyExpertAdapter extends BaseQuickAdapter<Speaker, BaseViewHolder> {

    public OnlinePartyExpertAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Speaker item) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);
        // No circleCrop is applied here, unlike the notice and member avatars, so the image keeps
        // the view's own shape.
        Glide.with(mContext).load(item.getAvatar()).apply(requestOptions).into((ImageView) helper.getView(R.id.item_online_party_expert_img));
        helper.setText(R.id.item_online_party_expert_name, item.getName());
        helper.setText(R.id.item_online_party_expert_desc, item.getTitle());
    }
}
