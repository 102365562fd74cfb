/*
 * Drives each third-party UI library through the app screen that uses it, under Robolectric, and
 * checks the views, dialogs and intents that result. Most tests build an activity from an intent.
 * They then poll with the inherited waitUntil until network-backed data has arrived from the test
 * server, and act through taps, scrolling, fake drags, back presses or hand-fed activity results.
 * The private helpers at the end find views by type or label, scroll a holder into view, tap the
 * add-picture slot, and deliver a permission answer through the activity's own dispatch path.
 */
package info.ixravel.chainm;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import java.util.List;

import byc.imagewatcher.ImageWatcher;
import info.ixravel.chainm.adapter.CommentListAdapter;
import info.ixravel.chainm.customView.IndicatorView;
import info.ixravel.chainm.customView.titleView.ScaleTransitionPagerTitleView;
import info.ixravel.chainm.entity.CommentItem;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.main.activity.CommentDetailActivity;
import info.ixravel.chainm.main.activity.CreateMomentActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.HotLectureListActivity;
import info.ixravel.chainm.main.activity.MomentDetailActivity;
import info.ixravel.chainm.main.activity.ScanQrCodeActivity;
import info.ixravel.chainm.main.activity.UserInfoEditActivity;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.main.fragment.InformationFragment;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: the replacements of the libraries that no registry serves, each driven through the app's own screen
 * that uses it.
 */
public class LibrariesTest extends AppTestCase {

    /** BRVAH adapter: header row, rows bound by convert, child clicks, load-more footer paging until the end. */
    @Test
    public void quickAdapterBindsRowsAndPagesThroughItsFooter() throws Exception {
        // openMoment runs the activity through setup, and try-with-resources closes the controller
        // when the test ends.
        try (ActivityController<MomentDetailActivity> c = openMoment(1)) {
            MomentDetailActivity a = c.get();
            RecyclerView list = a.findViewById(R.id.moment_detail_list);
            CommentListAdapter adapter = (CommentListAdapter) list.getAdapter();
            // Comments arrive asynchronously and the first page holds ten, so the data size is
            // polled before any item count is checked.
            waitUntil(() -> adapter.getData().size() == 10);
            // header row, ten comments, then the load-more footer
            assertEquals(12, adapter.getItemCount());
            // 1 header + 10 comments puts the footer at position 11, so the last position having
            // BRVAH's loading type shows the header shifts every comment down by one.
            assertEquals(BaseQuickAdapter.LOADING_VIEW, adapter.getItemViewType(11));
            // the footer coming into view asks for the next page, which is appended
            list.scrollToPosition(11);
            // Fourteen items means the second request appended four rows to the first ten.
            waitUntil(() -> adapter.getData().size() == 14);
            // the footer again: no next page, loadMoreEnd(true) takes the footer away
            list.scrollToPosition(adapter.getItemCount() - 1);
            // 15 is the header plus 14 comments with no footer; the unchanged data size on the
            // next line shows the one row removed was the footer, not a comment.
            waitUntil(() -> adapter.getItemCount() == 15);
            assertEquals(14, adapter.getData().size());

            // a row shows its comment; a tap on its name (a child view) opens that comment's replies
            View row = holder(list, 1).itemView;
            MomentComment shown = adapter.getData().get(0).getMomentComment();
            assertEquals(shown.getContent(), text(row, R.id.item_moment_comment_content));
            click(row.findViewById(R.id.item_moment_comment_name));
            // The started intent is taken from the shadow's queue of launched activities.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(CommentDetailActivity.class.getName(), next.getComponent().getClassName());
            // The comment in the extra is matched by id, since it need not be the same instance as
            // the adapter's item.
            assertEquals(shown.getId(), ((MomentComment) next.getSerializableExtra("second_comment")).getId());
        }
    }

