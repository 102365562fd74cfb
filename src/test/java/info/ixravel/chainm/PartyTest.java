/*
 * Exercises the party tab, search, the online list, both party detail screens, collecting,
 * sharing, location, organiser, members and the profile's publish screens against the test server.
 * Each test builds its screens with Robolectric controllers inside try-with-resources, so they are
 * closed when the block ends. Screens are built from the intents earlier screens started, as a
 * user's taps would start them. Helpers fromTabRow and fromTile reach a screen through the party
 * tab, and detail builds one directly. loaded keeps a detail open until its text and description
 * pictures have arrived, because a picture that lands after closing would throw. started consumes
 * the started intents in order, so every started screen is checked one by one.
 */
package info.ixravel.chainm;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import cn.bingoogolapple.bgabanner.BGABanner;
import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.activity.AgreementActivity;
import info.ixravel.chainm.main.activity.AwaActivity;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.HotInfoActivity;
import info.ixravel.chainm.main.activity.HotLectureListActivity;
import info.ixravel.chainm.main.activity.InformationDetailActivity;
import info.ixravel.chainm.main.activity.LectureDetailActivity;
import info.ixravel.chainm.main.activity.LibraActivity;
import info.ixravel.chainm.main.activity.OnlinePartyDetailActivity;
import info.ixravel.chainm.main.activity.PartyAddressActivity;
import info.ixravel.chainm.main.activity.PartyBaasActivity;
import info.ixravel.chainm.main.activity.PartyDetailActivity;
import info.ixravel.chainm.main.activity.PartyMemberActivity;
import info.ixravel.chainm.main.activity.PartyPublishActivity;
import info.ixravel.chainm.main.activity.PartySearchActivity;
import info.ixravel.chainm.main.activity.ScanQrCodeActivity;
import info.ixravel.chainm.main.activity.ShareContentActivity;
import info.ixravel.chainm.main.activity.SponsorDetailActivity;
import info.ixravel.chainm.main.dialogFragment.OnlinePartyInfoDialogFragment;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.main.dialogFragment.VideoPlayDialogFragment;
import info.ixravel.commonutils.SharedPreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the party tab, search, online list, detail screens, collect, share, location, organiser, members. */
public class PartyTest extends AppTestCase {

    @Test
    public void partyTabShowsBannersCitiesPagedListAndOpensTargets() throws Exception {
        // Closing the controller at the end of the block tears the home activity down even when an
        // assertion fails.
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            Activity a = home.get();
            RecyclerView list = a.findViewById(R.id.party_list);
            RecyclerView cities = a.findViewById(R.id.party_city);
            // "线上" comes first and chosen: the first page holds 10 of the 12 online parties
            waitUntil(() -> data(list).size() == 10);
            // The chip order fixes the indexes used below: 2 is 北京, 1 is 全国 and 6 is 南京.
            assertEquals("[线上, 全国, 北京, 杭州, 深圳, 上海, 南京, 西安]", TestSupport.texts(cities).toString());
            assertEquals("线上沙龙：DAO 治理", data(list).get(0).getTitle());
            ((NestedScrollView) a.findViewById(R.id.party_list_scroll_layout)).fullScroll(View.FOCUS_DOWN);
            waitUntil(() -> data(list).size() == 12);

            // the banners open their targets by type
            BGABanner banner = a.findViewById(R.id.party_banner);
            // The banners come from a request; four are awaited, one for each target type.
            waitUntil(() -> banner.getItemCount() == 4);
            clickBanner(banner, 0);
            started(a, PartyDetailActivity.class, "party_id", 2);
            clickBanner(banner, 1);
            started(a, OnlinePartyDetailActivity.class, "party_id", 15);
            clickBanner(banner, 2);
            started(a, LectureDetailActivity.class, "lecture_id", 1);
            clickBanner(banner, 3);
            started(a, InformationDetailActivity.class, "information_id", 1);

            // an online row opens the online detail
            clickRow(list, 0);
            // Row 0 of the online list, titled 线上沙龙：DAO 治理, is party 26.
            started(a, OnlinePartyDetailActivity.class, "party_id", 26);

            // a city chip lists that city's parties; an offline row opens the detail with party_end
            clickRow(cities, 2);
            // The 北京 chip gives 3 parties; checking the first row's address ensures the online
            // rows were replaced.
            waitUntil(() -> data(list).size() == 3 && "北京".equals(data(list).get(0).getActivityAddress()));
            clickRow(list, 0);
            Intent detail = started(a, PartyDetailActivity.class, "party_id", 2);
            // The default passed here is true, so the check proves the row wrote party_end as
            // false.
            assertFalse(detail.getBooleanExtra("party_end", true));

            // "全国" lists every city; rows recycled from ongoing ones get their state icon back
            clickRow(cities, 1);
            // Waiting until row 1 is not online ensures the 全国 list has replaced the 北京 one before
            // the icons are checked.
            waitUntil(() -> data(list).size() == 10 && !"线上".equals(data(list).get(1).getActivityAddress()));
            for (int i = 0; i < 10; i++) {
                View icon = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_party_list_state_image);
                String status = data(list).get(i).getActivityStatus();
                assertEquals(status, !status.equals("ongoing"), icon.getVisibility() == View.VISIBLE);
            }

