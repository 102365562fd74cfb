/*
 * Binds each PartyMember to a list row built from the layout given to the constructor: Glide loads
 * the avatar into the row's image, and the name, company and position fill three text views.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.PartyMember;

public class PartyMemberAdapter extends BaseQuickAdapter<PartyMember, BaseViewHolder> {

    /**
     * Built once in the constructor and reused by every bind, with the same default image as the
     * placeholder and the error fallback.
     */
    private RequestOptions options;

    public PartyMemberAdapter(int layoutResId) {
        super(layoutResId);

        options = RequestOptions.placeholderOf(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyMember item) {
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((ImageView) helper.getView(R.id.item_party_member_img));
        helper.setText(R.id.item_party_member_username, item.getName());
        helper.setText(R.id.item_party_member_school_name, item.getCompany());
        helper.setText(R.id.item_party_member_industry_name, item.getPosition());
    }
}
