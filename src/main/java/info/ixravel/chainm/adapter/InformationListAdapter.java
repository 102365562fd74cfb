/*
 * Fills one list row per Information item. Glide loads the banner URL into the row image, using a
 * default mipmap while loading and on failure. The title goes on the first line, and the author
 * joined to the release date from DateUtil.getDate goes on the second.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.Information;
import info.ixravel.commonutils.DateUtil;

public class InformationListAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {

    public InformationListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_information_default).error(R.mipmap.icon_information_default);
        Glide.with(mContext).load(item.getBanner()).apply(requestOptions).into((ImageView) helper.getView(R.id.item_information_list_img));
        helper.setText(R.id.item_information_list_title, item.getTitle());
        // Two spaces sit on each side of the bar, so author "A" gives "A  |  " followed by the
        // formatted date.
        helper.setText(R.id.item_information_list_content, item.getAuthor() + "  |  " + DateUtil.getDate(item.getReleased()));
    }
}
