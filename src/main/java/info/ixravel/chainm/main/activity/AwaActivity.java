/*
 * Screen that only inflates activity_awa, takes its toolbar title from awa_list_title and applies
 * a dark-font immersive status bar over the toolbar. It has no presenter, no view and no init
 * logic.
 */
package info.ixravel.chainm.main.activity;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

public class AwaActivity extends BaseActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_awa;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void init() {


    }

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.awa_list_title));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }
}
