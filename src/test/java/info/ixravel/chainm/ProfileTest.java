/*
 * Robolectric tests that drive the app's profile tab and the screens reached from it, checking
 * what each screen shows, which screen it starts and what reaches the server or the user cache.
 * Each screen is built through keep, which records its ActivityController so closeActivities can
 * tear every screen down after the test. follow pops the next intent a screen started and builds
 * that activity with the same intent, so a test walks from screen to screen as a user would.
 * Server data is changed or read over HTTP with the token saved at login, so loginAs comes first.
 * layout measures the window at 480 by 800 and idles the main looper; clickRow, scrollToEnd,
 * pageList and waitForShown all depend on that pass.
 */
package info.ixravel.chainm;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.Notice;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.event.RefreshLogoutEvent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.InformationDetailActivity;
import info.ixravel.chainm.main.activity.LectureDetailActivity;
import info.ixravel.chainm.main.activity.MyCollectionListActivity;
import info.ixravel.chainm.main.activity.NoticeListActivity;
import info.ixravel.chainm.main.activity.OnlinePartyDetailActivity;
import info.ixravel.chainm.main.activity.PartyDetailActivity;
import info.ixravel.chainm.main.activity.MomentDetailActivity;
import info.ixravel.chainm.main.activity.MyMomentActivity;
import info.ixravel.chainm.main.activity.ShareContentActivity;
import info.ixravel.chainm.main.activity.SponsorDetailActivity;
import info.ixravel.chainm.main.activity.UserInfoEditActivity;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.main.fragment.MyCollectionInfoFragment;
import info.ixravel.chainm.main.fragment.MyCollectionLectureFragment;
import info.ixravel.chainm.main.fragment.MyCollectionPartyFragment;
import info.ixravel.commonutils.SharedPreferenceUtil;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the profile tab and the personal lists reached from it (edit profile, my moments, collections, notices, share card). */
public class ProfileTest extends AppTestCase {

