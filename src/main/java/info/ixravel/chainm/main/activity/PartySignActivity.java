/*
 * Shows a party's sign-up form and submits it in two steps. init reads the party and a ticket id
 * from the intent and asks the presenter for the form's questions. onSuccess turns each question
 * into a typed row in the shared data list that the adapter displays, then adds a footer row. The
 * button checks required rows before calling signUpParty; its callback onSuccessSign then calls
 * partySign with the ticket id, and onSignSuccess opens the result screen. A
 * RefreshPartyStateEvent on the event bus closes this activity; it registers at the start of init
 * and unregisters in onDestroy.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.PartySignAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartySign;
import info.ixravel.chainm.entity.PartySignEntity;
import info.ixravel.chainm.entity.PartySignList;
import info.ixravel.chainm.event.RefreshPartyStateEvent;
import info.ixravel.chainm.presenter.PartySignPresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.PartySignView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PartySignActivity extends BaseActivity<PartySignPresenter, PartySignView> implements PartySignView {

    @BindView(R.id.party_sign_list)
    RecyclerView recyclerView;
    @BindView(R.id.party_sign_btn)
    Button partySignBtn;

    private PartySignAdapter adapter;
    /**
     * The adapter works on this list: onSuccess appends rows here and onViewClicked reads them
     * back, so answers the adapter stores in each entry are what gets checked and submitted.
     */
    private List<PartySign> data = new ArrayList<>();

    private Party party;
    /**
     * -1 when the intent has no "ticket_id", which init rejects.
     */
    private int ticketId;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.party_sign_title));
        toolBar.setBackgroundResource(R.color.transparent);
    }

    @Override
    public PartySignPresenter createPresenter() {
        return new PartySignPresenter();
    }

    @Override
    public void init() {
        // Registration comes before the checks below, so the early-finish path is still
        // unregistered by onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        party = (Party) intent.getSerializableExtra("share_content");
        ticketId = intent.getIntExtra("ticket_id", -1);
        // Either value missing means the form can be neither fetched nor completed, so the screen
        // closes with a toast.
        if (party == null || ticketId < 0) {
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            return;
        }
        // The id is sent as a string here but as a number to signUpParty. onSuccess uses the
        // adapter, so the reply has to arrive after the adapter is set below.
        getPresenter().getPartySignList(party.getId() + "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object that onSuccess later fills.
        adapter = new PartySignAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onEvent(RefreshPartyStateEvent event) {
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(R.id.toolBar)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    /**
     * Stops at the first required row that has no answer and shows a toast. Type 3 (checkbox) rows
     * need a non-empty checked-answer list. The form is submitted only when every row passes.
     */
    @OnClick(R.id.party_sign_btn)
    public void onViewClicked() {
        // The footer row (type 4) matches none of these checks and always passes. For example, a
        // required checkbox row with an empty checked-answer list stops the loop at that row.
        for (PartySign ps : data) {
            if (ps.getItemType() == 0 && ps.getPartySignEntity().isMustFiled() && TextUtils.isEmpty(ps.getPartySignEntity().getSignString())) {
                ToastUtil.showShortToast("带红色星号的为必填字段");
                return;
            }
            if (ps.getItemType() == 1 && ps.getPartySignEntity().isMustFiled() && TextUtils.isEmpty(ps.getPartySignEntity().getSignString())) {
                ToastUtil.showShortToast("带红色星号的为必填字段");
                return;
            }
            if (ps.getItemType() == 2 && ps.getPartySignEntity().isMustFiled() && TextUtils.isEmpty(ps.getPartySignEntity().getSignString())) {
                ToastUtil.showShortToast("带红色星号的为必选字段");
                return;
            }
            if (ps.getItemType() == 3 && ps.getPartySignEntity().isMustFiled() && ps.getPartySignEntity().getCheckAnswer().size() == 0) {
                ToastUtil.showShortToast("带红色星号的为必选字段");
                return;
            }
        }
        // The whole list goes to the presenter, footer row included, as the same objects the
        // adapter edited.
        getPresenter().signUpParty(party.getId(), data);
    }

    @Override
    public void onSuccess(PartySignList partySignList) {
        // An empty result adds nothing, not even the footer, so the list stays empty.
        if (partySignList.getResults().size() > 0) {
            // item types: 0 input, 1 textarea, 2 radio, 3 checkbox, 4 footer
            for (PartySignEntity partySignEntity : partySignList.getResults()) {
                // An entity whose type is not one of these four strings gets no row.
                if ("input".equals(partySignEntity.getType())) {
                    data.add(new PartySign(0, partySignEntity));
                } else if ("textarea".equals(partySignEntity.getType())) {
                    data.add(new PartySign(1, partySignEntity));
                } else if ("radio".equals(partySignEntity.getType())) {
                    data.add(new PartySign(2, partySignEntity));
                } else if ("checkbox".equals(partySignEntity.getType())) {
                    data.add(new PartySign(3, partySignEntity));
                }
            }
            // Added once after all question rows, so the footer always comes last.
            data.add(new PartySign(4));
            adapter.setNewData(data);
        }
    }

    @Override
    public void onSuccessSign() {
        // Sign-up is a second call: once the answers are stored, the ticket id from the intent
        // completes it.
        getPresenter().partySign(ticketId);
    }

    @Override
    public void onSignSuccess() {
        Intent intent = new Intent(PartySignActivity.this, PartyStateActivity.class);
        // State 0 tells PartyStateActivity to show the sign-up result for this party.
        intent.putExtra("party_state", 0);
        intent.putExtra("share_content", party);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_party_sign;
    }

    @Override
    public PartySignView getView() {
        return this;
    }
}
