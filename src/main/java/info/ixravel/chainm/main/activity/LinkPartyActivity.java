/*
 * Lets the user pick one of their parties to link and returns the choice to the caller. init reads
 * the currently linked title from the intent and asks the presenter for the user's parties.
 * onSuccess wraps each party as a MomentLinkParty and pre-marks those whose content matches that
 * title. Tapping a row returns it with RESULT_OK and closes the screen. The clear control unmarks
 * all rows and announces the clearing on the EventBus, leaving the screen open.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.LinkPartyAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.MomentLinkParty;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.event.MomentLinkCleanEvent;
import info.ixravel.chainm.presenter.LinkPartyPresenter;
import info.ixravel.chainm.view.LinkPartyView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LinkPartyActivity extends BaseActivity<LinkPartyPresenter, LinkPartyView> implements LinkPartyView {

    @BindView(R.id.link_party_list)
    RecyclerView recyclerView;
    @BindView(R.id.party_list_empty)
    RelativeLayout emptyLayout;

    private List<MomentLinkParty> data = new ArrayList<>();
    private LinkPartyAdapter adapter;
    /**
     * Title of the party already linked, used only to pre-mark matching rows; null when the extra
     * is absent.
     */
    private String title;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.link_party_title));
    }

    @Override
    public LinkPartyPresenter createPresenter() {
        return new LinkPartyPresenter();
    }

    @Override
    public void init() {
        title = getIntent().getStringExtra("link_party_content");
        getPresenter().getMyPartyList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LinkPartyAdapter(R.layout.item_link_party_layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is reset before the tapped one is set, so exactly one row is marked
                // when the result is sent.
                for(MomentLinkParty party : data){
                    party.setChoose(false);
                }
                data.get(position).setChoose(true);
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                // The cast picks the Serializable overload of putExtra; the caller reads the
                // choice back under "link_party".
                intent.putExtra("link_party",(Serializable) data.get(position));
                setResult(RESULT_OK,intent);
                finish();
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

    @Override
    public int getLayoutRes() {
        return R.layout.activity_link_party;
    }

    @Override
    public LinkPartyView getView() {
        return this;
    }

    @OnClick(R.id.link_party_clean_layout)
    public void onViewClicked() {
        for(MomentLinkParty party : data){
            party.setChoose(false);
        }
        adapter.notifyDataSetChanged();

        // Nothing is returned through setResult here; listeners of MomentLinkCleanEvent learn of
        // the clearing instead.
        EventBus.getDefault().post(new MomentLinkCleanEvent());
    }

    @Override
    public void onSuccess(PartyList partyList) {
        if(partyList.getResults().size() > 0){
            for(Party party: partyList.getResults()){
                // Rows are appended to data, which starts empty, and each row starts unmarked.
                data.add(new MomentLinkParty(false,party.getId(),party.getTitle()));
            }

            for(MomentLinkParty party : data){
                // Each row's content is compared whole with the passed title, so if several
                // parties share that title, all of them are marked. A null title matches nothing
                // because equals(null) is false, and an empty title is skipped.
                if(!"".equals(title) && party.getContent().equals(title)){
                    party.setChoose(true);
                }
            }
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.GONE);
        }else {
            // Shown when the user has no parties, leaving the list empty.
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