            // a city without parties shows the empty view
            removeAllParties();
            clickRow(cities, 6);
            waitUntil(() -> data(list).isEmpty() && a.findViewById(R.id.party_list_empty).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void partyTabTilesOpenTheirScreens() throws Exception {
        // Without camera permission the sign-in tile would not start the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            Activity a = home.get();
            click(a.findViewById(R.id.party_search_layout));
            // A null key checks only the started screen's class.
            started(a, PartySearchActivity.class, null, 0);
            click(a.findViewById(R.id.party_sign_layout));
            assertTrue(started(a, ScanQrCodeActivity.class, null, 0).getBooleanExtra("party_from", false));
            click(a.findViewById(R.id.party_lecture_layout));
            started(a, HotLectureListActivity.class, null, 0);
            click(a.findViewById(R.id.party_hot_layout));
            started(a, HotInfoActivity.class, null, 0);
            click(a.findViewById(R.id.party_libra_layout));
            started(a, LibraActivity.class, null, 0);
            click(a.findViewById(R.id.party_awa_layout));
            started(a, AwaActivity.class, null, 0);
        }
    }

    @Test
    public void searchFindsPartiesByKeywordAndOpensThem() throws Exception {
        try (ActivityController<PartySearchActivity> search = fromTile(R.id.party_search_layout, PartySearchActivity.class)) {
            Activity a = search.get();
            RecyclerView list = a.findViewById(R.id.party_search_list);
            search(a, "线上");
            waitUntil(() -> data(list).size() == 10);
            // Scrolling to position 10 reaches the list's end and loads the second page, 2 more
            // rows.
            list.scrollToPosition(10);
            waitUntil(() -> data(list).size() == 12);
            list.scrollToPosition(0);
            clickRow(list, 0);
            started(a, OnlinePartyDetailActivity.class, "party_id", 26);

            // a free party is badged as free, one with a paid ticket as charged
            search(a, "咖啡");
            // The id is checked with the size, so the wait ends on the new search's result rather
            // than a leftover row.
            waitUntil(() -> data(list).size() == 1 && data(list).get(0).getId() == 14);
            assertEquals(a.getString(R.string.party_list_free), badge(list, 0));
            search(a, "摄影");
            waitUntil(() -> data(list).size() == 1 && data(list).get(0).getId() == 10);
            assertEquals(a.getString(R.string.party_list_charge), badge(list, 0));
            // the row that showed the ongoing party gets the state icon back for one open for sign-up
            assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_party_list_state_image).getVisibility());
            clickRow(list, 0);
            started(a, PartyDetailActivity.class, "party_id", 10);
        }
    }

    @Test
    public void searchWithEmptyKeywordListsAllAndUnknownKeywordShowsEmpty() throws Exception {
        try (ActivityController<PartySearchActivity> search = fromTile(R.id.party_search_layout, PartySearchActivity.class)) {
            Activity a = search.get();
            RecyclerView list = a.findViewById(R.id.party_search_list);
            View empty = a.findViewById(R.id.party_list_empty);
            // A keyword of only spaces is treated like no keyword: the first page of all parties,
            // with the empty view hidden.
            search(a, "  ");
            waitUntil(() -> data(list).size() == 10);
            assertEquals(View.GONE, empty.getVisibility());
            search(a, "没有这个活动");
            // The wait needs both conditions: the old rows gone and the empty view shown.
            waitUntil(() -> data(list).isEmpty() && empty.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void libraListsOnlinePartiesWithRefreshAndPaging() throws Exception {
        try (ActivityController<LibraActivity> libra = fromTile(R.id.party_libra_layout, LibraActivity.class)) {
            Activity a = libra.get();
            RecyclerView list = a.findViewById(R.id.online_party_list);
            waitUntil(() -> data(list).size() == 10);
            list.scrollToPosition(10);
            waitUntil(() -> data(list).size() == 12);
            list.scrollToPosition(0);
            SwipeRefreshLayout refresh = a.findViewById(R.id.online_party_refresh);
            pullDown(refresh);
            // The pull refresh goes back to the first page, so 12 rows become 10.
            waitUntil(() -> data(list).size() == 10 && !refresh.isRefreshing());
            assertEquals(View.GONE, a.findViewById(R.id.libra_info_layout).getVisibility());
            clickRow(list, 1);
            // The id is read from the data, so the check holds whichever party sits at row 1.
            started(a, OnlinePartyDetailActivity.class, "party_id", data(list).get(1).getId());
        }
    }

    @Test
    public void partyDetailShowsServerDataAndSignButton() throws Exception {
        loginAs(USER_PHONE);
        // City index 2 is the 北京 chip, where this title is listed.
        try (ActivityController<PartyDetailActivity> detail = fromTabRow(2, "区块链技术沙龙·北京站", PartyDetailActivity.class)) {
            PartyDetailActivity a = detail.get();
            // The sign-in label appears only after the logged-in user's party state has arrived.
            waitUntil(() -> a.getString(R.string.party_detail_sign_in_btn).equals(text(a, R.id.party_detail_sign_btn)));
            assertTrue(a.findViewById(R.id.party_detail_sign_btn).isEnabled());
            assertEquals(a.getString(R.string.party_list_free), text(a, R.id.party_detail_price));
            assertEquals("138", text(a, R.id.party_detail_browse_count));
            assertEquals("15", text(a, R.id.party_detail_sign_count));
            // The participant label is built from the sign count 15 with the suffix 等人已参与.
            assertEquals("15等人已参与", text(a, R.id.party_detail_signed_count));
            assertTrue(text(a, R.id.party_detail_date).contains(" 至 "));
            assertEquals("北京市高新区创业路11号", text(a, R.id.party_detail_location));
            assertEquals("链科科技", text(a, R.id.party_detail_organ_name));
            assertEquals("区块链基础设施", text(a, R.id.party_detail_organ_school));
            assertTrue(text(a, R.id.party_detail_content).contains("活动流程：签到、主题分享、圆桌讨论、自由交流。"));
            // The avatar list shows 8 entries while the sign count is 15.
            assertEquals(8, ((RecyclerView) a.findViewById(R.id.party_detail_signed_list)).getAdapter().getItemCount());
            assertEquals(1, ((RecyclerView) a.findViewById(R.id.online_party_detail_expert_list)).getAdapter().getItemCount());
            assertTrue(texts(a).contains("王芳老师"));
            // the organiser text is folded to three lines (Robolectric's plain text measure puts it on one line, so
            // the read-more toggle that longer text gets cannot be seen here)
            TextView desc = (TextView) ((ViewGroup) a.findViewById(R.id.party_detail_organ_desc)).getChildAt(0);
            assertTrue(desc.getText().toString().startsWith("链科科技位于北京，专注于区块链基础设施。"));
            assertEquals(3, desc.getMaxLines());
        }
    }

    @Test
    public void detailSignButtonFollowsPartyState() throws Exception {
        // logged out, the button only knows what the list passed in party_end
        try (ActivityController<PartyDetailActivity> c = detail(PartyDetailActivity.class, 11, true)) {
            assertEquals(c.get().getString(R.string.party_detail_end_btn), text(c.get(), R.id.party_detail_sign_btn));
        }
        loginAs(USER_PHONE);
        // Each case is party id, expected button label and whether the button is enabled, 1 for
        // yes; for example party 7 shows the not-started label and is disabled.
        int[][] cases = {{7, R.string.party_detail_not_start_btn, 0}, {11, R.string.party_detail_end_btn, 0},
                {2, R.string.party_detail_sign_up_btn, 1}, {9, R.string.party_detail_sign_end_btn, 0},
                {3, R.string.party_detail_sign_out_btn, 1}, {6, R.string.party_detail_check_in_btn, 0}};
        for (int[] c : cases) {
            try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, c[0], false)) {
                PartyDetailActivity a = detail.get();
                waitUntil(() -> a.getString(c[1]).equals(text(a, R.id.party_detail_sign_btn)));
                // The 1 or 0 flag is turned into a boolean for the enabled check.
                assertEquals(c[2] == 1, a.findViewById(R.id.party_detail_sign_btn).isEnabled());
            }
        }
        // a party with a paid ticket is labelled as charged
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 10, false)) {
            assertEquals(detail.get().getString(R.string.party_list_charge), text(detail.get(), R.id.party_detail_price));
        }
    }

    @Test
    public void onlineDetailShowsStateAndJoinOpensQrWebOrVideo() throws Exception {
        // Storage permissions are granted so that saving the QR card as a picture can succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // City index 0 is the online chip, whose rows open OnlinePartyDetailActivity.
        try (ActivityController<OnlinePartyDetailActivity> detail = fromTabRow(0, "线上访谈：独立开发者", OnlinePartyDetailActivity.class)) {
            OnlinePartyDetailActivity a = detail.get();
            assertEquals("进行中", text(a, R.id.online_party_detail_state));
            assertEquals(a.getString(R.string.online_party_detail_sign_up_btn), text(a, R.id.online_party_detail_sign_btn));
            assertEquals("西京大学创业中心", text(a, R.id.online_party_detail_organ_name));
            assertTrue(text(a, R.id.online_party_detail_content).contains("本次活动在线上举行"));
            // no link: the party's QR card, which can be saved as a picture
            click(a.findViewById(R.id.online_party_detail_sign_btn));
            OnlinePartyInfoDialogFragment info = dialog(a, OnlinePartyInfoDialogFragment.class);
            assertEquals("扫码加入「线上访谈：独立开发者」活动群，获取参与方式。", text(info.getView(), R.id.dialog_online_code));
            click(info.getView().findViewById(R.id.dialog_online_bottom_text));
            assertEquals(a.getString(R.string.save_pic_success), ShadowToast.getTextOfLatestToast());
            // Saving writes exactly one file into the app's pictures folder.
            assertEquals(1, a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
        }
        // a web link opens in the in-app browser
        try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, 16, false)) {
            OnlinePartyDetailActivity a = detail.get();
            click(a.findViewById(R.id.online_party_detail_sign_btn));
            // web_type 2 is the value that opens the link as a web page in AgreementActivity.
            Intent web = started(a, AgreementActivity.class, "web_type", 2);
            // The server's base address plus live/16 is the link the server gives for party 16.
            assertEquals(server.baseUrl() + "live/16", web.getStringExtra("web_url"));
        }
        // any other link plays as a video
        try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, 17, false)) {
            OnlinePartyDetailActivity a = detail.get();
            click(a.findViewById(R.id.online_party_detail_sign_btn));
            VideoView video = dialog(a, VideoPlayDialogFragment.class).getView().findViewById(R.id.dialog_video_view);
            // The video view receives the party's link unchanged.
            assertEquals("rtmp://live.partyapp.example/room/17", shadowOf(video).getVideoURIString());
        }
        // not started and ended parties cannot be joined
        int[][] closed = {{15, R.string.online_party_detail_start_btn}, {18, R.string.online_party_detail_end_btn}};
        for (int[] c : closed) {
            try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, c[0], false)) {
                assertEquals(context().getString(c[1]), text(detail.get(), R.id.online_party_detail_sign_btn));
                assertFalse(detail.get().findViewById(R.id.online_party_detail_sign_btn).isEnabled());
            }
        }
    }

    @Test
    public void onlineDetailBooksReminder() throws Exception {
        loginAs(USER_PHONE);
        try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, 20, false)) {
            OnlinePartyDetailActivity a = detail.get();
            // The booking label needs the login state, so the test waits for it before checking
            // the layout.
            waitUntil(() -> "预约提醒".equals(text(a, R.id.online_party_detail_appoin)));
            View book = a.findViewById(R.id.online_party_detail_appoin_layout);
            assertTrue(book.isEnabled());
            click(book);
            waitUntil(() -> "预约成功".equals(text(a, R.id.online_party_detail_appoin)));
            // After a successful booking the layout is disabled so it cannot be booked twice.
            assertFalse(book.isEnabled());
        }
        // the booking is kept by the server; an ended party cannot be booked
        String[][] cases = {{"20", "预约成功"}, {"18", "预约结束"}};
        for (String[] c : cases) {
            try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, Integer.parseInt(c[0]), false)) {
                OnlinePartyDetailActivity a = detail.get();
                waitUntil(() -> c[1].equals(text(a, R.id.online_party_detail_appoin)));
                assertFalse(a.findViewById(R.id.online_party_detail_appoin_layout).isEnabled());
            }
        }
    }

    @Test
    public void collectTogglesOnBothDetailScreens() throws Exception {
        loginAs(USER_PHONE);
        String on = context().getString(R.string.information_detail_collection_sel);
        String off = context().getString(R.string.information_detail_collection_unsel);
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 2, false)) {
            PartyDetailActivity a = detail.get();
            // Party 2 starts collected for this user, so the first tap removes it and the second
            // restores it.
            waitUntil(() -> on.equals(text(a, R.id.party_detail_collection_text)));
            click(a.findViewById(R.id.party_detail_collection_layout));
            waitUntil(() -> off.equals(text(a, R.id.party_detail_collection_text)));
            click(a.findViewById(R.id.party_detail_collection_layout));
            waitUntil(() -> on.equals(text(a, R.id.party_detail_collection_text)));
        }
        try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, 15, false)) {
            OnlinePartyDetailActivity a = detail.get();
            // Online party 15 also starts collected.
            waitUntil(() -> on.equals(text(a, R.id.online_party_detail_collection_text)));
            click(a.findViewById(R.id.online_party_detail_collection_layout));
            waitUntil(() -> off.equals(text(a, R.id.online_party_detail_collection_text)));
        }
    }

    @Test
    public void loggedOutCollectShareBookAndMembersOpenLogin() throws Exception {
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 1, false)) {
            PartyDetailActivity a = detail.get();
            int[] taps = {R.id.party_detail_collection_layout, R.id.party_detail_share_layout, R.id.party_detail_member_layout,
                    R.id.party_detail_sign_btn};
            // Every tap must start the login screen; started consumes each intent so the next tap
            // is checked on its own.
            for (int tap : taps) {
                click(a.findViewById(tap));
                started(a, EverLoginActivity.class, null, 0);
            }
        }
        try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, 15, false)) {
            OnlinePartyDetailActivity a = detail.get();
            int[] taps = {R.id.online_party_detail_collection_layout, R.id.online_party_detail_share_layout,
                    R.id.online_party_detail_appoin_layout};
            for (int tap : taps) {
                click(a.findViewById(tap));
                started(a, EverLoginActivity.class, null, 0);
            }
            // a login from there (the login screens post RefreshUserInfoEvent) lets the open screen collect
            loginAs(USER_PHONE);
            EventBus.getDefault().post(new RefreshUserInfoEvent());
            String on = a.getString(R.string.information_detail_collection_sel);
            waitUntil(() -> on.equals(text(a, R.id.online_party_detail_collection_text)));
            click(a.findViewById(R.id.online_party_detail_collection_layout));
            waitUntil(() -> a.getString(R.string.information_detail_collection_unsel).equals(text(a, R.id.online_party_detail_collection_text)));
        }
    }

    @Test
    public void detailTapsBeforeStateOrDetailArrivedDoNothing() throws Exception {
        // a party the server does not have: the detail never arrives
        Intent missing = new Intent(context(), PartyDetailActivity.class).putExtra("party_id", 99).putExtra("party_end", false);
        try (ActivityController<PartyDetailActivity> detail = Robolectric.buildActivity(PartyDetailActivity.class, missing).setup()) {
            PartyDetailActivity a = detail.get();
            waitUntil(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
            click(a.findViewById(R.id.party_detail_location_layout));
            click(a.findViewById(R.id.party_detail_organ_click));
            // Neither location nor organiser opens anything while no detail has arrived.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // a token the server no longer knows: the detail loads, the party state request fails
        SharedPreferenceUtil.putString(context(), "auth_token", "expired");
        Api.setHeadToken("expired");
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 2, false)) {
            PartyDetailActivity a = detail.get();
            waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            int[] taps = {R.id.party_detail_collection_layout, R.id.party_detail_member_layout, R.id.party_detail_sign_btn};
            for (int tap : taps) {
                click(a.findViewById(tap));
            }
            // With the party state refused, collect, members and sign taps start nothing.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // The previous toast is cleared, or the next wait would pass on the old message.
        ShadowToast.reset();
        try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, 15, false)) {
            OnlinePartyDetailActivity a = detail.get();
            waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            click(a.findViewById(R.id.online_party_detail_collection_layout));
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void shareOffersWeChatTimelineInAppCardAndCopy() throws Exception {
        loginAs(USER_PHONE);
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 1, false)) {
            PartyDetailActivity a = detail.get();
            // without WeChat the WeChat targets only say so
            share(a, R.id.dialog_share_wx);
            waitUntil(() -> a.getString(R.string.not_install_wx).equals(ShadowToast.getTextOfLatestToast()));

            // installWeChat makes the WeChat app appear installed, so the SDK hands requests to
            // it.
            installWeChat();
            share(a, R.id.dialog_share_wx);
            // the SDK hands WeChat a mini-program card for a chat, with the program the server named
            Bundle card = waitForWeChat().getExtras();
            assertEquals("区块链技术沙龙·北京站", card.getString("_wxobject_title"));
            assertEquals("wx_standin_program", card.getString("_wxminiprogram_username"));
            assertEquals("pages/activity/detail?id=1", card.getString("_wxminiprogram_path"));
            // Scene 0 is the WeChat SDK's chat session scene; the timeline below uses scene 1.
            assertEquals(0, card.getInt("_wxapi_sendmessagetowx_req_scene"));
            // the timeline gets the party's web page
            share(a, R.id.dialog_share_timeline);
            Bundle page = waitForWeChat().getExtras();
            // The timeline share links to the server's base address plus h5/activity/1.
            assertEquals(server.baseUrl() + "h5/activity/1", page.getString("_wxwebpageobject_webpageUrl"));
            assertEquals(1, page.getInt("_wxapi_sendmessagetowx_req_scene"));

            // the in-app card carries the party to ShareContentActivity
            share(a, R.id.dialog_share_local);
            Intent inApp = started(a, ShareContentActivity.class, "share_type", 0);
            // The whole Party travels as a Serializable extra; party 1 is the one shared.
            assertEquals(1, ((Party) inApp.getSerializableExtra("share_content")).getId());

            share(a, R.id.dialog_share_copy);
            // The copy is awaited because the link is written to the clipboard asynchronously.
            waitUntil(() -> clip(a) != null);
            assertEquals(server.baseUrl() + "h5/activity/1", clip(a));
            // The copy reuses the publish screen's copied-text toast.
            assertEquals(a.getString(R.string.party_publish_toast), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void locationShowsAddressAndCoordinates() throws Exception {
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 1, false)) {
            click(detail.get().findViewById(R.id.party_detail_location_layout));
            Intent where = started(detail.get(), PartyAddressActivity.class, null, 0);
            try (ActivityController<PartyAddressActivity> address = Robolectric.buildActivity(PartyAddressActivity.class, where).setup()) {
                assertEquals("北京市高新区创业路11号", text(address.get(), R.id.party_address_text));
                // The coordinates are printed as 纬度 then 经度 after the label 经纬度.
                assertEquals("经纬度：30.31, 110.47", text(address.get(), R.id.party_address_location));
            }
        }
    }

    @Test
    public void organiserOpensSponsorDetailFromBothDetailScreens() throws Exception {
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 1, false)) {
            click(detail.get().findViewById(R.id.party_detail_organ_click));
            Intent organ = started(detail.get(), SponsorDetailActivity.class, "sponsor_id", 1);
            try (ActivityController<SponsorDetailActivity> sponsor = Robolectric.buildActivity(SponsorDetailActivity.class, organ).setup()) {
                waitForText(sponsor.get(), "链科科技");
            }
        }
        try (ActivityController<OnlinePartyDetailActivity> detail = detail(OnlinePartyDetailActivity.class, 21, false)) {
            click(detail.get().findViewById(R.id.online_party_detail_organ_click));
            // Online party 21's organiser is sponsor 7.
            started(detail.get(), SponsorDetailActivity.class, "sponsor_id", 7);
        }
    }

    @Test
    public void membersArePagedAndOnlyForRegisteredUsers() throws Exception {
        loginAs(USER_PHONE);
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 1, false)) {
            PartyDetailActivity a = detail.get();
            waitUntil(() -> a.getString(R.string.party_detail_sign_in_btn).equals(text(a, R.id.party_detail_sign_btn)));
            click(a.findViewById(R.id.party_detail_member_layout));
            Intent intent = started(a, PartyMemberActivity.class, "party_id", 1);
            try (ActivityController<PartyMemberActivity> members = Robolectric.buildActivity(PartyMemberActivity.class, intent).setup()) {
                RecyclerView list = members.get().findViewById(R.id.party_member_list);
                // A holder at position 0 must also exist before its views are read.
                waitUntil(() -> list.getAdapter().getItemCount() >= 10 && list.findViewHolderForAdapterPosition(0) != null);
                View first = list.findViewHolderForAdapterPosition(0).itemView;
                assertEquals("链上小明", text(first, R.id.item_party_member_username));
                assertEquals("链科科技", text(first, R.id.item_party_member_school_name));
                assertEquals("工程师", text(first, R.id.item_party_member_industry_name));
                list.scrollToPosition(10);
                // Scrolling to position 10 loads the second page, taking the members to 15.
                waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 15);
            }
        }
        // not registered: a message and no member list
        try (ActivityController<PartyDetailActivity> detail = detail(PartyDetailActivity.class, 2, false)) {
            PartyDetailActivity a = detail.get();
            // the sign-up label is also the button's text before the state has come; the collected mark is not
            waitUntil(() -> a.getString(R.string.information_detail_collection_sel).equals(text(a, R.id.party_detail_collection_text)));
            click(a.findViewById(R.id.party_detail_member_layout));
            assertEquals("您还未报名活动！", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void profileOpensPublishAndServiceContacts() throws Exception {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity a = home.get();
            ViewGroup bar = a.findViewById(R.id.bottomBar);
            // Index 4 of the tab buttons is the profile tab.
            click(((ViewGroup) bar.getChildAt(0)).getChildAt(4));
            // Both the party row and the publish button of the profile open PartyPublishActivity.
            click(a.findViewById(R.id.profile_party_layout));
            started(a, PartyPublishActivity.class, null, 0);
            click(a.findViewById(R.id.profile_publish_party));
            Intent publish = started(a, PartyPublishActivity.class, null, 0);
            try (ActivityController<PartyPublishActivity> c = Robolectric.buildActivity(PartyPublishActivity.class, publish).setup()) {
                assertTrue(texts(c.get()).contains(c.get().getString(R.string.party_publish_title)));
                click(c.get().findViewById(R.id.party_publish_net_click));
                assertEquals("http://www.partyapp.example", clip(c.get()));
                assertEquals(c.get().getString(R.string.party_publish_toast), ShadowToast.getTextOfLatestToast());
            }
            click(a.findViewById(R.id.profile_party_baas_layout));
            Intent baas = started(a, PartyBaasActivity.class, null, 0);
            try (ActivityController<PartyBaasActivity> c = Robolectric.buildActivity(PartyBaasActivity.class, baas).setup()) {
                assertTrue(texts(c.get()).contains(c.get().getString(R.string.party_baas_title)));
                click(c.get().findViewById(R.id.party_publish_email_click));
                assertEquals("service@partyapp.example", clip(c.get()));
                click(c.get().findViewById(R.id.party_publish_phone_click));
                Intent dial = shadowOf(c.get()).getNextStartedActivity();
                assertEquals(Intent.ACTION_DIAL, dial.getAction());
                // Phone taps start a dial intent with the number in a tel: address, not a direct
                // call.
                assertEquals("tel:400-000-0000", dial.getDataString());
            }
        }
    }

    @Test
    public void screensWithoutPartyIdCloseWithDataError() {
        List<Class<? extends Activity>> screens = Arrays.asList(PartyDetailActivity.class, OnlinePartyDetailActivity.class,
                PartyMemberActivity.class);
        for (Class<? extends Activity> screen : screens) {
            // Toasts are cleared for each screen so that one screen's message cannot satisfy the
            // next check.
            ShadowToast.reset();
            try (ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup()) {
                // An intent with no party_id makes each screen finish during setup and show
                // data_error.
                assertTrue(c.get().isFinishing());
                assertEquals(context().getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** On the party tab, chooses the city chip and taps the party's row; builds the screen from the started intent. */
    private static <T extends Activity> ActivityController<T> fromTabRow(int city, String title, Class<T> type) throws Exception {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            Activity a = home.get();
            RecyclerView list = a.findViewById(R.id.party_list);
            waitUntil(() -> data(list).size() > 0);
            clickRow(a.findViewById(R.id.party_city), city);
            // The wait on the title ensures the chosen city's list has loaded before its index is
            // looked up.
            waitUntil(() -> indexOf(data(list), title) >= 0);
            clickRow(list, indexOf(data(list), title));
            // The intent is taken before the home controller closes; the new screen outlives it.
            return loaded(Robolectric.buildActivity(type, started(a, type, null, 0)).setup());
        }
    }

    /** Empties the stand-in server's parties (its seeded data has parties in every city). */
    private void removeAllParties() throws ReflectiveOperationException {
        ((Map<?, ?>) stored("parties")).clear();
    }

    /**
     * Returns -1 when no party has the title; callers wait until the index is 0 or more first.
     */
    private static int indexOf(List<Party> parties, String title) {
        for (int i = 0; i < parties.size(); i++) {
            if (parties.get(i).getTitle().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** A detail screen built with the extras the party list puts in. */
    private <T extends Activity> ActivityController<T> detail(Class<T> type, int partyId, boolean end) throws InterruptedException {
        Intent intent = new Intent(context(), type).putExtra("party_id", partyId);
        // Only the offline detail reads party_end, so only it gets the extra.
        if (type == PartyDetailActivity.class) {
            intent.putExtra("party_end", end);
        }
        return loaded(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Waits until a detail screen shows its party and the pictures of its description have arrived: the screen
     * sets them into views that are unbound once it is closed, so a late picture would throw then.
     */
    private static <T extends Activity> ActivityController<T> loaded(ActivityController<T> detail) throws InterruptedException {
        View root = detail.get().getWindow().getDecorView();
        int id = detail.get() instanceof PartyDetailActivity ? R.id.party_detail_content : R.id.online_party_detail_content;
        waitUntil(() -> text(root, id).length() > 0);
        // AsyncTask's shared executor is a ThreadPoolExecutor; waiting for no active task and an
        // empty queue means every picture has loaded.
        ThreadPoolExecutor pictures = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> pictures.getActiveCount() == 0 && pictures.getQueue().isEmpty());
        // Idling then delivers the loaded pictures to the views while the screen is still open.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** Opens the share dialog of the party detail screen and taps the (shown) option. */
    private static void share(PartyDetailActivity a, int option) {
        click(a.findViewById(R.id.party_detail_share_layout));
        View target = dialog(a, ShareDialogFragment.class).getView().findViewById(option);
        // The option must be visible, so a hidden option cannot be tapped and pass unnoticed.
        assertEquals(View.VISIBLE, target.getVisibility());
        click(target);
    }

    /** The next request the WeChat SDK hands to the WeChat app. */
    private static Intent waitForWeChat() throws InterruptedException {
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Started intents for other packages are consumed and skipped until one targets the
            // WeChat app.
            return found[0] != null && "com.tencent.mm".equals(found[0].getComponent().getPackageName());
        });
        return found[0];
    }

    private static <F extends Fragment> F dialog(FragmentActivity a, Class<F> type) {
        // Idling first lets the dialog fragment's pending transaction commit, so the fragment can
        // be found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A missing dialog fails the test here instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String clip(Activity a) {
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing has been copied, which the share test polls on.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }


    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the tile on the party tab and builds the screen from the intent it started. */
    private static <T extends Activity> ActivityController<T> fromTile(int tile, Class<T> type) {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            click(home.get().findViewById(tile));
            return Robolectric.buildActivity(type, started(home.get(), type, null, 0)).setup();
        }
    }

    /** The next started intent: asserts its screen and, when key is given, its int extra. */
    private static Intent started(Activity a, Class<?> type, String key, int id) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (key != null) {
            // getIntExtra falls back to -1, so a missing extra fails the check unless -1 is
            // expected.
            assertEquals(id, intent.getIntExtra(key, -1));
        }
        return intent;
    }

    private static void search(Activity a, String keyword) {
        ((EditText) a.findViewById(R.id.party_search_text)).setText(keyword);
        click(a.findViewById(R.id.party_search_btn));
    }

    private static String badge(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_party_list_free)).getText().toString();
    }

    private static void clickBanner(BGABanner banner, int position) {
        // The page is made current and the looper idled, so its view is bound before getItemView
        // reads it.
        banner.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(banner.getItemView(position));
    }

    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        // A row may not be bound yet after a data change, so the click waits for its holder.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @SuppressWarnings("unchecked")
    private static List<Party> data(RecyclerView list) {
        // Every list these tests read uses a BaseQuickAdapter over Party, so its data is the
        // list's rows.
        return ((BaseQuickAdapter<Party, ?>) list.getAdapter()).getData();
    }

}
