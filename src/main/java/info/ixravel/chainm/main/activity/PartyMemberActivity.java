/*
 * Lists a party's members in a paged list that the user can pull down to refresh. init checks the
 * party id, then wires up the list, the load-more footer and the refresh gesture, and asks the
 * presenter for the first page. The presenter answers first pages through onSuccess or onFail, and
 * later pages through onMoreSuccess or onMoreFail. Every page goes into one list, data, which the
 * adapter is handed each time. moreUrl carries the next-page address from one response to the next
 * load-more request.
 */
package info.ixravel.chainm.main.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.PartyMemberAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.PartyMember;
import info.ixravel.chainm.entity.PartyMemberList;
import info.ixravel.chainm.presenter.PartyMemberPresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.PartyMemberView;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与成员: the members of the party given by the "party_id" extra, with pull-to-refresh and
 * paging through the server's next-page URL.
 */
public class PartyMemberActivity extends BaseActivity<PartyMemberPresenter, PartyMemberView> implements PartyMemberView {

    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private PartyMemberAdapter adapter;
    /**
     * The adapter is given this same list through setNewData, and each page is added here before
     * the adapter is told.
     */
    private List<PartyMember> data = new ArrayList<>();
    /**
     * Null until the first page arrives, and "" once the server sends no next link.
     * TextUtils.isEmpty treats both as empty, so a load-more in either state ends paging without a
     * request.
     */
    private String moreUrl;
    private int partyId;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.party_member_title));
    }

    @Override
    public PartyMemberPresenter createPresenter() {
        return new PartyMemberPresenter();
    }

    @Override
    public void init() {
        // A missing extra gives the default -1, which fails the check below, as does any other
        // negative id.
        partyId = getIntent().getIntExtra("party_id", -1);
        if (partyId < 0) {
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            // Returning here skips all view setup and the first request, since the screen is
            // already closing.
            return;
        }
        refreshLayout = findViewById(R.id.party_member_refresh);
        emptyView = findViewById(R.id.party_member_empty);
        RecyclerView recyclerView = findViewById(R.id.party_member_list);
        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartyMemberAdapter(R.layout.item_party_member_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (TextUtils.isEmpty(moreUrl)) {
                    // Passing true asks the adapter library to hide the end-of-list footer rather
                    // than show it.
                    adapter.loadMoreEnd(true);
                } else {
                    getPresenter().getPartyMemberListMore(moreUrl);
                }
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches the first page again, and onSuccess then replaces the whole
                // list.
                getPresenter().getPartyMemberList(partyId);
            }
        });
        // The first load goes through the same presenter call and callbacks as a pull-to-refresh.
        getPresenter().getPartyMemberList(partyId);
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
    public void onSuccess(PartyMemberList entity) {
        // The first page or a refresh replaces the list; a null next link ends paging.
        data.clear();
        moreUrl = entity.getNext() != null ? entity.getNext() : "";
        refreshLayout.setRefreshing(false);
        data.addAll(entity.getResults());
        adapter.setNewData(data);
        // For example, a page of 0 members shows the empty view, and a page of 5 hides it.
        emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMoreSuccess(PartyMemberList entity) {
        // Appends without clearing, so a first page of 10 followed by a next page of 10 leaves 20
        // rows.
        moreUrl = entity.getNext() != null ? entity.getNext() : "";
        data.addAll(entity.getResults());
        adapter.setNewData(data);
        // Lets the adapter ask for the next page again when the user reaches the end of the list.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void onFail() {
        // Only stops the spinner; the list keeps what it showed before the failed request.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_party_member;
    }

    @Override
    public PartyMemberView getView() {
        return this;
    }
}
