/*
 * Binds each Ticket to one row of a choice list, showing its name, its price or a free label, its
 * remark and a stock icon, and it raises the checked row.
 */
package info.ixravel.chainm.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.Ticket;

public class ChooseTicketAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {

    public ChooseTicketAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket item) {
        helper.setText(R.id.item_choose_ticket_name, item.getName());
        // A free ticket shows the free string from resources instead of the price; otherwise the
        // price is joined to an empty string to make text, so 99 becomes "99".
        helper.setText(R.id.item_choose_ticket_price, item.isFree() ? mContext.getString(R.string.party_list_free) : "" + item.getPrice());
        helper.setText(R.id.item_choose_ticket_tips, item.getRemark());
        helper.setImageResource(R.id.item_choose_ticket_state, item.getStock() > 0 ? R.mipmap.icon_ticket_grabbing : R.mipmap.icon_ticket_out);
        // In this adapter library, setGone(id, true) makes the view visible, so the remark shows
        // only while the ticket is checked.
        helper.setGone(R.id.item_choose_ticket_tips, item.isChecked());
        RelativeLayout relativeLayout = helper.getView(R.id.item_choose_ticket_layout);
        // The checked row takes the qb_px_6 dimension as elevation and the others take qb_px_0,
        // which lifts only the selection.
        relativeLayout.setElevation(item.isChecked() ? mContext.getResources().getDimension(R.dimen.qb_px_6) : mContext.getResources().getDimension(R.dimen.qb_px_0));
    }
}
