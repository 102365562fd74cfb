/*
 * Shows the user's collected information items in a list with pull-to-refresh and paged loading,
 * and opens a detail screen when an item is tapped. init asks the presenter for the first page and
 * wires the refresh, click and load-more listeners. The presenter answers a full reload through
 * onSuccess or onFail and a further page through onMoreSuccess or onMoreFail. These callbacks
 * share data and moreUrl: a full reload replaces both, and a further page appends to data and
 * moves moreUrl on.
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
import info.ixravel.chainm.adapter.MyCollectionListAdapter;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.main.activity.InformationDetailActivity;
import info.ixravel.chainm.presenter.MyCollectionInfoPresenter;
import info.ixravel.chainm.view.MyCollectionInfoView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionInfoFragment extends BaseFragment<MyCollectionInfoPresenter, MyCollectionInfoView> implements MyCollectionInfoView {

    @BindView(R.id.my_party_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_collection_list)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_party_empty)
    RelativeLayout emptyLayout;

    /**
     * Created in init, so every callback that uses it expects init to have run first.
     */
    private MyCollectionListAdapter adapter;
    /**
     * Items in display order; the click handler uses the adapter position directly as an index
     * into this list.
     */
    private List<Information> data = new ArrayList<>();
    /**
     * Next-page address from the last response. It is null before any response and "" after the
     * last page, and loadMore stops in both cases.
     */
    private String moreUrl;

    public static MyCollectionInfoFragment newInstance() {
        MyCollectionInfoFragment fragment = new MyCollectionInfoFragment();
        fragment.setLazy(false);
        return fragment;
    }

    @Override
    public MyCollectionInfoPresenter createPresenter() {
        return new MyCollectionInfoPresenter();
    }

    @Override
    public MyCollectionInfoView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_layout;
    }

    @Override
    public void init() {
        // Starts the first fetch. onSuccess uses adapter and refreshLayout, so its answer has to
        // arrive after the rest of init has run.
        getPresenter().getMyCollectInformationList();
        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyCollectionListAdapter(R.layout.item_information_list_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe repeats the first-page request, and onSuccess then drops every page
                // loaded so far.
                getPresenter().getMyCollectInformationList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                // Sends the tapped item's id as "information_id". Position n is data.get(n)
                // because the adapter was last given this list.
                intent.putExtra("information_id", data.get(position).getId());
                startActivity(intent);
            }
        });
        // Passing recyclerView lets the adapter notice a scroll to the end and call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    private void loadMore() {
        // isEmpty covers both null and "", so no request is sent and the footer is closed.
        if (TextUtils.isEmpty(moreUrl)) {
            adapter.loadMoreEnd(true);
        } else {
            getPresenter().getInformationListMore(moreUrl);
        }
    }

    @Override
    public void onSuccess(InformationList list) {
        // Clearing first makes a refresh replace the list instead of adding to it.
        data.clear();
        // If page one holds 10 results and a next address, that address is kept; a response with a
        // null next stores "" so the following loadMore ends.
        if (list.getNext() != null) {
            moreUrl = list.getNext();
        } else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd(true);
        // An empty result shows the empty layout and redraws the adapter over the now-cleared
        // list.
        if (list.getResults().size() > 0) {
            data.addAll(list.getResults());
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail() {
        // Only stops the spinner; data and moreUrl keep their old values, so the previous list
        // stays on screen.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreSuccess(InformationList list) {
        if (list.getNext() != null) {
            moreUrl = list.getNext();
        } else {
            moreUrl = "";
        }
        // Appends without clearing: 10 loaded items plus a page of 5 gives 15, at positions 0 to
        // 14.
        if (list.getResults().size() > 0) {
            data.addAll(list.getResults());
            adapter.setNewData(data);
        }
        // Runs even when the page had no results, so the footer goes back to idle.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // moreUrl is left unchanged, so a retry asks for the same page again.
        adapter.loadMoreFail();
    }
}
