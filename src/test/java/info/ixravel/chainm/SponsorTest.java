/*
 * Drives the home screen's sponsor tab and the organisation detail screen under Robolectric,
 * checking what they show and which screens they start. Each test opens its activities in
 * try-with-resources so each controller is closed when its block ends. Detail tests get their
 * intent from organIntent, which taps a row on a real sponsor tab, so they depend on that tab's
 * list order and ids. Helpers read items straight from adapters (names, titles) or from bound row
 * views (typeNames, marks). Some tests edit the base class's stored maps mid-test to change what
 * later requests return.
 */
package info.ixravel.chainm;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import info.ixravel.chainm.adapter.SponsorDetailAdapter;
import info.ixravel.chainm.entity.Organ;
import info.ixravel.chainm.entity.OrganDetail;
import info.ixravel.chainm.entity.SponsorDetailList;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.InformationDetailActivity;
import info.ixravel.chainm.main.activity.OnlinePartyDetailActivity;
import info.ixravel.chainm.main.activity.PartyDetailActivity;
import info.ixravel.chainm.main.activity.PartySearchActivity;
import info.ixravel.chainm.main.activity.ShareContentActivity;
import info.ixravel.chainm.main.activity.SponsorDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the sponsor tab, an organisation's detail, sharing it. */
public class SponsorTest extends AppTestCase {

