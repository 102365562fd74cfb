/*
 * Shows one party member as a circle-cropped avatar. Each item is the image URL string itself,
 * loaded by Glide with a default image for loading and for failure.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;

public class PartyDetailMemberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PartyDetailMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Glide applies circleCrop to the loaded image, not to the placeholder drawable.
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1).circleCrop();
        Glide.with(mContext).load(item).apply(requestOptions).into((ImageView) helper.getView(R.id.item_party_detail_avatar));
    }
}
