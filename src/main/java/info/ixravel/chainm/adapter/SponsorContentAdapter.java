/*
 * Binds each Organ to a tile with its name, its logo loaded by Glide, and a background picked from
 * six images by the row's position.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.Organ;

public class SponsorContentAdapter extends BaseQuickAdapter<Organ, BaseViewHolder> {


    public SponsorContentAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, Organ item) {
        helper.setText(R.id.item_sponsor_content_title, item.getName());


        // Options are rebuilt on every bind; the same default image is used while loading and on
        // failure.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);

        Glide.with(mContext).load(item.getLogo()).apply(options).into((ImageView) helper.getView(R.id.item_sponsor_content_img));

        // Backgrounds cycle through six variants by position
        switch (helper.getAdapterPosition() % 6) {
            case 0:
                helper.setBackgroundRes(R.id.item_sponsor_content_layout, R.mipmap.icon_sponsor_content_bg1);
                break;
            case 1:
                helper.setBackgroundRes(R.id.item_sponsor_content_layout, R.mipmap.icon_sponsor_content_bg2);
                break;
            case 2:
                helper.setBackgroundRes(R.id.item_sponsor_content_layout, R.mipmap.icon_sponsor_content_bg3);
                break;
            case 3:
                helper.setBackgroundRes(R.id.item_sponsor_content_layout, R.mipmap.icon_sponsor_content_bg4);
                break;
            case 4:
                helper.setBackgroundRes(R.id.item_sponsor_content_layout, R.mipmap.icon_sponsor_content_bg5);
                break;
            case 5:
                helper.setBackgroundRes(R.id.item_sponsor_content_layout, R.mipmap.icon_sponsor_content_bg6);
                break;
        }
    }
}
