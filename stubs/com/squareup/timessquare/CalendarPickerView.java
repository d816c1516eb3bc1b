/*
 * Stand-in for times-square's CalendarPickerView (com.squareup:android-times-square), as the
 * modified copy the app was written for (getMonthCellWithIndexByDate, validateAndUpdate and cell
 * states): a plain month grid of day cells, with single selection by tapping a day.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows the month of the range's first day as a grid (Sunday first); the selectable range runs
 * from init's min to max, compared by day. Tapping a day selects it and tells the listener.
 */
public class CalendarPickerView extends LinearLayout {

    public enum SelectionMode {
        SINGLE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** A day's cell as found by getMonthCellWithIndexByDate. */
    public static class MonthCellWithMonthIndex {
        public MonthCellDescriptor cell;

        MonthCellWithMonthIndex(MonthCellDescriptor cell) {
            this.cell = cell;
        }
    }

    /** Chains the settings after init. */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }
    }

    /** State colours: 1 confirmed (green), 2 waiting for confirmation (orange); others plain. */
    private static final int[] STATE_COLORS = {Color.TRANSPARENT, 0xFF8BC34A, 0xFFF5A623};
    private static final int SELECTED_TEXT_COLOR = 0xFF5C9DE8;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final List<MonthCellDescriptor> cells = new ArrayList<>();
    private final List<TextView> cellViews = new ArrayList<>();
    private Date minDate;
    private Date maxDate;
    private Date selectedDate;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener onDateSelectedListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Sets the range (min and max by day), drops the selection and every cell state, and lays out
     * the grid of min's month.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        this.minDate = midnight(minDate);
        this.maxDate = midnight(maxDate);
        selectedDate = null;
        cells.clear();
        cellViews.clear();
        removeAllViews();

        LinearLayout header = newRow();
        for (String name : WEEK_DAYS) {
            TextView label = newCellView();
            label.setText(name);
            header.addView(label);
        }

        Calendar day = Calendar.getInstance();
        day.setTime(this.minDate);
        day.set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        LinearLayout row = newRow();
        for (int i = 0; i < lead; i++) {
            row.addView(newCellView());
        }
        while (day.get(Calendar.MONTH) == month) {
            if (row.getChildCount() == 7) {
                row = newRow();
            }
            final MonthCellDescriptor cell = new MonthCellDescriptor(day.getTime(), day.get(Calendar.DAY_OF_MONTH));
            TextView view = newCellView();
            view.setText(String.valueOf(cell.day));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectDate(cell.date) && onDateSelectedListener != null) {
                        onDateSelectedListener.onDateSelected(cell.date);
                    }
                }
            });
            row.addView(view);
            cells.add(cell);
            cellViews.add(view);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        while (row.getChildCount() < 7) {
            row.addView(newCellView());
        }
        validateAndUpdate();
        return new FluentInitializer();
    }

    /**
     * Selects the day of date when it lies within the range; false (and no change) otherwise.
     */
    public boolean selectDate(Date date) {
        Date day = midnight(date);
        if (minDate == null || day.before(minDate) || day.after(maxDate)) {
            return false;
        }
        selectedDate = day;
        validateAndUpdate();
        return true;
    }

    /** The selected day (midnight), or null when none is selected. */
    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    /** The cell of date's day in the shown month, or null when the grid has no such cell. */
    public MonthCellWithMonthIndex getMonthCellWithIndexByDate(Date date) {
        Date day = midnight(date);
        for (MonthCellDescriptor cell : cells) {
            if (cell.date.equals(day)) {
                return new MonthCellWithMonthIndex(cell);
            }
        }
        return null;
    }

    /** Repaints every day: its state's colour behind it, the selected day's number highlighted. */
    public void validateAndUpdate() {
        for (int i = 0; i < cells.size(); i++) {
            MonthCellDescriptor cell = cells.get(i);
            TextView view = cellViews.get(i);
            int state = cell.state;
            view.setBackgroundColor(state > 0 && state < STATE_COLORS.length ? STATE_COLORS[state] : Color.TRANSPARENT);
            boolean selected = cell.date.equals(selectedDate);
            view.setSelected(selected);
            view.setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCellView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LayoutParams(0, height, 1));
        view.setTextColor(TEXT_COLOR);
        return view;
    }

    private static Date midnight(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
