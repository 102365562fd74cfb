/*
 * Lists the user's own moments as a paged, pull-to-refresh list whose rows open the moment's
 * detail. The presenter fetches the first page through getMyTopicList and later pages through
 * getMyTopicListMore, and answers through the MyMomentView callbacks implemented here. moreUrl
 * carries the next-page link between those calls: onSuccess and onMoreSuccess set it, and loadMore
 * reads it. The activity is registered with EventBus from init until onDestroy, and while
 * registered a RefreshMomentVisibleEvent reloads the first page.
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
import info.ixravel.chainm.adapter.MyMomentAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.MyTopicList;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.event.RefreshMomentVisibleEvent;
import info.ixravel.chainm.presenter.MyMomentPresenter;
import info.ixravel.chainm.view.MyMomentView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyMomentActivity extends BaseActivity<MyMomentPresenter, MyMomentView> implements MyMomentView {

    @BindView(R.id.my_moment_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_moment_list)
    RecyclerView       recyclerView;
    @BindView(R.id.my_moment_empty)
    RelativeLayout emptyLayout;

    /**
     * Rows in the order handed to the adapter; item clicks index into this list by position.
     */
    private List<TopicMeta>  data = new ArrayList<>();
    private MyMomentAdapter adapter;
    /**
     * Next-page link from the latest response; the empty string means there is no further page.
     */
    private String          moreUrl;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.my_moment_title));
    }

    @Override
    public void init() {
        // Paired with unregister in onDestroy; while registered, onEvent reloads the list.
        EventBus.getDefault().register(this);
        // The first page's answer arrives through onSuccess or onFail.
        getPresenter().getMyTopicList();

        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMomentAdapter(R.layout.item_my_moment_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getMyTopicList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyMomentActivity.this, MomentDetailActivity.class);
                intent.putExtra("moment_comment",false);
                // moment_comment is passed as false; moment_id is the id of the tapped row.
                intent.putExtra("moment_id", data.get(position).getId());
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
        // Example: when the last page had no next link, moreUrl is the empty string, so the footer
        // is ended and hidden and no request is sent.
        if (TextUtils.isEmpty(moreUrl)){
            adapter.loadMoreEnd(true);//加载完成并不继续加载
        } else {
            getPresenter().getMyTopicListMore(moreUrl);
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
    public MyMomentPresenter createPresenter() {
        return new MyMomentPresenter();
    }

    @Override
    public void onSuccess(MyTopicList result) {
        // A first page replaces every row, whether it came from the start of the screen, a
        // pull-to-refresh or a refresh event.
        data.clear();
        if (result.getNext() != null){
            moreUrl = result.getNext();
        } else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        // Ends any pending load-more before the list is replaced.
        adapter.loadMoreEnd(true);
        if (result.getResults().size() > 0){
            data.addAll(result.getResults());
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.GONE);
        } else {
            // With no results the empty view is shown and the adapter is asked to redraw after the
            // rows were cleared.
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreSuccess(MyTopicList result) {
        if (result.getNext() != null){
            moreUrl = result.getNext();
        } else {
            moreUrl = "";
        }
        // A page with no results adds nothing, but still ends this load.
        if (result.getResults().size() > 0){
            data.addAll(result.getResults());
            // The whole list, old rows plus the new page, is handed to the adapter again.
            adapter.setNewData(data);
        }
        // Returns the footer to its idle state so the next scroll to the end can call loadMore
        // again.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // Marks the footer as failed; moreUrl is left as it was, so the next load-more request
        // asks for the same page.
        adapter.loadMoreFail();
    }

    @Subscribe
    public void onEvent(RefreshMomentVisibleEvent event){
        // Any RefreshMomentVisibleEvent reloads from the first page, discarding pages loaded so
        // far.
        getPresenter().getMyTopicList();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_moment;
    }

    @Override
    public MyMomentView getView() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this the activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
