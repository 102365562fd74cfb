/*
 * Drives the lecture list and lecture detail screens under Robolectric, reaching the list through
 * the intent that the home screen's lecture tile starts. Tests capture intents from one activity's
 * shadow and replay them into fresh LectureDetailActivity or PartyAddressActivity controllers.
 * They check results through visible text, button state, toasts and started intents. tapDay turns
 * a day of the current month into touch coordinates on the calendar, while titles, row and button
 * read the list's adapter data and its bound rows.
 */
package info.ixravel.chainm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.HotLectureListActivity;
import info.ixravel.chainm.main.activity.LectureDetailActivity;
import info.ixravel.chainm.main.activity.PartyAddressActivity;
import info.ixravel.chainm.main.activity.ShareContentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, jobs 4-5: lectures by day from the party tab's lecture tile, and a lecture's detail. */
public class LectureTest extends AppTestCase {

    /**
     * Covers today's lectures in start order, signing up from a row, folding the calendar, picking
     * a neighbouring day, and moving one month away and back.
     */
    @Test
    public void lecturesOfTheChosenDayAndSignUpFromTheList() throws Exception {
        loginAs(USER_PHONE);
        try (ActivityController<HotLectureListActivity> list =
                     Robolectric.buildActivity(HotLectureListActivity.class, lectureTileIntent()).setup()) {
            HotLectureListActivity activity = list.get();
            Calendar today = Calendar.getInstance();
            // Calendar.MONTH counts from 0, hence the +1, and %02d pads the result, so month index
            // 2 gives 03 in the header.
            String month = String.format("%d年%02d月", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
            assertEquals(month, text(activity, R.id.hot_lecture_date));
            // today: lecture 2 from 8:00, lecture 1 (already signed up) from 10:00
            waitUntil(() -> titles(activity).equals(List.of("密码学基础", "区块链与数字经济")));
            // folding the calendar away leaves room for the rows
            click(activity.findViewById(R.id.hot_lecture_calender_expend_layout));
            assertEquals(View.GONE, activity.findViewById(R.id.hot_lecture_calender_layout).getVisibility());
            // The button reads below go through row, which is null until its position is bound, so
            // row 1 must exist first.
            waitUntil(() -> row(activity, 1) != null);
            // Row 1 is lecture 1, already signed up, so its button is disabled and shows the
            // signed-up text, while row 0 still offers sign-up.
            assertFalse(button(activity, 1).isEnabled());
            assertEquals("已报名", button(activity, 1).getText().toString());
            assertEquals("报名", button(activity, 0).getText().toString());
            click(button(activity, 0));
            // After the sign-up answer, row 0 gets the same signed-up text and is disabled like
            // row 1.
            waitUntil(() -> "已报名".equals(button(activity, 0).getText().toString()));
            assertFalse(button(activity, 0).isEnabled());

            click(activity.findViewById(R.id.hot_lecture_calender_expend_layout));
            // tapDay computes its points from the calendar's size, so the calendar is shown again
            // before tapping.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.hot_lecture_calender_layout).getVisibility());

            // a tap on the neighbouring day of the same month shows that day's lecture
            int day = today.get(Calendar.DAY_OF_MONTH);
            // Uses the next day unless today is the last day of the month, in which case it uses
            // the previous day; this keeps the tap inside the shown month, as tapDay assumes. On
            // day 31 of a 31-day month, day 30 is tapped.
            boolean next = day < today.getActualMaximum(Calendar.DAY_OF_MONTH);
            tapDay(activity.findViewById(R.id.calendarView), next ? day + 1 : day - 1);
            List<String> neighbour = List.of(next ? "去中心化金融概论" : "分布式系统设计");
            waitUntil(() -> titles(activity).equals(neighbour));

            // next month and back: the header follows, and the current month selects today again
            click(activity.findViewById(R.id.hot_lecture_right_layout));
            // Only a change of header is checked, so the assertion holds at a year end as well.
            assertFalse(month.equals(text(activity, R.id.hot_lecture_date)));
            // the next month's first day answered (the list only changes when an answer arrives)
            waitUntil(() -> !titles(activity).equals(neighbour));
            click(activity.findViewById(R.id.hot_lecture_left_layout));
            assertEquals(month, text(activity, R.id.hot_lecture_date));
            // Two titles again means today was selected and answered once more, as at the start.
            waitUntil(() -> titles(activity).size() == 2);
        }
    }

    /**
     * Opens the first listed lecture, then collects and uncollects it, signs up, shares it and
     * opens its location on the map screen.
     */
    @Test
    public void lectureDetailCollectSignUpShareAndLocation() throws Exception {
        loginAs(USER_PHONE);
        Intent intent;
        Intent map;
        try (ActivityController<HotLectureListActivity> list =
                     Robolectric.buildActivity(HotLectureListActivity.class, lectureTileIntent()).setup()) {
            // The first row's holder must be bound before its item view can be clicked.
            waitUntil(() -> row(list.get(), 0) != null);
            click(row(list.get(), 0));
            intent = shadowOf(list.get()).getNextStartedActivity();
        }
        // Row 0 is lecture 2, the one from 8:00, which is listed before lecture 1.
        assertEquals(2, intent.getIntExtra("lecture_id", -1));
        try (ActivityController<LectureDetailActivity> detail =
                     Robolectric.buildActivity(LectureDetailActivity.class, intent).setup()) {
            Activity activity = detail.get();
            waitForText(activity, "密码学基础");
            waitForImages(activity, R.id.lecture_detail_content);
            assertEquals("专题讲座", text(activity, R.id.lecture_detail_label));
            // Only the separator between start and end is checked, so the test does not depend on
            // the date format around it.
            assertTrue(text(activity, R.id.lecture_detail_date).contains(" 至 "));
            assertTrue(text(activity, R.id.lecture_detail_content).contains("教授主讲"));

            click(activity.findViewById(R.id.lecture_detail_collection_layout));
            waitForText(activity, "已收藏");
            click(activity.findViewById(R.id.lecture_detail_collection_layout));
            waitForText(activity, "收藏");

            Button sign = activity.findViewById(R.id.lecture_detail_sign_btn);
            click(sign);
            waitUntil(() -> "已报名".equals(sign.getText().toString()));
            // Once signed up, the detail button is disabled, just as the list's button was.
            assertFalse(sign.isEnabled());

            click(activity.findViewById(R.id.lecture_detail_share_layout));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_local));
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShareContentActivity.class.getName(), share.getComponent().getClassName());
            // share_type 3 marks a lecture, against 1 for an article in the news test.
            assertEquals(3, share.getIntExtra("share_type", -1));
            assertEquals(2, ((Lecture) share.getSerializableExtra("share_content")).getId());

