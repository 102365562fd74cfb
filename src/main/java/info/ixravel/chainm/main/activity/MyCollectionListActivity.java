/*
 * Shows the user's collections as three swipeable pages (party, info, lecture) under a tab strip.
 * init first gives the ViewPager its three fragments and hooks the pager's scroll callbacks to the
 * MagicIndicator, then builds the tab titles and the CommonNavigator that draws them. Pager and
 * strip are kept in step both ways: swipes reach the strip through the forwarded callbacks, and a
 * tapped title moves the pager. There is no presenter or view here; the activity only hosts the
 * pages.
 */
package info.ixravel.chainm.main.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.ComFragmentAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.customView.titleView.ScaleTransitionPagerTitleView;
import info.ixravel.chainm.main.fragment.MyCollectionInfoFragment;
import info.ixravel.chainm.main.fragment.MyCollectionLectureFragment;
import info.ixravel.chainm.main.fragment.MyCollectionPartyFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MyCollectionListActivity extends BaseActivity {

    @BindView(R.id.information_list_indicator)
    MagicIndicator         informationListIndicator;
    @BindView(R.id.information_list_pager)
    ViewPager              momentsListPager;

    /**
     * Tab titles read by the navigator adapter; entry i must name page i of the pager, so both
     * lists have to be kept in the same order.
     */
    private List<String> tabs = new ArrayList<>();

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getResources().getString(R.string.my_collection_title));
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created, as this screen requests no data of its own.
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_collection_list;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void init() {
        // Both steps share one page order, party then info then lecture, which ties title index to
        // page index.
        initFragments();
        initMagicIndicator();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    private void initFragments() {
        /*Fragment 信息*/
        List<Fragment> fragments = new ArrayList<>();
        // Adding order fixes the page indexes: party is 0, info is 1, lecture is 2, matching the
        // titles added in initMagicIndicator.
        fragments.add(MyCollectionPartyFragment.newInstance());
        fragments.add(MyCollectionInfoFragment.newInstance());
        fragments.add(MyCollectionLectureFragment.newInstance());
        momentsListPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), fragments));
        // Forwards every pager callback to the indicator; without it the tab strip would neither
        // follow a swipe nor mark the newly selected page.
        momentsListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                informationListIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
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

    private void initMagicIndicator() {

        //获取信息的标签
        tabs.add(getResources().getString(R.string.party));
        tabs.add(getResources().getString(R.string.info));
        tabs.add(getResources().getString(R.string.lecture));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Pivot of 0.4, as a fraction of the navigator's width, used when it scrolls to bring the
        // selected title into view.
        commonNavigator.setScrollPivotX(0.4f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list counts as zero titles; after initMagicIndicator the list holds
                // three.
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(tabs.get(index));
                titleView.setNormalColor(ContextCompat.getColor(MyCollectionListActivity.this, R.color.gray_01));
                titleView.setSelectedColor(ContextCompat.getColor(MyCollectionListActivity.this, R.color.black_02));
                titleView.setTextSize(18);
                titleView.setMinScale(0.8f);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the tapped page without a smooth scroll; the pager listener
                        // then passes the change on to the strip.
                        momentsListPager.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so the selection shows only through the title views'
                // colour and scale.
                return null;
            }
        });
        informationListIndicator.setNavigator(commonNavigator);

    }

}
