/*
 * Shows a paged, pull-to-refresh list of information items with an empty-state layout, and opens
 * InformationDetailActivity for a tapped row. The fragment is the InformationView for
 * InformationPresenter. init and pull-to-refresh request the first page, and load-more requests
 * moreUrl. The presenter answers through onSuccess, onMoreSuccess and the fail methods, which
 * rebuild or extend the data list that the click handler indexes.
 */
package info.ixravel.chainm.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.InformationListAdapter;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.main.activity.InformationDetailActivity;
import info.ixravel.chainm.presenter.InformationPresenter;
import info.ixravel.chainm.view.InformationView;

import java.util.ArrayList;
import java.util.List;

public class InformationAllFragment extends BaseFragment<InformationPresenter, InformationView> implements InformationView {

    @BindView(R.id.information_list_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.information_list)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_information_empty)
    RelativeLayout emptyLayout;

    private InformationListAdapter adapter;

    /**
     * Rows behind the adapter: cleared on each full reload and appended to for each further page.
     * Click positions index into this list.
     */
    private List<Information> data = new ArrayList<>();

    /**
     * Next-page link from the last result, or empty when there is no next link.
     */
    private String moreUrl;

    public static InformationAllFragment newInstance() {
        InformationAllFragment fragment = new InformationAllFragment();
        fragment.setLazy(false);
        return fragment;
    }
    @Override
    public InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    @Override
    public void init() {
        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InformationListAdapter(R.layout.item_information_list_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The first page is requested here, before initListener attaches the refresh, click and
        // load-more listeners.
        getPresenter().getInformationListAll(false);
        initListener();
    }
    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getInformationListAll(false);

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                // Passes the tapped row's id as information_id.
                intent.putExtra("information_id",data.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },recyclerView);
    }

    /**
     * An empty moreUrl ends paging with loadMoreEnd(true). Otherwise the presenter fetches that
     * link and answers through onMoreSuccess or onMoreFail.
     */
    private void loadMore() {
        if(TextUtils.isEmpty(moreUrl)){
            adapter.loadMoreEnd(true);
        }else {
            getPresenter().getInformationListMore(moreUrl);
        }
    }
    @Override
    public InformationView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_layout;
    }

    /**
     * Full reload: replaces the rows, stores the next link, stops the spinner and ends the
     * load-more state. An empty result shows emptyLayout and redraws the cleared list; any results
     * hide emptyLayout.
     */
    @Override
    public void onSuccess(InformationList informationList) {
        data.clear();
        if(informationList.getNext() != null){
            moreUrl = informationList.getNext();
        }else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd(true);
        if(informationList.getResults().size()>0){
            emptyLayout.setVisibility(View.GONE);
            data.addAll(informationList.getResults());
            adapter.setNewData(data);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Appends a page. For example, 20 rows plus 10 more with a non-null next link gives 30 rows
     * and keeps paging on, while a null next link makes the next loadMore end it.
     */
    @Override
    public void onMoreSuccess(InformationList informationList) {
        if(informationList.getNext() != null){
            moreUrl = informationList.getNext();
        }else {
            moreUrl = "";
        }
        if(informationList.getResults().size()>0){
            data.addAll(informationList.getResults());
            adapter.setNewData(data);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        adapter.loadMoreFail();
    }
}