            click(activity.findViewById(R.id.lecture_detail_location_layout));
            map = shadowOf(activity).getNextStartedActivity();
            assertEquals(PartyAddressActivity.class.getName(), map.getComponent().getClassName());
            assertEquals("上海市青云大学报告厅202", map.getStringExtra("address"));
            // The 1e-9 tolerance compares the coordinates as doubles, and the 0 default makes a
            // missing extra fail.
            assertEquals(40.0, map.getDoubleExtra("latitude", 0), 1e-9);
            assertEquals(116.4, map.getDoubleExtra("longitude", 0), 1e-9);
        }
        // Replaying the map intent checks that the address screen shows the address extra.
        try (ActivityController<PartyAddressActivity> address =
                     Robolectric.buildActivity(PartyAddressActivity.class, map).setup()) {
            waitForText(address.get(), "上海市青云大学报告厅202");
        }
    }

    /**
     * Logged out, the list's sign-up and the detail's collect, share and sign-up open login;
     * logged in, the ended lecture 6 refuses sign-up; then a missing id and the unknown id 999 are
     * tried.
     */
    @Test
    public void loggedOutSignUpOpensLoginAndBadIdOrEndedLectureIsRefused() throws Exception {
        try (ActivityController<HotLectureListActivity> list =
                     Robolectric.buildActivity(HotLectureListActivity.class, lectureTileIntent()).setup()) {
            HotLectureListActivity activity = list.get();
            waitUntil(() -> row(activity, 0) != null);
            // This taps the row's sign-up button rather than the row, so it checks that the button
            // itself is gated.
            click(button(activity, 0));
            assertEquals(EverLoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        Intent ended = new Intent(context(), LectureDetailActivity.class).putExtra("lecture_id", 6);
        try (ActivityController<LectureDetailActivity> detail =
                     Robolectric.buildActivity(LectureDetailActivity.class, ended).setup()) {
            Activity activity = detail.get();
            waitForText(activity, "分布式系统设计");
            waitForImages(activity, R.id.lecture_detail_content);
            int[] gated = {R.id.lecture_detail_collection_layout, R.id.lecture_detail_share_layout,
                    R.id.lecture_detail_sign_btn};
            for (int id : gated) {
                click(activity.findViewById(id));
                assertEquals(EverLoginActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // From here the user is logged in, so the same ended lecture reaches the server instead of
        // the login screen.
        loginAs(USER_PHONE);
        try (ActivityController<LectureDetailActivity> detail =
                     Robolectric.buildActivity(LectureDetailActivity.class, ended).setup()) {
            Activity activity = detail.get();
            waitForText(activity, "分布式系统设计");
            waitForImages(activity, R.id.lecture_detail_content);
            click(activity.findViewById(R.id.lecture_detail_sign_btn));
            waitUntil(() -> ShadowToast.showedToast("讲座已结束"));
            // After the refusal, the button keeps its sign-up text.
            assertEquals("立即报名", text(activity, R.id.lecture_detail_sign_btn));
        }
        try (ActivityController<LectureDetailActivity> bad =
                     Robolectric.buildActivity(LectureDetailActivity.class).setup()) {
            assertTrue(ShadowToast.showedToast("数据异常"));
            assertTrue(bad.get().isFinishing());
        }
        // a lecture the server does not know: the location row and share wait for a lecture
        Intent unknown = new Intent(context(), LectureDetailActivity.class).putExtra("lecture_id", 999);
        try (ActivityController<LectureDetailActivity> gone =
                     Robolectric.buildActivity(LectureDetailActivity.class, unknown).setup()) {
            LectureDetailActivity activity = gone.get();
            waitUntil(() -> ShadowToast.showedToast("讲座不存在"));
            click(activity.findViewById(R.id.lecture_detail_location_layout));
            click(activity.findViewById(R.id.lecture_detail_share_layout));
            // Null shows that neither tap started an activity while no lecture was loaded.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        }
    }

    /** The intent the party tab's lecture tile starts. */
    private static Intent lectureTileIntent() {
        // The home activity lives only long enough to click the tile; the returned intent outlives
        // it and each caller replays it.
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            click(home.get().findViewById(R.id.party_lecture_layout));
            Intent intent = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(HotLectureListActivity.class.getName(), intent.getComponent().getClassName());
            return intent;
        }
    }

    /** A finger lifted on a day of the shown (current) month, where the calendar draws it. */
    private static void tapDay(CalendarView calendar, int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells are counted from the grid's top left with Sunday in the first column, so the first
        // of the month sits at offset DAY_OF_WEEK minus SUNDAY. For a month starting on Wednesday
        // (DAY_OF_WEEK 4) the offset is 3, so day 10 is cell 12, in column 5 of row 1.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        // The top 32 dp, scaled to pixels by density, are treated as the week bar and left out of
        // the rows.
        float bar = 32 * calendar.getResources().getDisplayMetrics().density;
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        // The remaining height is split into six rows and the point aims at the middle of the
        // cell's row; x likewise aims at the middle of column cell % 7.
        float y = bar + (calendar.getHeight() - bar) / 6 * (cell / 7 + 0.5f);
        // Only an up event is sent, with zero down and event times and zero meta state.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs whatever the tap posted before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(HotLectureListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.hot_lecture_list);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the drawn rows, so the titles include rows off
        // screen and change only when an answer is loaded.
        for (Lecture lecture : ((BaseQuickAdapter<Lecture, ?>) list.getAdapter()).getData()) {
            titles.add(lecture.getTitle());
        }
        return titles;
    }

    private static View row(HotLectureListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.hot_lecture_list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null until the list has bound that position, which callers wait for.
        return holder == null ? null : holder.itemView;
    }

    private static Button button(HotLectureListActivity activity, int position) {
        // Calls findViewById on row's result without a check, so the row must already be bound.
        return row(activity, position).findViewById(R.id.item_hot_lecture_btn);
    }



}
