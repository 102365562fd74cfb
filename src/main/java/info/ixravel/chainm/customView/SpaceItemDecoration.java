/*
 * Sets the gaps between RecyclerView items in two modes. TYPE_GRID_VERTICAL uses mSpace, with a
 * full gap on outer edges and half gaps between neighbours so that two halves make one full gap.
 * TYPE_LINEAR_HORIZONTAL halves each side of rect, and the first and last items get the full outer
 * side from rectSide or, when it is null, from rect. Any other type leaves the offsets that super
 * sets.
 */
package info.ixravel.chainm.customView;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read only by the grid mode. The Rect constructors take it from rect.left.
     */
    int mSpace;
    int type;
    Rect rect;
    Rect rectSide;

    public static final int TYPE_LINEAR_VERTICAL = 0;
    public static final int TYPE_LINEAR_HORIZONTAL = 1;
    public static final int TYPE_GRID_VERTICAL = 2;

    public static final int VIEW_TYPE_USER = 0;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (type == TYPE_GRID_VERTICAL) {
            outRect.bottom = mSpace / 2;
            // Integer division, so positions 0 and 1 give 0 and get the full top gap, as the first
            // row of two columns. Position 2 gives 1 and gets half.
            if (parent.getChildAdapterPosition(view) / 2 == 0) {
                outRect.top = mSpace;
            } else {
                outRect.top = mSpace / 2;
            }
            // The grid mode needs a GridLayoutManager.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int viewType = gridLayoutManager.getItemViewType(view);
            // Only items of VIEW_TYPE_USER get side gaps. With mSpace 20, span 0 gets 20 on the
            // left and 10 on the right, and other spans get 10 and 20, which leaves a gap of 20
            // between columns.
            switch (viewType) {
                case VIEW_TYPE_USER:
                    GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                    int spanIndex = spanSizeLookup.getSpanIndex(parent.getChildAdapterPosition(view), gridLayoutManager.getSpanCount());
                    if (spanIndex == 0) {
                        outRect.left = mSpace;
                        outRect.right = mSpace / 2;
                    } else {
                        outRect.left = mSpace / 2;
                        outRect.right = mSpace;
                    }
            }
        } else if (type == TYPE_LINEAR_HORIZONTAL) {
            // Neighbours each give half, so with left and right of 16 each the gap between items
            // is 8 + 8.
            outRect.bottom = rect.bottom / 2;
            outRect.top = rect.top / 2;
            outRect.left = rect.left / 2;
            outRect.right = rect.right / 2;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = (null == rectSide ? rect : rectSide).left;
            }
            // Only the adapter's last item gets the full right side.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = (null == rectSide ? rect : rectSide).right;
            }
        }
    }


    public SpaceItemDecoration(int space) {
        this(space, TYPE_GRID_VERTICAL);
    }

    public SpaceItemDecoration(int space, int type) {
        super();
        this.mSpace = space;
        this.type = type;
    }

    public SpaceItemDecoration(Rect rect, int type) {
        super();
        this.mSpace = rect.left;
        this.rect = rect;
        this.type = type;
    }

    public SpaceItemDecoration(Rect rect, Rect rectSide, int type) {
        super();
        this.mSpace = rect.left;
        this.rect = rect;
        this.type = type;
        this.rectSide = rectSide;

    }

}
