package info.ixravel.chainm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;

import java.util.List;

/**
 * Plain string list for a selection dialog. Each string is shown unchanged.
 */
public class SelectDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectDialogAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.item_select_content, item);
    }
}
