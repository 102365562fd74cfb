package info.ixravel.chainm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import byc.imagewatcher.ImageWatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yalantis.ucrop.UCrop;

import info.ixravel.chainm.adapter.CommentDetailAdapter;
import info.ixravel.chainm.adapter.CommentListAdapter;
import info.ixravel.chainm.adapter.DiscoverListAdapter;
import info.ixravel.chainm.adapter.NoticeListAdapter;
import info.ixravel.chainm.customView.MoreTextView;
import info.ixravel.chainm.customView.ViewAlignDialog;
import info.ixravel.chainm.entity.CommentChildren;
import info.ixravel.chainm.entity.CommentItem;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.MomentLinkParty;
import info.ixravel.chainm.entity.Notice;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.entity.TopicModule;
import info.ixravel.chainm.event.RefreshMomentVisibleEvent;
import info.ixravel.chainm.main.activity.CommentDetailActivity;
import info.ixravel.chainm.main.activity.CreateMomentActivity;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.LinkPartyActivity;
import info.ixravel.chainm.main.activity.MomentDetailActivity;
import info.ixravel.chainm.main.activity.NoticeListActivity;
import info.ixravel.chainm.main.activity.ReportContentActivity;
import info.ixravel.chainm.main.dialogFragment.CommentDialogFragment;
import info.ixravel.chainm.main.dialogFragment.ReportDialogFragment;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.main.fragment.DiscoverFragment;
import info.ixravel.chainm.utils.DensityUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the moments feed, posting a moment, moment detail, comments and replies, report, visibility. */
public class DiscoverTest extends AppTestCase {

    @Test
    public void feedIsPublicLoggedOutAndFullLoggedInWithLikesPicturesAndShare() throws Exception {
        // Logged out: the whole feed, paged to its end, holds 13 moments and leaves out moment 14,
        // which the same seed shows once the user is logged in.
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            RecyclerView list = openDiscover(c.get());
            // loadAll keeps scrolling until the load-more footer is gone, so every page is counted
            // and not only the first 10.
            List<Integer> ids = loadAll(list);
            assertEquals(13, ids.size());
            assertFalse(ids.contains(14));
        }
        // The token has to be stored before the second HomeActivity is built, so that this screen
        // starts logged in.
        loginAs(USER_PHONE);
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = c.get();
            RecyclerView list = openDiscover(home);
            assertTrue(loadAll(list).contains(14));
            ImageView notice = home.findViewById(R.id.discover_notice_img);
            // The unread icon is set only after the server's notice answer arrives, so the test
            // waits for the drawable's resource id and does not read it at once.
            waitUntil(() -> shadowOf(notice.getDrawable()).getCreatedFromResId() == R.mipmap.icon_discover_notice_unread);
            click(home.findViewById(R.id.discover_notice));
            // assertStarted consumes the recorded Intent. NoticeListActivity is only checked here
            // and not built.
            assertStarted(home, NoticeListActivity.class);

            // row 0 is moment 1: four likes, not by this user; like, then unlike
            list.scrollToPosition(0);
            // The same TopicMeta object is read again inside both waits. The like count goes from
            // 4 to 5 and back to 4, and the meta's liked flag follows it each time.
            TopicMeta meta = adapter(list).getData().get(0).getMeta();
            // row() lays the list out again before every lookup, so each tap reaches the row view
            // bound at that moment.
            click(row(list, 0).findViewById(R.id.item_discover_like_layout));
            waitUntil(() -> meta.isLiked() && "5".equals(rowText(list, 0, R.id.item_discover_like)));
            click(row(list, 0).findViewById(R.id.item_discover_like_layout));
            waitUntil(() -> !meta.isLiked() && "4".equals(rowText(list, 0, R.id.item_discover_like)));

            // the second of its three pictures opens full screen on that picture; back closes the viewer
            click(row(list, 0).findViewById(R.id.item_picture_image_05));
            // The viewer is searched among the decor view's direct children. Its first child is
            // the ViewPager, and page 1 is the second picture.
            ImageWatcher watcher = watcher(home);
            assertTrue(watcher.isShowing());
            assertEquals(1, ((ViewPager) watcher.getChildAt(0)).getCurrentItem());
            // The back press is taken by the open viewer. The assertion after it checks that back
            // led to no SweetAlertDialog.
            home.onBackPressed();
            assertFalse(watcher.isShowing());
            assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

