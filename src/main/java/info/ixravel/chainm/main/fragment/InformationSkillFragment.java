/*
 * Shows one paged, pull-to-refresh list of Information items, fetched through
 * InformationPresenter.getInformationList(1, false) with this fragment as the view callback. init
 * prepares the RecyclerView and adapter, requests the first page and then attaches listeners.
 * onSuccess replaces the items and records the next-page URL in moreUrl. When the list is scrolled
 * to its end, loadMore either requests moreUrl or ends load-more, and onMoreSuccess appends the
 * page it gets. Item clicks read data to open InformationDetailActivity with the clicked item's
 * id.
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

public class InformationSkillFragment extends BaseFragment<InformationPresenter,InformationView>  implements InformationView{


    @BindView(R.id.information_list_refresh)SwipeRefreshLayout refreshLayout;
    @BindView(R.id.information_list)RecyclerView recyclerView;
    @BindView(R.id.fragment_information_empty)RelativeLayout emptyLayout;

    private InformationListAdapter adapter;

    /**
     * Items shown so far, in adapter order. Clicks look up data.get(position), so this list must
     * stay aligned with the adapter's rows.
     */
    private List<Information> data = new ArrayList<>();

    /**
     * Next-page URL from the last response. It is null until the first response, and null or ""
     * means no further page.
     */
    private String moreUrl;

    public static InformationSkillFragment newInstance(){
        InformationSkillFragment fragment = new InformationSkillFragment();
        fragment.setLazy(false);
        return fragment;
    }


    @Override
    public void init() {
        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InformationListAdapter(R.layout.item_information_list_layout);
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreView(new CustomLoadMoreView());

        // First request. The other two list tabs make the same call with 2 and 3 instead of 1.
        getPresenter().getInformationList(1,false);

        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing repeats the first request, and onSuccess clears and replaces the
                // items instead of appending.
                getPresenter().getInformationList(1,false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes data directly, and that item's id goes to the
                // detail screen as information_id.
                startActivity(new Intent(mContext, InformationDetailActivity.class).putExtra("information_id", data.get(position).getId()));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    /**
     * Example: if the last response had no next link, moreUrl is "" and this call ends load-more
     * without contacting the presenter.
     */
    private void loadMore() {
        if (TextUtils.isEmpty(moreUrl)){
            adapter.loadMoreEnd(true);
        }else {
            getPresenter().getInformationListMore(moreUrl);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_layout;
    }

    @Override
    public InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    @Override
    public InformationView createView() {
        return this;
    }

    /**
     * Handles a first page after init or refresh. It clears the old items, stores the next URL,
     * stops the spinner and ends load-more. It then shows the results, or emptyLayout when there
     * are none.
     */
    @Override
    public void onSuccess(InformationList list) {
        data.clear();  //清空原有数据
        //设置刷新Url
        if (list.getNext()!=null){
            moreUrl = list.getNext();
        }else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd(true);
        if (list.getResults().size()>0){
            emptyLayout.setVisibility(View.GONE);
            moreUrl = list.getNext();
            data.addAll(list.getResults());
            adapter.setNewData(data);
        }else {
            // With zero results, the placeholder becomes visible and the adapter is told to
            // redraw.
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the refresh spinner stops. The items already shown and moreUrl are kept.
     */
    @Override
    public void onFail() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Appends a further page. moreUrl moves to the next link, or "" when absent, and
     * loadMoreComplete lets another scroll to the end call loadMore again.
     */
    @Override
    public void onMoreSuccess(InformationList list) {
        //设置刷新Url
        if (list.getNext()!=null){
            moreUrl = list.getNext();
        }else {
            moreUrl = "";
        }
        if (list.getResults().size() >0 ){
            data.addAll(list.getResults());
            adapter.setNewData(data);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // moreUrl is not changed here, so a retry asks for the same page again.
        adapter.loadMoreFail();
    }
}
