/*
 * Styles one MomentLinkParty chip. isChoose() switches the text color, the icon and the background
 * drawable together: white text and the white icon on the selected background, or black_02 text
 * and the plain icon on the unselected one.
 */
package info.ixravel.chainm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.MomentLinkParty;

public class MomentLinkPartyAdapter extends BaseQuickAdapter<MomentLinkParty, BaseViewHolder> {

    public MomentLinkPartyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentLinkParty item) {
        helper.setText(R.id.item_moment_link_content, item.getContent());
        helper.setTextColor(R.id.item_moment_link_content, item.isChoose() ? mContext.getResources().getColor(R.color.white_01)
                : mContext.getResources().getColor(R.color.black_02));
        helper.setImageResource(R.id.item_moment_link_img, item.isChoose() ? R.mipmap.icon_discover_party_white
                : R.mipmap.icon_discover_party);
        // The background goes on item_moment_link_layout rather than on the text, so the whole
        // chip changes.
        helper.setBackgroundRes(R.id.item_moment_link_layout, item.isChoose() ? R.drawable.icon_moment_link_sel
                : R.drawable.icon_moment_link_unsel);
    }
}
