/*
 * Binds one Party row in the same shape as MyPartyListAdapter, but it loads getShareImage()
 * instead of the banner. It also adds one rule: a "third" party whose status is "registering" gets
 * the not-started look. The status string maps to a number from 0 to 3, and the second switch
 * turns that number into the status icon, text and color. It also chooses between the state layout
 * and the end marker.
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

public class PartyListAdapter extends BaseQuickAdapter<Party, BaseViewHolder> {

    public PartyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Party item) {
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_party_default).error(R.mipmap.icon_party_default);
        Glide.with(mContext).load(item.getShareImage()).apply(requestOptions)
                .into((ImageView) helper.getView(R.id.item_party_list_img));
        helper.setText(R.id.item_party_list_title, item.getTitle());
        helper.setText(R.id.item_party_list_content, item.getActivityAddress() + " | "
                + DateUtil.getPartyDate(item.getStart()) + " | " + item.getWeek());

        // Text, color and background are all set in both branches, so a reused row never keeps the
        // other type's tag.
        if ("third".equals(item.getPartyType())) {
            helper.setText(R.id.item_party_list_free, "线上");
            helper.setTextColor(R.id.item_party_list_free, mContext.getResources().getColor(R.color.orange_01));
            helper.setBackgroundRes(R.id.item_party_list_free, R.drawable.party_list_item_online_bg);
        } else {
            helper.setText(R.id.item_party_list_free, mContext.getString(R.string.party_list_free));
            helper.setTextColor(R.id.item_party_list_free, mContext.getResources().getColor(R.color.blue_01));
            helper.setBackgroundRes(R.id.item_party_list_free, R.drawable.party_list_item_free_bg);
        }

        // A null status throws NullPointerException in the string switch. Any unlisted value
        // leaves type at -1, which matches no case below and changes no state view.
        String status = item.getActivityStatus();
        int type = -1;
        switch (status) {
            case "not_start":
                type = 0;
                break;
            case "ongoing":
                type = 1;
                break;
            case "has_end":
                type = 2;
                break;
            case "registering":
                type = 3;
                break;
        }

        switch (type) {
            // not_start uses the not-started icon and text in black_02. The state layout is shown
            // and the end marker is GONE.
            case 0:
                helper.setImageResource(R.id.item_party_list_state_image, R.mipmap.icon_party_state_not_start);
                helper.setGone(R.id.item_party_list_state_image, true);
                helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_not_start));
                helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.black_02));

                helper.setGone(R.id.item_party_list_state_layout, true);
                helper.setGone(R.id.item_party_list_state_end, false);
                break;
            // ongoing turns the text blue_01 and hides the icon rather than swapping it, so an
            // icon set for another status is never visible.
            case 1:
                helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_starting));
                helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.blue_01));

                helper.setGone(R.id.item_party_list_state_image, false);
                helper.setGone(R.id.item_party_list_state_layout, true);
                helper.setGone(R.id.item_party_list_state_end, false);
                break;
            // has_end hides the whole state layout, so its inner icon and text are not reset.
            case 2:
                helper.setGone(R.id.item_party_list_state_layout, false);
                helper.setGone(R.id.item_party_list_state_end, true);
                break;
            case 3:
                // For example, partyType "third" with status "registering" gives type 3 and takes
                // the else branch, which draws the same icon, text and color as case 0.
                if (!"third".equals(item.getPartyType())) {
                    helper.setImageResource(R.id.item_party_list_state_image, R.mipmap.icon_party_state_starting);
                    helper.setGone(R.id.item_party_list_state_image, true);
                    helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_sign));
                    helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.black_02));
                    helper.setGone(R.id.item_party_list_state_layout, true);
                    helper.setGone(R.id.item_party_list_state_end, false);
                } else {
                    // This branch repeats case 0 line for line, so any change to the not-started
                    // look must be made in both places.
                    helper.setImageResource(R.id.item_party_list_state_image, R.mipmap.icon_party_state_not_start);
                    helper.setGone(R.id.item_party_list_state_image, true);
                    helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_not_start));
                    helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.black_02));
                    helper.setGone(R.id.item_party_list_state_layout, true);
                    helper.setGone(R.id.item_party_list_state_end, false);
                }
                break;
        }
    }
}
