/*
 * Builds a bottom share sheet. Its options are found by the ids in OPTION_IDS, and their
 * visibility follows two flags that must be set before show. Every tap, on an option or on cancel,
 * goes through onClick, which reports the matching position in OPTION_IDS to the listener if one
 * is set and then always dismisses.
 */
package info.ixravel.chainm.main.dialogFragment;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseDialogFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

/**
 * 分享弹窗. Reports the chosen target by index and closes: 0 WeChat friend, 1 WeChat timeline,
 * 2 share to the community (in the app), 3 copy link. 2 is shown unless setLocal(false); 1 and 3
 * only after setTimeLineAndCopy(true).
 */
public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The array's order is the index that listeners receive, so reordering it changes the meaning
     * of every onSelect value.
     */
    private static final int[] OPTION_IDS = {R.id.dialog_share_wx, R.id.dialog_share_timeline,
            R.id.dialog_share_local, R.id.dialog_share_copy};

    /**
     * The in-app option is shown by default. The timeline and copy options stay hidden unless
     * enabled.
     */
    private boolean isLocal = true;
    private boolean isTimeLineAndCopy;
    private ShareClickListener listener;

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_share_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        if (mWindow != null) {
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.3f;
            mWindow.setAttributes(layoutParams);
        }
        View root = getView();
        for (int id : OPTION_IDS) {
            // Listeners are set on every option, including ones hidden below. A GONE view cannot
            // be tapped, so hidden options never report.
            root.findViewById(id).setOnClickListener(this);
        }
        // The flags are read only here, when the view is built. Changing them after show has no
        // effect on the open sheet.
        root.findViewById(R.id.dialog_share_timeline).setVisibility(isTimeLineAndCopy ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.dialog_share_copy).setVisibility(isTimeLineAndCopy ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.dialog_share_local).setVisibility(isLocal ? View.VISIBLE : View.GONE);
        // Cancel is not in OPTION_IDS, so a tap on it matches nothing in onClick and only
        // dismisses.
        root.findViewById(R.id.dialog_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // For example, a tap on dialog_share_copy matches at i = 3 and calls onSelect(3).
        for (int i = 0; i < OPTION_IDS.length; i++) {
            if (OPTION_IDS[i] == view.getId() && listener != null) {
                listener.onSelect(i);
            }
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * false hides the in-app option (2).
     */
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * true adds the timeline (1) and copy-link (3) options.
     */
    public void setTimeLineAndCopy(boolean isTimeLineAndCopy) {
        this.isTimeLineAndCopy = isTimeLineAndCopy;
    }

    public void setOnShareClickListener(ShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index of the chosen share target.
     */
    public interface ShareClickListener {
        void onSelect(int index);
    }
}
