/*
 * Lets the user pick one ticket for a Party passed in the intent under "share_content". It then
 * opens PartySignActivity with that party and the chosen ticket id. init registers with EventBus,
 * leaves with a toast if the party is missing, asks the presenter for the ticket list, and builds
 * a list whose header shows the party details. onSuccess appends the fetched tickets. An item
 * click checks only the clicked ticket and enables the next button. A RefreshPartyStateEvent
 * closes the screen, and onDestroy unregisters from EventBus.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.ChooseTicketAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.Ticket;
import info.ixravel.chainm.entity.TicketList;
import info.ixravel.chainm.event.RefreshPartyStateEvent;
import info.ixravel.chainm.presenter.ChooseTicketPresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ChooseTicketView;
import info.ixravel.commonutils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择票
 */
public class ChooseTicketActivity extends BaseActivity<ChooseTicketPresenter, ChooseTicketView>
    implements ChooseTicketView {

  @BindView(R.id.choose_ticket_list)
  RecyclerView recyclerView;
  @BindView(R.id.choose_ticket_btn)
  Button nextBtn;

  /**
   * Read from the intent in init; used for the ticket request, the header and the next screen's
   * extras.
   */
  private Party party;
  /**
   * Accumulates every non-empty result and is handed to the adapter; item clicks index into it.
   */
  private List<Ticket> data = new ArrayList<>();
  private ChooseTicketAdapter adapter;
  /**
   * Set by an item click; onViewClicked reads its stock and id.
   */
  private Ticket ticket;

  @Override
  public ChooseTicketPresenter createPresenter() {
    return new ChooseTicketPresenter();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_choose_ticket;
  }

  @Override
  protected void configToolBar() {
    toolBar.setTitle(getString(R.string.choose_ticket_title));
  }

  @Override
  public void init() {
    // Registering before the party check means even the early-finish path is matched by the
    // unregister in onDestroy.
    EventBus.getDefault().register(this);
    party = (Party) getIntent().getSerializableExtra("share_content");
    // A missing party ends the screen before any list request or adapter setup.
    if (party == null) {
      ToastUtil.showShortToast(getString(R.string.data_error));
      finish();
      return;
    }
    getPresenter().getTicketList(party.getId());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ChooseTicketAdapter(R.layout.item_choose_ticket_layout);
    // The header is added before the adapter is attached, so it shows from the first layout.
    adapter.addHeaderView(buildHeaderView());
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        // Unchecks every ticket before checking the clicked one, so at most one stays selected.
        for (Ticket ticket : data) {
          ticket.setChecked(false);
        }
        data.get(position).setChecked(true);
        // A full refresh redraws both the old and the new selection.
        adapter.notifyDataSetChanged();
        ChooseTicketActivity.this.ticket = data.get(position);
        nextBtn.setEnabled(true);
      }
    });
  }

  private View buildHeaderView() {
    // Inflated with the list as parent only for layout params; passing false leaves attaching it
    // to the adapter.
    View headerView = LayoutInflater.from(this).inflate(R.layout.item_choose_ticket_head, recyclerView, false);
    initView(headerView);
    return headerView;
  }

  private void initView(View headerView) {
    ImageView image = headerView.findViewById(R.id.item_choose_ticket_head_img);
    TextView name = headerView.findViewById(R.id.item_choose_ticket_head_name);
    TextView content = headerView.findViewById(R.id.item_choose_ticket_head_content);
    TextView price = headerView.findViewById(R.id.item_choose_ticket_head_price);
    // The same default image serves while loading and on error.
    RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_party_default).
        error(R.mipmap.icon_party_default);
    Glide.with(this)
        .load(party.getBanner())
        .apply(requestOptions)
        .into(image);
    name.setText(party.getTitle());
    StringBuilder contentStr = new StringBuilder();
    // Joins address, party date and weekday with " | ", the last two both derived from
    // party.getStart().
    contentStr.append(party.getAddress()).append(" | ").append(DateUtil.getPartyDate(party.getStart())).append(" | ").append(DateUtil.getWeek(DateUtil.getDate(party.getStart())));
    content.setText(contentStr.toString());
    // Shows the free label only for free parties; otherwise the price text is left empty.
    price.setText(party.isFree() ? getString(R.string.party_list_free) : "");
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
  }

  /**
   * Any RefreshPartyStateEvent closes this screen.
   */
  @Subscribe
  public void onEvent(RefreshPartyStateEvent event) {
    finish();
  }


  @OnClick(R.id.choose_ticket_btn)
  public void onViewClicked() {
    // A stock above zero continues to signing; zero or less shows a sold-out toast and stays here.
    if (ticket.getStock() > 0) {
      Intent intent = new Intent(this, PartySignActivity.class);
      intent.putExtra("share_content", party);
      intent.putExtra("ticket_id", ticket.getId());
      startActivity(intent);
    } else {
      ToastUtil.showShortToast("这一场的票已售罄，请选择其他场次");
    }
  }

  @Override
  public void onSuccess(TicketList ticketList) {
    // An empty result leaves the list and adapter untouched; otherwise new tickets are appended to
    // what is already held.
    if (ticketList.getResults().size() > 0) {
      data.addAll(ticketList.getResults());
      adapter.setNewData(data);
    }
  }

  @Override
  public ChooseTicketView getView() {
    return this;
  }

  @Override
  public void onDestroy() {
    // Unregisters so the finished activity no longer receives events.
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
