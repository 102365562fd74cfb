/*
 * Lists the user's collected lectures with swipe-to-refresh and paged loading, and opens a
 * lecture's detail screen on tap. init requests the first page through the presenter and registers
 * the refresh, click and load-more listeners. Results come back through onSuccess or onFail for a
 * full load and onMoreSuccess or onMoreFail for an extra page. data and moreUrl are the state
 * these share: a full load resets both, and an extra page extends data and moves moreUrl on.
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
import info.ixravel.chainm.adapter.HotLectureListAdapter;
import info.ixravel.chainm.base.BaseFragment;
import info.ixravel.chainm.customView.CustomLoadMoreView;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.LectureList;
import info.ixravel.chainm.main.activity.LectureDetailActivity;
import info.ixravel.chainm.presenter.MyCollectionLecturePresenter;
import info.ixravel.chainm.view.MyCollectionLectureView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionLectureFragment  extends BaseFragment<MyCollectionLecturePresenter, MyCollectionLectureView> implements MyCollectionLectureView{


    @BindView(R.id.my_party_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_collection_list)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_party_empty)
    RelativeLayout emptyLayout;

    /**
     * Built in init; each callback that touches it expects init to have completed.
     */
    private HotLectureListAdapter adapter;
    /**
     * Lectures in the order shown; a tapped position is read from this list by index.
     */
    private List<Lecture> data = new ArrayList<>();
    /**
     * Address of the following page. It is null until the first answer and "" after the final
     * page, and either one makes loadMore stop.
     */
    private String moreUrl;

    public static MyCollectionLectureFragment newInstance() {
        MyCollectionLectureFragment fragment = new MyCollectionLectureFragment();
        fragment.setLazy(false);
        return fragment;
    }

    @Override
    public MyCollectionLecturePresenter createPresenter() {
        return new MyCollectionLecturePresenter();
    }

    @Override
    public MyCollectionLectureView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_layout;
    }

    @Override
    public void init() {
        // Requests page one. Its answer goes to onSuccess, which needs adapter and refreshLayout
        // set up by the lines below.
        getPresenter().getMyLectureList();
        refreshLayout.setColorSchemeResources(R.color.blue_01);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HotLectureListAdapter(R.layout.item_hot_lecture_layout);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing asks for page one again, so the list goes back to a single page.
                getPresenter().getMyLectureList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, LectureDetailActivity.class);
                // Sends the lecture id as "lecture_id". The index is valid because data is the
                // list last handed to the adapter.
                intent.putExtra("lecture_id", data.get(position).getId());
                startActivity(intent);
            }
        });
        // The RecyclerView argument lets the adapter spot when the end of the list is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    private void loadMore() {
        // Treats null and "" alike: there is nothing further, so the footer is closed and no
        // request is made.
        if (TextUtils.isEmpty(moreUrl)) {
            adapter.loadMoreEnd(true);
        } else {
            getPresenter().getLectureListMore(moreUrl);
        }
    }

    @Override
    public void onSuccess(LectureList list) {
        // Emptied first so a reload never mixes in pages loaded earlier.
        data.clear();
        // A response carrying a next address keeps it for loadMore; a null next becomes "", which
        // marks the end of the list.
        if (list.getNext() != null) {
            moreUrl = list.getNext();
        } else {
            moreUrl = "";
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd(true);
        // With no results the empty layout becomes visible and the adapter is redrawn over the
        // cleared list.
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
        // Stops the refresh spinner only; the lectures already shown and the cursor stay as they
        // were.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreSuccess(LectureList list) {
        if (list.getNext() != null) {
            moreUrl = list.getNext();
        } else {
            moreUrl = "";
        }
        // Adds to the existing items, for example 20 plus 3 gives 23 rows.
        if (list.getResults().size() > 0) {
            data.addAll(list.getResults());
            adapter.setNewData(data);
        }
        // Runs whether or not the page had items, so the footer returns to its idle state.
        adapter.loadMoreComplete();
    }

    @Override
    public void onMoreFail() {
        // The cursor has not moved, so the next attempt repeats the same page.
        adapter.loadMoreFail();
    }
}
