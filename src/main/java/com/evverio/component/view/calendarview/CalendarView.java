/*
 * Builds a week-label bar above a ViewPager whose pages each show the days computed for their
 * position. Pages count months from January 1971, or weeks from the week that holds that date,
 * through 2100. A tap on a day either selects it or, for a neighbouring month's filler day, moves
 * to that month first and selects it when the page arrives. Otherwise each newly shown page
 * selects today or its month's first day. Selection and marks live here, and pages read them back
 * through applyScheme and isSelected while drawing, so a change only needs the attached pages
 * redrawn.
 */
package com.evverio.component.view.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evverio.component.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipeable calendar: a week bar over pages of months (month_view), or of weeks when only
 * week_view is given. It reports the shown month and the selected day; days given to
 * setSchemeDate are drawn marked.
 */
public class CalendarView extends LinearLayout {
    /**
     * Page 0 is January of this year, or the week holding its first day; MAX_YEAR ends the last
     * page.
     */
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2100;
    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnDateSelectedListener {
        /**
         * isClick: the user tapped the day (false when it was picked for a new page).
         */
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private int weekStart = java.util.Calendar.SUNDAY;
    /**
     * Row height in pixels, read by each page for its cells; it defaults to 56 dp.
     */
    int itemHeight;
    private int schemeColor = 0xFFED5353;
    private boolean weekMode;
    private String pageClass;
    private int pageCount;
    private WeekBar weekBar;
    private ViewPager pager;
    /**
     * Marked days keyed by Calendar.key(); a later day with the same key replaces an earlier one.
     */
    private Map<Integer, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    /**
     * A tapped filler day waiting for its month's page to be shown.
     */
    private Calendar pendingSelect;
    /**
     * Last reported month as year * 12 + month; -1 makes the first page always report.
     */
    private int reportedMonth = -1;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthView = a.getString(R.styleable.CalendarView_month_view);
        String weekView = a.getString(R.styleable.CalendarView_week_view);
        String weekBarView = a.getString(R.styleable.CalendarView_week_bar_view);
        itemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height,
                (int) (56 * getResources().getDisplayMetrics().density));
        a.recycle();
        // Week pages are used only when month_view is empty and week_view is set.
        weekMode = TextUtils.isEmpty(monthView) && !TextUtils.isEmpty(weekView);
        pageClass = weekMode ? weekView : monthView;
        // weekMode must already be set here, since positionOf counts weeks only in week mode.
        // Month mode gives 130 years of 12 pages, 1560 in all.
        pageCount = weekMode ? positionOf(Calendar.of(MAX_YEAR, 12, 31)) + 1 : (MAX_YEAR - MIN_YEAR + 1) * 12;

