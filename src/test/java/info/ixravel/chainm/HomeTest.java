/*
 * Robolectric tests that start the home activity and its push entry activity, then drive them by
 * tab clicks, new intents, broadcasts and back presses. Each test builds its activity through a
 * controller in try-with-resources and calls idle on the main looper after each action, so the
 * posted work runs before the checks. Results are read from the pager position, which tab is
 * selected, the latest dialog, the next started intent and the fragments held by the fragment
 * manager. TAB_FRAGMENTS links each tab index to its fragment class for assertTabShown and the
 * recreate test, so its order must match the bottom bar.
 */
package info.ixravel.chainm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import byc.imagewatcher.ImageWatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import info.ixravel.chainm.customView.MomentImageView;
import info.ixravel.chainm.customView.dialog.ExceptionDialog;
import info.ixravel.chainm.main.activity.AwaActivity;
import info.ixravel.chainm.main.activity.EverPushStartActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.HotInfoActivity;
import info.ixravel.chainm.main.activity.OnlinePartyDetailActivity;
import info.ixravel.chainm.main.fragment.DiscoverFragment;
import info.ixravel.chainm.main.fragment.InformationFragment;
import info.ixravel.chainm.main.fragment.PartyListFragment;
import info.ixravel.chainm.main.fragment.ProfileFragment;
import info.ixravel.chainm.main.fragment.SponsorFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher and its five tabs, the network dialog, back, the push entry, static pages. */
public class HomeTest extends AppTestCase {

    /**
     * Index i is the fragment class expected for pager page i and bottom tab i; assertTabShown
     * looks a class up by tab index, so reordering this list breaks every tab check.
     */
    private static final List<Class<?>> TAB_FRAGMENTS = Arrays.asList(PartyListFragment.class,
            InformationFragment.class, DiscoverFragment.class, SponsorFragment.class, ProfileFragment.class);

