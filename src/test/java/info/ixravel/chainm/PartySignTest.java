/*
 * Drives party sign-up, venue QR sign-in and sign-out, the sign-out countdown, and the user's own
 * and collected party lists through Robolectric activities that start one another by intent. Each
 * screen is built by open from the intent its predecessor started, so a test walks the app's real
 * path, for example detail to tickets to form to state screen. Every controller open builds is
 * recorded in controllers and closed after the test. Server-side data is changed through stored to
 * reach the empty and missing-party branches. Asynchronous answers are awaited with waitUntil,
 * waitStarted and waitForText rather than assumed to be ready.
 */
package info.ixravel.chainm;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.event.PartyDetailCloseEvent;
import info.ixravel.chainm.main.activity.ChooseTicketActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.MyCollectionListActivity;
import info.ixravel.chainm.main.activity.MyPartyListActivity;
import info.ixravel.chainm.main.activity.PartyDetailActivity;
import info.ixravel.chainm.main.activity.PartyMemberActivity;
import info.ixravel.chainm.main.activity.PartySignActivity;
import info.ixravel.chainm.main.activity.PartyStateActivity;
import info.ixravel.chainm.main.activity.ScanQrCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: signing up for a party with a ticket and the form, QR sign-in and sign-out, the sign-out countdown,
 * and the user's own and collected parties.
 */
public class PartySignTest extends AppTestCase {

