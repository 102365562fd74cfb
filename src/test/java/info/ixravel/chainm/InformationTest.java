/*
 * Drives the news screens end to end under Robolectric. Each test builds HomeActivity or
 * InformationDetailActivity through an ActivityController in try-with-resources, acts by clicks
 * and scrolls, and then waits on visible text, adapter data or started intents. Intents captured
 * from one activity's shadow are replayed into a fresh detail activity, so several tests run in
 * two or three stages. The helpers at the end find things on screen: openNewsTab selects the
 * bottom-bar entry and returns InformationFragment, fragment and list find a tab's child fragment
 * and its RecyclerView, and data, titleAt and textView read what a list or view holds.
 */
package info.ixravel.chainm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.InformationDetailActivity;
import info.ixravel.chainm.main.activity.ShareContentActivity;
import info.ixravel.chainm.main.fragment.InformationAllFragment;
import info.ixravel.chainm.main.fragment.InformationFragment;
import info.ixravel.chainm.main.fragment.InformationPartyFragment;
import info.ixravel.chainm.main.fragment.InformationSkillFragment;
import info.ixravel.chainm.main.fragment.InformationTradeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, jobs 1-3: the news tab, an article, like / collect / share. */
public class InformationTest extends AppTestCase {

    /**
     * Checks the all tab's paging, selecting a category by its title, and the party tab's shorter
     * paging, then moves to the last tab.
     */
    @Test
    public void newsTabListsEachCategoryWithPaging() throws Exception {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            InformationFragment news = openNewsTab(home.get());
            RecyclerView all = list(news, InformationAllFragment.class);
            // titleAt gives empty text until row 0 is bound, so this waits for the first page to
            // be drawn instead of failing on a missing holder.
            waitUntil(() -> titleAt(all, 0).equals("零知识证明入门指南"));
            // The first page brings 10 rows, at indices 0 to 9, so index 10 below is the first
            // position past them.
            assertEquals(10, data(all).size());
            // scrolling to the footer asks for the next page through the server's next link
            all.scrollToPosition(10);
            waitUntil(() -> data(all).size() == 20);

            // tapping a title shows its category: 活动 is category 2, 12 articles, newest first
            click(textView(news.getView(), "活动"));
            ViewPager pager = news.getView().findViewById(R.id.information_list_pager);
            // Index 2 follows the tab order all, skill, party, trade that the other tests also
            // use.
            assertEquals(2, pager.getCurrentItem());
            RecyclerView party = list(news, InformationPartyFragment.class);
            waitUntil(() -> titleAt(party, 0).equals("城市黑客松精彩回顾"));
            party.scrollToPosition(10);
            // Party has 12 articles, so its second page adds only 2 rows to the first 10, and the
            // size stops at 12 rather than 20.
            waitUntil(() -> data(party).size() == 12);

            // swiping on to the last page shows the trade category
            pager.setCurrentItem(3);
            RecyclerView trade = list(news, InformationTradeFragment.class);
            // Only the first title is checked here; this tab's paging is not exercised.
            waitUntil(() -> titleAt(trade, 0).equals("数字资产监管观察报告"));
        }
    }

    /**
     * Opens the first row of each of the four tabs in turn and checks the article id each tap
     * sends, then replays the last intent into the detail screen.
     */
    @Test
    public void everyTabOpensItsArticle() throws Exception {
        Class<?>[] tabs = {InformationAllFragment.class, InformationSkillFragment.class,
                InformationPartyFragment.class, InformationTradeFragment.class};
        // Expected information_id of each tab's first row, index for index with tabs: for example,
        // tab 2 (party) must send 13 and tab 3 (trade) must send 25.
        int[] newest = {1, 1, 13, 25};
        // Declared outside the loop so that after the loop it holds the trade tab's intent; that
        // is why the detail screen below shows the trade title.
        Intent intent = null;
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            InformationFragment news = openNewsTab(home.get());
            for (int i = 0; i < tabs.length; i++) {
                intent = openFirstArticle(home.get(), news, i, tabs[i]);
                assertEquals(InformationDetailActivity.class.getName(), intent.getComponent().getClassName());
                // The -1 default makes a missing extra fail the comparison, since every expected
                // id is positive.
                assertEquals(newest[i], intent.getIntExtra("information_id", -1));
            }
        }
        // A fresh controller replays the captured intent after the home activity has already been
        // closed.
        try (ActivityController<InformationDetailActivity> detail =
                     Robolectric.buildActivity(InformationDetailActivity.class, intent).setup()) {
            Activity activity = detail.get();
            waitForText(activity, "数字资产监管观察报告");
            waitForImages(activity, R.id.information_detail_content);
            assertEquals("作者：技术小组", text(activity, R.id.information_detail_author));
            assertEquals("开源之夏社区", text(activity, R.id.information_detail_organ));
            assertTrue(text(activity, R.id.information_detail_content).contains("本文由开源之夏社区整理发布。"));
            // Nobody is logged in here, so the like label must still show its default text.
            assertEquals("点赞", text(activity, R.id.information_detail_like));
        }
    }

    /**
     * Uses one intent in three stages: capture it from the home screen, then like, collect and
     * share, then reopen to see the kept state and take it back.
     */
    @Test
    public void likeCollectAndShareAnArticle() throws Exception {
        // Logging in first lets the like, collect and share taps act in place instead of opening
        // the login screen, which the logged-out test checks.
        loginAs(USER_PHONE);
        Intent intent;
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // Page 0 is the all tab, whose first row is article 1, the id checked on the shared
            // content below.
            intent = openFirstArticle(home.get(), openNewsTab(home.get()), 0, InformationAllFragment.class);
        }
        try (ActivityController<InformationDetailActivity> detail =
                     Robolectric.buildActivity(InformationDetailActivity.class, intent).setup()) {
            Activity activity = detail.get();
            waitForText(activity, "零知识证明入门指南");
            waitForImages(activity, R.id.information_detail_content);
            // Each tap is followed by a wait for its new label, so the collect tap is not sent
            // before the like answer has updated the screen.
            click(activity.findViewById(R.id.information_detail_like_layout));
            waitForText(activity, "已赞");
            click(activity.findViewById(R.id.information_detail_collection_layout));
            waitForText(activity, "已收藏");

            // share: in the app, then to WeChat, which is not installed here
            click(activity.findViewById(R.id.information_detail_share_layout));
            // The dialog comes from ShadowDialog.getLatestDialog, so it must be the one opened by
            // the tap just before.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_local));
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShareContentActivity.class.getName(), share.getComponent().getClassName());
            // share_type 1 marks an article; the lecture test expects 3 for a lecture.
            assertEquals(1, share.getIntExtra("share_type", -1));
            assertEquals(1, ((Information) share.getSerializableExtra("share_content")).getId());
            // A second tap opens a new dialog, which getLatestDialog then returns, for the other
            // share target.
            click(activity.findViewById(R.id.information_detail_share_layout));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wx));
            // The check is on a toast rather than a started intent, because the target app is
            // absent in the test environment.
            waitUntil(() -> ShadowToast.showedToast("您还没有安装微信"));
        }
        // the server kept both; a second visit shows them and takes them back
        try (ActivityController<InformationDetailActivity> again =
                     Robolectric.buildActivity(InformationDetailActivity.class, intent).setup()) {
            Activity activity = again.get();
            // Both labels must appear together, which shows the detail answer arrived with the
            // like and collect state set.
            waitUntil(() -> texts(activity).contains("已赞") && texts(activity).contains("已收藏"));
            waitForImages(activity, R.id.information_detail_content);
            // Tapping again takes each action back, and each wait checks that the default label
            // returns.
            click(activity.findViewById(R.id.information_detail_like_layout));
            waitForText(activity, "点赞");
            click(activity.findViewById(R.id.information_detail_collection_layout));
            waitForText(activity, "收藏");
        }
    }

    /**
     * Covers three refusals in order: a logged-out user on article 2, an intent with no id, and id
     * 999, which the server does not know.
     */
    @Test
    public void loggedOutActionsOpenLoginAndBadIdIsRefused() throws Exception {
        Intent intent = new Intent(context(), InformationDetailActivity.class).putExtra("information_id", 2);
        try (ActivityController<InformationDetailActivity> detail =
                     Robolectric.buildActivity(InformationDetailActivity.class, intent).setup()) {
            Activity activity = detail.get();
            waitForText(activity, "跨链桥入门指南");
            waitForImages(activity, R.id.information_detail_content);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // the intent from its own tap.
            int[] gated = {R.id.information_detail_like_layout, R.id.information_detail_collection_layout,
                    R.id.information_detail_share_layout};
            for (int id : gated) {
                click(activity.findViewById(id));
                assertEquals(EverLoginActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            // The unchanged label shows that the logged-out tap did nothing except open login.
            assertEquals("点赞", text(activity, R.id.information_detail_like));
            // a login elsewhere reaches the open screen through RefreshUserInfoEvent
            loginAs(USER_PHONE);
            // loginAs runs outside the activity, so this event is what lets the open screen notice
            // the login.
            EventBus.getDefault().post(new RefreshUserInfoEvent());
            click(activity.findViewById(R.id.information_detail_like_layout));
            waitForText(activity, "已赞");
            // Null means the logged-in tap acted in place and did not start the login screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        try (ActivityController<InformationDetailActivity> bad =
                     Robolectric.buildActivity(InformationDetailActivity.class).setup()) {
            assertTrue(ShadowToast.showedToast("数据异常"));
            assertTrue(bad.get().isFinishing());
        }
        // an article the server does not know: like, collect and share wait for an article
        Intent unknown = new Intent(context(), InformationDetailActivity.class).putExtra("information_id", 999);
        try (ActivityController<InformationDetailActivity> gone =
                     Robolectric.buildActivity(InformationDetailActivity.class, unknown).setup()) {
            InformationDetailActivity activity = gone.get();
            waitUntil(() -> ShadowToast.showedToast("资讯不存在"));
            // All three taps come after the not-found toast, when no article is loaded; the label
            // check below shows the like tap changed nothing.
            click(activity.findViewById(R.id.information_detail_like_layout));
            click(activity.findViewById(R.id.information_detail_collection_layout));
            click(activity.findViewById(R.id.information_detail_share_layout));
            assertEquals("点赞", text(activity, R.id.information_detail_like));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        }
    }

    /**
     * Empties the stored articles, then pulls to refresh each tab and checks that the empty page
     * shows and no row is left.
     */
    @Test
    public void refreshWithNoArticlesLeftEmptiesEveryTab() throws Exception {
        Class<?>[] tabs = {InformationAllFragment.class, InformationSkillFragment.class,
                InformationPartyFragment.class, InformationTradeFragment.class};
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            InformationFragment news = openNewsTab(home.get());
            ViewPager pager = news.getView().findViewById(R.id.information_list_pager);
            // The first pass visits every tab so each one has loaded and bound a row before
            // anything is removed; a tab that had never loaded could look empty without any
            // refresh.
            for (int i = 0; i < tabs.length; i++) {
                pager.setCurrentItem(i);
                RecyclerView list = list(news, tabs[i].asSubclass(Fragment.class));
                waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
            }
            // every article withdrawn: a pull on each tab shows the empty page and no row is left to tap
            ((Map<?, ?>) stored("news")).clear();
            for (int i = 0; i < tabs.length; i++) {
                // Passing false jumps to the page without smooth scrolling, so the switch does not
                // wait on an animation.
                pager.setCurrentItem(i, false);
                // The page view is fetched directly rather than through list, because the empty
                // view and the refresh layout are needed from it too.
                View page = fragment(news.getChildFragmentManager().getFragments(),
                        tabs[i].asSubclass(Fragment.class)).getView();
                RecyclerView list = page.findViewById(R.id.information_list);
                // A row still showing before the pull proves that the emptiness checked below
                // comes from the refresh and not from the earlier load.
                waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
                SwipeRefreshLayout refresh = page.findViewById(R.id.information_list_refresh);
                pullDown(refresh);
                waitUntil(() -> page.findViewById(R.id.fragment_information_empty).getVisibility() == View.VISIBLE);
                // Both conditions are awaited: the empty view appearing alone would not prove the
                // old rows were dropped.
                waitUntil(() -> list.findViewHolderForAdapterPosition(0) == null);
            }
        }
    }

    /** Shows tab {@code page} of the news tab, taps its first row and gives the intent that tap started. */
    private static Intent openFirstArticle(HomeActivity home, InformationFragment news, int page, Class<?> tab)
            throws InterruptedException {
        ((ViewPager) news.getView().findViewById(R.id.information_list_pager)).setCurrentItem(page);
        // Callers pass only the four tab fragment classes, so the unchecked cast to a Fragment
        // subclass holds.
        @SuppressWarnings("unchecked")
        RecyclerView list = list(news, (Class<? extends Fragment>) tab);
        // Waits for a bound first row so the click below never gets a null holder.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // The detail screen is started from home, so its intent is read from home's shadow; this
        // gives null if the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }



    /**
     * Taps the second child of the bar's first child, which is the entry used as the news tab,
     * then finds InformationFragment among home's fragments; the lookup fails with an
     * AssertionError if the tap did not add it.
     */
    private static InformationFragment openNewsTab(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.bottomBar);
        click(((ViewGroup) bar.getChildAt(0)).getChildAt(1));
        return fragment(home.getSupportFragmentManager().getFragments(), InformationFragment.class);
    }

    /**
     * Returns the first fragment that is an instance of type, so a subclass also matches; with no
     * match it fails with an AssertionError naming the type.
     */
    private static <F extends Fragment> F fragment(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Searches only the news fragment's child fragments, so the tab's page must already be
     * created; its getView is used without a null check.
     */
    private static RecyclerView list(InformationFragment news, Class<? extends Fragment> tab) {
        Fragment page = fragment(news.getChildFragmentManager().getFragments(), tab);
        return page.getView().findViewById(R.id.information_list);
    }

    @SuppressWarnings("unchecked")
    private static List<Information> data(RecyclerView list) {
        // getData is the adapter's item list, so its size counts loaded items whether or not their
        // rows are laid out.
        return ((BaseQuickAdapter<Information, ?>) list.getAdapter()).getData();
    }

    private static String titleAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Gives empty text for an unbound row, so waitUntil predicates can call equals safely
        // while the list is loading.
        return holder == null ? ""
                : ((TextView) holder.itemView.findViewById(R.id.item_information_list_title)).getText().toString();
    }

    /**
     * Depth-first search in child order; returns the first TextView whose whole text equals text
     * exactly, or null when none does.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
