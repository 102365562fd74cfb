/*
 * Shows one cell of a MomentImage grid whose starting list comes from the caller. When isAdd() is
 * true, the cell shows its delete button and Glide loads getUrl() into it. Otherwise the delete
 * button is gone and the fixed add-image icon is shown.
 */
package info.ixravel.chainm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.MomentImage;

import java.util.List;

public class MomentImageAdapter extends BaseQuickAdapter<MomentImage, BaseViewHolder> {

    public MomentImageAdapter(int layoutResId, List<MomentImage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentImage item) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_discover_default1)
                .error(R.mipmap.icon_discover_default1);

        // setGone with true makes the view visible; false makes it GONE.
        helper.setGone(R.id.item_create_moment_photo_delete, item.isAdd());

        if (item.isAdd()) {
            Glide.with(mContext).load(item.getUrl()).apply(requestOptions).into((ImageView) helper.getView(R.id.item_create_moment_photo));
        } else {
            helper.setImageResource(R.id.item_create_moment_photo, R.mipmap.icon_create_moment_image_add);
        }
    }
}
