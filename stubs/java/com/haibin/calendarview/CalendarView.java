package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for CalendarView's {@code CalendarView} (not served by any registry): a month calendar declared in XML.
 * It draws a week bar (the locale's short weekday names, Sunday first) and the days of the shown month; today's
 * number is coloured, the selected day sits in a filled circle and each scheme day ({@link #setSchemeDate(Map)})
 * gets a dot in its scheme colour.
 * <p>
 * A tap on a day selects it ({@code onCalendarSelect(day, true)}). Moving to another month
 * ({@link #scrollToPre(boolean)}, {@link #scrollToNext(boolean)}, {@link #scrollToCurrent()}) reports
 * {@code onMonthChange(year, month)} and selects that month's first day, or today in the current month
 * ({@code onCalendarSelect(day, false)}). Months are 1..12. Today starts selected.
 */
public class CalendarView extends View {

    private static final int ROWS = 6;
    private static final int TODAY_COLOR = 0xFF1E88E5;
    private static final int SELECTED_COLOR = 0xFF1E88E5;

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private final Calendar selected = new Calendar();
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final String[] weekNames = new String[7];
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnMonthChangeListener onMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        setDay(selected, curYear, curMonth, curDay);
        String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            weekNames[i] = shortWeekdays[java.util.Calendar.SUNDAY + i];
        }
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    /**
     * Marks the days of the map (keyed by {@link Calendar#toString()}) with their scheme colour.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    public void scrollToCurrent() {
        showMonth(curYear, curMonth);
    }

    /**
     * Shows the month before the shown one (without animation).
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    /**
     * Shows the month after the shown one (without animation).
     */
    public void scrollToNext(boolean smoothScroll) {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if (changed && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        boolean current = year == curYear && month == curMonth;
        select(current ? curDay : 1, false);
    }

    private void select(int day, boolean isClick) {
        setDay(selected, shownYear, shownMonth, day);
        invalidate();
        if (onCalendarSelectListener != null) {
            Calendar calendar = new Calendar();
            setDay(calendar, shownYear, shownMonth, day);
            onCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private static void setDay(Calendar calendar, int year, int month, int day) {
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
    }

    /** Column (0 = Sunday) of the shown month's first day. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float weekBarHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return (getHeight() - weekBarHeight()) / ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (weekBarHeight() + ROWS * 44 * density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekNames[i], cellWidth * (i + 0.5f), weekBarHeight() / 2 + textOffset, textPaint);
        }
        int first = firstColumn();
        int days = daysInMonth();
        float row = rowHeight();
        float radius = Math.min(cellWidth, row) * 0.4f;
        Calendar day = new Calendar();
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = weekBarHeight() + row * (cell / 7 + 0.5f);
            setDay(day, shownYear, shownMonth, d);
            boolean isToday = shownYear == curYear && shownMonth == curMonth && d == curDay;
            if (day.equals(selected)) {
                shapePaint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, radius, shapePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(isToday ? TODAY_COLOR : Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, textPaint);
            Calendar scheme = schemes.get(day.toString());
            if (scheme != null) {
                shapePaint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + radius * 0.75f, 2.5f * density, shapePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            float row = rowHeight();
            if (event.getY() >= weekBarHeight() && row > 0 && getWidth() > 0) {
                int column = (int) (event.getX() / (getWidth() / 7f));
                int line = (int) ((event.getY() - weekBarHeight()) / row);
                int d = line * 7 + Math.min(column, 6) - firstColumn() + 1;
                if (d >= 1 && d <= daysInMonth()) {
                    select(d, true);
                }
            }
        }
        return true;
    }

    /**
     * Told when a day is selected.
     */
    public interface OnCalendarSelectListener {

        /**
         * A day outside the selectable range was tapped (this calendar has no range, so it is not called).
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * @param isClick true when the user tapped the day, false when a month change selected it
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /**
     * Told when the shown month changes.
     */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
