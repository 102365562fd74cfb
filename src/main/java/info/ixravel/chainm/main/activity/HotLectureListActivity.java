/*
 * Lists lectures for one calendar day: selecting a day in the CalendarView sends its date to
 * HotLectureListPresenter, which answers through onSuccess, and either the rows or an empty
 * placeholder are shown. Whether a saved auth token exists decides the request's first argument,
 * and whether tapping a row's child view signs up or opens the login screen. Month changes and the
 * arrow layouts move the calendar and update its header, and the expand layout hides or shows the
 * calendar. After a successful sign-up the day in start is fetched again.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.HotLectureListAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.LectureList;
import info.ixravel.chainm.presenter.HotLectureListPresenter;
import info.ixravel.chainm.view.HotLectureListView;
import info.ixravel.commonutils.SharedPreferenceUtil;
import info.ixravel.commonutils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotLectureListActivity extends BaseActivity<HotLectureListPresenter, HotLectureListView>
        implements HotLectureListView, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
    @BindView(R.id.hot_lecture_list)
    RecyclerView recyclerView;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.hot_lecture_date)
    TextView hotLectureDate;
    @BindView(R.id.hot_lecture_calender_close)
    ImageView hotLectureCalenderClose;
    @BindView(R.id.hot_lecture_calender_open)
    ImageView hotLectureCalenderOpen;
    @BindView(R.id.hot_lecture_calender_layout)
    RelativeLayout calendarLayout;
    @BindView(R.id.hot_lecture_date_head_layout)
    RelativeLayout dateHeadLayout;
    @BindView(R.id.hot_lecture_empty_layout)
    RelativeLayout emptyLayout;

    private HotLectureListAdapter adapter;
    /**
     * Given to the adapter through setNewData and read by position in both click listeners, so it
     * must hold exactly the rows shown.
     */
    private List<Lecture> data = new ArrayList<>();
    /**
     * True while the calendar is shown; the expand layout toggles it.
     */
    private boolean isExpanded = true;
    private String accessToken;
    /** The shown day as sent to the server, so a sign-up can reload it. */
    private String start;

    @Override
    protected void configToolBar() {
        toolBar.setBackgroundResource(R.color.blue_01);
        toolBar.setTitle(getString(R.string.hot_lecture_list_title));
    }

    @Override
    public HotLectureListPresenter createPresenter() {
        return new HotLectureListPresenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_hot_lecture_list;
    }

    @Override
    public HotLectureListView getView() {
        return this;
    }

    @Override
    public void init() {
        // A missing token defaults to an empty string, which TextUtils.isEmpty treats as signed
        // out.
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        hotLectureDate.setText(StringUtil.getCalender(calendarView.getCurYear(), calendarView.getCurMonth()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotLectureListAdapter(R.layout.item_hot_lecture_layout);
        recyclerView.setAdapter(adapter);
        // The first request uses today in the form StringUtil.getLectureStart gives; later ones
        // use the form built in onCalendarSelect.
        start = StringUtil.getLectureStart(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        // The boolean is true when there is no token; the second argument is an empty string in
        // every call in this class.
        getPresenter().getLectureList(TextUtils.isEmpty(accessToken), "", start);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.scrollToCurrent();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HotLectureListActivity.this, LectureDetailActivity.class);
                // position indexes data, which holds the rows last handed to the adapter.
                intent.putExtra("lecture_id", data.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a token the child click opens EverLoginActivity instead of signing up.
                if(!TextUtils.isEmpty(accessToken)) {
                    getPresenter().subLecture(data.get(position).getId());
                } else {
                    Intent intent = new Intent(HotLectureListActivity.this, EverLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a marker for one day; in onCalendarSelect its toString serves as the map key.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColorInt(getResources().getColor(R.color.blue_01))
                .titleBar(R.id.toolBar)
                .init();
    }

    @OnClick({R.id.hot_lecture_calender_expend_layout, R.id.hot_lecture_left_layout, R.id.hot_lecture_right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hot_lecture_calender_expend_layout:
                // The two arrow images swap so only the one for the next action is visible, and
                // the date header hides or shows with the calendar.
                if(isExpanded) {
                    isExpanded = false;
                    calendarLayout.setVisibility(View.GONE);
                    hotLectureCalenderClose.setVisibility(View.GONE);
                    hotLectureCalenderOpen.setVisibility(View.VISIBLE);
                    dateHeadLayout.setVisibility(View.GONE);
                } else {
                    isExpanded = true;
                    calendarLayout.setVisibility(View.VISIBLE);
                    hotLectureCalenderClose.setVisibility(View.VISIBLE);
                    hotLectureCalenderOpen.setVisibility(View.GONE);
                    dateHeadLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.hot_lecture_left_layout:
                // The true argument makes both month scrolls animate.
                calendarView.scrollToPre(true);
                break;
            case R.id.hot_lecture_right_layout:
                calendarView.scrollToNext(true);
                break;
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header in step with the month the calendar moved to, whether by swipe or by
        // the arrows.
        hotLectureDate.setText(StringUtil.getCalender(year, month));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Fields are joined without zero padding, e.g. month 3 and day 5 end the string with
        // "-3-5".
        start = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        getPresenter().getLectureList(TextUtils.isEmpty(accessToken), "", start);
        // Today gets a mark in a fixed colour only while another day is selected; selecting today
        // clears every mark.
        Map<String, Calendar> map = new HashMap<>();
        map.put(getSchemeCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(), 0xFFFB5155).toString(),
                getSchemeCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(), 0xFFFB5155));
        if(calendarView.getCurYear() == calendar.getYear()
                && calendarView.getCurMonth() == calendar.getMonth()
                && calendarView.getCurDay() == calendar.getDay()) {
            calendarView.clearSchemeDate();
        } else {
            // The map holds only today's entry.
            calendarView.setSchemeDate(map);
        }
    }

    @Override
    public void onSuccess(LectureList lectureList) {
        // data is cleared and refilled in place, so the adapter and the click listeners keep
        // working on the same list object.
        data.clear();
        if(lectureList.getResults().size() > 0) {
            data.addAll(lectureList.getResults());
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.GONE);
        } else {
            // An empty result still goes to the adapter, so the old rows disappear behind the
            // placeholder.
            adapter.setNewData(data);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMoreSuccess(LectureList lectureList) {

    }

    @Override
    public void onMoreFail() {

    }

    @Override
    public void onSubLecture() {
        // Reloads the shown day, so the signed-up row shows its new state.
        getPresenter().getLectureList(TextUtils.isEmpty(accessToken), "", start);
    }
}
