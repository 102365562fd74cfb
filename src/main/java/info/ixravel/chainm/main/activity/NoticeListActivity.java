/*
 * Shows the user's notices as a paged, pull-to-refresh list and marks a notice read when it is
 * opened. The presenter loads the first page through getNoticeList and later pages through
 * getMoreNoticeList, answering through the NoticeListView callbacks implemented here. moreUrl
 * holds the next-page link that onSuccess and onMoreSuccess store and loadMore reads. A tap
 * reports the notice as read, updates the row locally and opens the moment detail screen.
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
import info.ixravel.chainm.adapter.NoticeListAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Notice;
import info.ixravel.chainm.entity.NoticeList;
import info.ixravel.chainm.presenter.NoticeListPresenter;
import info.ixravel.chainm.view.NoticeListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity<NoticeListPresenter, NoticeListView> implements NoticeListView {

    @BindView(R.id.notice_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.notice_list)
    RecyclerView       recyclerView;
    @BindView(R.id.notice_empty)
    RelativeLayout emptyLayout;

    private NoticeListAdapter adapter;
    /**
     * Rows in adapter order; item clicks read from this list by position.
     */
    private List<Notice>      data = new ArrayList<>();
    /**
     * Next-page link; empty or null means no further page, since loadMore checks it with
     * TextUtils.isEmpty.
     */
    private String            moreUrl;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getResources().getString(R.string.notice_list_title));
    }

    @Override
    public void init() {
        // The answer arrives through onSuccess or onFail.
        getPresenter().getNoticeList();

        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeListAdapter(R.layout.item_notice_list_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Listeners are attached only after the adapter exists, as they are set on it.
        initListener();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    private void initListener(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getNoticeList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int id = data.get(position).getId();
                // The read state is reported to the presenter and also set on the local row, so
                // the list shows it as read at once without a reload.
                getPresenter().noticeRead(id);
                data.get(position).setRead(true);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(NoticeListActivity.this,MomentDetailActivity.class);
                intent.putExtra("moment_comment", false);
                // The notice's moduleId is sent as moment_id, and moment_comment as false.
                intent.putExtra("moment_id", Integer.valueOf(data.get(position).getModuleId()));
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

    private void loadMore(){
        // Example: after a page with no next link, moreUrl is empty or null, so the footer is
        // ended and hidden without a request.
        if (TextUtils.isEmpty(moreUrl)){
            adapter.loadMoreEnd(true);//加载完成并不继续加载
        } else {
            getPresenter().getMoreNoticeList(moreUrl);
        }
    }

    @Override
    public NoticeListPresenter createPresenter() {
        return new NoticeListPresenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void onSuccess(NoticeList result) {
        // A first page replaces every row, both on start and on pull-to-refresh.
        data.clear();
        if (result.getNext() != null) {
            moreUrl = result.getNext();
        } else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        // Ends any pending load-more before the rows are replaced.
        adapter.loadMoreEnd(true);
        if (result.getResults().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            // Here moreUrl can become null again; loadMore treats null and the empty string alike.
            moreUrl = result.getNext();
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

    @Override
    public void onFail() {
        // Only the spinner is stopped; the rows already shown stay.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreSuccess(NoticeList result) {
        if (result.getNext() != null) {
            moreUrl = result.getNext();
        } else {
            moreUrl = "";
        }
        // A page with no results adds nothing, but still ends this load.
        if (result.getResults().size() > 0) {
            data.addAll(result.getResults());
            // The whole list, earlier rows plus the new page, is handed to the adapter again.
            adapter.setNewData(data);
        }
        // Returns the footer to idle so the next scroll to the end calls loadMore again.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // Shows the footer as failed; moreUrl is kept, so the next load-more request asks for the
        // same page.
        adapter.loadMoreFail();
    }

    @Override
    public NoticeListView getView() {
        return this;
    }
}
