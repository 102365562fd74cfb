/*
 * Binds one Banner to a page of the zhpan banner view. The corner radius given to the constructor
 * is applied to the CornerImageView. Glide then loads the banner image, and a tip icon is shown
 * only for the "third" banner type.
 */
package info.ixravel.chainm.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhpan.bannerview.holder.ViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.customView.CornerImageView;
import info.ixravel.chainm.entity.Banner;

public class ImageResourceViewHolder implements ViewHolder<Banner> {

    /**
     * Set once in the constructor and applied on every bind.
     */
    private float roundCorner;

    public ImageResourceViewHolder(float roundCorner) {
        this.roundCorner = roundCorner;
    }

    @Override
    public void onBind(View view, info.ixravel.chainm.entity.Banner data, int position, int size) {
        // 数据绑定
        CornerImageView img = view.findViewById(R.id.item_banner_img);
        ImageView tip = view.findViewById(R.id.item_banner_tip);
        img.setRoundCorner(roundCorner);

        // The same default mipmap serves as placeholder and as error image, so a failed load still
        // leaves a picture.
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_banner_default).error(R.mipmap.icon_banner_default);
        Glide.with(img.getContext()).load(data.getBanner()).apply(requestOptions).into(img);

        // equals is called on the literal, so a null banner type hides the tip.
        tip.setVisibility("third".equals(data.getBannerType())
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner_layout;
    }
}
