/*
 * Presents a bottom-anchored list of report reasons and reports the chosen index to a listener.
 * Callers supply the reasons with setData before the dialog builds its view, because initView
 * hands the current list to ReportListAdapter only once. Choosing a row calls onSelect with its
 * position and then dismisses the dialog; the close control dismisses without a callback.
 */
package info.ixravel.chainm.main.dialogFragment;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.ReportListAdapter;
import info.ixravel.chainm.base.BaseDialogFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class ReportDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_report_list)
    RecyclerView recyclerView;

    /**
     * Starts empty, so a dialog shown without setData displays no rows.
     */
    private List<String> data = new ArrayList<>();
    private SelectClickListener listener;

    public static ReportDialogFragment newInstance() {
        return new ReportDialogFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_report_layout;
    }


    @Override
    protected void initView() {
        super.initView();

        if (mWindow != null) {
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Dims the content behind the dialog to 30 percent.
            layoutParams.dimAmount = 0.3f;
            mWindow.setAttributes(layoutParams);
            mWindow.setBackgroundDrawableResource(R.drawable.dialog_luck_draw_bg);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ReportListAdapter reportListAdapter = new ReportListAdapter(R.layout.item_report_layout, data);
        recyclerView.setAdapter(reportListAdapter);

        reportListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener registered, a tapped row does nothing and the dialog stays
                // open.
                if (listener != null) {
                    listener.onSelect(position);
                    dismiss();
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }


    @OnClick(R.id.dialog_report_close)
    public void onViewClicked() {
        this.dismiss();
    }

    /**
     * Replaces the list reference; once initView has run, the adapter already holds the earlier
     * list object, so reassigning here does not change the rows shown.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    public void setOnSelectClickListener(SelectClickListener listener) {
        this.listener = listener;
    }

    /**
     * position is the index of the tapped row in the list given to the adapter, for example 0 for
     * the first reason.
     */
    public interface SelectClickListener {
        void onSelect(int position);
    }

}
