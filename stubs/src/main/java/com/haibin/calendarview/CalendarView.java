// Stand-in for haibin CalendarView: keeps the shown month, the selected day and the scheme marks; shows the month as a
// grid of day cells (a marked day in its scheme colour, the selected day in bold) and a tap on a day selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange because it keeps no date range; the library
         * calls it when a day outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int shownYear = today.get(java.util.Calendar.YEAR);
    private int shownMonth = today.get(java.util.Calendar.MONTH) + 1;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final GridLayout grid = new GridLayout(getContext());
    private Calendar selected = day(today.get(java.util.Calendar.DAY_OF_MONTH));

    public CalendarView(Context context) {
        super(context);
        addView(grid);
        showMonth();
    }

    /**
     * The stub ignores attrs, while the library reads its calendar styling attributes from them.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(grid);
        showMonth();
    }

    private Calendar day(int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(shownYear);
        calendar.setMonth(shownMonth);
        calendar.setDay(day);
        return calendar;
    }

    /** One cell per day of the shown month, after blank cells up to its first weekday (weeks start on Sunday). */
    private void showMonth() {
        grid.removeAllViews();
        grid.setColumnCount(7);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(shownYear, shownMonth - 1, 1);
        for (int i = 1; i < first.get(java.util.Calendar.DAY_OF_WEEK); i++) grid.addView(new TextView(getContext()));
        for (int d = 1; d <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); d++) {
            Calendar calendar = day(d);
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(d));
            cell.setGravity(Gravity.CENTER);
            cell.setMinWidth(96);
            cell.setMinHeight(96);
            Calendar scheme = schemes.get(calendar.toString());
            if (scheme != null) {
                cell.setBackgroundColor(scheme.getSchemeColor());
                cell.setTextColor(Color.WHITE);
            }
            if (calendar.toString().equals(selected.toString())) cell.setTypeface(Typeface.DEFAULT_BOLD);
            cell.setOnClickListener(v -> {
                selected = calendar;
                showMonth();
                if (selectListener != null) selectListener.onCalendarSelect(calendar, true);
            });
            grid.addView(cell);
        }
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) {
            schemes.putAll(map);
        }
        showMonth();
    }

    public Map<String, Calendar> getSchemeDate() {
        return schemes;
    }

    /** Shows the next month and selects its first day. */
    public void scrollToNext(boolean smoothScroll) {
        int year = shownYear;
        shownMonth++;
        if (shownMonth > 12) {
            shownMonth = 1;
            shownYear++;
        }
        selectFirstDay(year);
    }

    /** Shows the previous month and selects its first day. */
    public void scrollToPre(boolean smoothScroll) {
        int year = shownYear;
        shownMonth--;
        if (shownMonth < 1) {
            shownMonth = 12;
            shownYear--;
        }
        selectFirstDay(year);
    }

    private void selectFirstDay(int oldYear) {
        if (oldYear != shownYear && yearListener != null) {
            yearListener.onYearChange(shownYear);
        }
        selected = day(1);
        showMonth();
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }
}
