/*
 * Draws one selectable MomentLinkParty row. isChoose() picks both the icon and the name color
 * (red_01 or black_02), so the two always switch together.
 */
package info.ixravel.chainm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.MomentLinkParty;

public class LinkPartyAdapter extends BaseQuickAdapter<MomentLinkParty, BaseViewHolder> {

    public LinkPartyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentLinkParty item) {
        // Icon and color are set on every bind, so a reused row never keeps the previous item's
        // selection look.
        helper.setImageResource(R.id.item_link_party_img, item.isChoose() ?
                R.mipmap.icon_link_party_sel : R.mipmap.icon_link_party_unsel);
        helper.setText(R.id.item_link_party_name, item.getContent());
        helper.setTextColor(R.id.item_link_party_name, item.isChoose() ? mContext.getResources().getColor(R.color.red_01) :
                mContext.getResources().getColor(R.color.black_02));
    }
}
