// Stand-in for haibin CalendarView: keeps the shown month, the selected day and the scheme marks; draws no grid.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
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

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        if (selectListener != null) {
            Calendar calendar = new Calendar();
            calendar.setYear(shownYear);
            calendar.setMonth(shownMonth);
            calendar.setDay(1);
            selectListener.onCalendarSelect(calendar, false);
        }
    }
}
