/*
 * Shows the strings given to setData as a tappable list in a dimmed bottom sheet with a cancel
 * control. Callers must create the sheet, set its data and listener, and only then show it,
 * because initView reads the list once. Tapping a row calls the listener and dismisses the sheet.
 * Cancel, bound through the generated binding, dismisses without calling the listener.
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
import info.ixravel.chainm.adapter.SelectDialogAdapter;
import info.ixravel.chainm.base.BaseDialogFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing plain text options (gender, picture source, visibility). A tap reports the
 * option's index and closes the sheet.
 */
public class SelectorDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_selector_list)
    RecyclerView recyclerView;

    /**
     * Starts as an empty list, so the sheet shows no rows if setData is never called.
     */
    private List<String> data = new ArrayList<>();
    /**
     * May stay null; a tap then only dismisses the sheet.
     */
    private SelectClickListener listener;

    public static SelectorDialogFragment newInstance() {
        return new SelectorDialogFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_selector_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        if (mWindow != null) {
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window behind the sheet is dimmed to 0.3 on a scale where 0 means no dimming and
            // 1 means fully dark.
            layoutParams.dimAmount = 0.3f;
            mWindow.setAttributes(layoutParams);
            // Replaces the window's default background with this drawable.
            mWindow.setBackgroundDrawableResource(R.drawable.dialog_luck_draw_bg);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets the list reference held at this moment. A later setData swaps the
        // field, not the adapter's list.
        SelectDialogAdapter adapter = new SelectDialogAdapter(R.layout.item_select_dialog_layout, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onSelect(position);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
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

    @OnClick(R.id.dialog_selector_cancel)
    public void onViewClicked() {
        // Reached through the cancel listener set in the binding class.
        this.dismiss();
    }

    /**
     * Call before the dialog is shown, because the list is handed to the adapter only in initView.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    public void setOnSelectClickListener(SelectClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the zero-based index of the chosen entry in the list passed to setData.
     */
    public interface SelectClickListener {
        void onSelect(int position);
    }
}
