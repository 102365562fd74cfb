/*
 * Shows one to four pictures, choosing one of four prebuilt layouts inflated from XML by the size
 * of the URI list and loading each URI into that layout's image views with Glide. A click on any
 * image is turned into that picture's index in the list and passed to a listener set by the
 * caller. The index mapping in onClick must match which image views setImageUri fills for each
 * list size. init runs in the constructor, so the views exist before setImageUri or any click.
 */
package info.ixravel.chainm.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import info.ixravel.chainm.R;

import java.util.List;

public class CustomPictureMoments extends LinearLayout implements View.OnClickListener {

    /**
     * Kept so that setImageUri can start Glide loads with the same context the view was built
     * with.
     */
    private Context context;

    /**
     * Layout N is the only one made visible when the list holds exactly N URIs.
     */
    private RelativeLayout imageLayout1, imageLayout2, imageLayout3, imageLayout4;
    /**
     * Used by list size: image1 for one picture, image2 and image3 for two, image4 to image6 for
     * three, image7 to image10 for four.
     */
    private MomentImageView image1, image2, image3, image4, image5, image6, image7, image8, image9, image10;

    /**
     * May be null; onClick checks it before every call, so clicks with no listener do nothing.
     */
    public CustomItemClickListener listener;


    public CustomPictureMoments(Context context) {
        this(context, null);
    }

    public CustomPictureMoments(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPictureMoments(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_picture_moment_layout, this);

        imageLayout1 = view.findViewById(R.id.item_picture_layout_01);
        imageLayout2 = view.findViewById(R.id.item_picture_layout_02);
        imageLayout3 = view.findViewById(R.id.item_picture_layout_03);
        imageLayout4 = view.findViewById(R.id.item_picture_layout_04);

        image1 = view.findViewById(R.id.item_picture_image_01);
        image2 = view.findViewById(R.id.item_picture_image_02);
        image3 = view.findViewById(R.id.item_picture_image_03);
        image4 = view.findViewById(R.id.item_picture_image_04);
        image5 = view.findViewById(R.id.item_picture_image_05);
        image6 = view.findViewById(R.id.item_picture_image_06);
        image7 = view.findViewById(R.id.item_picture_image_07);
        image8 = view.findViewById(R.id.item_picture_image_08);
        image9 = view.findViewById(R.id.item_picture_image_09);
        image10 = view.findViewById(R.id.item_picture_image_10);

        // All ten images share this view as their click handler; onClick tells them apart by view
        // id.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);
        image8.setOnClickListener(this);
        image9.setOnClickListener(this);
        image10.setOnClickListener(this);
    }


    /**
     * A null list changes nothing; an empty list or one with more than four URIs hides all four
     * layouts and loads nothing. Images in hidden layouts keep whatever they showed before.
     */
    public void setImageUri(List<String> uris) {
        // The same default drawable is shown while loading and when a load fails.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_discover_default)
                .error(R.mipmap.icon_discover_default);

        if (uris != null) {
            // For example, three URIs make only layout 3 visible and load them in order into
            // image4, image5 and image6.
            switch (uris.size()) {
                case 1:
                    imageLayout1.setVisibility(View.VISIBLE);
                    imageLayout2.setVisibility(View.GONE);
                    imageLayout3.setVisibility(View.GONE);
                    imageLayout4.setVisibility(View.GONE);
                    Glide.with(context).load(uris.get(0)).apply(options).into(image1);
                    break;
                case 2:
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.VISIBLE);
                    imageLayout3.setVisibility(View.GONE);
                    imageLayout4.setVisibility(View.GONE);
                    Glide.with(context).load(uris.get(0)).apply(options).into(image2);
                    Glide.with(context).load(uris.get(1)).apply(options).into(image3);

                    break;
                case 3:
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    imageLayout3.setVisibility(View.VISIBLE);
                    imageLayout4.setVisibility(View.GONE);
                    Glide.with(context).load(uris.get(0)).apply(options).into(image4);
                    Glide.with(context).load(uris.get(1)).apply(options).into(image5);
                    Glide.with(context).load(uris.get(2)).apply(options).into(image6);

                    break;
                case 4:
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    imageLayout3.setVisibility(View.GONE);
                    imageLayout4.setVisibility(View.VISIBLE);
                    Glide.with(context).load(uris.get(0)).apply(options).into(image7);
                    Glide.with(context).load(uris.get(1)).apply(options).into(image8);
                    Glide.with(context).load(uris.get(2)).apply(options).into(image9);
                    Glide.with(context).load(uris.get(3)).apply(options).into(image10);
                    break;
                default:
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    imageLayout3.setVisibility(View.GONE);
                    imageLayout4.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Each id maps to its picture's index in the list. For example, image8 is the second of a
        // four-picture set, so it reports position 1, and image10 is the only one that reports 3.
        switch (view.getId()) {
            case R.id.item_picture_image_01:
            case R.id.item_picture_image_02:
            case R.id.item_picture_image_04:
            case R.id.item_picture_image_07:
                if (listener != null)
                    listener.onItemClick(view, 0);
                break;
            case R.id.item_picture_image_03:
            case R.id.item_picture_image_05:
            case R.id.item_picture_image_08:
                if (listener != null)
                    listener.onItemClick(view, 1);
                break;
            case R.id.item_picture_image_06:
            case R.id.item_picture_image_09:
                if (listener != null)
                    listener.onItemClick(view, 2);
                break;
            case R.id.item_picture_image_10:
                if (listener != null)
                    listener.onItemClick(view, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the clicked image view and its zero-based index in the list last given to
     * setImageUri.
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops click callbacks.
     */
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        this.listener = listener;
    }
}
