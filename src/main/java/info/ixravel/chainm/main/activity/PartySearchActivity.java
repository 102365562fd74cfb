/*
 * Searches parties by a typed keyword and lists the matches page by page. Nothing loads until the
 * search button is tapped. The presenter then answers a new search through onPartySuccess, and
 * further pages requested by loadMore through onMoreSuccess or onMoreFail. partyData is the single
 * list the adapter shows and the list that item taps index into. moreUrl carries the next-page
 * address between responses.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.PartySearchAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.presenter.PartySearchPresenter;
import info.ixravel.chainm.view.PartySearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动搜索: searches parties by keyword, pages through the server's next-page URL and opens the
 * tapped party like the party list does.
 */
public class PartySearchActivity extends BaseActivity<PartySearchPresenter, PartySearchView> implements PartySearchView {

    /**
     * These fields are assigned by the activity's view binding, so they must not be private.
     */
    @BindView(R.id.party_search_text)
    EditText partySearchText;
    @BindView(R.id.party_search_list)
    RecyclerView recyclerView;
    @BindView(R.id.party_list_empty)
    RelativeLayout emptyLayout;

    private PartySearchAdapter adapter;
    /**
     * This is the same object the adapter displays, so an adapter position is also a valid index
     * here.
     */
    private List<Party> partyData = new ArrayList<>();
    /**
     * Null before the first search, and "" when the last response had no next link.
     */
    private String moreUrl;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.party_search_title));
    }

    @Override
    public PartySearchPresenter createPresenter() {
        return new PartySearchPresenter();
    }

    @Override
    public void init() {
        // Only sets up the list; no request is made until the search button is tapped.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartySearchAdapter(R.layout.item_party_list_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Party party = partyData.get(position);
                Intent intent;
                // A "third" party opens the online detail screen and passes only the id. Any other
                // type opens the regular detail screen, with party_end true only when its status
                // is "has_end".
                if ("third".equals(party.getPartyType())) {
                    intent = new Intent(PartySearchActivity.this, OnlinePartyDetailActivity.class);
                } else {
                    intent = new Intent(PartySearchActivity.this, PartyDetailActivity.class);
                    intent.putExtra("party_end", "has_end".equals(party.getActivityStatus()));
                }
                intent.putExtra("party_id", party.getId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @OnClick(R.id.party_search_btn)
    public void onViewClicked() {
        // The keyword is trimmed first, and an empty keyword is still passed to the presenter.
        getPresenter().getPartyList(partySearchText.getText().toString().trim());
    }

    /**
     * An empty moreUrl means there is no next page, so paging ends instead of sending a request.
     */
    private void loadMore() {
        if (TextUtils.isEmpty(moreUrl)) {
            // Passing true hides the end-of-list footer in the adapter library.
            adapter.loadMoreEnd(true);
        } else {
            getPresenter().getPartyListMore(moreUrl);
        }
    }

    @Override
    public void onPartySuccess(PartyList partyList) {
        // A new search replaces the results, and paging restarts from its next link.
        partyData.clear();
        moreUrl = partyList.getNext() != null ? partyList.getNext() : "";
        partyData.addAll(partyList.getResults());
        adapter.setNewData(partyData);
        // For example, a search with 3 hits shows 3 rows and hides the empty layout, while 0 hits
        // shows it.
        emptyLayout.setVisibility(partyData.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMoreSuccess(PartyList partyList) {
        moreUrl = partyList.getNext() != null ? partyList.getNext() : "";
        // Appends to the current results and leaves the empty layout as it was.
        partyData.addAll(partyList.getResults());
        adapter.setNewData(partyData);
        // Lets the adapter request the next page again once the end of the list is reached.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // Marks the footer as failed but keeps moreUrl, so a later load-more asks for the same
        // page again.
        adapter.loadMoreFail();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_party_search;
    }

    @Override
    public PartySearchView getView() {
        return this;
    }
}
