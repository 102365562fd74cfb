/*
 * Shows the user's parties as a paged, pull-to-refresh list and opens the fitting detail screen
 * for a tapped party. The presenter loads the first page through getMyPartyList and later pages
 * through getPartyListMore, reporting back through the MyPartyListView callbacks here. moreUrl
 * links those steps: onSuccess and onMoreSuccess store the next-page link and loadMore uses it.
 * The activity is registered with EventBus from init until onDestroy, and a PartyDetailCloseEvent
 * closes this list.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.MyPartyListAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.event.PartyDetailCloseEvent;
import info.ixravel.chainm.presenter.MyPartyListPresenter;
import info.ixravel.chainm.view.MyPartyListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPartyListActivity extends BaseActivity<MyPartyListPresenter, MyPartyListView> implements MyPartyListView {

    @BindView(R.id.my_party_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_party_list)
    RecyclerView recyclerView;
    @BindView(R.id.my_party_empty)
    RelativeLayout emptyLayout;

    /**
     * Rows in adapter order; a click position is used directly as an index into this list.
     */
    private List<Party> data = new ArrayList<>();
    private MyPartyListAdapter adapter;
    /**
     * Next-page link; the empty string means the last page has been reached.
     */
    private String moreUrl;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getResources().getString(R.string.my_party_title));
    }

    @Override
    public void init() {
        // Must stay paired with unregister in onDestroy; while registered, onCloseDetail can
        // finish this screen.
        EventBus.getDefault().register(this);
        getPresenter().getMyPartyList();

        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPartyListAdapter(R.layout.item_party_list_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getMyPartyList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Parties of type third open OnlinePartyDetailActivity and every other type,
                // including null, opens PartyDetailActivity; the constant is on the left so a null
                // type cannot throw.
                Intent intent = new Intent(MyPartyListActivity.this, "third".equals(data.get(position).getPartyType()) ? OnlinePartyDetailActivity.class : PartyDetailActivity.class);
                intent.putExtra("party_id",data.get(position).getId());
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

    private void loadMore(){
        // Example: a response whose next link was null left moreUrl empty, so the footer is ended
        // and hidden without a request.
        if (TextUtils.isEmpty(moreUrl)){
            adapter.loadMoreEnd(true);//加载完成并不继续加载
        } else {
            getPresenter().getPartyListMore(moreUrl);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @Override
    public MyPartyListPresenter createPresenter() {
        return new MyPartyListPresenter();
    }

    @Override
    public void onSuccess(PartyList result) {
        // Each first page replaces the whole list, both on start and on pull-to-refresh.
        data.clear();
        if (result.getNext() != null){
            moreUrl = result.getNext();
        } else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        // Ends any pending load-more before the rows are replaced.
        adapter.loadMoreEnd(true);
        if (result.getResults().size() > 0){
            data.addAll(result.getResults());
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.GONE);
        } else {
            // With no results the empty view is shown and the adapter redraws after the rows were
            // cleared.
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /*关闭详情页面*/
    @Subscribe
    public void onCloseDetail(PartyDetailCloseEvent event){
        // A PartyDetailCloseEvent finishes this list as well.
        finish();
    }

    @Override
    public void onFail() {
        // Only the spinner is stopped; the rows already shown stay as they were.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreSuccess(PartyList result) {
        if (result.getNext() != null){
            moreUrl = result.getNext();
        } else {
            moreUrl = "";
        }
        // A page with no results adds nothing, but still completes the load-more.
        if (result.getResults().size() > 0){
            data.addAll(result.getResults());
            // The full list, earlier rows plus the new page, is given to the adapter again.
            adapter.setNewData(data);
        }
        // Returns the footer to idle so scrolling to the end can trigger loadMore again.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // Shows the footer as failed; moreUrl is unchanged, so the next load-more request uses the
        // same link.
        adapter.loadMoreFail();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_party_list;
    }

    @Override
    public MyPartyListView getView() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // From here on the activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