    /**
     * Every activity built by open is recorded here, so closeActivities can destroy it even when
     * an assertion fails halfway through a test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closeActivities() {
        // Closes in reverse order of opening, so a screen started later, such as the state screen
        // over the form, is torn down before the screen that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
    }

    @Test
    public void signUpWithTicketAndFormThenDetailShowsNewState() throws Exception {
        loginAs(USER_PHONE);
        PartyDetailActivity detail = openDetail(2);
        PartySignActivity form = openForm(detail);
        RecyclerView rows = form.findViewById(R.id.party_sign_list);
        // Row 0 of the form comes prefilled with the logged-in user's name; rows 2, 3 and 4 are a
        // multi-line text, a radio list and a checkbox list.
        assertEquals("链上小明", edit(row(rows, 0), R.id.item_party_sign_edit).getText().toString());
        edit(row(rows, 2), R.id.item_party_sign_multi_content).setText("做产品的");
        option(row(rows, 3), 0);
        option(row(rows, 4), 2);
        click(form.findViewById(R.id.party_sign_btn));

        // Submitting answers asynchronously, so the started intent is polled for rather than read
        // at once.
        Intent stateIntent = waitStarted(form);
        assertEquals(PartyStateActivity.class.getName(), stateIntent.getComponent().getClassName());
        // party_state 0 is the value the form passes after a sign-up that needs no review; the
        // state screen then shows tip1.
        assertEquals(0, stateIntent.getIntExtra("party_state", -1));
        Activity state = open(stateIntent);
        assertTrue(texts(state).contains(state.getString(R.string.party_state_sign_up_tip1)));
        click(state.findViewById(R.id.party_state_btn1));
        // The first button of the state screen finishes both itself and the form beneath it.
        assertTrue(state.isFinishing() && form.isFinishing());
        // The detail screen stays open under the flow and changes its button to the
        // sign-up-success label without being reopened.
        waitForText(detail, detail.getString(R.string.party_detail_sign_up_success_btn));
    }

    @Test
    public void signUpNeedingReviewShowsReviewTip() throws Exception {
        loginAs(USER_PHONE);
        // Party 8 is the one whose sign-up goes to review, so the same submit ends on the review
        // tip (tip2) instead.
        PartySignActivity form = openForm(openDetail(8));
        click(form.findViewById(R.id.party_sign_btn));
        Activity state = open(waitStarted(form));
        assertTrue(texts(state).contains(state.getString(R.string.party_state_sign_up_tip2)));
    }

    @Test
    public void formRefusesMissingRequiredAnswers() throws Exception {
        loginAs(USER_PHONE);
        PartySignActivity form = openForm(openDetail(2));
        RecyclerView rows = form.findViewById(R.id.party_sign_list);
        // An empty required text field is refused with the fill-in message before the choice rows
        // are checked.
        edit(row(rows, 0), R.id.item_party_sign_edit).setText("");
        refused(form, "带红色星号的为必填字段");
        edit(row(rows, 0), R.id.item_party_sign_edit).setText("小明");
        // Restoring the name is not enough: the multi-line field in row 2 is still empty, so the
        // same fill-in message comes back.
        refused(form, "带红色星号的为必填字段");
        edit(row(rows, 2), R.id.item_party_sign_multi_content).setText("做产品的");
        // With every text filled, the message switches to the must-choose one because rows 3 and 4
        // have no option chosen.
        refused(form, "带红色星号的为必选字段");
        option(row(rows, 3), 1);
        refused(form, "带红色星号的为必选字段");
        // Tapping the same checkbox option twice ticks it and then unticks it, so row 4 has no
        // answer and is refused again.
        option(row(rows, 4), 0);
        option(row(rows, 4), 0);
        refused(form, "带红色星号的为必选字段");
        option(row(rows, 4), 3);
        // rows bound again after scrolling keep their own answers
        assertEquals("小明", edit(row(rows, 0), R.id.item_party_sign_edit).getText().toString());
        assertEquals("链科科技", edit(row(rows, 1), R.id.item_party_sign_edit).getText().toString());
        // the checkbox row bound again (the form scrolled up past the radio row) keeps its tick: a tap on it takes
        // the answer back
        row(rows, 3);
        row(rows, 0);
        // After the rebind the earlier tick is still there, so this tap clears it and the next
        // submit is refused; the second tap restores the answer.
        option(row(rows, 4), 3);
        refused(form, "带红色星号的为必选字段");
        option(row(rows, 4), 3);
        click(form.findViewById(R.id.party_sign_btn));
        assertEquals(PartyStateActivity.class.getName(), waitStarted(form).getComponent().getClassName());
    }

    @Test
    public void soldOutTicketIsRefused() throws Exception {
        // A different user from USER_PHONE, so the ticket list is seen by someone without an
        // existing sign-up for party 1.
        loginAs("13700000000");
        ChooseTicketActivity tickets = openTickets(openDetail(1));
        RecyclerView list = tickets.findViewById(R.id.choose_ticket_list);
        // Position 1 is the first ticket row, as openForm also takes it; position 2 is the
        // sold-out ticket chosen after it.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        click(row(list, 1));
        click(row(list, 2));
        click(tickets.findViewById(R.id.choose_ticket_btn));
        assertEquals("这一场的票已售罄，请选择其他场次", ShadowToast.getTextOfLatestToast());
        // The sold-out choice leaves the ticket screen in place and starts nothing.
        assertNull(shadowOf(tickets).getNextStartedActivity());
    }

    @Test
    public void scanAtTheVenueFromDetailSignsIn() throws Exception {
        loginAs(USER_PHONE);
        PartyDetailActivity detail = openDetail(1);
        // Waiting for the sign-in label ensures the party state has arrived; before that the
        // button does nothing.
        waitForText(detail, detail.getString(R.string.party_detail_sign_in_btn));
        click(detail.findViewById(R.id.party_detail_sign_btn));
        ScanQrCodeActivity scanner = open(started(detail));
        scan(scanner, server.qrAddress(1));
        Intent stateIntent = waitStarted(scanner);
        // party_state 1 is the sign-in success state, and the scanner closes once it has started
        // that screen.
        assertEquals(1, stateIntent.getIntExtra("party_state", -1));
        assertTrue(scanner.isFinishing());
        Activity state = open(stateIntent);
        // The server's sign-in number, 001 for this user, is formatted into tip2.
        assertTrue(texts(state).contains(String.format(state.getString(R.string.party_state_sign_in_tip2), "001")));
        waitForText(detail, detail.getString(R.string.party_detail_sign_in_success_btn));
        click(state.findViewById(R.id.party_state_btn1));
        // The first button of the sign-in state screen also finishes the detail screen it came
        // from.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void scanAtTheVenueFromDetailSignsOut() throws Exception {
        loginAs(USER_PHONE);
        PartyDetailActivity detail = openDetail(3);
        waitForText(detail, detail.getString(R.string.party_detail_sign_out_btn));
        click(detail.findViewById(R.id.party_detail_sign_btn));
        ScanQrCodeActivity scanner = open(started(detail));
        scan(scanner, server.qrAddress(3));
        // Sign-out finishes the scanner without starting a state screen; only the detail's label
        // shows the result.
        waitUntil(scanner::isFinishing);
        assertNull(shadowOf(scanner).getNextStartedActivity());
        waitForText(detail, detail.getString(R.string.party_detail_check_out_btn));
    }

    @Test
    public void scanFromPartyTabSignsInOnceThenSaysAlreadySigned() throws Exception {
        loginAs(USER_PHONE);
        HomeActivity home = open(new Intent(context(), HomeActivity.class));
        ScanQrCodeActivity scanner = openTileScanner(home);
        scan(scanner, server.qrAddress(1));
        Intent success = waitStarted(scanner);
        assertEquals(1, success.getIntExtra("party_state", -1));
        // The tile scanner passes the party id and sign-in number on, so the state screen needs no
        // detail screen to show them.
        assertEquals(1, success.getIntExtra("party_id", -1));
        assertEquals("001", success.getStringExtra("party_sign_in_number"));

        // The same code scanned a second time ends on the already-signed message rather than a
        // second sign-in.
        scanner = openTileScanner(home);
        scan(scanner, server.qrAddress(1));
        Activity state = open(waitStarted(scanner));
        assertTrue(texts(state).contains(state.getString(R.string.party_state_sign_in_fail_tips1)));

        // the party's detail cannot be had: the member button still opens the members of the scanned party
        ((Map<?, ?>) stored("parties")).remove(1);
        Activity signedIn = open(success);
        // With party 1 removed from the server, the state screen's detail request fails with this
        // toast.
        waitUntil(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(signedIn.findViewById(R.id.party_state_btn2));
        Intent members = started(signedIn);
        assertEquals(PartyMemberActivity.class.getName(), members.getComponent().getClassName());
        // The member button still uses the party_id taken from the intent, so it opens members of
        // party 1.
        assertEquals(1, members.getIntExtra("party_id", -1));
    }

    @Test
    public void scanRefusesUnregisteredPartyAndForeignCode() throws Exception {
        loginAs(USER_PHONE);
        ScanQrCodeActivity scanner = openTileScanner(open(new Intent(context(), HomeActivity.class)));
        // A code whose address is not the app's sign-in address shows the alert dialog instead of
        // a request.
        scan(scanner, "https://example.com/activity/qrcode/sign/x/14/");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(TestSupport.texts(alert.getWindow().getDecorView()).contains(scanner.getString(R.string.sign_in_state_content)));
        scan(scanner, server.qrAddress(4));
        // Party 4 is not yet open for sign-out; the toast leaves the scanner open so another code
        // can be scanned.
        waitUntil(() -> "还未到签退时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.isFinishing());

        scan(scanner, server.qrAddress(14));
        Intent refused = waitStarted(scanner);
        // party_state 2 is the refusal for a party the user has not signed up for.
        assertEquals(2, refused.getIntExtra("party_state", -1));
        Activity state = open(refused);
        assertTrue(texts(state).contains(state.getString(R.string.party_state_sign_in_fail_tips)));
        click(state.findViewById(R.id.party_state_btn2));
        // The refusal screen's second button carries the scanned party's id, 14, onward.
        assertEquals(14, started(state).getIntExtra("party_id", -1));
    }

    @Test
    public void signOutCountdownTicksOnTheButton() throws Exception {
        loginAs(USER_PHONE);
        PartyDetailActivity detail = openDetail(4);
        Button button = detail.findViewById(R.id.party_detail_sign_btn);
        String suffix = "后可签退";
        // The countdown label ends with this suffix only once the party state has come and the
        // timer has started.
        waitUntil(() -> button.getText().toString().endsWith(suffix));
        String first = button.getText().toString();
        // a tick is a second: without the main looper running, none reaches the button
        Thread.sleep(1500);
        assertEquals(first, button.getText().toString());
        waitUntil(() -> !button.getText().toString().equals(first));
        // The labels are compared as strings, not parsed: the label after a tick must sort before
        // the first one.
        assertTrue(button.getText().toString().compareTo(first) < 0);
        // The button stays disabled for the whole countdown.
        assertFalse(button.isEnabled());
    }

    @Test
    public void myPartiesFromProfileOpenDetailAndCloseWithIt() throws Exception {
        MyPartyListActivity mine = fromProfile(R.id.profile_party_count_layout, "Web3 开发者大会");
        RecyclerView list = mine.findViewById(R.id.my_party_list);
        click(row(list, 0));
        Intent detail = started(mine);
        assertEquals(PartyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("party_id", -1));
        open(detail);
        // Asserted straight after the post, with no idling, so the list screen finishes while the
        // event is being delivered.
        EventBus.getDefault().post(new PartyDetailCloseEvent());
        assertTrue(mine.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myPartiesRefreshShowsNewSignUpAndEmptyList() throws Exception {
        MyPartyListActivity mine = fromProfile(R.id.profile_party_count_layout, "Web3 开发者大会");
        RecyclerView list = mine.findViewById(R.id.my_party_list);
        SwipeRefreshLayout refresh = mine.findViewById(R.id.my_party_refresh);
        // a new sign-up comes first: rows that showed ongoing parties get their state icon back
        PartySignActivity form = openForm(openDetail(8));
        click(form.findViewById(R.id.party_sign_btn));
        waitStarted(form);
        pullDown(refresh);
        // The refresh must both add the new sign-up's row and end the refreshing spinner before
        // the rows are checked.
        waitUntil(() -> list.getAdapter().getItemCount() > 4 && !refresh.isRefreshing());
        List<Party> parties = ((BaseQuickAdapter<Party, ?>) list.getAdapter()).getData();
        for (int i = 0; i < parties.size(); i++) {
            String status = parties.get(i).getActivityStatus();
            // Ended parties are skipped; for every other party the state icon shows unless the
            // party is ongoing.
            if (!status.equals("has_end")) {
                assertEquals(status, !status.equals("ongoing"), row(list, i).findViewById(R.id.item_party_list_state_image).getVisibility() == View.VISIBLE);
            }
        }
        // no parties left: no row of the old list stays
        ((List<?>) stored("registrations")).clear();
        pullDown(refresh);
        // Both conditions matter: the old rows must be gone from the list and the empty view must
        // be shown.
        waitUntil(() -> !refresh.isRefreshing() && list.getChildCount() == 0
                && mine.findViewById(R.id.my_party_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void collectedPartiesFromProfile() throws Exception {
        MyCollectionListActivity collections = fromProfile(R.id.profile_collection_count_layout, "创业者周末交流会");
        RecyclerView list = collections.findViewById(R.id.my_collection_list);
        click(row(list, 0));
        Intent detail = started(collections);
        assertEquals(PartyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 of the collected list is party 2.
        assertEquals(2, detail.getIntExtra("party_id", -1));
        open(detail);
        EventBus.getDefault().post(new PartyDetailCloseEvent());
        assertTrue(collections.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static void idle() {
        // Runs every task queued on the paused main looper, such as results posted from the
        // scanner's delegate.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) {
        // Pops the next started intent, so each call consumes one and a second call sees the next.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    private static Intent waitStarted(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued while polling; started then consumes
        // it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The activity class is looked up from the intent's component, so any intent a screen
        // started can be opened as is.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup runs the activity through its creation lifecycle, so its views and first requests
        // exist on return.
        return controller.setup().get();
    }

    /** The detail as a party row opens it. */
    private PartyDetailActivity openDetail(int partyId) throws Exception {
        // party_end false mirrors what the party list puts in for a party that has not ended.
        return open(new Intent(context(), PartyDetailActivity.class).putExtra("party_id", partyId).putExtra("party_end", false));
    }

