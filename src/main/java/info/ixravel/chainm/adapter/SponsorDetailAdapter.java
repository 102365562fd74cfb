/*
 * Shows a mixed list of party and information entries, with each SponsorDetailList item carrying
 * one of the two. PARTY rows read getOrganParty and use the party list layout with the same status
 * rules as the party search list. Every other type is treated as information and reads
 * getInformation. Glide loads each row's banner with a default image built on each bind for that
 * row's type.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.SponsorDetailList;
import info.ixravel.commonutils.DateUtil;

import java.util.List;

public class SponsorDetailAdapter extends BaseMultiItemQuickAdapter<SponsorDetailList, BaseViewHolder> {

    public static final int PARTY = 0;
    public static final int INFO = 1;

    public SponsorDetailAdapter(List<SponsorDetailList> data) {
        super(data);
        addItemType(PARTY, R.layout.item_party_list_layout);
        addItemType(INFO, R.layout.item_information_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SponsorDetailList item) {

        // Only PARTY is tested, so INFO and any other view type take the information branch.
        if (helper.getItemViewType() == PARTY) {
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_party_default)
                    .error(R.mipmap.icon_party_default);

            // This branch reads only the party object, so a PARTY item with a null getOrganParty
            // throws NullPointerException here.
            Glide.with(mContext).load(item.getOrganParty().getBanner()).apply(options).into((ImageView) helper.getView(R.id.item_party_list_img));

            helper.setText(R.id.item_party_list_title, item.getOrganParty().getTitle());
            helper.setText(R.id.item_party_list_content, item.getOrganParty().getActivityAddress() + " | " +
                    DateUtil.getPartyDate(item.getOrganParty().getStart()) + " | " + item.getOrganParty().getWeek());

            // Only the label text follows isFree here; its background stays as the layout defines
            // it.
            helper.setText(R.id.item_party_list_free, item.getOrganParty().isFree() ?
                    mContext.getString(R.string.party_list_free) : mContext.getString(R.string.party_list_charge));

            // Each matching status sets both the state layout and the end view, so one of them
            // shows. A null status throws NullPointerException in this String switch, and an
            // unmatched one keeps the views from an earlier bind.
            switch (item.getOrganParty().getActivityStatus()) {
                case "not_start":
                    helper.setImageResource(R.id.item_party_list_state_image, R.mipmap.icon_party_state_not_start);
                    helper.setGone(R.id.item_party_list_state_image, true);
                    helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_not_start));
                    helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.black_02));
                    helper.setGone(R.id.item_party_list_state_layout, true);
                    helper.setGone(R.id.item_party_list_state_end, false);
                    break;
                case "ongoing":
                    helper.setText(R.id.item_party_list_state_content, mContext.getString(R.string.party_list_state_starting));
                    helper.setTextColor(R.id.item_party_list_state_content, mContext.getResources().getColor(R.color.blue_01));
                    // setGone with false hides the view, so ongoing rows show text only, without
                    // an icon an earlier bind may have set.
                    helper.setGone(R.id.item_party_list_state_image, false);
                    helper.setGone(R.id.item_party_list_state_layout, true);
                    helper.setGone(R.id.item_party_list_state_end, false);
                    break;
                case "has_end":
                    // Ended parties swap the whole state area for the end view, so the icon and
                    // text inside it are not set.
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

        } else {
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_information_default)
                    .error(R.mipmap.icon_information_default);

            Glide.with(mContext).load(item.getInformation().getBanner()).apply(options)
                    .into((ImageView) helper.getView(R.id.item_information_list_img));

            helper.setText(R.id.item_information_list_title, item.getInformation().getTitle());
            // The byline joins the author and the release date, formatted by DateUtil.getDate,
            // with a bar padded by two spaces on each side, unlike the party rows' single-spaced "
            // | ".
            helper.setText(R.id.item_information_list_content, item.getInformation().getAuthor() + "  |  "
                    + DateUtil.getDate(item.getInformation().getReleased()));
        }
    }
}