        weekBar = TextUtils.isEmpty(weekBarView) ? new WeekBar(context) : (WeekBar) create(weekBarView);
        // Labels are only added to a bar that has none of its own.
        if (weekBar.getChildCount() == 0) {
            for (int i = 0; i < 7; i++) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                label.setPadding(0, 16, 0, 16);
                label.setText(WEEK_LABELS[(weekStart - 1 + i) % 7]);
                weekBar.addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pager = new ViewPager(context);
        pager.setAdapter(new PageAdapter());
        // Six rows for a month page, one for a week page.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * (weekMode ? 1 : 6)));
        // Jumping to today before the listener is added means no page-selected call happens here;
        // the posted run below reports this page instead.
        pager.setCurrentItem(positionOf(today()), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageShown(position);
            }
        });
        // The first page is reported once the view is attached, after the screen set its listeners.
        post(new Runnable() {
            @Override
            public void run() {
                pageShown(pager.getCurrentItem());
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void showNextMonth() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void showPreviousMonth() {
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    /**
     * Marks these days; each keeps its scheme text (and colour).
     */
    public void setSchemeDate(List<Calendar> schemeDates) {
        // Replaces all earlier marks.
        schemes.clear();
        for (Calendar calendar : schemeDates) {
            schemes.put(calendar.key(), calendar);
        }
        invalidatePages();
    }

    boolean applyScheme(Calendar day) {
        Calendar scheme = schemes.get(day.key());
        day.setScheme(scheme == null ? null : scheme.getScheme());
        // A zero colour counts as unset and gets the default, which unmarked days also get.
        day.setSchemeColor(scheme == null || scheme.getSchemeColor() == 0 ? schemeColor : scheme.getSchemeColor());
        return scheme != null;
    }

    boolean isSelected(Calendar day) {
        // Compared by key because pages build new day objects for each page.
        return selected != null && selected.key() == day.key();
    }

    void onDayClicked(Calendar day) {
        // In month mode a filler day from a neighbouring month moves to that month's page, and
        // pageShown then selects it as a click.
        if (!weekMode && !day.isCurrentMonth()) {
            pendingSelect = day;
            pager.setCurrentItem(positionOf(day), true);
            return;
        }
        select(day, true);
    }

    private void pageShown(int position) {
        List<Calendar> days = daysOf(position);
        // A pending tap wins over the automatic choice and counts as a click.
        Calendar day = pendingSelect;
        boolean isClick = day != null;
        pendingSelect = null;
        if (day == null) {
            // Today when the page shows it, else the page's first day of its month.
            for (Calendar calendar : days) {
                // Keeps the first day of the shown month and replaces it with today if the page
                // holds today: March 2024 viewed in May gives 1 March.
                if (calendar.isCurrentMonth() && (day == null || calendar.isCurrentDay())) {
                    day = calendar;
                }
            }
        }
        int month = day.getYear() * 12 + day.getMonth();
        // Reported only on change, so week pages within one month report once.
        if (month != reportedMonth) {
            reportedMonth = month;
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(day.getYear(), day.getMonth());
            }
        }
        select(day, isClick);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        // The bar is told first, then the pages redraw, then the listener hears of the selection.
        weekBar.onDateSelected(day, weekStart, !isClick);
        invalidatePages();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(day, isClick);
        }
    }

    private void invalidatePages() {
        // Only pages the pager currently holds are redrawn; the others read fresh state when they
        // are built again.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    private Object create(String className) {
        try {
            // Needs a public constructor that takes only a Context; any failure becomes an
            // IllegalArgumentException naming the class.
            return Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create calendar view " + className, e);
        }
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Month is converted to 1..12.
        return Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * First day shown on page 0: the week start on or before 1 January of MIN_YEAR.
     */
    private java.util.Calendar firstDay() {
        java.util.Calendar first = new GregorianCalendar(MIN_YEAR, 0, 1);
        // Steps back to the week start: 1 January 1971 is a Friday (6), so with Sunday (1) it
        // moves back (6 - 1 + 7) % 7 = 5 days, to 27 December 1970.
        first.add(java.util.Calendar.DAY_OF_MONTH, -((first.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        return first;
    }

    private int positionOf(Calendar day) {
        if (!weekMode) {
            // March 2024 gives (2024 - 1971) * 12 + 2 = 638.
            return (day.getYear() - MIN_YEAR) * 12 + day.getMonth() - 1;
        }
        // Noon of the day against midnight of firstDay leaves half a day of slack, so an hour lost
        // or gained to daylight saving still floors to the right day count: 2 January 1971 gives 6
        // days, week 0.
        long days = (new GregorianCalendar(day.getYear(), day.getMonth() - 1, day.getDay(), 12, 0).getTimeInMillis()
                - firstDay().getTimeInMillis()) / (24L * 3600 * 1000);
        return (int) (days / 7);
    }

    /**
     * Days of a page: six weeks around a month, or one week.
     */
    private List<Calendar> daysOf(int position) {
        java.util.Calendar date;
        int shownMonth = -1;
        if (weekMode) {
            date = firstDay();
            date.add(java.util.Calendar.DAY_OF_MONTH, position * 7);
        } else {
            // Page 638 gives 1 March 2024, a Friday, so the grid starts on Sunday 25 February.
            date = new GregorianCalendar(MIN_YEAR + position / 12, position % 12, 1);
            shownMonth = position % 12 + 1;
            date.add(java.util.Calendar.DAY_OF_MONTH, -((date.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        }
        Calendar today = today();
        List<Calendar> days = new ArrayList<>();
        // 42 cells fill six weeks, enough for any month; add() rolls over month and year ends.
        for (int i = 0; i < (weekMode ? 7 : 42); i++) {
            Calendar day = Calendar.of(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                    date.get(java.util.Calendar.DAY_OF_MONTH));
            // In week mode every day counts as being in the shown month.
            day.setCurrentMonth(weekMode || day.getMonth() == shownMonth);
            day.setCurrentDay(day.key() == today.key());
            days.add(day);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view, a MonthView unless a page class was configured.
            CalendarPageView page = TextUtils.isEmpty(pageClass)
                    ? new MonthView(getContext()) : (CalendarPageView) create(pageClass);
            page.setup(CalendarView.this, daysOf(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, since instantiateItem returns the view itself.
            return view == object;
        }
    }
}