    private ChooseTicketActivity openTickets(PartyDetailActivity detail) throws Exception {
        // the button shows the sign-up label before the party state has come, and does nothing until then;
        // the ticket screen needs the party, which comes with the detail
        TextView title = detail.findViewById(R.id.party_detail_title);
        // The ticket screen needs the party, so the title showing marks that the detail has
        // arrived.
        waitUntil(() -> title.getText().length() > 0);
        // Clicks are repeated until one starts a screen, because taps made before the party state
        // comes are ignored.
        waitUntil(() -> {
            click(detail.findViewById(R.id.party_detail_sign_btn));
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        return open(started(detail));
    }

    /** Detail → ticket (the first) → form, loaded. */
    private PartySignActivity openForm(PartyDetailActivity detail) throws Exception {
        ChooseTicketActivity tickets = openTickets(detail);
        RecyclerView list = tickets.findViewById(R.id.choose_ticket_list);
        // At least two items must be there because position 1 is tapped, the first ticket.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        click(row(list, 1));
        click(tickets.findViewById(R.id.choose_ticket_btn));
        PartySignActivity form = open(started(tickets));
        RecyclerView rows = form.findViewById(R.id.party_sign_list);
        // The form's rows come from a request, so it is returned only once its adapter has items.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        return form;
    }

    /** Logged in as the seeded user, taps that row of the profile tab and waits until its screen shows the text. */
    private <T extends Activity> T fromProfile(int row, String text) throws Exception {
        loginAs(USER_PHONE);
        HomeActivity home = profileTab();
        click(home.findViewById(row));
        T screen = open(started(home));
        waitForText(screen, text);
        return screen;
    }

    /** The app started and the profile tab tapped. */
    private HomeActivity profileTab() throws Exception {
        HomeActivity home = open(new Intent(context(), HomeActivity.class));
        // The tab buttons sit in the first child of bottomBar; index 4 is the profile tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottomBar)).getChildAt(0);
        click(tabs.getChildAt(4));
        // The profile screen is inflated when the tab is shown, so its rows exist only after this
        // wait.
        waitUntil(() -> home.findViewById(R.id.profile_party_count_layout) != null);
        return home;
    }

    private ScanQrCodeActivity openTileScanner(HomeActivity home) throws Exception {
        // Camera permission is granted first so that the tile opens the scanner.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        click(home.findViewById(R.id.party_sign_layout));
        Intent intent = started(home);
        // party_from true marks a scanner opened from the party tab rather than from a detail
        // screen.
        assertTrue(intent.getBooleanExtra("party_from", false));
        return open(intent);
    }

    /** The decoded text handed to the scanner view's delegate, as the camera would. */
    private static void scan(ScanQrCodeActivity scanner, String text) throws Exception {
        // mDelegate is a private field of QRCodeView; reflection reaches the delegate the scanner
        // activity registered.
        Field delegate = QRCodeView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        ((QRCodeView.Delegate) delegate.get(scanner.findViewById(R.id.scan_qr_code_view))).onScanQRCodeSuccess(text);
        // Idling lets the work the delegate posted to the main thread run before the caller checks
        // the result.
        idle();
    }

    /** The row at an adapter position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll; measuring and laying out at the list's current
        // size binds the holder now.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position the layout did not bind has no holder, and the test fails here rather than
        // with a null.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static EditText edit(View row, int id) {
        return row.findViewById(id);
    }

    /** Submits; the form answers with the message and opens nothing. */
    private static void refused(Activity form, String message) {
        // Older toasts are cleared so that an earlier message cannot satisfy this check.
        ShadowToast.reset();
        click(form.findViewById(R.id.party_sign_btn));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // peek leaves the queue as it is, so a refused submit must start nothing at all.
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    /** Taps an option of a radio or checkbox row. */
    private static void option(View row, int index) {
        // A choice row holds either a radio list or a checkbox list; whichever is present is used.
        RecyclerView options = row.findViewById(row.findViewById(R.id.item_party_sign_radio_list) != null
                ? R.id.item_party_sign_radio_list : R.id.item_party_sign_check_list);
        click(row(options, index));
    }
}