    @Test
    public void sponsorTabListsOrganisationsByTypeWithPaging() throws Exception {
        // The first home screen opens on another tab, so the sponsor tab is tapped before anything
        // is read.
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = openSponsorTab(home);
            RecyclerView types = activity.findViewById(R.id.sponsor_type_list);
            RecyclerView organs = activity.findViewById(R.id.sponsor_content_list);
            // The first page holds ten organisations, so the tests wait for all ten before
            // checking the type rows.
            waitUntil(() -> names(organs).size() == 10);
            assertEquals(List.of("全部", "企业", "高校", "社群", "媒体"), typeNames(types));
            assertEquals(List.of(true, false, false, false, false), marks(types));
            assertEquals("全部", text(activity, R.id.sponsor_content_title));
            // Position 10 lies past the ten loaded items, so scrolling there asks for the next
            // page, which adds four more (14 in all).
            organs.scrollToPosition(10);
            waitUntil(() -> names(organs).size() == 14);

            // Row 2 is the third type, "高校", and choosing it replaces the list with just that
            // type's three organisations.
            click(row(types, 2));
            waitUntil(() -> names(organs).equals(List.of("青云大学区块链实验室", "西京大学创业中心", "海滨大学")));
            assertEquals("高校", text(activity, R.id.sponsor_content_title));
            assertEquals(List.of(false, false, true, false, false), marks(types));
            // coming back to the tab both resumes and shows it: it loads afresh twice, from "全部"
            int[] reloads = {0};
            // The observer is registered only after the type filter has loaded, so it counts only
            // the whole-list refreshes caused by leaving and re-entering the tab.
            organs.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    reloads[0]++;
                }
            });
            // Tab 0 is tapped first so that tab 3 is re-entered rather than tapped while already
            // showing.
            click(tab(activity, 0));
            click(tab(activity, 3));
            // The test waits for at least two refreshes, not exactly two, so an extra reload would
            // not hang it.
            waitUntil(() -> reloads[0] >= 2);
            assertEquals(10, names(organs).size());
            assertEquals(List.of(true, false, false, false, false), marks(types));
            assertEquals("全部", text(activity, R.id.sponsor_content_title));
            // the organisations withdrawn before the next page is asked for: the empty page ends paging
            ((Map<?, ?>) stored("organs")).clear();
            organs.scrollToPosition(10);
            // The count must stay at 10: the empty next page appends nothing, and the wait times
            // out if the list changes size.
            waitUntil(() -> organs.getAdapter().getItemCount() == 10);

            // This click starts no network call; it only queues the search screen's intent.
            click(activity.findViewById(R.id.sponsor_search_layout));
            assertEquals(PartySearchActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void organisationDetailOpensItsPartiesAndArticles() throws Exception {
        Intent online;
        // Position 0 on the sponsor tab is the organisation with id 1.
        try (ActivityController<SponsorDetailActivity> detail =
                     Robolectric.buildActivity(SponsorDetailActivity.class, organIntent(0, 1)).setup()) {
            SponsorDetailActivity activity = detail.get();
            waitForText(activity, "链科科技");
            assertEquals("企业", text(activity, R.id.sponsor_detail_school));
            assertTrue(texts(activity).contains("链科科技位于北京，专注于区块链基础设施。我们定期举办线下活动与线上分享，"
                    + "连接开发者、创业者与研究者，欢迎关注我们的活动与资讯，一起探索技术与社区的更多可能。"));

            // its parties, latest first: an online one opens the online screen, an offline one the party screen
            RecyclerView list = activity.findViewById(R.id.sponsor_detail_list);
            waitForText(activity, "线上直播：区块链入门");
            waitForText(activity, "区块链技术沙龙·北京站");
            // Parties are listed latest first, so row 0 is the online party with id 15.
            click(row(list, 0));
            online = shadowOf(activity).getNextStartedActivity();
            assertEquals(OnlinePartyDetailActivity.class.getName(), online.getComponent().getClassName());
            assertEquals(15, online.getIntExtra("party_id", -1));
            click(row(list, 1));
            Intent offline = shadowOf(activity).getNextStartedActivity();
            assertEquals(PartyDetailActivity.class.getName(), offline.getComponent().getClassName());
            assertEquals(1, offline.getIntExtra("party_id", -1));
            // The default passed is true, so this passes only if the extra is really set to false,
            // not merely absent.
            assertFalse(offline.getBooleanExtra("party_end", true));

            // The article title switches the same RecyclerView to articles, so row 0 now means the
            // newest article.
            click(activity.findViewById(R.id.sponsor_detail_info_title));
            waitForText(activity, "开发者沙龙精彩回顾");
            click(row(list, 0));
            Intent article = shadowOf(activity).getNextStartedActivity();
            assertEquals(InformationDetailActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(14, article.getIntExtra("information_id", -1));

            // meanwhile the organisation takes on a paid party that starts later: back on its parties, it shows
            // as paid, and the row that showed the ongoing party now shows a not-started one, with its state icon
            Object parties = stored("parties");
            // Giving the party stored under key 10 organId 1 makes the next party request for
            // organisation 1 return it as well.
            ReflectionHelpers.setField(((Map<?, ?>) parties).get(10), "organId", 1);
            // Going back to the party title refetches the parties, so the edited data shows up.
            click(activity.findViewById(R.id.sponsor_detail_party_title));
            waitForText(activity, "摄影爱好者城市漫步");
            assertEquals("收费", ((TextView) row(list, 0).findViewById(R.id.item_party_list_free)).getText().toString());
            // Row 1 kept its view holder but is now bound to a different party, so its state text
            // and icon must be rebound.
            assertEquals("未开始", ((TextView) row(list, 1).findViewById(R.id.item_party_list_state_content)).getText().toString());
            assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_party_list_state_image).getVisibility());
        }
        // The intent captured inside the first block is reused after the detail screen closes, to
        // check the online screen loads from it.
        try (ActivityController<OnlinePartyDetailActivity> party =
                     Robolectric.buildActivity(OnlinePartyDetailActivity.class, online).setup()) {
            waitForText(party.get(), "线上直播：区块链入门");
        }
    }

    @Test
    public void organisationDetailPagesItsPartiesAndArticles() throws Exception {
        try (ActivityController<SponsorDetailActivity> detail =
                     Robolectric.buildActivity(SponsorDetailActivity.class, organIntent(8, 9)).setup()) {
            SponsorDetailActivity activity = detail.get();
            NestedScrollView scroll = activity.findViewById(R.id.sponsor_scroll_layout);
            RecyclerView list = activity.findViewById(R.id.sponsor_detail_list);
            // 城市跑团 has 11 parties: scrolled to the end, the screen asks for the second page through next
            waitUntil(() -> titles(list).size() == 10);
            // scrolled again while waiting: the rows may not be laid out yet when the first page arrives
            waitUntil(() -> {
                // The view is scrolled again on every poll, because one scroll made before the
                // rows are laid out would not trigger the next page.
                scroll.fullScroll(View.FOCUS_DOWN);
                return titles(list).size() == 11;
            });
            // Index 10 is the eleventh and oldest party, since the list is latest first.
            assertEquals("城市跑团周末约跑第1期", titles(list).get(10));

            // and 11 articles, paged the same way
            scroll.fullScroll(View.FOCUS_UP);
            click(activity.findViewById(R.id.sponsor_detail_info_title));
            // Waiting on size alone would pass at once on the old party page, so the first title
            // confirms the article page has replaced it.
            waitUntil(() -> titles(list).size() == 10 && titles(list).get(0).equals("跨链桥进阶实践"));
            waitUntil(() -> {
                scroll.fullScroll(View.FOCUS_DOWN);
                return titles(list).size() == 11;
            });
            assertEquals("城市跑团月报第1期", titles(list).get(10));
        }
    }

    @Test
    public void answersForTheTabLeftBehindAreDropped() throws Exception {
        try (ActivityController<SponsorDetailActivity> detail =
                     Robolectric.buildActivity(SponsorDetailActivity.class, organIntent(8, 9)).setup()) {
            SponsorDetailActivity activity = detail.get();
            RecyclerView list = activity.findViewById(R.id.sponsor_detail_list);
            // The party page must load before switching, so both late replies below answer the tab
            // that is no longer shown.
            waitUntil(() -> titles(list).size() == 10);
            click(activity.findViewById(R.id.sponsor_detail_info_title));
            waitUntil(() -> titles(list).size() == 10 && titles(list).get(0).equals("跨链桥进阶实践"));
            // the party tab's first and next page, asked for before the switch, answer only now
            activity.getPresenter().getOrganParty(9);
            // Each request call shows a dialog at once, so the latest dialog taken right after the
            // call belongs to that request.
            Dialog first = ShadowDialog.getLatestDialog();
            activity.getPresenter().getPartyListMore(server.baseUrl() + "organizations/9/activities/?page=2");
            Dialog next = ShadowDialog.getLatestDialog();
            // Both dialogs closing shows both replies have been handled before the list is
            // checked.
            waitUntil(() -> !first.isShowing() && !next.isShowing());
            // Neither late party reply may reach the list: it still holds the ten articles, in
            // order.
            assertEquals(10, titles(list).size());
            assertEquals("跨链桥进阶实践", titles(list).get(0));
            // The row still opens an article, which shows the row data was not swapped for party
            // items behind the adapter.
            click(row(list, 0));
            assertEquals(InformationDetailActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareOrganisationAfterLoginFromItsGate() throws Exception {
        Intent share;
        try (ActivityController<SponsorDetailActivity> detail =
                     Robolectric.buildActivity(SponsorDetailActivity.class, organIntent(0, 1)).setup()) {
            SponsorDetailActivity activity = detail.get();
            waitForText(activity, "链科科技");
            // With no user logged in, the share button opens the login screen instead of the share
            // dialog.
            click(activity.findViewById(R.id.sponsor_detail_btn));
            assertEquals(EverLoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // the login screens end with RefreshUserInfoEvent, which the open screen hears
            loginAs(USER_PHONE);
            EventBus.getDefault().post(new RefreshUserInfoEvent());
            click(activity.findViewById(R.id.sponsor_detail_btn));
            // With no messaging app installed, the first share option only shows a toast.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wx));
            waitUntil(() -> ShadowToast.showedToast("您还没有安装微信"));
            // The button is tapped again to get a fresh dialog for the local share option.
            click(activity.findViewById(R.id.sponsor_detail_btn));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_local));
            share = shadowOf(activity).getNextStartedActivity();
            assertEquals(2, share.getIntExtra("share_type", -1));
            // The shared content is the organisation detail itself, passed as a serializable extra
            // with id 1.
            assertEquals(1, ((OrganDetail) share.getSerializableExtra("share_content")).getId());
        }
        try (ActivityController<ShareContentActivity> page =
                     Robolectric.buildActivity(ShareContentActivity.class, share).setup()) {
            waitForText(page.get(), "链科科技");
        }
        try (ActivityController<SponsorDetailActivity> bad =
                     Robolectric.buildActivity(SponsorDetailActivity.class).setup()) {
            assertTrue(ShadowToast.showedToast("数据异常"));
            assertTrue(bad.get().isFinishing());
        }
        // an organisation the server does not know: share waits for it
        Intent unknown = new Intent(context(), SponsorDetailActivity.class).putExtra("sponsor_id", 999);
        try (ActivityController<SponsorDetailActivity> gone =
                     Robolectric.buildActivity(SponsorDetailActivity.class, unknown).setup()) {
            // The server's answer for id 999 produces this toast, not a finished screen, so the
            // share button is still tappable.
            waitUntil(() -> ShadowToast.showedToast("主办方不存在"));
            click(gone.get().findViewById(R.id.sponsor_detail_btn));
            // With no detail loaded, the share tap must not add the dialog fragment this lookup
            // checks for.
            assertNull(gone.get().getSupportFragmentManager().findFragmentByTag(""));
        }
    }

    private static HomeActivity openSponsorTab(ActivityController<HomeActivity> home) {
        // Tab index 3 is the sponsor tab; the same activity is returned so callers can read its
        // views.
        click(tab(home.get(), 3));
        return home.get();
    }

    private static View tab(HomeActivity home, int index) {
        // The tab views sit inside the bar's first child, not directly in the bar.
        ViewGroup bar = home.findViewById(R.id.bottomBar);
        return ((ViewGroup) bar.getChildAt(0)).getChildAt(index);
    }

    /** The intent a tap on the sponsor tab's organisation at the position (with the given id) starts. */
    private static Intent organIntent(int position, int id) throws InterruptedException {
        // A separate home screen is built and closed here, so the returned intent outlives the
        // activity that produced it.
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = openSponsorTab(home);
            RecyclerView organs = activity.findViewById(R.id.sponsor_content_list);
            waitUntil(() -> names(organs).size() == 10);
            // The row has no view holder until it is scrolled into view and laid out, so the code
            // scrolls and then polls for it.
            organs.scrollToPosition(position);
            waitUntil(() -> row(organs, position) != null);
            click(row(organs, position));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SponsorDetailActivity.class.getName(), intent.getComponent().getClassName());
            // The id check pins the position-to-organisation mapping that callers rely on.
            assertEquals(id, intent.getIntExtra("sponsor_id", -1));
            return intent;
        }
    }

    /**
     * The adapter's element types cannot be checked at run time, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView organs) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, not its views, so it counts items whether or not they are laid
        // out.
        for (Organ organ : ((BaseQuickAdapter<Organ, ?>) organs.getAdapter()).getData()) {
            names.add(organ.getName());
        }
        return names;
    }

    /** The titles of the detail screen's rows, parties or articles. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (SponsorDetailList row : ((SponsorDetailAdapter) list.getAdapter()).getData()) {
            // Item type 0 is a party row and any other type an article row, so each row's title is
            // read from its own object.
            titles.add(row.getItemType() == 0 ? row.getOrganParty().getTitle() : row.getInformation().getTitle());
        }
        return titles;
    }

    private static List<String> typeNames(RecyclerView types) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            // Reads bound views, so every type row must be laid out; a missing holder makes row
            // return null and this line throw.
            names.add(((TextView) row(types, i).findViewById(R.id.item_sponsor_type_name)).getText().toString());
        }
        return names;
    }

    /** Which type rows show the "chosen" mark. */
    private static List<Boolean> marks(RecyclerView types) {
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            // A row counts as chosen only when its mark view is VISIBLE; INVISIBLE and GONE both
            // count as unchosen.
            marks.add(row(types, i).findViewById(R.id.item_sponsor_type_mark).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position whose view holder is not currently attached, which callers
        // poll on.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }


}
