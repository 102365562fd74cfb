/*
 * Holds a row whose item view must itself be a TextView; the constructor casts it and keeps it in
 * textView.
 */
package info.ixravel.chainm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LetterHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public LetterHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }

}
