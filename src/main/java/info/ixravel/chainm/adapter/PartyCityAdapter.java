/*
 * Renders one PartyCity chip whose selected state comes from isChose(). The city named "线上" is
 * matched by its display name and gets a hot marker and its own orange-themed backgrounds. Every
 * other city uses black_02 text and the regular backgrounds.
 */
package info.ixravel.chainm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.PartyCity;

import java.util.List;

public class PartyCityAdapter extends BaseQuickAdapter<PartyCity, BaseViewHolder> {

    public PartyCityAdapter(int layoutResId, List<PartyCity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyCity item) {
        helper.setText(R.id.item_party_city_name, item.getCityName());
        // setGone with true shows the hot marker, so only the "线上" entry displays it.
        helper.setGone(R.id.item_party_city_hot, "线上".equals(item.getCityName()));

        // Selected chips of both kinds use white_01 text; only the unselected color and the
        // drawables differ.
        if ("线上".equals(item.getCityName())) {
            helper.setBackgroundRes(R.id.item_party_city_name, item.isChose() ? R.drawable.online_party_city_item_select_bg
                    : R.drawable.online_party_city_item_unselect_bg);
            helper.setTextColor(R.id.item_party_city_name, item.isChose() ? mContext.getResources().getColor(R.color.white_01)
                    : mContext.getResources().getColor(R.color.orange_01));
        } else {
            helper.setBackgroundRes(R.id.item_party_city_name, item.isChose() ? R.drawable.party_city_item_select_bg
                    : R.drawable.party_city_item_unselect_bg);
            helper.setTextColor(R.id.item_party_city_name, item.isChose() ? mContext.getResources().getColor(R.color.white_01)
                    : mContext.getResources().getColor(R.color.black_02));

        }
    }
}