    /** BRVAH load-more failure: the footer shows the failure, and a tap on it asks for the page again. */
    @Test
    public void failedPageShowsRetryFooter() throws Exception {
        // The controller is built by hand instead of through openMoment so that create can run
        // separately from start and resume.
        Intent intent = new Intent(context(), MomentDetailActivity.class).putExtra("moment_comment", false).putExtra("moment_id", 1);
        try (ActivityController<MomentDetailActivity> c = Robolectric.buildActivity(MomentDetailActivity.class, intent).create()) {
            RecyclerView list = c.get().findViewById(R.id.moment_detail_list);
            // no row is laid out, so the footer cannot ask for page 2, before the server is gone
            list.suppressLayout(true);
            // Start and resume come only after layout is suppressed, so the first page loads while
            // no row can bind the footer.
            c.start().resume().visible();
            CommentListAdapter adapter = (CommentListAdapter) list.getAdapter();
            waitUntil(() -> adapter.getData().size() == 10);
            // The port is kept so a new server can come back at the very address the app already
            // requests.
            int port = server.port();
            // With the server stopped, the page-2 request made once the footer binds has to fail.
            server.stop();
            // Allowing layout again lets rows bind, and binding the footer triggers the page-2
            // request that now fails.
            list.suppressLayout(false);
            // the footer's holder may be bound anew on a later layout: look it up each time
            list.scrollToPosition(11);
            // Polls until the failure view inside the footer is visible, re-reading the holder
            // each time.
            waitUntil(() -> list.findViewHolderForAdapterPosition(11) != null && list.findViewHolderForAdapterPosition(11)
                    .itemView.findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
            View footer = list.findViewHolderForAdapterPosition(11).itemView;
            // The failure footer shows exactly one text, the retry prompt.
            assertEquals(List.of("加载失败，点击重试"), TestSupport.texts(footer));

            // A fresh server on the same port is stored back in the field in place of the stopped
            // one.
            server = standin.StandInServer.start(port);
            // A tap on the failure footer repeats the request; reaching 14 items means page two
            // arrived this time.
            click(footer);
            waitUntil(() -> adapter.getData().size() == 14);
        }
    }

    /** BaseMultiItemQuickAdapter: each comment row, and each row of a reply thread, takes its type's layout. */
    @Test
    public void multiItemAdapterInflatesTheLayoutOfEachType() throws Exception {
        try (ActivityController<MomentDetailActivity> c = openMoment(1)) {
            MomentDetailActivity a = c.get();
            RecyclerView list = a.findViewById(R.id.moment_detail_list);
            CommentListAdapter adapter = (CommentListAdapter) list.getAdapter();
            waitUntil(() -> adapter.getData().size() == 10);
            // the first comment is the head type: its layout carries the total count
            RecyclerView.ViewHolder head = holder(list, 1);
            assertEquals(CommentListAdapter.MOMENT_HEAD, head.getItemViewType());
            // The head layout carries the total of 19 comments, more than the 14 loaded pages
            // hold.
            assertEquals("全部评论（19）", text(head.itemView, R.id.item_moment_comment_count));
            RecyclerView.ViewHolder normal = holder(list, 2);
            assertEquals(CommentListAdapter.MOMENT_NORMAL, normal.getItemViewType());
            // Only the head layout has the count view, so lookup in a normal row returns null.
            assertNull(normal.itemView.findViewById(R.id.item_moment_comment_count));

            // a comment with more than three replies: three reply rows, then the footer row with the count
            int index = -1;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getMomentComment().getChildrenCount() > 3) {
                    index = i;
                }
            }
            CommentItem thread = adapter.getData().get(index);
            // The comment's row sits at index + 1 because of the header; its replies live in a
            // nested RecyclerView.
            RecyclerView replies = holder(list, index + 1).itemView.findViewById(R.id.item_moment_list);
            // Four rows is three replies plus one footer, however many replies the comment has
            // beyond three.
            assertEquals(4, replies.getAdapter().getItemCount());
            // Type 0 is a reply row and type 1 the count footer in the nested adapter.
            assertEquals(0, holder(replies, 2).getItemViewType());
            RecyclerView.ViewHolder footer = holder(replies, 3);
            assertEquals(1, footer.getItemViewType());
            // The footer text embeds the comment's full reply count, for example 5 gives "共5条回复
            // >".
            assertEquals(String.format("共%d条回复 >", thread.getMomentComment().getChildrenCount()),
                    text(footer.itemView, R.id.item_moment_comment_second_count));
        }
    }

    /** Image watcher: a tap on a picture opens the viewer on it with its dots; back closes the viewer first. */
    @Test
    public void imageTapOpensViewerAndBackClosesIt() throws Exception {
        try (ActivityController<MomentDetailActivity> c = openMoment(1)) {
            MomentDetailActivity a = c.get();
            // Waiting for the moment's text ensures the detail has loaded, and with it the picture
            // views, before one is tapped.
            waitForText(a, "今天参加了区块链技术沙龙，收获满满！");
            // moment 1 has three pictures; the middle one is tapped
            click(a.findViewById(R.id.item_picture_image_05));
            // The viewer is searched for in the whole window, and the first ImageWatcher found is
            // used.
            ImageWatcher watcher = find(a.getWindow().getDecorView(), ImageWatcher.class).get(0);
            assertTrue(watcher.isShowing());
            ViewPager pages = find(watcher, ViewPager.class).get(0);
            assertEquals(3, pages.getAdapter().getCount());
            // Zero-based current item 1 is the middle picture, the one tapped.
            assertEquals(1, pages.getCurrentItem());
            IndicatorView dots = find(watcher, IndicatorView.class).get(0);
            assertEquals(3, dots.getChildCount());
            // Each dot is compared by the drawable resource it was loaded from, so the yellow one
            // marks the selected page: index 1 here.
            assertEquals(List.of(R.drawable.b_gray_dcdcdc_oval, R.drawable.b_yellow_ffb100_oval, R.drawable.b_gray_dcdcdc_oval), dotImages(dots));
            // paging on moves the selected dot
            pages.setCurrentItem(2);
            // After paging to index 2, the third dot becomes yellow.
            assertEquals(R.drawable.b_yellow_ffb100_oval, (int) dotImages(dots).get(2));

            // The first back press only closes the viewer and leaves the activity running; the
            // second one finishes it.
            a.onBackPressed();
            assertFalse(watcher.isShowing());
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    /** Bottom tab bar: a tap selects its tab (checked look) and page; a swipe of the pager moves the tab along. */
    @Test
    public void bottomBarSwitchesPagerAndFollowsIt() throws Exception {
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = c.get();
            View bar = home.findViewById(R.id.bottomBar);
            ViewPager pager = home.findViewById(R.id.content);
            // Tabs show their state through text colour, so the checked and normal colours are
            // resolved once for comparison.
            int checked = home.getColor(R.color.black_01);
            int normal = home.getColor(R.color.gray_01);
            // textView finds each tab label by its visible text and fails the test if no such
            // label exists.
            TextView party = textView(bar, "活动");
            TextView discover = textView(bar, "发现");
            assertEquals(checked, party.getCurrentTextColor());
            assertEquals(normal, discover.getCurrentTextColor());

            // The tap goes to the enclosing BaseTabItem found by tabOf, not to the label itself.
            click(tabOf(discover));
            // The discover tab sits at index 2, so its tap selects pager page 2.
            assertEquals(2, pager.getCurrentItem());
            assertEquals(checked, discover.getCurrentTextColor());
            assertEquals(normal, party.getCurrentTextColor());

            // Page 4 is the "我的" tab.
            pager.setCurrentItem(4);
            // Idling the main looper runs the callbacks the page change posted before the tab
            // colours are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(checked, textView(bar, "我的").getCurrentTextColor());
            assertEquals(normal, discover.getCurrentTextColor());
        }
    }

    /** MagicIndicator: the news titles follow the pager, the scale titles growing and shrinking with the swipe. */
    @Test
    public void newsTitlesScaleWithThePager() throws Exception {
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = c.get();
            // Switching to the news tab makes the InformationFragment exist; the loop then keeps
            // the last one among the manager's fragments.
            click(tabOf(textView(home.findViewById(R.id.bottomBar), "资讯")));
            InformationFragment news = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof InformationFragment) {
                    news = (InformationFragment) f;
                }
            }
            List<ScaleTransitionPagerTitleView> titles = find(news.getView().findViewById(R.id.information_list_indicator),
                    ScaleTransitionPagerTitleView.class);
            assertEquals(4, titles.size());
            assertEquals("全部", titles.get(0).getText().toString());
            assertEquals("技能", titles.get(1).getText().toString());
            // The selected title is drawn at scale 1 and the others at 0.6.
            assertEquals(1f, titles.get(0).getScaleX(), 0.001f);
            assertEquals(0.6f, titles.get(1).getScaleX(), 0.001f);
            assertEquals(home.getColor(R.color.black_02), titles.get(0).getCurrentTextColor());
            assertEquals(home.getColor(R.color.gray_01), titles.get(1).getCurrentTextColor());

            // a finger halfway from the first page to the second: both titles at the middle scale
            ViewPager pager = news.getView().findViewById(R.id.information_list_pager);
            // A zero width would make the fake drags below move nothing.
            assertTrue(pager.getWidth() > 0);
            pager.beginFakeDrag();
            // Dragging left by half the width moves halfway to page 1, so the scales meet midway
            // between 1 and 0.6: (1 + 0.6) / 2 = 0.8.
            pager.fakeDragBy(-pager.getWidth() / 2f);
            assertEquals(0.8f, titles.get(0).getScaleX(), 0.01f);
            assertEquals(0.8f, titles.get(1).getScaleX(), 0.01f);
            // ... and on to the second page
            pager.fakeDragBy(-pager.getWidth() / 2f);
            // Ending the drag lets the pager settle, and idling runs that settling before the page
            // and scales are checked.
            pager.endFakeDrag();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            assertEquals(0.6f, titles.get(0).getScaleX(), 0.001f);
            assertEquals(1f, titles.get(1).getScaleX(), 0.001f);
            assertEquals(home.getColor(R.color.black_02), titles.get(1).getCurrentTextColor());
        }
    }

    /** ImmersionBar: the lecture screen's bar settings reach the window through the served library. */
    @Test
    public void immersionBarColoursStatusBarAndPadsTitleBar() throws Exception {
        try (ActivityController<HotLectureListActivity> c = openLectures()) {
            HotLectureListActivity a = c.get();
            // Idling first lets any bar settings posted during setup reach the window.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(a.getColor(R.color.blue_01), a.getWindow().getStatusBarColor());
            // The height is read from the library itself, and must be positive so that the padding
            // check below is meaningful.
            int statusBar = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(a);
            assertTrue(statusBar > 0);
            assertEquals(statusBar, a.findViewById(R.id.toolBar).getPaddingTop());
        }
    }

    /** SweetAlertDialog: a scanned text that is no sign-in code shows the type-12 dialog; confirm closes it. */
    @Test
    public void scanOfForeignCodeShowsAlertThatConfirmCloses() throws Exception {
        Intent intent = new Intent(context(), ScanQrCodeActivity.class).putExtra("party_from", true);
        try (ActivityController<ScanQrCodeActivity> c = Robolectric.buildActivity(ScanQrCodeActivity.class, intent).setup()) {
            // The scan callback is called directly with text that is not a sign-in code, without
            // any camera.
            c.get().onScanQRCodeSuccess("https://example.com/not-a-party");
            // The latest dialog shown is expected to be the library's SweetAlertDialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof SweetAlertDialog);
            assertTrue(dialog.isShowing());
            assertEquals("无法识别", text(dialog.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
            assertEquals("请扫描活动现场的签到二维码", text(dialog.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text));
            // A tap on the confirm button must dismiss the dialog.
            click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
            assertFalse(dialog.isShowing());
        }
    }

    /** Date picker: the birthday picker offers the days from 1914 up to today; cancel reports nothing. */
    @Test
    public void birthdayPickerOffersPastDaysAndCancelKeepsTheBirthday() throws Exception {
        // Logging in lets the edit screen load the user's profile, whose birthday is awaited
        // below.
        loginAs(USER_PHONE);
        Intent intent = new Intent(context(), UserInfoEditActivity.class);
        try (ActivityController<UserInfoEditActivity> c = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup()) {
            UserInfoEditActivity a = c.get();
            View root = a.getWindow().getDecorView();
            waitUntil(() -> text(root, R.id.user_info_edit_birth).equals("1992-06-18"));
            click(a.findViewById(R.id.user_info_edit_birth_layout));
            // The tap on the birthday row must have shown a DatePickerDialog as the latest dialog.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            // day converts the picker's millisecond bounds to calendar days: 1914-01-01 at the
            // bottom and today at the top.
            assertEquals(LocalDate.of(1914, 1, 1), day(picker.getDatePicker().getMinDate()));
            assertEquals(LocalDate.now(), day(picker.getDatePicker().getMaxDate()));
            // Month 2 is zero-based, so this moves the picker to 1980-03-03 before cancelling; the
            // unchanged label shows the change was discarded.
            picker.updateDate(1980, 2, 3);
            click(picker.getButton(DialogInterface.BUTTON_NEGATIVE));
            assertFalse(picker.isShowing());
            assertEquals("1992-06-18", text(root, R.id.user_info_edit_birth));
        }
    }

    /**
     * RxPermissions: adding a picture asks for camera and storage; a denial that may be asked again shows the
     * rationale, whose confirm asks again; a final denial offers the app's settings; granted, the picture source
     * choice opens.
     */
    @Test
    public void pictureSlotAsksPermissionsThenOffersSources() throws Exception {
        loginAs(USER_PHONE);
        try (ActivityController<CreateMomentActivity> c = openCreateMoment()) {
            CreateMomentActivity a = c.get();
            // The first tap must ask for permissions because none are granted yet.
            ShadowActivity.PermissionsRequest request = tapAddPicture(a);
            String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The request must name all three permissions in this order.
            assertEquals(List.of(asked), List.of(request.requestedPermissions));

            // Reporting that a rationale may be shown for the camera sends the denial down the
            // ask-again path.
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
            // answer denies all three permissions at once.
            answer(a, request, PackageManager.PERMISSION_DENIED);
            Dialog rationale = ShadowDialog.getLatestDialog();
            assertTrue(rationale instanceof SweetAlertDialog && rationale.isShowing());
            assertEquals("添加图片需要相机和存储权限", text(rationale.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
            // Until permission is granted, the picture source choice must not be showing.
            assertNull(sources(a));

            click(rationale.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
            // Confirming the rationale makes a new request; the identity check tells it apart from
            // the first.
            ShadowActivity.PermissionsRequest again = shadowOf(a).getLastRequestedPermission();
            assertTrue(again != request);
            // With no rationale allowed any more, the next denial counts as final.
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
            answer(a, again, PackageManager.PERMISSION_DENIED);
            Dialog settings = ShadowDialog.getLatestDialog();
            assertTrue(settings != rationale && settings.isShowing());
            assertEquals("需要权限", text(settings.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
            click(settings.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
            // The final-denial dialog's confirm opens the app details page in system settings.
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

            // A further tap asks again, since nothing has been granted yet.
            ShadowActivity.PermissionsRequest last = tapAddPicture(a);
            assertTrue(last != again);
            // The shadow application grants the permissions so later checks pass, and then the
            // answer reports them granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            answer(a, last, PackageManager.PERMISSION_GRANTED);
            assertNotNull(sources(a));
        }
    }

    /** MultiImageSelector: the gallery choice picks one image in the system picker and returns it under select_result. */
    @Test
    public void galleryPickAddsTheImage() throws Exception {
        loginAs(USER_PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<CreateMomentActivity> c = openCreateMoment()) {
            CreateMomentActivity a = c.get();
            assertNull(tapAddPicture(a));
            // Position 0 of the source list is the album choice.
            RecyclerView options = sources(a).getDialog().findViewById(R.id.dialog_selector_list);
            click(options.findViewHolderForAdapterPosition(0).itemView);

            // the selector screen opens the system picker and hands back the picked image
            Intent selector = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
            Intent result;
            try (ActivityController<MultiImageSelectorActivity> s = Robolectric.buildActivity(MultiImageSelectorActivity.class, selector).setup()) {
                Intent pick = shadowOf(s.get()).getNextStartedActivityForResult().intent;
                assertEquals(Intent.ACTION_PICK, pick.getAction());
                // The picked image's URI is fed back to the selector, which must then finish with
                // RESULT_OK.
                shadowOf(s.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
                assertTrue(s.get().isFinishing());
                assertEquals(Activity.RESULT_OK, shadowOf(s.get()).getResultCode());
                result = shadowOf(s.get()).getResultIntent();
            }
            assertEquals(List.of("content://media/external/images/media/7"), result.getStringArrayListExtra("select_result"));
            // The result is delivered with the same intent the screen started, so it matches the
            // screen's request.
            shadowOf(a).receiveResult(selector, Activity.RESULT_OK, result);

            // the screen takes it on to cropping (then upload, see DiscoverTest)
            Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
            // Cropping starts on the image the user picked.
            assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        }
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<MomentDetailActivity> openMoment(int id) {
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        Intent intent = new Intent(context(), MomentDetailActivity.class).putExtra("moment_comment", false).putExtra("moment_id", id);
        return Robolectric.buildActivity(MomentDetailActivity.class, intent).setup();
    }

    private ActivityController<HotLectureListActivity> openLectures() {
        return Robolectric.buildActivity(HotLectureListActivity.class, new Intent(context(), HotLectureListActivity.class)).setup();
    }

    private ActivityController<CreateMomentActivity> openCreateMoment() {
        return Robolectric.buildActivity(CreateMomentActivity.class, new Intent(context(), CreateMomentActivity.class)).setup();
    }

    /** The holder at this adapter position, scrolled into view. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) throws Exception {
        // Scrolling alone may not lay the row out at once, so the holder is polled until it
        // exists.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the add-picture slot; the permission request it made, or null when none was needed. */
    private static ShadowActivity.PermissionsRequest tapAddPicture(CreateMomentActivity a) throws Exception {
        RecyclerView images = a.findViewById(R.id.create_moment_image_list);
        // Slot 0 is the add-picture slot, and it only exists once the image list has laid it out.
        waitUntil(() -> images.findViewHolderForAdapterPosition(0) != null);
        click(images.findViewHolderForAdapterPosition(0).itemView);
        // Callers compare the returned request by identity to tell whether this tap made a new
        // one.
        return shadowOf(a).getLastRequestedPermission();
    }

    /** The user's answer to the system permission dialog, handed back the way the platform does. */
    private static void answer(Activity a, ShadowActivity.PermissionsRequest request, int result) {
        // Every permission in the request gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // The extras use the names and shape the platform's result intent carries.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The private dispatch method is called by reflection so the answer takes the platform's
        // own route into the activity and its fragments, not a direct onRequestPermissionsResult
        // call.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        // Idling runs the dialogs and requests the answer triggers before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture source choice (album / camera) when it is shown. */
    private static DialogFragment sources(CreateMomentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A SelectorDialogFragment counts only while it holds a dialog, meaning it is shown.
            if (f instanceof SelectorDialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static LocalDate day(long millis) {
        // The millis are read in the default zone, so a bound at local midnight maps to its own
        // calendar day.
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    private static List<Integer> dotImages(IndicatorView dots) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The shadow drawable reports the resource id it was loaded from; each child is
            // expected to be an ImageView.
            ids.add(shadowOf(((android.widget.ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return ids;
    }

    private static View tabOf(View inTab) {
        View v = inTab;
        // Walks up the parents until it reaches the tab item, so the view passed in must lie
        // inside one.
        while (!(v instanceof BaseTabItem)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static TextView textView(View root, String text) {
        // The first label with exactly this text wins, in the depth-first order of find.
        for (TextView v : find(root, TextView.class)) {
            if (text.equals(v.getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /**
     * Collects matches depth-first in pre-order, the root included, so a list's first element is
     * the outermost or earliest match.
     */
    private static <T> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

}
