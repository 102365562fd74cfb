/*
 * Shows each string of the given list unchanged as the only text of one row, using the layout
 * passed to the constructor.
 */
package info.ixravel.chainm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;

import java.util.List;

public class ReportListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.item_report_name, item);
    }
}
