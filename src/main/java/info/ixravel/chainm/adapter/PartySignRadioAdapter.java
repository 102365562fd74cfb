/*
 * Renders each single-choice option as its text plus a radio image chosen from isCheck. Taps are
 * handled by PartySignAdapter, which clears every tick, sets the tapped one and redraws the whole
 * list.
 */
package info.ixravel.chainm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.PartySignRadio;

import java.util.List;

public class PartySignRadioAdapter extends BaseQuickAdapter<PartySignRadio, BaseViewHolder> {

    public PartySignRadioAdapter(int layoutResId, List<PartySignRadio> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartySignRadio item) {
        helper.setText(R.id.item_radio_name, item.getContent());
        helper.setImageResource(R.id.item_radio_image, item.isCheck() ?
                R.mipmap.icon_radio_sel : R.mipmap.icon_radio_unsel);
    }
}
