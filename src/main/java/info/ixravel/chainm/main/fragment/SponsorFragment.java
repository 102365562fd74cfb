/*
 * Shows sponsor organizations as a type list beside a two-column grid, with paging through a
 * "next" URL. doLoad asks the presenter for types, and onSuccessType puts a synthetic "All" entry
 * at the front and requests the unfiltered list. Tapping a type marks it as the only chosen one,
 * sets the grid title and requests a list that is unfiltered or filtered by type id. onSuccessList
 * replaces the grid contents and onMoreSuccessList appends to them. Click positions index
 * organTypes and organs directly, so those lists must hold what the adapters display.
 */
package info.ixravel.chainm.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.SponsorContentAdapter;
import info.ixravel.chainm.adapter.SponsorTypeAdapter;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Organ;
import info.ixravel.chainm.entity.OrganList;
import info.ixravel.chainm.entity.OrganType;
import info.ixravel.chainm.entity.OrganTypeList;
import info.ixravel.chainm.main.activity.PartySearchActivity;
import info.ixravel.chainm.main.activity.SponsorDetailActivity;
import info.ixravel.chainm.presenter.SponsorPresenter;
import info.ixravel.chainm.utils.BackHandlerHelper;
import info.ixravel.chainm.view.FragmentBackHandler;
import info.ixravel.chainm.view.SponsorView;

import java.util.ArrayList;
import java.util.List;

public class SponsorFragment extends BaseFragment<SponsorPresenter, SponsorView> implements SponsorView, FragmentBackHandler {

    public static SponsorFragment newInstance() {
        SponsorFragment fragment = new SponsorFragment();
        fragment.setLazy(false);
        return fragment;
    }

    @Override
    public SponsorPresenter createPresenter() {
        return new SponsorPresenter();
    }

    @Override
    public SponsorView createView() {
        // The fragment is itself the view the presenter reports back to through onSuccessType,
        // onSuccessList, onMoreSuccessList and onMoreFail.
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sponsor;
    }

    @BindView(R.id.sponsor_type_list)
    RecyclerView sponsorTypeList;

    @BindView(R.id.sponsor_content_title)
    TextView contentTitle;

    @BindView(R.id.sponsor_content_list)
    RecyclerView sponsorContentList;

    @BindView(R.id.sponsor_layout)
    RelativeLayout sponsorLayout;

    private SponsorTypeAdapter typeAdapter;
    private SponsorContentAdapter contentAdapter;

    /**
     * After types load, index 0 is the synthetic "All" entry and the server's types follow it, so
     * a tapped position maps to the same index here.
     */
    private List<OrganType> organTypes = new ArrayList<>();
    private List<Organ> organs = new ArrayList<>();
    /**
     * URL of the next page from the last response; null before any load and "" once there are no
     * more pages, and loadMore treats both as the end.
     */
    private String moreUrl;

    @Override
    public void init() {
        sponsorTypeList.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new SponsorTypeAdapter(R.layout.item_sponsor_type_layout);
        sponsorTypeList.setAdapter(typeAdapter);

        // The organizations show two per row.
        sponsorContentList.setLayoutManager(new GridLayoutManager(mContext, 2));
        contentAdapter = new SponsorContentAdapter(R.layout.item_sponsor_content_layout);
        sponsorContentList.setAdapter(contentAdapter);
        contentAdapter.setLoadMoreView(new CustomLoadMoreView());

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared first so that only the tapped type stays
                // chosen.
                for (OrganType type : organTypes) {
                    type.setChoose(false);
                }
                organTypes.get(position).setChoose(true);
                contentTitle.setText(organTypes.get(position).getName());
                typeAdapter.notifyDataSetChanged();
                // The first entry is the synthetic "all" type
                if (position == 0) {
                    getPresenter().getOrganList(true);
                } else {
                    // Types after the "All" entry filter the list by their own id.
                    getPresenter().getOrganList(organTypes.get(position).getId(), true);
                }
            }
        });

        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, SponsorDetailActivity.class);
                // Uses the position as an index into organs, which is valid only while organs
                // matches what the grid shows.
                intent.putExtra("sponsor_id", organs.get(position).getId());
                startActivity(intent);
            }
        });

        // Passing sponsorContentList ties the load-more trigger to scrolling near the end of this
        // grid.
        contentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, sponsorContentList);
    }

    private void loadMore() {
        // For example, once a response has a null next, moreUrl is "" and the footer is ended here
        // without a request; otherwise the stored URL is fetched.
        if (TextUtils.isEmpty(moreUrl)) {
            contentAdapter.loadMoreEnd(true);
        } else {
            getPresenter().getOrganListMore(moreUrl);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons suit a light background, and R.id.sponsor_view, looked up inside
        // sponsorLayout, is sized to the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(R.id.sponsor_view, sponsorLayout).init();
    }

    @Override
    public void onSuccessType(OrganTypeList list) {
        // Cleared first so that repeated loads from onResume or onHiddenChanged rebuild the list
        // instead of appending duplicates.
        organTypes.clear();
        if (list.getResults().size() > 0) {
            // Each reload puts a new "All" entry first, already chosen, so the selection goes back
            // to All and the grid is refetched unfiltered.
            organTypes.add(new OrganType(0, true, "全部", "All"));
            organTypes.addAll(list.getResults());
            contentTitle.setText(organTypes.get(0).getName());
            typeAdapter.setNewData(organTypes);
            getPresenter().getOrganList(false);
        } else {
            // With no types, organTypes is left empty and the type list is refreshed to show
            // nothing.
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessList(OrganList list) {
        // A fresh first page replaces the old contents; a null next becomes "" so loadMore stops.
        organs.clear();
        if (list.getNext() != null) {
            moreUrl = list.getNext();
        } else {
            moreUrl = "";
        }
        contentAdapter.loadMoreEnd(true);
        if (list.getResults().size() > 0) {
            organs.addAll(list.getResults());
            contentAdapter.setNewData(organs);
        } else {
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMoreSuccessList(OrganList list) {
        // Same next-URL rule as onSuccessList, but results are appended to the existing organs.
        if (list.getNext() != null) {
            moreUrl = list.getNext();
        } else {
            moreUrl = "";
        }
        if (list.getResults().size() > 0) {
            organs.addAll(list.getResults());
            contentAdapter.setNewData(organs);
        }
        // Marks this page as done so the load-more listener can fire again at the next scroll to
        // the end.
        contentAdapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // Puts the footer into its failed state after a page request fails.
        contentAdapter.loadMoreFail();
    }

    @Override
    protected void doLoad() {
        // Starts the chain: types arrive in onSuccessType, which then requests the first page of
        // organizations.
        getPresenter().getOrganType();
    }

    @OnClick(R.id.sponsor_search_layout)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, PartySearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // After the first load, each resume calls startLoading(true), and this call happens before
        // the base class's own onResume runs.
        if (isLoaded) {
            startLoading(true);
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again after being hidden, loading starts again; hiding it
        // starts nothing.
        if (!hidden) {
            startLoading(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Whether the back press counts as handled is whatever BackHandlerHelper returns for this
        // fragment.
        return BackHandlerHelper.handleBackPress(this);
    }
}
