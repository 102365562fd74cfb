/*
 * Lists countries under letter headers, building on PyAdapter, which picks header or entry rows
 * and calls the matching create and bind hooks. Entry rows show the country name and its code with
 * a plus in front. Tapping an entry passes its Country to the registered listener.
 */
package info.ixravel.chainm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.ixravel.chainm.R;
import info.ixravel.chainm.abstractPackage.PyAdapter;
import info.ixravel.chainm.entity.Country;
import info.ixravel.chainm.view.PyEntity;

import java.util.List;

public class CountryAdapter extends PyAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Set through setOnItemClickListener and read at tap time, so it must be set before any row
     * can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Country country);
    }

    /**
     * Items are typed as PyEntity, but onBindHolder casts each entry it gets to Country.
     */
    public CountryAdapter(List<? extends PyEntity> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateLetterHolder(ViewGroup parent, int viewType) {
        return new LetterHolder(LayoutInflater.from(context).inflate(R.layout.item_letter, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindLetterHolder(RecyclerView.ViewHolder holder, LetterEntity letter, int position) {
        LetterHolder letterHolder = (LetterHolder) holder;
        // The header letter is shown in upper case, so "c" becomes "C".
        letterHolder.textView.setText(letter.letter.toUpperCase());
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, PyEntity data, int position) {
        final VH viewHolder = (VH) holder;
        final Country country = (Country) data;
        viewHolder.tvName.setText(country.name);
        viewHolder.tvCode.setText("+" + country.code);

        // A new listener is set on each bind, so a recycled view reports the country it now holds.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, country);
            }
        });
    }

    /**
     * Keeps the two text views of item_country so that binding does not have to look them up
     * again.
     */
    class VH extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvCode;

        VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
        }
    }
}
