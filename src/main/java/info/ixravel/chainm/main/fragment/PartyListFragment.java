/*
 * Shows the party tab: a banner carousel, a horizontal city filter, a paged party list and
 * shortcut buttons to other screens. init builds both adapters, wires the listeners and calls
 * doNetLoad, which asks the presenter for banners and a first party list. Results come back
 * through the PartyListView callbacks onBannerSuccess, onPartySuccess, onMoreSuccess and
 * onMoreFail. partyData holds the rows the list adapter is given and that the row click handler
 * indexes into. moreUrl carries the next-page link from each result to loadMore, so a first-page
 * result replaces partyData and each later page appends to it.
 */
package info.ixravel.chainm.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.PartyCityAdapter;
import info.ixravel.chainm.adapter.PartyListAdapter;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Banner;
import info.ixravel.chainm.entity.BannerList;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyCity;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.main.activity.AwaActivity;
import info.ixravel.chainm.main.activity.HotInfoActivity;
import info.ixravel.chainm.main.activity.HotLectureListActivity;
import info.ixravel.chainm.main.activity.InformationDetailActivity;
import info.ixravel.chainm.main.activity.LectureDetailActivity;
import info.ixravel.chainm.main.activity.LibraActivity;
import info.ixravel.chainm.main.activity.OnlinePartyDetailActivity;
import info.ixravel.chainm.main.activity.PartyDetailActivity;
import info.ixravel.chainm.main.activity.PartySearchActivity;
import info.ixravel.chainm.main.activity.ScanQrCodeActivity;
import info.ixravel.chainm.presenter.PartyListPresenter;
import info.ixravel.chainm.utils.BackHandlerHelper;
import info.ixravel.chainm.view.FragmentBackHandler;
import info.ixravel.chainm.view.PartyListView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own view for the presenter, since createView returns this, and passes back presses
 * to BackHandlerHelper.
 */
public class PartyListFragment extends BaseFragment<PartyListPresenter, PartyListView> implements PartyListView, FragmentBackHandler {

    @BindView(R.id.party_list_layout)
    RelativeLayout partyListLayout;
    @BindView(R.id.party_banner)
    BGABanner bgaBanner;
    @BindView(R.id.party_city)
    RecyclerView partyCity;
    @BindView(R.id.party_list)
    RecyclerView partyList;
    @BindView(R.id.party_list_empty)
    RelativeLayout emptyLayout;
    @BindView(R.id.party_list_scroll_layout)
    NestedScrollView scrollLayout;

    private PartyCityAdapter cityAdapter;
    private PartyListAdapter listAdapter;
    /**
     * Rows handed to listAdapter. They are cleared on each first-page result, appended to on each
     * later page, and read by position when a row is tapped.
     */
    private List<Party> partyData = new ArrayList<>();
    /**
     * The presenter's city list, toggled in place by the city click handler before cityAdapter is
     * notified.
     */
    private List<PartyCity> cityList;

    /**
     * Link to the next page, taken from the last result; it is set to empty when that result had
     * no next link, which makes loadMore end paging instead of requesting.
     */
    private String moreUrl;

    /**
     * Creates the fragment with an empty argument bundle and lazy loading turned off through
     * setLazy(false).
     */
    public static PartyListFragment newInstance() {
        PartyListFragment partyListFragment = new PartyListFragment();
        Bundle args = new Bundle();
        partyListFragment.setArguments(args);
        partyListFragment.setLazy(false);
        return partyListFragment;
    }

    @Override
    public PartyListPresenter createPresenter() {
        return new PartyListPresenter();
    }

    @Override
    public void init() {
        // Cities scroll sideways in a single row.
        partyCity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        cityList = getPresenter().getCityList();
        cityAdapter = new PartyCityAdapter(R.layout.item_party_city_layout, cityList);
        partyCity.setAdapter(cityAdapter);

        partyList.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off, so the list moves with the outer NestedScrollView, whose scroll
        // listener drives paging.
        partyList.setNestedScrollingEnabled(false);
        listAdapter = new PartyListAdapter(R.layout.item_party_list_layout);
        partyList.setAdapter(listAdapter);
        listAdapter.setLoadMoreView(new CustomLoadMoreView());
        // initListener sets listeners on cityAdapter and listAdapter, so it must run after both
        // are created above.
        initListener();
        doNetLoad();
    }