    /** Every activity a test built, closed after it so no EventBus subscriber leaks into the next test. */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Runs after each test. JUnit builds a new instance per test, so the list holds only this
     * test's screens and is never cleared.
     */
    @After
    public void closeActivities() {
        // Walks backwards so a screen is destroyed before the screen that started it, the reverse
        // of the order they were built.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // Taking each activity through pause, stop and destroy runs its full teardown, which
            // the field's EventBus concern depends on.
            controllers.get(i).pause().stop().destroy();
        }
    }

    /**
     * Checks the logged-out profile, that both tappable areas lead to login, and that login and
     * logout events redraw the summary.
     */
    @Test
    public void profileShowsSummaryOpensLoginWhenLoggedOutAndRefreshesOnEvents() throws Exception {
        HomeActivity home = profileTab();
        TextView name = home.findViewById(R.id.profile_username);
        assertEquals("点击登录", name.getText().toString());
        // assertStarted pops the started intent, so the second check below sees only the second
        // click's intent.
        click(home.findViewById(R.id.profile_topic_count_layout));
        assertStarted(home, EverLoginActivity.class);
        click(home.findViewById(R.id.profile_click_layout));
        assertStarted(home, EverLoginActivity.class);

        // The home screen already exists here, so it learns of the login only through the event
        // posted next.
        loginAs(USER_PHONE);
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        waitForText(home, "链上小明");
        assertTrue(texts(home).contains("UID:100001"));
        // The counts of 3 and 8 come from the server's seeded data for this user.
        assertEquals("3", this.<TextView>view(home, R.id.profile_topic_count).getText().toString());
        assertEquals("8", this.<TextView>view(home, R.id.profile_collection_count).getText().toString());

        // logging out (as SettingActivity does) clears token and cache, then posts the event
        SharedPreferenceUtil.putString(context(), "auth_token", "");
        // Both the token and the cached record are cleared before the event, so the refresh that
        // follows finds no user.
        MyApplication.getGlobalCache().remove("my_info");
        EventBus.getDefault().post(new RefreshLogoutEvent());
        waitForText(home, "登录后查看更多内容");
        // After logout the topic count falls back to 0.
        assertEquals("0", this.<TextView>view(home, R.id.profile_topic_count).getText().toString());
    }

    /**
     * Changes the avatar, gender, birthday, nickname and city, then checks the cache, the uploaded
     * file and the profile tab.
     */
    @Test
    public void editProfileWithNewAvatarGenderBirthdayAndTextsShowsItOnTheProfile() throws Exception {
        loginAs(USER_PHONE);
        HomeActivity home = profileTab();
        waitForText(home, "链上小明");
        click(home.findViewById(R.id.profile_click_layout));
        UserInfoEditActivity edit = follow(home, UserInfoEditActivity.class);
        // The edit screen fills its fields asynchronously, so the test waits for the nickname
        // before reading any field.
        waitUntil(() -> "链上小明".equals(this.<TextView>view(edit, R.id.user_info_edit_name).getText().toString()));
        assertEquals("计算机科学", this.<TextView>view(edit, R.id.user_info_edit_post).getText().toString());

        // avatar: picture source "相册" -> the app's picker -> uCrop -> upload
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted first, so tapping the avatar row goes straight to the source
        // selector with no permission request in between.
        chooseAvatarSource(edit, 0);
        File picked = pngFile("picked.png");
        // The picker answers with a select_result list holding one file URI string, as the picker
        // activity would.
        answer(edit, MultiImageSelectorActivity.class, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(Uri.fromFile(picked).toString()))));
        // crop answers the uCrop request; the Uri it returns names the file whose bytes the upload
        // must carry.
        Uri cropped = crop(edit);
        // Glide's request names its model, so the avatar view shows the cropped file before
        // saving.
        waitUntil(() -> String.valueOf(glideRequest(edit.findViewById(R.id.user_info_edit_avatar))).contains(cropped.toString()));

        click(edit.findViewById(R.id.user_info_edit_gender_layout));
        // Row 1 of the gender selector is the value the saved record is later checked against.
        clickRow(dialogList(edit), 1);
        click(edit.findViewById(R.id.user_info_edit_birth_layout));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1992, picker.getDatePicker().getYear());
        assertEquals(5, picker.getDatePicker().getMonth());
        assertEquals(18, picker.getDatePicker().getDayOfMonth());
        // Month 0 is January: 2000, 0, 2 must be saved as "2000-01-02", one added to the month and
        // both parts padded to two digits.
        picker.updateDate(2000, 0, 2);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Spaces surround the new nickname; the profile check below matches by containment only.
        this.<TextView>view(edit, R.id.user_info_edit_name).setText(" 小明同学 ");
        this.<TextView>view(edit, R.id.user_info_edit_city).setText("上海");
        click(edit.findViewById(R.id.user_info_edit_btn));
        // The edit screen finishing after save is the signal that the save request completed.
        waitUntil(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // controllers.get(0) is the home screen because profileTab kept it first; pause and resume
        // stand for returning to it.
        controllers.get(0).pause().resume(); // back on the profile tab
        waitForText(home, "小明同学");
        UserInfo saved = (UserInfo) MyApplication.getGlobalCache().getAsObject("my_info");
        assertEquals("女", saved.getGender());
        assertEquals("2000-01-02", saved.getBirth());
        assertEquals("上海", saved.getResidence());
        // The school was not edited, so it keeps its seeded value.
        assertEquals("青云大学", saved.getSchool());
        // Downloading the saved avatar URL and comparing bytes with the cropped file proves the
        // upload sent the cropped image.
        assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), download(saved.getAvatar()));
        waitUntil(() -> String.valueOf(glideRequest(home.findViewById(R.id.profile_avatar))).contains(saved.getAvatar()));
    }

    /**
     * Covers refused permissions, a missing camera app, a camera that writes no file and an empty
     * album answer; none of them may replace the avatar.
     */
    @Test
    public void avatarSourcesRefusedOrFailedSayWhyAndKeepTheOldAvatar() throws Exception {
        loginAs(USER_PHONE);
        // Built directly rather than through the profile tab, since no navigation is under test
        // here.
        UserInfoEditActivity edit = keep(Robolectric.buildActivity(UserInfoEditActivity.class).setup());
        waitUntil(() -> "链上小明".equals(this.<TextView>view(edit, R.id.user_info_edit_name).getText().toString()));

        // permissions refused: no picture source is offered
        click(edit.findViewById(R.id.user_info_edit_avatar_layout));
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        // Pops the system permission screen's start, so later pops see only the app's own
        // requests.
        shadowOf(edit).getNextStartedActivityForResult(); // the system's permission dialog
        // Answering with denials makes the screen show its explanation toast instead of the source
        // selector.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The toast is posted to the main looper, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("添加图片需要相机和存储权限", ShadowToast.getTextOfLatestToast());

        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // "拍照" without a camera app, then with one that writes no photo: uCrop cannot read the file; that is told
        chooseAvatarSource(edit, 1);
        // With no activity able to take a photo, the camera choice ends in a toast.
        assertEquals("未找到相机应用", ShadowToast.getTextOfLatestToast());
        // Registers a camera activity for the image capture action with the default category,
        // which an implicit start must match for the choice to resolve.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(edit.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(edit.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        chooseAvatarSource(edit, 1);
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        // The photo target is a content URI from the app's FileProvider authority.
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("info.ixravel.chainm.provider", photo.getAuthority());
        // RESULT_OK with null data, as a camera that saved to the output URI would answer; here no
        // file is actually written.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Peeked rather than popped, so crop can still take this request next.
        Uri cropInput = shadowOf(edit).peekNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        assertEquals("file", cropInput.getScheme());
        // uCrop gets a file URI to the same file the content URI names, matched by last path
        // segment.
        assertEquals(photo.getLastPathSegment(), cropInput.getLastPathSegment());
        // The crop cannot read the missing file, so crop returns null and the failure toast is
        // shown.
        assertNull(crop(edit));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());

        // "相册" answered without a picture
        ShadowToast.reset();
        chooseAvatarSource(edit, 0);
        // An empty select_result list is an album answer with no picture.
        answer(edit, MultiImageSelectorActivity.class, new Intent().putStringArrayListExtra("select_result", new ArrayList<>()));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        // With no picture, no crop request may be started.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());

        // saving then keeps the old avatar
        String oldAvatar = ((UserInfo) MyApplication.getGlobalCache().getAsObject("my_info")).getAvatar();
        click(edit.findViewById(R.id.user_info_edit_btn));
        waitUntil(edit::isFinishing);
        assertEquals(oldAvatar, ((UserInfo) MyApplication.getGlobalCache().getAsObject("my_info")).getAvatar());
    }

    /**
     * Checks the picker's default date when the birthday field is empty, and that a blank nickname
     * blocks saving.
     */
    @Test
    public void birthdayPickerStartsOn1990WithoutBirthdayAndAnEmptyNicknameIsRefused() throws Exception {
        loginAs(USER_PHONE);
        UserInfoEditActivity edit = keep(Robolectric.buildActivity(UserInfoEditActivity.class).setup());
        // Waits for the loaded birthday, so clearing the field below is not undone by a late load.
        waitUntil(() -> "1992-06-18".equals(this.<TextView>view(edit, R.id.user_info_edit_birth).getText().toString()));
        this.<TextView>view(edit, R.id.user_info_edit_birth).setText("");
        click(edit.findViewById(R.id.user_info_edit_birth_layout));
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // With no date to read, the picker opens on 1990, month 0, day 1, which is 1 January 1990.
        assertEquals(Arrays.asList(1990, 0, 1), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));

        // A nickname of spaces alone is refused like an empty one.
        this.<TextView>view(edit, R.id.user_info_edit_name).setText("  ");
        click(edit.findViewById(R.id.user_info_edit_btn));
        waitUntil(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves the screen open.
        assertFalse(edit.isFinishing());
    }

    /**
     * Loads two pages of the user's moments, opens one, and checks the list reloads after the
     * moment's visibility changes.
     */
    @Test
    public void myMomentsPageOpenAMomentAndReloadWhenItsVisibilityChanges() throws Exception {
        loginAs(USER_PHONE);
        // Eight new moments plus the three the profile counts give 11, one more than the first
        // page of 10.
        for (int i = 1; i <= 8; i++) {
            serverCall("POST", "moments/", "content=旧动态" + i);
        }
        HomeActivity home = profileTab();
        waitForText(home, "链上小明");
        click(home.findViewById(R.id.profile_topic_count_layout));
        MyMomentActivity moments = follow(home, MyMomentActivity.class);
        waitForShown(moments, "旧动态8");
        RecyclerView list = moments.findViewById(R.id.my_moment_list);
        // First page: 10 rows.
        assertEquals(10, dataOf(list).size());
        scrollToEnd(list);
        // Reaching the end loads the second page with the last row, for 11 in all.
        waitUntil(() -> dataOf(list).size() == 11);

        // row 8 is the user's seeded public moment; making it private in its detail reloads the list
        assertFalse(((TopicMeta) dataOf(list).get(8)).isSelf());
        clickRow(list, 8);
        MomentDetailActivity detail = follow(moments, MomentDetailActivity.class);
        // The detail screen is opened with the row's id in its moment_id extra.
        assertEquals(((TopicMeta) dataOf(list).get(8)).getId(), detail.getIntent().getIntExtra("moment_id", 0));
        waitForShown(detail, "今天参加了区块链技术沙龙，收获满满！");
        click(detail.findViewById(R.id.moment_detail_menu_layout));
        // Row 0 of the moment's menu changes its visibility, as the test name states.
        clickRow(dialogList(detail), 0);
        // A size of 10 shows the list was reloaded from its first page rather than patched in
        // place; row 8 now reports isSelf as true.
        waitUntil(() -> dataOf(list).size() == 10 && ((TopicMeta) dataOf(list).get(8)).isSelf());
    }

    /**
     * Pages each collection tab and checks that a row opens the matching detail screen.
     */
    @Test
    public void myCollectionsPageEachTabAndOpenTheDetails() throws Exception {
        loginAs(USER_PHONE);
        // Collecting parties 3 to 11 adds nine to the two seeded, giving the 11 the comment below
        // counts.
        for (int id = 3; id <= 11; id++) {
            serverCall("POST", "activities/" + id + "/collect/", "");
        }
        // Collecting articles 1 to 10 adds ten to the two seeded, giving 12.
        for (int id = 1; id <= 10; id++) {
            serverCall("POST", "information/" + id + "/collect/", "");
        }
        HomeActivity home = profileTab();
        waitForText(home, "链上小明");
        click(home.findViewById(R.id.profile_collection_count_layout));
        MyCollectionListActivity collections = follow(home, MyCollectionListActivity.class);

        // parties: 11 collected, two pages; an online party opens the online detail
        RecyclerView parties = pageList(collections, MyCollectionPartyFragment.class);
        waitUntil(() -> dataOf(parties).size() == 10);
        scrollToEnd(parties);
        waitUntil(() -> dataOf(parties).size() == 11);
        // Party 15 is the seeded online party; indexOf fails the test if it is absent.
        int online = indexOf(parties, p -> ((Party) p).getId() == 15);
        clickRow(parties, online);
        waitForShown(follow(collections, OnlinePartyDetailActivity.class), "线上直播：区块链入门");
        // The collections screen is still alive, so a second row can be tapped after the first
        // detail was built.
        clickRow(parties, indexOf(parties, p -> ((Party) p).getId() == 2));
        PartyDetailActivity party = follow(collections, PartyDetailActivity.class);
        assertEquals(2, party.getIntent().getIntExtra("party_id", 0));

        // articles: 12 collected, two pages
        click(tabTitle(collections, "资讯"));
        RecyclerView articles = pageList(collections, MyCollectionInfoFragment.class);
        waitUntil(() -> dataOf(articles).size() == 10);
        scrollToEnd(articles);
        waitUntil(() -> dataOf(articles).size() == 12);
        clickRow(articles, 0);
        InformationDetailActivity article = follow(collections, InformationDetailActivity.class);
        waitForShown(article, ((Information) dataOf(articles).get(0)).getTitle());

        // lectures: the two collected ones
        click(tabTitle(collections, "讲座"));
        RecyclerView lectures = pageList(collections, MyCollectionLectureFragment.class);
        waitUntil(() -> dataOf(lectures).size() == 2);
        clickRow(lectures, 1);
        LectureDetailActivity lecture = follow(collections, LectureDetailActivity.class);
        waitForShown(lecture, ((Lecture) dataOf(lectures).get(1)).getTitle());
    }

    /**
     * Empties each collection list and my moments on the server, refreshes, and checks the empty
     * view and the change notice.
     */
    @Test
    public void collectionRefreshedToEmptyTellsTheListAndShowsEmpty() throws Exception {
        loginAs(USER_PHONE);
        MyCollectionListActivity collections = keep(Robolectric.buildActivity(MyCollectionListActivity.class).setup());
        RecyclerView articles = pageList(collections, MyCollectionInfoFragment.class);
        // Waits until three row views are laid out, not just three data items.
        waitUntil(() -> {
            layout(articles);
            return articles.getChildCount() == 3;
        });
        for (Object article : new ArrayList<>(dataOf(articles))) {
            // DELETE on the collect path removes an article from the collection.
            serverCall("DELETE", "information/" + ((Information) article).getId() + "/collect/", "");
        }
        // The article page uses the same empty view id as the party page.
        refreshToEmpty(articles, R.id.fragment_party_empty);

        // the same on the parties' and the lectures' pages, and on my moments
        RecyclerView parties = pageList(collections, MyCollectionPartyFragment.class);
        waitUntil(() -> dataOf(parties).size() == 3);
        for (Object party : new ArrayList<>(dataOf(parties))) {
            serverCall("DELETE", "activities/" + ((Party) party).getId() + "/collect/", "");
        }
        refreshToEmpty(parties, R.id.fragment_party_empty);
        click(tabTitle(collections, "讲座"));
        RecyclerView lectures = pageList(collections, MyCollectionLectureFragment.class);
        waitUntil(() -> dataOf(lectures).size() == 2);
        for (Object lecture : new ArrayList<>(dataOf(lectures))) {
            // For lectures the same POST path is used to drop each one, and the empty list that
            // follows depends on it.
            serverCall("POST", "lectures/" + ((Lecture) lecture).getId() + "/collect/", "");
        }
        refreshToEmpty(lectures, R.id.fragment_party_empty);
        MyMomentActivity moments = keep(Robolectric.buildActivity(MyMomentActivity.class).setup());
        RecyclerView mine = moments.findViewById(R.id.my_moment_list);
        waitUntil(() -> dataOf(mine).size() > 0);
        ((Map<?, ?>) stored("moments")).clear();
        refreshToEmpty(mine, R.id.my_moment_empty);
    }

    /**
     * Pages the notice list, then checks that tapping an unread notice opens its moment and marks
     * it read.
     */
    @Test
    public void noticesPageAndATapMarksReadAndOpensTheMoment() throws Exception {
        loginAs(USER_PHONE);
        HomeActivity home = keep(Robolectric.buildActivity(HomeActivity.class).setup());
        click(tab(home, R.string.discover));
        waitUntil(() -> home.findViewById(R.id.discover_notice) != null);
        click(home.findViewById(R.id.discover_notice));
        NoticeListActivity notices = follow(home, NoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.notice_list);
        // Ten notices per page; scrolling to the end loads the last two, for 12.
        waitUntil(() -> dataOf(list).size() == 10);
        scrollToEnd(list);
        waitUntil(() -> dataOf(list).size() == 12);
        // Five of them are unread on the server before any tap.
        assertEquals(5, unreadOnServer());

        Notice first = (Notice) dataOf(list).get(0);
        assertFalse(first.isRead());
        clickRow(list, 0);
        MomentDetailActivity moment = follow(notices, MomentDetailActivity.class);
        // The notice's module id, a string, becomes the moment_id extra of the detail screen.
        assertEquals(Integer.parseInt(first.getModuleId()), moment.getIntent().getIntExtra("moment_id", 0));
        waitForShown(moment, "今天参加了区块链技术沙龙，收获满满！");
        // Opening the notice marks it read, so the unread count drops from 5 to 4.
        waitUntil(() -> unreadOnServer() == 4);
        layout(list);
        // After a fresh layout, row 0's unread spot is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_notice_list_spot).getVisibility());
    }

    /**
     * Opens a collected party's share card, saves it to pictures and sends it to WeChat's
     * timeline.
     */
    @Test
    public void shareCardOfACollectedPartyIsSavedAndSentToWeChat() throws Exception {
        loginAs(USER_PHONE);
        HomeActivity home = profileTab();
        waitForText(home, "链上小明");
        click(home.findViewById(R.id.profile_collection_count_layout));
        MyCollectionListActivity collections = follow(home, MyCollectionListActivity.class);
        RecyclerView parties = pageList(collections, MyCollectionPartyFragment.class);
        waitUntil(() -> dataOf(parties).size() == 3);
        int row = indexOf(parties, p -> ((Party) p).getId() == 2);
        String title = ((Party) dataOf(parties).get(row)).getTitle();
        clickRow(parties, row);
        PartyDetailActivity detail = follow(collections, PartyDetailActivity.class);
        waitForText(detail, title);
        click(detail.findViewById(R.id.party_detail_share_layout));
        // dialogView finds the local share option in whichever dialog fragment holds it.
        View local = dialogView(detail, R.id.dialog_share_local);
        click(local);
        ShareContentActivity card = follow(detail, ShareContentActivity.class);
        waitForShown(card, "我是链上小明，正在参加活动…");
        assertTrue(texts(card).contains(title));
        // The QR code's image model names the party's kind and id.
        waitUntil(() -> String.valueOf(glideRequest(card.findViewById(R.id.share_content_code))).contains("qrcode-activity-2"));

        File pictures = card.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Listing the folder before and after saving lets the test find exactly the file the save
        // created.
        List<File> before = Arrays.asList(pictures.listFiles());
        click(card.findViewById(R.id.share_content_album_layout));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        List<File> saved = new ArrayList<>(Arrays.asList(pictures.listFiles()));
        saved.removeAll(before);
        assertEquals(1, saved.size());
        // The saved picture is a non-empty .jpg file.
        assertTrue(saved.get(0).getName().endsWith(".jpg") && saved.get(0).length() > 0);

        click(card.findViewById(R.id.share_content_wx_layout));
        // Before WeChat is installed the share button only shows a toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        click(card.findViewById(R.id.share_content_wxtime_layout));
        Intent sent = shadowOf(card.getApplication()).getNextStartedActivity();
        assertNotNull("nothing sent to WeChat", sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The request is rebuilt from the sent intent's extras to check the scene, the transaction
        // and the image bytes.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The transaction pairs the shared kind with its id, here activity 2.
        assertEquals("activity=2", req.transaction);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
    }

    /**
     * Runs the share-card check for three detail screens, each opened with id 3, the user's info
     * coming from the server because it was not cached.
     */
    @Test
    public void shareCardsOfAnArticleAnOrganiserAndALectureFetchTheUserWhenNotCached() throws Exception {
        loginAs(USER_PHONE);
        // Columns per row: detail class, id extra name, title, share button id, card text after
        // the user's name, and the QR code's kind.
        Object[][] kinds = {
                {InformationDetailActivity.class, "information_id", "Layer2 扩容入门指南", R.id.information_detail_share_layout, "正在阅读此文章…", "information"},
                {SponsorDetailActivity.class, "sponsor_id", "杭州开发者社区", R.id.sponsor_detail_btn, "向您强烈推荐主办方…", "organization"},
                {LectureDetailActivity.class, "lecture_id", "去中心化金融概论", R.id.lecture_detail_share_layout, "正在参加讲座…", "lecture"}};
        for (Object[] kind : kinds) {
            @SuppressWarnings("unchecked")
            Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) kind[0];
            FragmentActivity detail = keep(Robolectric.buildActivity(type, new Intent(context(), type).putExtra((String) kind[1], 3)).setup());
            waitForShown(detail, (String) kind[2]);
            click(detail.findViewById((Integer) kind[3]));
            click(dialogView(detail, R.id.dialog_share_local));
            ShareContentActivity card = follow(detail, ShareContentActivity.class);
            waitForShown(card, "我是链上小明，" + kind[4]);
            // Titles may be cut short on the card, so a text starting with the full title is
            // accepted.
            assertTrue(texts(card).stream().anyMatch(t -> t.startsWith((String) kind[2])));
            waitUntil(() -> String.valueOf(glideRequest(card.findViewById(R.id.share_content_code))).contains("qrcode-" + kind[5] + "-3"));
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app and taps the profile tab. */
    private HomeActivity profileTab() throws InterruptedException {
        HomeActivity home = keep(Robolectric.buildActivity(HomeActivity.class).setup());
        click(tab(home, R.string.profile));
        // The profile page is created only after the tab is tapped, so the test waits for its
        // username view.
        waitUntil(() -> home.findViewById(R.id.profile_username) != null);
        return home;
    }

    /**
     * Records the controller for teardown and returns the created activity.
     */
    private <T extends Activity> T keep(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.get();
    }

    /** Builds the activity the previous screen started, with the intent it started. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the screen's record, so each started
        // screen can be followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return keep(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Like follow, but only checks the started class without building the screen.
     */
    private static void assertStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * The unchecked cast lets callers pick the view type; a wrong type fails where the value is
     * used.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V view(Activity activity, int id) {
        return (V) activity.findViewById(id);
    }

    /** Lays the list out and taps the row at this adapter position. */
    private static void clickRow(RecyclerView list, int position) {
        // Scrolling takes effect only on the next layout pass, so the list is laid out before and
        // after it.
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the row was never bound, which the message reports by position.
        assertNotNull("row " + position + " not laid out", holder);
        click(holder.itemView);
    }

    private static List<?> dataOf(RecyclerView list) {
        // The cast holds only for lists backed by BaseQuickAdapter; getData gives the loaded
        // items, not any extra rows.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Lays the list out at its end, so that its load-more footer asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        layout(list);
        // getItemCount counts every adapter row, so the last position is past the last data row
        // when a load-more footer exists.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    /** The list of the selector dialog the activity shows now. */
    private static RecyclerView dialogList(FragmentActivity activity) {
        // Fragments that are no longer added are skipped, so a selector dismissed earlier is not
        // returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectorDialogFragment && fragment.isAdded()) {
                return fragment.getView().findViewById(R.id.dialog_selector_list);
            }
        }
        throw new AssertionError("no selector dialog shown");
    }

    /** Sends a form request to the stand-in server as the logged-in user (data set up outside the app). */
    private void serverCall(String method, String path, String form) throws Exception {
        // The path is appended to the base URL as given, so callers pass it with no leading slash.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod(method);
        // The same bearer token the app saved at login, so the call acts as the logged-in user.
        http.setRequestProperty("Authorization", "Bearer " + SharedPreferenceUtil.getString(context(), "auth_token", ""));
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test; closing the input stream then finishes the
        // exchange.
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    /**
     * Finds the bottom bar tab whose texts include the label string.
     */
    private static View tab(HomeActivity home, int label) {
        for (View tab : home.findViewById(R.id.bottomBar).getTouchables()) {
            if (TestSupport.texts(tab).contains(home.getString(label))) {
                return tab;
            }
        }
        throw new AssertionError("no tab " + home.getString(label));
    }

    /** Unread notices of the logged-in user, as the stand-in server counts them. */
    private int unreadOnServer() {
        try {
            // Asks the server for unread notices only and reads the count from the data object of
            // the JSON body.
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "notices/?read=0").openConnection();
            http.setRequestProperty("Authorization", "Bearer " + SharedPreferenceUtil.getString(context(), "auth_token", ""));
            try (InputStream in = http.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("count").getAsInt();
            }
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** A view of the dialog fragment the activity shows now. */
    private static View dialogView(FragmentActivity activity, int id) {
        // Returns the first dialog fragment with a view that holds the id.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    /** The list of a pager page, laid out once the page exists. */
    private static RecyclerView pageList(FragmentActivity activity, Class<? extends Fragment> page) throws InterruptedException {
        // A one-slot array lets the lambda hand the found list back out.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            // Laying out the whole window gives the pager the pass it needs to create its page
            // fragments.
            layout(activity.getWindow().getDecorView());
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.my_collection_list);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /**
     * Finds the pager indicator's tab title that matches the text exactly.
     */
    private static View tabTitle(Activity activity, String title) {
        for (View view : activity.findViewById(R.id.information_list_indicator).getTouchables()) {
            if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Returns the first row whose data item passes the test.
     */
    private static int indexOf(RecyclerView list, Predicate<Object> item) {
        List<?> data = dataOf(list);
        for (int i = 0; i < data.size(); i++) {
            if (item.test(data.get(i))) {
                return i;
            }
        }
        throw new AssertionError("no such row");
    }

    /** Pulls the list to refresh and waits for the empty layout; the list must be told of the emptied rows. */
    private static void refreshToEmpty(RecyclerView list, int emptyId) throws Exception {
        // untold, a device keeps drawing the old rows, and a tap on one reads past the emptied data
        boolean[] told = new boolean[1];
        // onChanged runs only for whole-data change notices, not for ranged inserts or removals,
        // so the check below asks for a full change notice.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // The list must sit directly inside its SwipeRefreshLayout, and the empty view is looked
        // up in that layout's parent.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        pullDown(refresh);
        View empty = ((View) refresh.getParent()).findViewById(emptyId);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(told[0]);
        // The empty view alone is not enough: the adapter must also report no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Taps the avatar row and picks a picture source (0 相册, 1 拍照). */
    private static void chooseAvatarSource(FragmentActivity edit, int source) {
        // Permissions must already be granted, or a permission request starts instead of the
        // selector.
        click(edit.findViewById(R.id.user_info_edit_avatar_layout));
        clickRow(dialogList(edit), source);
    }

    /** Answers the activity the screen started for a result, as that activity would. */
    private static void answer(Activity activity, Class<?> started, Intent data) {
        // Pops the latest for-result start and checks it went to the expected activity before
        // replying RESULT_OK.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", request);
        assertEquals(started.getName(), request.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idles the looper so the screen's result handling and toasts finish before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request Glide runs for an image view (its toString names the model). */
    private static Object glideRequest(View view) {
        // String.valueOf turns a missing request into "null", so callers' contains checks fail
        // instead of throwing.
        return view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
    }

    /** Waits until the screen, laid out, shows a text containing this one (rows of lists included). */
    private static void waitForShown(Activity activity, String text) throws InterruptedException {
        // Reads texts from the whole window, so rows of lists are matched as well as fixed views.
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> {
            layout(root);
            return TestSupport.texts(root).stream().anyMatch(t -> t.contains(text));
        });
    }

    private static void layout(View view) {
        View root = view.getRootView();
        // Measures the root view at exactly 480 by 800, the size every helper here lays screens
        // out at.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Idling afterwards runs the work the layout posted, such as binding rows or loading more.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
