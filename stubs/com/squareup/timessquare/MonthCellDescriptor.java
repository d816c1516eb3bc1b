/*
 * Stand-in for times-square's MonthCellDescriptor (com.squareup:android-times-square), as in the
 * modified copy the app was written for: one day of the month grid, with a state number that
 * CalendarPickerView paints as a colour.
 */
package com.squareup.timessquare;

import java.util.Date;

/**
 * One day cell: its date (midnight) and its state (0 = nothing to show). The state shows after
 * the next CalendarPickerView.validateAndUpdate().
 */
public class MonthCellDescriptor {

    final Date date;
    final int day;
    int state;

    MonthCellDescriptor(Date date, int day) {
        this.date = date;
        this.day = day;
    }

    public void setState(int state) {
        this.state = state;
    }
}