    public void doNetLoad() {
        getPresenter().getBannerList();
        // The first list request passes a fixed city value and false as the second argument,
        // whereas a city tap passes true.
        getPresenter().getPartyList("线上", false);
    }

    private void initListener() {
        // Picks the detail screen from the banner type and always passes getModuleId. Types event
        // and third open the two party screens with party_id, and lecture opens the lecture screen
        // with lecture_id. Any other type, including null (the literal is the receiver of equals),
        // falls back to the information screen with information_id.
        bgaBanner.setDelegate(new BGABanner.Delegate<View, Banner>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Banner model, int position) {
                Intent intent = new Intent();
                if ("event".equals(model.getBannerType())) {
                    intent.setClass(mContext, PartyDetailActivity.class);
                    intent.putExtra("party_id", model.getModuleId());
                } else if ("third".equals(model.getBannerType())) {
                    intent.setClass(mContext, OnlinePartyDetailActivity.class);
                    intent.putExtra("party_id", model.getModuleId());
                } else if ("lecture".equals(model.getBannerType())) {
                    intent.setClass(mContext, LectureDetailActivity.class);
                    intent.putExtra("lecture_id", model.getModuleId());
                } else {
                    intent.setClass(mContext, InformationDetailActivity.class);
                    intent.putExtra("information_id", model.getModuleId());
                }
                startActivity(intent);
            }
        });
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every city's selection before marking the tapped one, so only that city
                // is chosen afterwards; notifyDataSetChanged then redraws the whole row.
                for (PartyCity item : cityList) {
                    item.setChose(false);
                }
                cityList.get(position).setChose(true);
                adapter.notifyDataSetChanged();
                // The one literal name compared here is sent as an empty string, and any other
                // name is sent as it is. For example, tapping a city named X calls getPartyList(X,
                // true).
                getPresenter().getPartyList("全国".equals(cityList.get(position).getCityName()) ? "" : cityList.get(position).getCityName(), true);
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // A party of type third opens the online detail screen. Every other type opens the
                // regular detail screen, which also gets party_end, true only when activityStatus
                // is has_end.
                if (partyData.get(position).getPartyType().equals("third")) {
                    intent = new Intent(mContext, OnlinePartyDetailActivity.class);
                    intent.putExtra("party_id", partyData.get(position).getId());
                } else {
                    intent = new Intent(mContext, PartyDetailActivity.class);
                    intent.putExtra("party_id", partyData.get(position).getId());
                    intent.putExtra("party_end", "has_end".equals(partyData.get(position).getActivityStatus()));
                }
                startActivity(intent);
            }
        });
        // Load the next page once the scroll view reaches its bottom
        scrollLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is the child's measured height minus the viewport's. For example,
                // 3000 px of content in an 1800 px view gives 1200, and a load is requested only
                // when scrollY equals that value exactly.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadMore();
                }
            }
        });
    }

    /**
     * With no next link, load-more is marked ended on the adapter; otherwise the presenter is
     * asked for the page at moreUrl.
     */
    private void loadMore() {
        if (TextUtils.isEmpty(moreUrl)) {
            listAdapter.loadMoreEnd(true);
        } else {
            getPresenter().getPartyListMore(moreUrl);
        }
    }

    /**
     * Replaces the list with a first page. partyData is cleared, moreUrl becomes the next link or
     * empty when there is none, and load-more is marked ended. A non-empty page is given to the
     * adapter and hides the empty view; an empty page shows the empty view and only notifies the
     * adapter.
     */
    @Override
    public void onPartySuccess(PartyList result) {
        partyData.clear();
        if (result.getNext() != null) {
            moreUrl = result.getNext();
        } else {
            moreUrl = "";
        }
        listAdapter.loadMoreEnd(true);

        if (result.getResults().size() > 0) {
            partyData.addAll(result.getResults());
            listAdapter.setNewData(partyData);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates one item view per banner so the view and model lists passed to setData have the
     * same length. The adapter then loads each banner image with Glide, using the default banner
     * icon as placeholder and on error. An empty result leaves the banner as it was.
     */
    @Override
    public void onBannerSuccess(BannerList result) {
        if (result.getResults().size() > 0) {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < result.getResults().size(); i++) {
                views.add(getLayoutInflater().inflate(R.layout.item_banner_layout, null, false));
            }
            bgaBanner.setAdapter(new BGABanner.Adapter<View, Banner>() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, Banner model, int position) {
                    Log.e("---", model.getBanner());
                    ImageView itemBannerImg = itemView.findViewById(R.id.item_banner_img);
                    RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_banner_default).error(R.mipmap.icon_banner_default);
                    Glide.with(mContext)
                            .load(model.getBanner())
                            .apply(options)
                            .into(itemBannerImg);
                }
            });
            // Autoplay is on only with two or more banners; a single banner stays still.
            bgaBanner.setAutoPlayAble(result.getResults().size() > 1);
            bgaBanner.setData(views, result.getResults(), null);
        }
    }

    /**
     * Appends a later page. moreUrl moves to the new next link, or to empty on the last page so
     * that the next bottom scroll ends paging. The new rows are added to partyData before the
     * whole list is given to the adapter again.
     */
    @Override
    public void onMoreSuccess(PartyList result) {
        if (result.getNext() != null) {
            moreUrl = result.getNext();
        } else {
            moreUrl = "";
        }
        // An empty page adds nothing, but still ends this load.
        if (result.getResults().size() > 0) {
            partyData.addAll(result.getResults());
            listAdapter.setNewData(partyData);
        }
        listAdapter.loadMoreComplete();
    }

    /**
     * A failed page leaves moreUrl unchanged, so the next bottom scroll requests the same link
     * again.
     */
    @Override
    public void onMoreFail() {
        listAdapter.loadMoreFail();
    }

    /**
     * Pads the status bar with the party_view view inside partyListLayout and switches to dark
     * status bar text.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(R.id.party_view, partyListLayout)
                .init();
    }

    @Override
    public PartyListView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party_list;
    }

    /**
     * One handler serves all six shortcut areas. Each opens its screen directly, except sign,
     * which first requests the camera permission.
     */
    @OnClick({R.id.party_search_layout, R.id.party_sign_layout, R.id.party_lecture_layout, R.id.party_hot_layout, R.id.party_libra_layout, R.id.party_awa_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.party_search_layout: {
                startActivity(new Intent(mContext, PartySearchActivity.class));
                break;
            }
            case R.id.party_sign_layout: {
                checkPermission();
                break;
            }
            case R.id.party_lecture_layout: {
                startActivity(new Intent(mContext, HotLectureListActivity.class));
                break;
            }
            case R.id.party_hot_layout: {
                startActivity(new Intent(mContext, HotInfoActivity.class));
                break;
            }
            case R.id.party_libra_layout: {
                startActivity(new Intent(mContext, LibraActivity.class));
                break;
            }
            case R.id.party_awa_layout: {
                startActivity(new Intent(mContext, AwaActivity.class));
                break;
            }
        }
    }

    /**
     * Requests the camera permission and gets one combined result back. If it is granted, the QR
     * scanner opens with party_from set to true. A denial that may still be asked again shows a
     * warning dialog. Any other denial shows a dialog built from the need_permission and
     * open_permission_camera_r strings, with a cancel button.
     */
    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent intent = new Intent(getActivity(), ScanQrCodeActivity.class);
                            intent.putExtra("party_from", true);
                            startActivity(intent);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            new SweetAlertDialog(PartyListFragment.this.getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.open_permission_camera)).show();
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(getString(R.string.need_permission))
                                    .setContentText(getString(R.string.open_permission_camera_r))
                                    .setCancelText(getString(R.string.cancel))
                                    .show();
                        }
                    }
                });
    }

    /**
     * Returns whether BackHandlerHelper handled the press for this fragment.
     */
    @Override
    public boolean onBackPressed() {
        return BackHandlerHelper.handleBackPress(this);
    }
}
