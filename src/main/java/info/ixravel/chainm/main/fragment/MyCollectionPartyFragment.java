/*
 * Lists the user's collected parties with swipe-to-refresh and paged loading. A tap opens one of
 * two detail screens, chosen by party type. init registers the fragment on the default EventBus,
 * requests page one through the presenter and wires the listeners. The presenter replies through
 * onSuccess or onFail for a full load and onMoreSuccess or onMoreFail for a further page; these
 * share data and moreUrl. A PartyDetailCloseEvent posted on the bus closes the host activity.
 * onDestroy removes the registration made in init.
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
import info.ixravel.chainm.adapter.MyPartyListAdapter;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.event.PartyDetailCloseEvent;
import info.ixravel.chainm.main.activity.OnlinePartyDetailActivity;
import info.ixravel.chainm.main.activity.PartyDetailActivity;
import info.ixravel.chainm.presenter.MyCollectionPartyPresenter;
import info.ixravel.chainm.view.MyCollectionPartyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectionPartyFragment extends BaseFragment<MyCollectionPartyPresenter, MyCollectionPartyView> implements MyCollectionPartyView {

    @BindView(R.id.my_party_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_collection_list)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_party_empty)
    RelativeLayout emptyLayout;

    /**
     * Assigned in init; the callbacks below assume it exists.
     */
    private MyPartyListAdapter adapter;
    /**
     * Parties in display order, indexed by the tapped position.
     */
    private List<Party> data = new ArrayList<>();
    /**
     * Next-page address. It is null before the first reply and "" after the final page, and both
     * make loadMore stop.
     */
    private String moreUrl;

    public static MyCollectionPartyFragment newInstance() {
        MyCollectionPartyFragment fragment = new MyCollectionPartyFragment();
        fragment.setLazy(false);
        return fragment;
    }

    @Override
    public MyCollectionPartyPresenter createPresenter() {
        return new MyCollectionPartyPresenter();
    }

    @Override
    public MyCollectionPartyView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_layout;
    }

    @Override
    public void init() {
        // Registration must happen before any PartyDetailCloseEvent is posted for onCloseDetail to
        // receive it. onDestroy undoes it so the bus no longer holds the fragment.
        EventBus.getDefault().register(this);
        // Fetches page one; onSuccess uses adapter and refreshLayout, which are set up below.
        getPresenter().getMyCollectPartyList();
        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyPartyListAdapter(R.layout.item_party_list_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from page one, and onSuccess discards the extra pages.
                getPresenter().getMyCollectPartyList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A party whose type equals "third" opens OnlinePartyDetailActivity; any other
                // value, including null, opens PartyDetailActivity. The constant comes first, so a
                // null type cannot throw here.
                Intent intent = new Intent(mContext, "third".equals(data.get(position).getPartyType()) ? OnlinePartyDetailActivity.class : PartyDetailActivity.class);
                // Both detail screens receive the id under "party_id".
                intent.putExtra("party_id", data.get(position).getId());
                startActivity(intent);
            }
        });
        // Given recyclerView, the adapter can detect a scroll to the bottom and ask for more.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    private void loadMore() {
        // null and "" both mean there is no next page, so the footer is closed without a request.
        if (TextUtils.isEmpty(moreUrl)) {
            adapter.loadMoreEnd(true);
        } else {
            getPresenter().getPartyListMore(moreUrl);
        }
    }

    @Override
    public void onSuccess(PartyList list) {
        // Cleared first so a reload replaces the list instead of growing it.
        data.clear();
        // A non-null next address is kept for loadMore; a null one is stored as "", the
        // end-of-list mark.
        if (list.getNext() != null) {
            moreUrl = list.getNext();
        } else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd(true);
        // An empty page shows the placeholder and redraws the adapter over the cleared list.
        if (list.getResults().size() > 0) {
            data.addAll(list.getResults());
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs for each posted PartyDetailCloseEvent and finishes the activity that hosts this
     * fragment, not only the detail screen.
     */
    @Subscribe
    public void onCloseDetail(PartyDetailCloseEvent event) {
        getActivity().finish();
    }

    @Override
    public void onFail() {
        // Stops the spinner and nothing else, so earlier rows and the cursor stay.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreSuccess(PartyList list) {
        if (list.getNext() != null) {
            moreUrl = list.getNext();
        } else {
            moreUrl = "";
        }
        // Appends to what is already loaded: 10 rows plus a page of 10 makes 20.
        if (list.getResults().size() > 0) {
            data.addAll(list.getResults());
            adapter.setNewData(data);
        }
        // Runs even for an empty page so the footer goes back to idle.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // The cursor is unchanged, so a retry fetches the same page.
        adapter.loadMoreFail();
    }

    @Override
    public void onDestroy() {
        // Removes the EventBus registration made in init.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