            // share to a WeChat friend fetches the share content; without WeChat the app says so
            click(row(list, 0).findViewById(R.id.item_discover_share_layout));
            // The share dialog is shown through DiscoverFragment's child fragment manager, not the
            // activity's. installWeChat is not called, so the not-installed toast is expected.
            click(dialogView(discover(home).getChildFragmentManager(), ShareDialogFragment.class).findViewById(R.id.dialog_share_wx));
            waitUntil(() -> home.getString(R.string.not_install_wx).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * Measures how MoreTextView folds text. lines() gives the view an exact width and collects the
     * texts it then shows.
     */
    @Test
    public void feedTextFoldsOnlyBeyondItsRowCount() {
        // the feed row's text view as the adapter fills it, ten characters to a line
        View row = LayoutInflater.from(context()).inflate(R.layout.item_discover_list_layout, null);
        MoreTextView text = row.findViewById(R.id.item_discover_content);
        // The probe is one CJK character at the row's 15sp, measured with MeasureSpec 0
        // (unspecified, size 0). Ten times its width gives rows of exactly ten such characters.
        TextView probe = new TextView(context());
        probe.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context(), 15));
        probe.setText("字");
        probe.measure(0, 0);
        int width = probe.getMeasuredWidth() * 10;
        assertTrue(width > 0);

