/*
 * Renders each multi-choice option as its text plus a checkbox image chosen from isCheck. It
 * handles no taps itself: PartySignAdapter flips isCheck, updates the answer list and calls
 * notifyDataSetChanged to redraw.
 */
package info.ixravel.chainm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.PartySignRadio;

import java.util.List;

public class PartySignCheckAdapter extends BaseQuickAdapter<PartySignRadio, BaseViewHolder> {

    public PartySignCheckAdapter(int layoutResId, List<PartySignRadio> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartySignRadio item) {
        helper.setText(R.id.item_radio_name, item.getContent());
        helper.setImageResource(R.id.item_radio_image, item.isCheck() ?
                R.mipmap.icon_check_sel : R.mipmap.icon_check_unsel);
    }
}
