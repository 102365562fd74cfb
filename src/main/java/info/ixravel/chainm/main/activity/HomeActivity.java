/*
 * Hosts the app's five main tabs: a ViewPager holds one fragment per tab and a bottom navigation
 * bar selects among them. init registers for EventBus events, shows an exception dialog when there
 * is no network, builds or recovers the fragment list, wires the bar to the pager and picks the
 * starting tab from the "home_id" extra. A tab change hides the old fragment and shows the new one
 * in a single transaction. A connectivity receiver is registered from onResume to onPause, and a
 * connected NetworkEvent dismisses the dialog. A back press that BackHandlerHelper does not take
 * asks before sending the task to the background.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.ComFragmentAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.customView.dialog.ExceptionDialog;
import info.ixravel.chainm.event.NetworkEvent;
import info.ixravel.chainm.event.NetworkState;
import info.ixravel.chainm.event.PartyDetailCloseEvent;
import info.ixravel.chainm.main.fragment.DiscoverFragment;
import info.ixravel.chainm.main.fragment.InformationFragment;
import info.ixravel.chainm.main.fragment.PartyListFragment;
import info.ixravel.chainm.main.fragment.ProfileFragment;
import info.ixravel.chainm.main.fragment.SponsorFragment;
import info.ixravel.chainm.receiver.NetWorkStatusReceiver;
import info.ixravel.chainm.utils.BackHandlerHelper;
import info.ixravel.chainm.utils.Constant;
import info.ixravel.chainm.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.content)
    ViewPager content;
    @BindView(R.id.bottomBar)
    PageNavigationView bottomBar;

    /**
     * Built in initBottomBar; init, onNewIntent and onCloseDetail select tabs through it, so all
     * of them depend on init having run.
     */
    private NavigationController navigationController;
    /**
     * Indexed by tab position with Constant.FRAGMENT_COUNT entries; the pager adapter and
     * switchFragment both read this same list.
     */
    private List<Fragment> fragments;
    /**
     * Created once, registered in onResume and unregistered in onPause, so it receives
     * connectivity broadcasts only between those two calls.
     */
    private NetWorkStatusReceiver receiver = new NetWorkStatusReceiver();
    /**
     * init reads a negative value as no tab recorded yet.
     */
    private int curTabId = -1;
    /**
     * Created the first time init finds no network, and kept so a later connected event can
     * dismiss it.
     */
    private ExceptionDialog exceptionDialog;
    /**
     * Index last shown by switchFragment; -1 until the first switch.
     */
    int curIndex = -1;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text and icons, for a light bar background.
        ImmersionBar.with(this).statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void configToolBar() {

    }

    @Override
    public BasePresenter createPresenter() {
        // This screen drives no presenter, so this hook and getView both return null.
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy; without it the two @Subscribe methods never
        // run.
        EventBus.getDefault().register(this);
        // The dialog is shown only here; a later disconnect does not reopen it, since onEvent
        // handles only the connected state.
        if(!NetWorkUtil.isNetConnected(this)) {
            if(exceptionDialog == null) {
                exceptionDialog = new ExceptionDialog(this, 0);
            }
            exceptionDialog.show();
        }
        // The fragments must exist before initBottomBar hands the list to the pager adapter.
        initFragments();
        initBottomBar();
        // The "home_id" extra picks the starting tab. Ids outside 0–4 fall back to tab 0 on first
        // entry, or to the tab already recorded.
        int id = getIntent().getIntExtra("home_id", -1);
        if(id < 0 || id > 4) {
            if(curTabId < 0) {
                // For example, an intent without the extra gives -1: on first entry tab 0 is
                // selected and curTabId takes the -1, so it still reads as unset.
                navigationController.setSelect(0);
                curTabId = id;
            } else {
                navigationController.setSelect(curTabId);
            }
        } else {
            navigationController.setSelect(id);
            curTabId = id;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int id = intent.getIntExtra("home_id", -1);
        // A missing extra (-1), or an id past the last tab, leaves the current tab unchanged.
        if(id >= 0 && id <= 4) {
            navigationController.setSelect(id);
            curTabId = id;
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>(Constant.FRAGMENT_COUNT);
        // When the activity is recreated and the fragment manager already holds fragments, each
        // tab's fragment is looked up before a new one is made, so a tab does not end up with two
        // copies.
        if(this.isRecreated) {
            if(getSupportFragmentManager().getFragments().size() > 0) {
                for(int i = 0; i < Constant.FRAGMENT_COUNT; i++) {
                    // The pager restores its pages under its own tag; a page switchFragment added
                    // itself has the index as its tag.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content + ":" + i);
                    if(fragment == null) {
                        fragment = getSupportFragmentManager().findFragmentByTag(i + "");
                    }
                    if(fragment == null) {
                        // A tab with no surviving fragment gets a new one at the same index,
                        // keeping list order equal to tab order.
                        fragments.add(i, createTabFragment(i));
                    } else {
                        fragments.add(i, fragment);
                    }
                    // Restored fragments keep the shown or hidden state they were saved with.
                    if(!fragments.get(i).isAdded()) {
                        // commitAllowingStateLoss lets this hide go through even when state has
                        // already been saved.
                        getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commitAllowingStateLoss();
                    }
                }
            } else {
                // Recreated but with no fragments held: every tab is built as on a fresh start.
                for(int i = 0; i < Constant.FRAGMENT_COUNT; i++) {
                    fragments.add(i, createTabFragment(i));
                }
            }
        } else {
            for(int i = 0; i < Constant.FRAGMENT_COUNT; i++) {
                fragments.add(createTabFragment(i));
            }
        }
    }

    /**
     * Maps a tab index to a new fragment through the Constant tab ids; any other index returns
     * null.
     */
    private BaseFragment createTabFragment(int index) {
        switch (index) {
            case Constant.FRAGMENT_PARTIES:
                return PartyListFragment.newInstance();
            case Constant.FRAGMENT_INFO:
                return InformationFragment.newInstance();
            case Constant.FRAGMENT_DISCOVER:
                return DiscoverFragment.newInstance();
            case Constant.FRAGMENT_SPONSOR:
                return SponsorFragment.newInstance();
            case Constant.FRAGMENT_PROFILE:
                return ProfileFragment.newInstance();
            default:
                return null;
        }
    }

    private void initBottomBar() {
        // The five items are added in order, so their positions 0–4 are the ids that init and
        // onNewIntent accept.
        navigationController = bottomBar.custom()
                .addItem(newItem(R.mipmap.icon_parties_unsel, R.mipmap.icon_parties_sel, getString(R.string.party)))
                .addItem(newItem(R.mipmap.icon_info_unsel, R.mipmap.icon_info_sel, getString(R.string.info)))
                .addItem(newItem(R.mipmap.icon_discover_unsel, R.mipmap.icon_discover_sel, getString(R.string.discover)))
                .addItem(newItem(R.mipmap.icon_spnsor_unsel, R.mipmap.icon_spnsor_sel, getString(R.string.sponsor)))
                .addItem(newItem(R.mipmap.icon_me_unsel, R.mipmap.icon_me_sel, getString(R.string.profile)))
                .build();
        content.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), fragments));
        navigationController.setupWithViewPager(content);
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // The bar reports the new index first and the previous one second, so they are
                // swapped into switchFragment's (old, index) order.
                switchFragment(old, index);
            }

            @Override
            public void onRepeat(int index) {

            }
        });
    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView tabItem = new NormalItemView(this);
        tabItem.initialize(drawable, checkedDrawable, text);
        // Unselected items use gray_01 text and the selected one black_01.
        tabItem.setTextDefaultColor(getResources().getColor(R.color.gray_01));
        tabItem.setTextCheckedColor(getResources().getColor(R.color.black_01));
        return tabItem;
    }

    /**
     * Hides the old tab (skipped when old is negative), adds the new fragment the first time it is
     * shown, then shows it, all in one transaction; selecting the same tab returns before anything
     * is committed.
     */
    private void switchFragment(int old, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(old == index) {
            return;
        }
        if(old >= 0) {
            transaction.hide(fragments.get(old));
        }
        if(!fragments.get(index).isAdded()) {
            // The tag is the index as text, e.g. "2" for tab 2, which is what initFragments
            // searches for with i + "" after recreation.
            transaction.add(R.id.content, fragments.get(index), index + "");
        }
        transaction.show(fragments.get(index));
        // Allowing state loss keeps a tab switch after onSaveInstanceState from throwing.
        transaction.commitAllowingStateLoss();
        this.curIndex = index;
    }

    @Subscribe
    public void onCloseDetail(PartyDetailCloseEvent event) {
        // Closing a party detail brings the user back to tab 0.
        navigationController.setSelect(0);
    }

    @Subscribe
    public void onEvent(NetworkEvent event) {
        // Only the connected state matters; other states leave the dialog as it is.
        if(event.getStatus() == NetworkState.STATE_CONNECTED) {
            if(exceptionDialog != null && exceptionDialog.isShowing()) {
                exceptionDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The exit prompt appears only when BackHandlerHelper.handleBackPress returns false.
        if(!BackHandlerHelper.handleBackPress(this)) {
            SweetAlertDialog dialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.NORMAL_TYPE);
            dialog.setTitleText(getString(R.string.tips))
                    .setCancelText(getString(R.string.cancel))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmText(getString(R.string.confirm))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            // Confirm keeps the activity alive and moves its whole task behind
                            // other apps instead of finishing it.
                            moveTaskToBack(true);
                            dialog.dismiss();
                        }
                    }).setContentText(getString(R.string.exit_app)).show();
        }
    }

    @Override
    public void onResume() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered before super.onResume and undone in onPause, so each resume is matched by
        // exactly one unregister.
        registerReceiver(receiver, intentFilter);
        super.onResume();
    }

    @Override
    public void onPause() {
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init, so this destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
        // Dismissed so the dialog's window does not outlive the activity.
        if(exceptionDialog != null) {
            exceptionDialog.dismiss();
        }
        if(fragments != null) {
            fragments = null;
        }
    }
}
