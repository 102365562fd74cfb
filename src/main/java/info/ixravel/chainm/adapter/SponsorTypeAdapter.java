package info.ixravel.chainm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.OrganType;

/**
 * Organisation types, one row each. The chosen type is drawn in black with its marker shown, the
 * others in gray.
 */
public class SponsorTypeAdapter extends BaseQuickAdapter<OrganType, BaseViewHolder> {

    public SponsorTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganType item) {
        helper.setText(R.id.item_sponsor_type_name, item.getName());
        helper.setTextColor(R.id.item_sponsor_type_name, item.isChoose() ? mContext.getResources().getColor(R.color.black_01)
                : mContext.getResources().getColor(R.color.gray_01));
        helper.setGone(R.id.item_sponsor_type_mark, item.isChoose());
    }
}