    @Test
    public void startShowsPartyTabWithServerList() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            ViewPager pager = activity.findViewById(R.id.content);
            // setup has already run the activity through create, start and resume, so with no
            // home_id extra the pager must be on page 0.
            assertEquals(0, pager.getCurrentItem());
            waitForText(activity, "线上沙龙：DAO 治理");
        }
    }

    @Test
    public void tappingTabsShowsTheirFragments() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // The first child of the bottom bar holds the tab views, and child i is tab i; the
            // same lookup appears in the other tests and in assertTabShown.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(0);
            assertEquals(Arrays.asList("活动", "资讯", "发现", "主办方", "我的"), TestSupport.texts(tabs));
            // The order 2, 4, 1, 3, 0 reaches each tab from a different tab and not just its
            // neighbour, and ends back on the starting tab.
            for (int i : new int[] {2, 4, 1, 3, 0}) {
                tabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTabShown(activity, i);
            }
            // Tab 1 is tapped again after the loop so the test can wait for an entry of its list
            // to appear.
            tabs.getChildAt(1).performClick();
            waitForText(activity, "零知识证明入门指南");
        }
    }

    @Test
    public void homeIdSelectsTabAtStartAndOnNewIntent() throws Exception {
        // Ids 1 to 4 are used because 0 is already the default page and would not show that the
        // extra is read. (id + 2) % 5 gives 3, 4, 0, 1, which always differs from the start tab
        // and also covers tab 0 through onNewIntent.
        for (int id = 1; id < 5; id++) {
            Intent intent = new Intent(context(), HomeActivity.class).putExtra("home_id", id);
            try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent)
                    .setup()) {
                shadowOf(Looper.getMainLooper()).idle();
                assertTabShown(controller.get(), id);
                controller.newIntent(new Intent(context(), HomeActivity.class).putExtra("home_id", (id + 2) % 5));
                shadowOf(Looper.getMainLooper()).idle();
                assertTabShown(controller.get(), (id + 2) % 5);
            }
        }
    }

    @Test
    public void noNetworkDialogClosesWhenConnectionComesBack() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(ConnectivityManager.class);
        // A disconnected Wi-Fi network is active before the activity is built, so the dialog is
        // expected from startup alone.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ExceptionDialog && dialog.isShowing());
            assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("网络连接不可用，请检查网络设置"));
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The network state is switched to connected first, then the connectivity broadcast is
            // sent; the dialog must close in response without the activity being rebuilt.
            context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitUntil(() -> !dialog.isShowing());
        }
    }

    @Test
    public void backGoesToTabFirstThenExitPromptMovesTaskBack() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(0);
            tabs.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The discover tab (index 2) is used because its list shows moment pictures, and
            // clicking one opens the image viewer.
            View image = waitForImage(activity);
            image.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View viewer = findShown(activity.getWindow().getDecorView(), ImageWatcher.class);
            assertNotNull(viewer);
            // The latest dialog is recorded so that assertSame after the first back press proves
            // that press only closed the viewer and created no dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(viewer.isShown());
            assertSame(before, ShadowDialog.getLatestDialog());

            // With the viewer closed, the second back press must bring up the exit prompt instead.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertNotSame(before, prompt);
            assertTrue(prompt instanceof SweetAlertDialog && prompt.isShowing());
            assertTrue(TestSupport.texts(prompt.getWindow().getDecorView()).contains("确定要退出应用吗？"));
            // The task must stay in place while the prompt is only showing; only the confirm click
            // moves it to the back.
            assertFalse(shadowOf(activity).isTaskMovedToBack());
            // The confirm button id comes from the dialog library's own R class, not from the
            // app's R.
            prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(activity).isTaskMovedToBack());
            assertFalse(prompt.isShowing());
        }
    }

    @Test
    public void pushClickOfType306OpensOnlinePartyDetail() throws Exception {
        // The push body carries msgType 306 and objectId 15; the test expects 15 to come back out
        // as the party_id extra.
        Intent push = new Intent(context(), EverPushStartActivity.class)
                .putExtra("body", "{\"extra\":{\"msgType\":\"306\",\"objectId\":15}}");
        Intent started;
        try (ActivityController<EverPushStartActivity> controller =
                     Robolectric.buildActivity(EverPushStartActivity.class, push).setup()) {
            assertTrue(controller.get().isFinishing());
            // getNextStartedActivity removes the intent it returns, so the second call returning
            // null shows that exactly one activity was started.
            started = shadowOf(controller.get()).getNextStartedActivity();
            assertNull(shadowOf(controller.get()).getNextStartedActivity()); // not its own intent again
        }
        assertEquals(OnlinePartyDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(15, started.getIntExtra("party_id", -1));
        // The detail page is built from the captured intent to show that the intent alone is
        // enough to load the party.
        try (ActivityController<OnlinePartyDetailActivity> controller =
                     Robolectric.buildActivity(OnlinePartyDetailActivity.class, started).setup()) {
            waitForText(controller.get(), "线上直播：区块链入门");
        }
    }

    @Test
    public void pushWithoutAReadableMessageOnlyCloses() throws Exception {
        // One body is an empty JSON object and one is not JSON at all; in both cases the activity
        // must finish without starting anything.
        for (String body : new String[] {"{}", "not json"}) {
            Intent push = new Intent(context(), EverPushStartActivity.class).putExtra("body", body);
            try (ActivityController<EverPushStartActivity> controller =
                         Robolectric.buildActivity(EverPushStartActivity.class, push).setup()) {
                assertTrue(controller.get().isFinishing());
                assertNull(shadowOf(controller.get()).getNextStartedActivity());
            }
        }
    }

    @Test
    public void recreatedHomeKeepsOneFragmentPerTab() throws Exception {
        // Tabs 0 and 4 are the two ends of the tab range.
        for (int tab : new int[] {0, 4}) {
            try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
                ViewGroup tabs = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.bottomBar)).getChildAt(0);
                // Tab 2 is visited first so that more than one tab fragment exists before the
                // activity is recreated.
                tabs.getChildAt(2).performClick();
                tabs.getChildAt(tab).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // recreate destroys the activity and builds a new one, with the fragment manager
                // restoring the saved fragments; the pager must still show the chosen tab and must
                // not add second copies.
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                assertTabShown(controller.get(), tab);
                // The tab views are looked up again because the recreated activity has new views.
                tabs = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.bottomBar)).getChildAt(0);
                tabs.getChildAt(1).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTabShown(controller.get(), 1);
                for (Class<?> kind : TAB_FRAGMENTS) {
                    // At most one instance of each class is allowed; zero is allowed because a tab
                    // that was never visited may have no fragment.
                    assertTrue(kind.getSimpleName() + " twice", controller.get().getSupportFragmentManager().getFragments()
                            .stream().filter(f -> f.getClass() == kind).count() <= 1);
                }
            }
        }
    }

    @Test
    public void partyTabTilesOpenAwaAndHotInfoPages() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            assertPageTitle(activity, R.id.party_awa_layout, AwaActivity.class, "奖项");
            assertPageTitle(activity, R.id.party_hot_layout, HotInfoActivity.class, "热点");
        }
    }

    /** Taps a tile of the party tab, opens the page it starts and checks the page's toolbar title. */
    private static void assertPageTitle(HomeActivity home, int tile, Class<? extends Activity> page, String title) {
        // The intent is taken with getNextStartedActivity, which removes it, so each successive
        // call to this helper sees only the page started by its own tile.
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        // The page is built from the captured intent, so the title checked is the one the page
        // sets up from that intent.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, started).setup()) {
            assertEquals(title, ((androidx.appcompat.widget.Toolbar) controller.get().findViewById(R.id.toolBar))
                    .getTitle());
        }
    }

    /** The pager shows tab {@code index}, its tab is selected and its fragment is the visible one of its kind. */
    private static void assertTabShown(FragmentActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.content);
        assertEquals(index, pager.getCurrentItem());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(0);
        // Five tabs are checked so that exactly the tab at index is selected and all the others
        // are not.
        for (int i = 0; i < 5; i++) {
            assertEquals(i == index, tabs.getChildAt(i).isSelected());
        }
        Fragment shown = null;
        // If several fragments of the class exist, the last one found is checked; the recreate
        // test separately ensures there is at most one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == TAB_FRAGMENTS.get(index)) {
                shown = fragment;
            }
        }
        assertTrue("tab " + index + " not visible", shown != null && shown.isVisible());
    }

    /** Waits until a moment picture of the discover list is shown, and returns it. */
    private static View waitForImage(Activity activity) throws InterruptedException {
        // A one-element array is used because the lambda cannot assign a local variable, and the
        // predicate stores the view it finds there.
        View[] image = new View[1];
        waitUntil(() -> (image[0] = findShown(activity.getWindow().getDecorView(), MomentImageView.class)) != null);
        return image[0];
    }

    /**
     * Searches depth-first, parent before children, and returns the first view of the given type
     * that is shown. isShown also requires every ancestor to be visible, so views under a hidden
     * group are never returned.
     */
    private static View findShown(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no shown match, which waitForImage's condition treats as not yet found.
        return null;
    }
}
