/*
 * Dialog fragment that inflates a layout id passed to newInstance and puts its window just below
 * an anchor view. showAt stores the anchor, the alignment and the offset in fields, then shows the
 * dialog. onStart reads them to place the window: at the anchor's centre minus the offset for left
 * alignment, mirrored for right alignment, or full width for centre alignment. A click on
 * dialog_menu_click calls the optional listener and then closes the dialog.
 */
package info.ixravel.chainm.customView;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseDialogFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

public class ViewAlignDialog extends BaseDialogFragment {


    /**
     * The anchor, flag, offset and listener are kept only in fields, not in arguments or saved
     * state.
     */
    private View alignView;
    private int layoutRes;
    private int alignOffset;
    private AlignFlag alignFlag;
    private ReportClickListener listener;

    public static ViewAlignDialog newInstance(@LayoutRes int layout) {
        ViewAlignDialog fragment = new ViewAlignDialog();
        Bundle args = new Bundle();
        args.putInt("layout", layout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreateView then replaces this value with the layout argument stored by newInstance.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme. This must run in onCreate, before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 消除背景暗灰
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // From here on setLayoutId returns the inflated layout id.
        layoutRes = getArguments().getInt("layout");
        View view = inflater.inflate(layoutRes, container, false);
        return view;
    }

    @Override
    protected int setLayoutId() {
        return layoutRes;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Asks for dark status-bar text and icons while the dialog is shown.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * Called through the generated ViewAlignDialog_ViewBinding. The dialog closes whether or not a
     * listener is set.
     */
    @OnClick(R.id.dialog_menu_click)
    public void onViewClicked() {
        if (null != listener) {
            listener.onClick();
        }
        dismiss();
    }

    /**
     * alignView is set through showAt. A dialog the system restores (e.g. after rotation) has no
     * anchor and no listener, so it is closed. popupY is the anchor's bottom edge, and popupX is
     * its horizontal centre.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (alignView == null) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        alignView.getLocationOnScreen(location);
        int popupY = location[1] + alignView.getHeight();
        int popupX = location[0] + alignView.getWidth() / 2;
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // TOP gravity makes lp.y an offset from the top edge, so the window starts at the
            // anchor's bottom.
            lp.gravity = Gravity.TOP;
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            // With LEFT gravity lp.x is the window's left edge. With an anchor at x=100, width 80
            // and offset 20, popupX is 140 and the left edge is 120.
            if (alignFlag == AlignFlag.ALIGN_LEFT) {
                lp.gravity |= Gravity.LEFT;
                lp.x = popupX - alignOffset;
                width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (alignFlag == AlignFlag.ALIGN_RIGHT) {
                lp.gravity |= Gravity.RIGHT;
                // With RIGHT gravity lp.x counts from the right edge, so the window's right edge
                // sits at popupX + offset. On a screen 1080 wide with popupX 140 and offset 20,
                // lp.x is 920 and the right edge is at 160.
                lp.x = dm.widthPixels - popupX - alignOffset;//侧边对齐
                width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            lp.y = popupY;
            // No dimming behind the window.
            lp.dimAmount = 0.0f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Use this instead of show, because onStart closes the dialog when no anchor is set.
     */
    public void showAt(FragmentManager fragmentManager, View alignView, AlignFlag alignFlag, int alignOffset) {
        this.alignView = alignView;
        this.alignOffset = alignOffset;
        this.alignFlag = alignFlag;
        show(fragmentManager, "");
    }

    /**
     * Centres the window on the anchor's bottom at full width, with no offset.
     */
    public void showAt(FragmentManager fragmentManager, View alignView) {
        this.alignView = alignView;
        this.alignOffset = 0;
        this.alignFlag = AlignFlag.ALIGN_CENTER;
        show(fragmentManager, "");
    }

    public void setOnReportClickListener(ReportClickListener listener) {
        this.listener = listener;
    }

    public interface ReportClickListener {
        void onClick();
    }

    public enum AlignFlag {
        /**
         * align anchorView start
         */
        ALIGN_LEFT,

        /**
         * align anchorView end
         */
        ALIGN_RIGHT,

        /**
         * align anchorView center
         */
        ALIGN_CENTER
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
