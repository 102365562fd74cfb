/*
 * Shows the hot-information screen from activity_hot_info, with a titled toolbar under a dark-font
 * status bar. It has no presenter or view and init does nothing, so all it shows comes from the
 * layout and BaseActivity.
 */
package info.ixravel.chainm.main.activity;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

public class HotInfoActivity extends BaseActivity {
    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.hot_list_title));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_hot_info;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void init() {

    }
}