        // text that wraps to exactly the row's three rows shows in full
        String three = repeat("字", 30);
        // 30 characters at 10 per row fill exactly three rows, so nothing is cut and no expand
        // label is added.
        assertEquals(Arrays.asList(three.substring(0, 10), three.substring(10, 20), three.substring(20)),
                lines(text, three, width));
        // three full rows and more fold to three rows, the last cut with "...", then the expand label
        String four = repeat("字", 35);
        // 35 characters would take four rows. The third row keeps 7 characters and adds "...", and
        // the expand label follows as a separate text.
        assertEquals(Arrays.asList(four.substring(0, 10), four.substring(10, 20), repeat("字", 7) + "...",
                context().getString(R.string.discover_expand)), lines(text, four, width));
        // a word longer than a row is cut where the row ends
        assertEquals(Arrays.asList("abcdefghij", "klmnop"), lines(text, "abcdefghijklmnop", width));
        // without attributes the view folds to two rows
        assertEquals(Arrays.asList(repeat("字", 10), repeat("字", 7) + "..."),
                lines(new MoreTextView(context()), repeat("字", 25), width));
    }

    /**
     * Posts a moment with a cropped picture, a party linked and then removed, and self-only
     * visibility, and then finds it at the top of the feed.
     */
    @Test
    public void postMomentWithImageClearedPartyAndSelfOnlyShowsInFeed() throws Exception {
        loginAs(USER_PHONE);
        // Grants the camera and storage permissions up front, so the picture step reaches the
        // gallery without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = c.get();
            RecyclerView feed = openDiscover(home);
            click(home.findViewById(R.id.discover_create));
            Uri cropped;
            try (ActivityController<CreateMomentActivity> cc = Robolectric.buildActivity(CreateMomentActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup()) {
                CreateMomentActivity create = cc.get();
                EditText text = create.findViewById(R.id.create_moment_text);
                text.setText("周末去爬山，风景很好。");

                // image: gallery pick, uCrop's screen, upload
                RecyclerView images = create.findViewById(R.id.create_moment_image_list);
                // The image list is laid out so that row 0, the tile tapped to add a picture, has
                // a view holder.
                layout(images);
                click(row(images, 0));
                pick(create, SelectorDialogFragment.class, 0);
                Intent gallery = assertStarted(create, MultiImageSelectorActivity.class);
                // The gallery answers with a list of file-URI strings under "select_result", as
                // MultiImageSelectorActivity returns them.
                ArrayList<String> picked = new ArrayList<>(Arrays.asList(Uri.fromFile(pngFile("hill.png")).toString()));
                shadowOf(create).receiveResult(gallery, Activity.RESULT_OK,
                        new Intent().putStringArrayListExtra("select_result", picked));
                // peek leaves the uCrop request in place, so crop() can still take it with
                // getNextStartedActivityForResult.
                assertEquals(Uri.parse(picked.get(0)), shadowOf(create).peekNextStartedActivityForResult().intent
                        .getParcelableExtra(UCrop.EXTRA_INPUT_URI));
                // crop() runs uCrop's own screen and returns the file it wrote. That file's bytes
                // are later compared with the uploaded picture.
                cropped = crop(create);
                // The image list grows from one row to two once the cropped picture has been
                // added.
                waitUntil(() -> images.getAdapter().getItemCount() == 2);

                // a party chosen in LinkPartyActivity, then cleared there
                TextView linked = create.findViewById(R.id.create_moment_link_party);
                // linkParty returns the title of the first party row. The create screen shows that
                // title and makes the label visible.
                String chosen = linkParty(create, R.id.link_party_list);
                assertEquals(chosen, linked.getText().toString());
                assertEquals(View.VISIBLE, linked.getVisibility());
                linkParty(create, R.id.link_party_clean_layout);
                assertEquals(View.GONE, linked.getVisibility());

                // Selector entry 0 of the visibility dialog sets the self-only label checked just
                // below.
                click(create.findViewById(R.id.create_moment_visible_layout));
                pick(create, SelectorDialogFragment.class, 0);
                assertEquals("仅自己可见", ((TextView) create.findViewById(R.id.create_moment_visible_text)).getText().toString());

                // Publishing finishes the create screen and toasts success once the server has
                // answered.
                click(create.findViewById(R.id.create_moment_btn));
                waitUntil(create::isFinishing);
                assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            }
            // Pausing and resuming HomeActivity has the feed load again. The new moment then comes
            // first, as the wait checks.
            c.pause().resume();
            waitUntil(() -> adapter(feed).getData().get(0).getMeta().getContent().equals("周末去爬山，风景很好。"));
            TopicMeta meta = adapter(feed).getData().get(0).getMeta();
            assertEquals(1, meta.getImages().size());
            // The bytes downloaded from the moment's image URL equal the cropped file, so the
            // picture was uploaded unchanged.
            assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), download(meta.getImages().get(0)));
            // No party is kept after the clean button, and isSelf marks the moment as visible only
            // to its author.
            assertNull(meta.getActivity());
            assertTrue(meta.isSelf());
        }
    }

    @Test
    public void momentDetailPagesCommentsLikesLetsAuthorHideItAndOthersReportIt() throws Exception {
        loginAs(USER_PHONE);
        // Counts the RefreshMomentVisibleEvent posts on the default EventBus. The finally block
        // unregisters the counter so that later tests do not feed it.
        VisibilityEvents events = new VisibilityEvents();
        EventBus.getDefault().register(events);
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = c.get();
            // the profile tab caches the user, as at login
            click(tab(home, 4));
            // The wait ends only once the profile tab has stored "my_info" in the global cache,
            // before the detail screens open.
            waitUntil(() -> MyApplication.getGlobalCache().getAsObject("my_info") != null);
            RecyclerView feed = openDiscover(home);

            // moment 1, by this user: 14 comments on two pages under one head row
            click(row(feed, 0));
            try (ActivityController<MomentDetailActivity> dc = Robolectric.buildActivity(MomentDetailActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup()) {
                MomentDetailActivity detail = dc.get();
                RecyclerView comments = detail.findViewById(R.id.moment_detail_list);
                CommentListAdapter adapter = (CommentListAdapter) comments.getAdapter();
                // The detail loads 10 comments first. Scrolling to the footer loads the other 4,
                // so 14 in total.
                waitUntil(() -> adapter.getData().size() == 10);
                scrollToEnd(comments);
                waitUntil(() -> adapter.getData().size() == 14);
                // Counts the MOMENT_HEAD rows over both pages. The second page must not add
                // another head row.
                int heads = 0;
                for (CommentItem item : adapter.getData()) {
                    heads += item.getItemType() == CommentListAdapter.MOMENT_HEAD ? 1 : 0;
                }
                assertEquals(1, heads);

                click(detail.findViewById(R.id.moment_detail_like_layout));
                // The detail's like count rises from 4 to 5 once the server has answered the like.
                waitUntil(() -> "5".equals(((TextView) detail.findViewById(R.id.moment_detail_like)).getText().toString()));

                // visible to everyone -> only to me
                click(detail.findViewById(R.id.moment_detail_menu_layout));
                // Entry 0 of the author's menu switches the moment to self-only. The detail
                // announces this as exactly one visibility event.
                pick(detail, SelectorDialogFragment.class, 0);
                waitUntil(() -> events.received == 1);
                // Scrolls back to the top and lays out again, so that the self-only marker's view
                // is bound before its visibility is read.
                comments.scrollToPosition(0);
                layout(comments);
                assertEquals(View.VISIBLE, detail.findViewById(R.id.moment_detail_visible_self).getVisibility());
            }
            // the author still sees the moment, now only his, with its comments
            click(row(feed, 0));
            try (ActivityController<MomentDetailActivity> dc = Robolectric.buildActivity(MomentDetailActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup()) {
                RecyclerView comments = dc.get().findViewById(R.id.moment_detail_list);
                waitUntil(() -> ((CommentListAdapter) comments.getAdapter()).getData().size() == 10);
            }

            // moment 2, by someone else: report it
            click(row(feed, 1));
            try (ActivityController<MomentDetailActivity> dc = Robolectric.buildActivity(MomentDetailActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup()) {
                MomentDetailActivity turned = dc.get();
                waitUntil(() -> ((CommentListAdapter) ((RecyclerView) turned.findViewById(R.id.moment_detail_list))
                        .getAdapter()).getData().size() > 0);
                // the menu is open when the screen turns: the restored menu, without its anchor, is closed
                click(turned.findViewById(R.id.moment_detail_menu_layout));
                assertTrue(dialogShown(turned, ViewAlignDialog.class));
                dc.recreate();
                MomentDetailActivity detail = dc.get();
                waitUntil(() -> ((CommentListAdapter) ((RecyclerView) detail.findViewById(R.id.moment_detail_list))
                        .getAdapter()).getData().size() > 0);
                assertFalse(dialogShown(detail, ViewAlignDialog.class));
                click(detail.findViewById(R.id.moment_detail_menu_layout));
                // The menu's one entry opens the report dialog. Its entry 1 starts
                // ReportContentActivity, and that screen shows the chosen reason as its type.
                click(dialogView(detail, ViewAlignDialog.class).findViewById(R.id.dialog_menu_click));
                pick(detail, ReportDialogFragment.class, 1);
                try (ActivityController<ReportContentActivity> rc = Robolectric.buildActivity(ReportContentActivity.class,
                        shadowOf(detail).getNextStartedActivity()).setup()) {
                    ReportContentActivity report = rc.get();
                    assertEquals("广告软文", ((TextView) report.findViewById(R.id.report_content_type)).getText().toString());
                    ((EditText) report.findViewById(R.id.report_content_input)).setText("推销链接");
                    // Sending the report finishes the screen and shows the report_content_success
                    // toast.
                    click(report.findViewById(R.id.report_content_btn));
                    waitUntil(report::isFinishing);
                    assertEquals(report.getString(R.string.report_content_success), ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            // Runs even when an assertion fails, so the subscriber never stays registered on the
            // shared default bus.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void commentAndReplyToAReplyUpdateTheMomentDetail() throws Exception {
        loginAs(USER_PHONE);
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = c.get();
            RecyclerView feed = openDiscover(home);
            // Tapping a row's comment area also opens MomentDetailActivity, with the first comment
            // page of 10 and a count of 19.
            click(row(feed, 0).findViewById(R.id.item_discover_comment_layout));
            try (ActivityController<MomentDetailActivity> dc = Robolectric.buildActivity(MomentDetailActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup()) {
                MomentDetailActivity detail = dc.get();
                RecyclerView comments = detail.findViewById(R.id.moment_detail_list);
                CommentListAdapter adapter = (CommentListAdapter) comments.getAdapter();
                TextView count = detail.findViewById(R.id.moment_detail_comment);
                waitUntil(() -> adapter.getData().size() == 10);
                assertEquals("19", count.getText().toString());

                // a comment through the comment bar: first in the list, counted
                click(detail.findViewById(R.id.moment_comment_edit_layout));
                View bar = dialogView(detail, CommentDialogFragment.class);
                ((EditText) bar.findViewById(R.id.editTextMessage)).setText("我也来说两句");
                click(bar.findViewById(R.id.buttonSendMessage));
                // The posted comment is added at data index 0 and the count goes from 19 to 20.
                waitUntil(() -> adapter.getData().size() == 11);
                assertEquals("我也来说两句", adapter.getData().get(0).getMomentComment().getContent());
                // The head row type moves to the new first comment, and the former head row
                // becomes a normal row.
                assertEquals(CommentListAdapter.MOMENT_HEAD, adapter.getData().get(0).getItemType());
                assertEquals(CommentListAdapter.MOMENT_NORMAL, adapter.getData().get(1).getItemType());
                assertEquals("20", count.getText().toString());

                // the comment with five replies opens its replies
                int index = 0;
                // Searches the loaded data by content. It throws an out-of-range error if no
                // comment has that text.
                while (!"请问下次活动什么时候？".equals(adapter.getData().get(index).getMomentComment().getContent())) {
                    index++;
                }
                MomentComment top = adapter.getData().get(index).getMomentComment();
                // Adapter positions in this list are one past the data index, so the comment at
                // data index i is the row at i + 1.
                comments.scrollToPosition(index + 1);
                layout(comments);
                click(row(comments, index + 1).findViewById(R.id.item_moment_comment_content));
                try (ActivityController<CommentDetailActivity> cc = Robolectric.buildActivity(CommentDetailActivity.class,
                        shadowOf(detail).getNextStartedActivity()).setup()) {
                    CommentDetailActivity replies = cc.get();
                    RecyclerView list = replies.findViewById(R.id.comment_detail_list);
                    CommentDetailAdapter rows = (CommentDetailAdapter) list.getAdapter();
                    // The reply screen's first data holds 6 rows: the comment itself and its five
                    // replies.
                    assertEquals(6, rows.getData().size());
                    // paging ends without repeating the replies
                    waitUntil(() -> {
                        scrollToEnd(list);
                        return rows.getItemCount() == rows.getData().size();
                    });
                    assertEquals(6, rows.getData().size());

                    // reply to the second reply
                    CommentChildren second = rows.getData().get(2).getCommentChildren();
                    click(row(list, 2));
                    EditText input = replies.findViewById(R.id.comment_detail_input);
                    // The input's hint names the user of the reply that was tapped.
                    assertEquals("回复 " + second.getUser().getUsername() + "：", input.getHint().toString());
                    input.setText("不客气");
                    click(replies.findViewById(R.id.comment_detail_btn));
                    // The new reply is appended as row 6, and its parent is the reply that was
                    // tapped.
                    waitUntil(() -> rows.getData().size() == 7);
                    assertEquals(second.getId(), rows.getData().get(6).getCommentChildren().getParent().getId());
                }
                // the detail heard of the reply
                assertEquals("21", count.getText().toString());
                assertEquals(6, top.getChildren().size());
            }
        }
    }

    @Test
    public void emptyCommentsAndAnEmptyMomentAreRefused() throws Exception {
        loginAs(USER_PHONE);
        // Opens moment 6 directly with the extras the detail screen reads. Its seed gives 2 data
        // rows.
        Intent open = new Intent(context(), MomentDetailActivity.class).putExtra("moment_comment", false).putExtra("moment_id", 6);
        try (ActivityController<MomentDetailActivity> dc = Robolectric.buildActivity(MomentDetailActivity.class, open).setup()) {
            MomentDetailActivity detail = dc.get();
            RecyclerView comments = detail.findViewById(R.id.moment_detail_list);
            CommentListAdapter adapter = (CommentListAdapter) comments.getAdapter();
            waitUntil(() -> adapter.getData().size() == 2);

            click(detail.findViewById(R.id.moment_comment_edit_layout));
            View bar = dialogView(detail, CommentDialogFragment.class);
            EditText message = bar.findViewById(R.id.editTextMessage);
            // An empty message gets comment_empty_tips. A message of only whitespace gets
            // comment_illegal_tips and the field is cleared.
            click(bar.findViewById(R.id.buttonSendMessage));
            assertEquals(detail.getString(R.string.comment_empty_tips), ShadowToast.getTextOfLatestToast());
            message.setText("  \n ");
            click(bar.findViewById(R.id.buttonSendMessage));
            assertEquals(detail.getString(R.string.comment_illegal_tips), ShadowToast.getTextOfLatestToast());
            assertEquals("", message.getText().toString());

            // Row 1 is the comment at data index 0, because positions are one past the data index.
            click(row(comments, 1).findViewById(R.id.item_moment_comment_content));
            try (ActivityController<CommentDetailActivity> cc = Robolectric.buildActivity(CommentDetailActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup()) {
                CommentDetailActivity replies = cc.get();
                EditText input = replies.findViewById(R.id.comment_detail_input);
                View send = replies.findViewById(R.id.comment_detail_btn);
                // The send button is enabled by any input, whitespace included. The tap then
                // refuses the whitespace, clears it and disables the button again.
                assertFalse(send.isEnabled());
                input.setText(" \t");
                assertTrue(send.isEnabled());
                click(send);
                assertEquals(replies.getString(R.string.comment_illegal_tips), ShadowToast.getTextOfLatestToast());
                assertEquals("", input.getText().toString());
                assertFalse(send.isEnabled());
            }
            // nothing was posted
            TestSupport.waitUntil(() -> true);
            assertEquals(2, adapter.getData().size());
            assertEquals("2", ((TextView) detail.findViewById(R.id.moment_detail_comment)).getText().toString());
        }

        Intent create = new Intent(context(), CreateMomentActivity.class);
        try (ActivityController<CreateMomentActivity> cc = Robolectric.buildActivity(CreateMomentActivity.class, create).setup()) {
            CreateMomentActivity activity = cc.get();
            EditText text = activity.findViewById(R.id.create_moment_text);
            View publish = activity.findViewById(R.id.create_moment_btn);
            // The publish button follows the text: disabled when the field is empty and enabled
            // for a single character.
            assertFalse(publish.isEnabled());
            text.setText("好");
            assertTrue(publish.isEnabled());
            text.setText("");
            assertFalse(publish.isEnabled());
        }
    }

    @Test
    public void emptyPagesEndPagingAndEmptyRefreshesClearTheFeedAndNotices() throws Exception {
        loginAs(USER_PHONE);
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = c.get();
            RecyclerView feed = openDiscover(home);
            DiscoverListAdapter moments = adapter(feed);
            List<Integer> shown = new ArrayList<>();
            for (TopicModule m : moments.getData()) {
                shown.add(m.getModuleId());
            }
            // Records the ids of the first page so that the helper can delete every other moment
            // on the server.
            emptyNextPageThenEmptyRefresh("moments", shown, feed, home.findViewById(R.id.discover_refresh));

            click(home.findViewById(R.id.discover_notice));
            try (ActivityController<NoticeListActivity> nc = Robolectric.buildActivity(NoticeListActivity.class,
                    assertStarted(home, NoticeListActivity.class)).setup()) {
                NoticeListActivity notices = nc.get();
                RecyclerView list = notices.findViewById(R.id.notice_list);
                NoticeListAdapter rows = (NoticeListAdapter) list.getAdapter();
                // The notice list's first page is 10 rows, and row 0 points to a moment that no
                // longer exists.
                waitUntil(() -> rows.getData().size() == 10);

                // a notice of a deleted moment: its like and menu wait for a moment that never comes
                click(row(list, 0));
                try (ActivityController<MomentDetailActivity> dc = Robolectric.buildActivity(MomentDetailActivity.class,
                        assertStarted(notices, MomentDetailActivity.class)).setup()) {
                    MomentDetailActivity detail = dc.get();
                    // The detail answers the missing moment with that toast, and then its like and
                    // menu taps start no screen.
                    waitUntil(() -> "动态不存在或仅作者可见".equals(ShadowToast.getTextOfLatestToast()));
                    click(detail.findViewById(R.id.moment_detail_like_layout));
                    click(detail.findViewById(R.id.moment_detail_menu_layout));
                    assertNull(shadowOf(detail).getNextStartedActivity());
                }

                List<Integer> ids = new ArrayList<>();
                for (Notice n : rows.getData()) {
                    ids.add(n.getId());
                }
                // Runs the same empty-page and empty-refresh check on the notice list and its
                // refresh layout.
                emptyNextPageThenEmptyRefresh("notices", ids, list, notices.findViewById(R.id.notice_refresh));
            }
        }
    }

    @Test
    public void loggedOutUserIsSentToLoginBeforeActingOnMoments() throws Exception {
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = c.get();
            RecyclerView feed = openDiscover(home);
            // Logged out, the like and share areas of a feed row each start EverLoginActivity. So
            // do the create and notice buttons.
            for (int id : new int[]{R.id.item_discover_like_layout, R.id.item_discover_share_layout}) {
                click(row(feed, 0).findViewById(id));
                assertStarted(home, EverLoginActivity.class);
            }
            for (int id : new int[]{R.id.discover_create, R.id.discover_notice}) {
                click(home.findViewById(id));
                assertStarted(home, EverLoginActivity.class);
            }

            // the detail is public; its actions ask for a login
            click(row(feed, 0));
            try (ActivityController<MomentDetailActivity> dc = Robolectric.buildActivity(MomentDetailActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup()) {
                MomentDetailActivity detail = dc.get();
                CommentListAdapter adapter = (CommentListAdapter) ((RecyclerView) detail.findViewById(R.id.moment_detail_list)).getAdapter();
                waitUntil(() -> adapter.getData().size() == 10);
                // Like, menu and share on the public detail each start EverLoginActivity, and
                // sending a comment does too.
                for (int id : new int[]{R.id.moment_detail_like_layout, R.id.moment_detail_menu_layout, R.id.moment_detail_share_layout}) {
                    click(detail.findViewById(id));
                    assertStarted(detail, EverLoginActivity.class);
                }
                click(detail.findViewById(R.id.moment_comment_edit_layout));
                View bar = dialogView(detail, CommentDialogFragment.class);
                ((EditText) bar.findViewById(R.id.editTextMessage)).setText("好");
                click(bar.findViewById(R.id.buttonSendMessage));
                assertStarted(detail, EverLoginActivity.class);
                // The counts stay at the seeded 4 likes and 19 comments, so nothing was sent
                // without a login.
                assertEquals("4", ((TextView) detail.findViewById(R.id.moment_detail_like)).getText().toString());
                assertEquals("19", ((TextView) detail.findViewById(R.id.moment_detail_comment)).getText().toString());
            }
        }
    }

    /** The screen the activity started last, checked to be of that class. */
    private static Intent assertStarted(Activity from, Class<? extends Activity> type) {
        // Consumes the next started Intent, so each call checks only the screen started after the
        // previous check.
        return assertStarted(from, type.getName());
    }

    private static Intent assertStarted(Activity from, String className) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // When nothing was started the expected class name is compared with null, and the failure
        // message names the class that was missing.
        assertEquals(className, next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Counts the visibility changes the detail screen announces. */
    public static class VisibilityEvents {
        /**
         * Incremented on the thread that posts the event. Tests read it only inside waitUntil.
         */
        int received;

        @Subscribe
        public void onEvent(RefreshMomentVisibleEvent event) {
            received++;
        }
    }

    /** The view of the dialog fragment of that class shown by the activity. */
    private static View dialogView(FragmentActivity activity, Class<? extends Fragment> type) {
        // Uses the activity's own fragment manager. Dialogs shown by a fragment's child manager
        // need the FragmentManager overload.
        return dialogView(activity.getSupportFragmentManager(), type);
    }

    /**
     * Counts a dialog fragment only while it is added. An instance that has been removed but is
     * still listed does not count.
     */
    private static boolean dialogShown(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    private static View dialogView(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            // Returns the first added fragment of the class. Its view is the dialog's content,
            // which is searched for buttons and lists.
            if (type.isInstance(f) && f.isAdded()) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The server's entries of that kind ("moments", "notices") beyond the {@code shown} first page are deleted: the
     * list's next page comes empty and paging ends at those 10 rows. Then all are deleted: a pull-down leaves no row
     * of the old page on screen.
     */
    private void emptyNextPageThenEmptyRefresh(String kind, List<Integer> shown, RecyclerView list,
                                               SwipeRefreshLayout refresh) throws InterruptedException {
        // Raw BaseQuickAdapter, so the same check works for the moment and the notice adapters.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The live map held by the server's store, so removing keys deletes those entries on the
        // server at once.
        Map<Integer, ?> entries = stored(kind);
        entries.keySet().retainAll(shown);
        // Scrolling to the footer asks for page 2. That page comes back empty, and the footer goes
        // away once item count equals data size.
        waitUntil(() -> {
            scrollToEnd(list);
            return rows.getItemCount() == rows.getData().size();
        });
        assertEquals(10, rows.getData().size());
        // Deletes every entry. The pull-down then fetches an empty first page, which must remove
        // the old rows, stop the spinner and leave no child views.
        entries.clear();
        pullDown(refresh);
        waitUntil(() -> rows.getData().isEmpty() && !refresh.isRefreshing() && list.getChildCount() == 0);
    }

    /** Scrolls to the last row (the load-more footer while there is one) and lays the list out. */
    private static void scrollToEnd(RecyclerView list) {
        // The last position is the footer while item count exceeds the data size. Binding it
        // starts the next page load.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    /**
     * Opens LinkPartyActivity from the create screen as it does, taps the view (a list's first row or the clean
     * button), then goes back with the result; the title of the row tapped.
     */
    private String linkParty(CreateMomentActivity create, int id) throws Exception {
        // The create screen starts LinkPartyActivity through a plain Intent, which is read from
        // the shadow and built here.
        click(create.findViewById(R.id.create_moment_link_title_layout));
        Intent intent = shadowOf(create).getNextStartedActivity();
        try (ActivityController<LinkPartyActivity> lc = Robolectric.buildActivity(LinkPartyActivity.class, intent).setup()) {
            LinkPartyActivity link = lc.get();
            RecyclerView list = link.findViewById(R.id.link_party_list);
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
            layout(list);
            // Reads the title of the first row before the tap, since the create screen shows that
            // row's title after a pick.
            String title = ((MomentLinkParty) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getContent();
            // A first-row tap picks that party. Any other id taps that view, such as the clean
            // button.
            click(id == R.id.link_party_list ? row(list, 0) : link.findViewById(id));
            // The link screen's result code and Intent are handed to the create screen by hand, as
            // the Intent it started with.
            shadowOf(create).receiveResult(intent, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
            return title;
        }
    }

    /** Taps an entry of the list dialog of that class shown by the activity. */
    private static void pick(FragmentActivity activity, Class<? extends Fragment> type, int position) {
        // findList searches the dialog's views depth-first and returns the first RecyclerView, or
        // null when the dialog has none.
        RecyclerView list = findList(dialogView(activity, type));
        layout(list);
        click(row(list, position));
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The lines a MoreTextView shows for the text at the width. */
    private static List<String> lines(MoreTextView view, String content, int width) {
        view.setText(content);
        // Exact width and unspecified height, so the view folds by its row count and not by a
        // height limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The collected texts are the lines the view shows after this measure, the expand label
        // included when one is shown.
        return TestSupport.texts(view);
    }

    private static String repeat(String s, int times) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < times; i++) {
            b.append(s);
        }
        return b.toString();
    }

    /** Clicks the Discover tab of the home screen and waits for the feed's first page. */
    private static RecyclerView openDiscover(HomeActivity home) throws Exception {
        // Tab 2 of the bottom bar is Discover. The first page counts as loaded once the adapter
        // holds any moment.
        click(tab(home, 2));
        DiscoverFragment fragment = discover(home);
        RecyclerView list = fragment.getView().findViewById(R.id.discover_list);
        waitUntil(() -> adapter(list).getData().size() > 0);
        return list;
    }

    private static DiscoverFragment discover(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) {
                return (DiscoverFragment) f;
            }
        }
        throw new AssertionError("no Discover tab");
    }

    private static View tab(HomeActivity home, int index) {
        // The bottom bar's first child is the ViewGroup that holds the tab views in order, so
        // index picks a tab.
        ViewGroup bottomBar = home.findViewById(R.id.bottomBar);
        return ((ViewGroup) bottomBar.getChildAt(0)).getChildAt(index);
    }

    /** Scrolls the feed to its end until paging ends; the moment ids shown. */
    private static List<Integer> loadAll(RecyclerView list) throws Exception {
        DiscoverListAdapter adapter = adapter(list);
        // While a load-more footer is there, the item count is one more than the data size. Each
        // pass waits until the data grows or the footer goes away.
        while (adapter.getItemCount() > adapter.getData().size()) {
            int shown = adapter.getData().size();
            waitUntil(() -> {
                scrollToEnd(list);
                return adapter.getData().size() > shown || adapter.getItemCount() == adapter.getData().size();
            });
        }
        List<Integer> ids = new ArrayList<>();
        for (TopicModule m : adapter.getData()) {
            ids.add(m.getModuleId());
        }
        return ids;
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out first, so that a view holder exists for a position just scrolled to. A
        // position that was not laid out makes itemView throw.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static ImageWatcher watcher(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageWatcher) {
                return (ImageWatcher) decor.getChildAt(i);
            }
        }
        throw new AssertionError("no image viewer");
    }

    private static DiscoverListAdapter adapter(RecyclerView list) {
        return (DiscoverListAdapter) list.getAdapter();
    }

    private static void layout(View v) {
        // A fixed 480x800 size, so lists and dialogs get their children laid out at a known size
        // whatever the window size is.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

}
