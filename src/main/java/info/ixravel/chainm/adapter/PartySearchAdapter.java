/*
 * Binds each Party to a list row showing its banner, title, a summary line, a free or paid label
 * and a status area. A switch on the activity status string chooses what the status area shows.
 * Each matching case sets both the state layout and the end view, so exactly one of the two is
 * visible.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.Party;
import info.ixravel.commonutils.DateUtil;

public class PartySearchAdapter extends BaseQuickAdapter<Party, BaseViewHolder> {

    /**
     * Shared by all binds; the party default image stands in while the banner loads and when
     * loading fails.
     */
    private RequestOptions options;

    public PartySearchAdapter(int layoutResId) {
        super(layoutResId);

        options = RequestOptions.placeholderOf(R.mipmap.icon_party_default)
                .error(R.mipmap.icon_party_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, Party item) {

        Glide.with(mContext).load(item.getBanner()).apply(options).into((ImageView) helper.getView(R.id.item_party_list_img));

        helper.setText(R.id.item_party_list_title, item.getTitle());
        // The summary joins three parts with " | " separators, and DateUtil.getPartyDate formats
        // the start value.
        helper.setText(R.id.item_party_list_content, item.getActivityAddress() + " | " +
                DateUtil.getPartyDate(item.getStart()) + " | " + item.getWeek());

        // Both the label text and its background are picked from isFree, so a recycled row never
        // keeps the other state's look.
        helper.setText(R.id.item_party_list_free, item.isFree() ? mContext.getString(R.string.party_list_free) : mContext.getString(R.string.party_list_charge));
        helper.setBackgroundRes(R.id.item_party_list_free, item.isFree() ? R.drawable.party_list_item_free_bg : R.drawable.party_list_item_price_bg);

        // A switch on a String throws NullPointerException when the status is null, and a status
        // matching no case leaves the state views as an earlier bind set them.
        switch (item.getActivityStatus()) {
            case "not_start":
                helper.setImageResource(R.id.item_party_list_state_image, R.mipmap.icon_party_state_not_start);
                // setGone with true makes the view visible and with false hides it; here the
                // not-started icon is shown.
                helper.setGone(R.id.item_party_list_state_image, true);
                helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_not_start));
                helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.black_02));
                helper.setGone(R.id.item_party_list_state_layout, true);
                helper.setGone(R.id.item_party_list_state_end, false);
                break;
            case "ongoing":
                helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_starting));
                helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.blue_01));
                // Ongoing rows show only the blue text, so an icon that another status may have
                // shown on this recycled view is hidden.
                helper.setGone(R.id.item_party_list_state_image, false);
                helper.setGone(R.id.item_party_list_state_layout, true);
                helper.setGone(R.id.item_party_list_state_end, false);
                break;
            case "has_end":
                // Ended rows hide the whole state layout and show the end view instead, so the
                // icon and text inside it are left unset.
                helper.setGone(R.id.item_party_list_state_layout, false);
                helper.setGone(R.id.item_party_list_state_end, true);

                break;
            case "registering":
                helper.setImageResource(R.id.item_party_list_state_image, R.mipmap.icon_party_state_starting);
                helper.setGone(R.id.item_party_list_state_image, true);
                helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_sign));
                helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.black_02));
                helper.setGone(R.id.item_party_list_state_layout, true);
                helper.setGone(R.id.item_party_list_state_end, false);
                break;
        }
    }
}
