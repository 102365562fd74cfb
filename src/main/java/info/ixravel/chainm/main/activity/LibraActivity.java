/*
 * Lists parties from the presenter, filtered by a fixed category string, with pull-to-refresh and
 * paging. init sets up the list and starts the first load. onPartySuccess replaces the list and
 * records the next-page URL, and loadMore uses that URL to fetch further pages that onMoreSuccess
 * appends. partyData is the list handed to the adapter, so item positions map straight onto it,
 * and an empty first page shows the empty layout instead of rows.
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
import info.ixravel.chainm.adapter.PartyListAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.presenter.LibraPresenter;
import info.ixravel.chainm.view.LibraView;

import java.util.ArrayList;
import java.util.List;

public class LibraActivity extends BaseActivity<LibraPresenter, LibraView> implements LibraView {

    @BindView(R.id.online_party_list)
    RecyclerView recyclerView;
    @BindView(R.id.online_party_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.libra_info_layout)
    RelativeLayout emptyLayout;

    private PartyListAdapter adapter;
    private List<Party> partyData = new ArrayList<>();
    /**
     * Next-page URL from the last response, or an empty string when the server sent none; an empty
     * value stops paging.
     */
    private String moreUrl;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.libra_list_title));
    }

    @Override
    public LibraPresenter createPresenter() {
        return new LibraPresenter();
    }

    @Override
    public void init() {
        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartyListAdapter(R.layout.item_party_list_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The second argument is true for this first load and false for pull-to-refresh.
        getPresenter().getPartyList("线上",true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LibraActivity.this,OnlinePartyDetailActivity.class);
                // This works because partyData is the list the adapter shows, so the clicked row's
                // position indexes the same party.
                intent.putExtra("party_id",partyData.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getPartyList("线上",false);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    private void loadMore(){
        // With no next page, loadMoreEnd(true) ends paging instead of sending a request.
        if(TextUtils.isEmpty(moreUrl)){
            adapter.loadMoreEnd(true);
        }else {
            getPresenter().getPartyListMore(moreUrl);
        }
    }

    @Override
    public void onPartySuccess(PartyList partyList) {
        // A fresh first page replaces everything, so rows from before a refresh are dropped.
        partyData.clear();
        if(partyList.getNext() != null){
            moreUrl = partyList.getNext();
        }else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd(true);
        if(partyList.getResults().size() >0){
            partyData.addAll(partyList.getResults());
            adapter.setNewData(partyData);
            emptyLayout.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            // partyData was cleared above and is the adapter's list after an earlier setNewData,
            // so this redraws the rows as empty.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail() {
        // Only stops the spinner; the list keeps whatever it showed before.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreSuccess(PartyList partyList) {
        // Same next-URL rule as in onPartySuccess. For example, a last page with no next link sets
        // "", and the following scroll then calls loadMoreEnd.
        if(partyList.getNext() != null){
            moreUrl = partyList.getNext();
        }else {
            moreUrl = "";
        }
        if(partyList.getResults().size() >0){
            partyData.addAll(partyList.getResults());
            // Re-sets the same grown list so the adapter shows the appended rows.
            adapter.setNewData(partyData);
        }
        // Called even for an empty page, so the adapter accepts the next load request.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // moreUrl is left unchanged, so a later load request asks for the same page again.
        adapter.loadMoreFail();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_libra;
    }

    @Override
    public LibraView getView() {
        return this;
    }
}
