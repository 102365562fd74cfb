/*
 * Binds one Information item as a collection row, the same way as the information list. The banner
 * image is loaded through Glide with a default fallback, followed by the title and "author  |
 * date" from DateUtil.getDate.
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

public class MyCollectionListAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {

    public MyCollectionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_information_default).error(R.mipmap.icon_information_default);
        // The view ids are the item_information_list ones, so the layout passed to the constructor
        // must contain them.
        Glide.with(mContext).load(item.getBanner()).apply(requestOptions).into((ImageView) helper.getView(R.id.item_information_list_img));
        helper.setText(R.id.item_information_list_title, item.getTitle());
        helper.setText(R.id.item_information_list_content, item.getAuthor() + "  |  " + DateUtil.getDate(item.getReleased()));
    }
}
