/*
 * Hosts a tabbed screen of four information lists: a ViewPager holds four child fragments and a
 * MagicIndicator shows four matching titles. init builds the pager first and then the indicator. A
 * page-change listener forwards swipe events to the indicator, and clicking a title moves the
 * pager, so the two stay in step in both directions. Titles and pages are matched only by list
 * position, so the order of fragments in initFragments must equal the order of strings in
 * initMagicIndicator. The status bar is given dark text through ImmersionBar.
 */
package info.ixravel.chainm.main.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.ComFragmentAdapter;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.customView.titleView.ScaleTransitionPagerTitleView;
import info.ixravel.chainm.utils.BackHandlerHelper;
import info.ixravel.chainm.view.FragmentBackHandler;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class InformationFragment extends BaseFragment implements FragmentBackHandler {


    public static InformationFragment newInstance(){
        InformationFragment fragment = new InformationFragment();
        fragment.setLazy(false);
        return fragment;
    }

    @BindView(R.id.information_list_indicator)
    MagicIndicator informationListIndicator;
    @BindView(R.id.information_list_pager)
    ViewPager momentsListPager;
    @BindView(R.id.information_layout)RelativeLayout informationLayout;

    /**
     * Tab titles, filled by initMagicIndicator. Entry i is the title of pager page i, and the
     * navigator adapter reads both its size and its entries.
     */
    private List<String> tabs = new ArrayList<>();

    @Override
    public void init() {

        // The pager and its adapter are set up before the navigator, because the title click
        // handlers call momentsListPager.setCurrentItem.
        initFragments();
        initMagicIndicator();
    }


    @Override
    public void initImmersionBar() {
        // After the base setup, this switches the status bar to dark text. It uses info_view,
        // looked up inside the bound informationLayout, as the status-bar spacer view.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(R.id.info_view,informationLayout)
                .init();
    }

    /**
     * Builds the four child pages and wires pager scroll events to the indicator. The pages are
     * given to getChildFragmentManager, so they are nested under this fragment rather than the
     * activity.
     */
    private void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(InformationAllFragment.newInstance());
        fragments.add(InformationSkillFragment.newInstance());
        fragments.add(InformationPartyFragment.newInstance());
        fragments.add(InformationTradeFragment.newInstance());

        ComFragmentAdapter adapter = new ComFragmentAdapter(getChildFragmentManager(),fragments);
        momentsListPager.setAdapter(adapter);
        // Each callback forwards the pager's event unchanged to the indicator, so the highlighted
        // title follows the swipe, including offsets during a swipe.
        momentsListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                informationListIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                informationListIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                informationListIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    /**
     * Fills tabs with four titles in the same order as the pages, then installs a CommonNavigator
     * that renders one title view per entry.
     */
    private void initMagicIndicator(){
        tabs.add(getResources().getString(R.string.information_all));
        tabs.add(getResources().getString(R.string.information_technology));
        tabs.add(getResources().getString(R.string.information_party));
        tabs.add(getResources().getString(R.string.information_industry));

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Equal left and right padding of the qb_px_13 dimension keeps the title row inset from
        // both edges.
        commonNavigator.setLeftPadding(getResources().getDimensionPixelSize(R.dimen.qb_px_13));
        commonNavigator.setRightPadding(getResources().getDimensionPixelSize(R.dimen.qb_px_13));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when tabs is null, so the navigator then draws no titles.
                return tabs == null?0:tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context,final int index) {
                // Each title scales between its selected and unselected states. With text size 22
                // and a minimum scale of 0.6, an unselected title renders at about 22 × 0.6 =
                // 13.2, and its colour switches between gray_01 and black_02.
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(tabs.get(index));
                pagerTitleView.setNormalColor(ContextCompat.getColor(mContext,R.color.gray_01));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(mContext,R.color.black_02));
                pagerTitleView.setTextSize(22f);
                pagerTitleView.setMinScale(0.6f);
                pagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the page at this title's index without a smooth
                        // scroll. The pager listener then updates the indicator.
                        momentsListPager.setCurrentItem(index,false);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so the selected tab is marked only by the title's
                // colour and scale.
                return null;
            }
        });

        informationListIndicator.setNavigator(commonNavigator);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return BackHandlerHelper.handleBackPress(this);
    }
}
