/*
 * Stand-in for feezu's TimeSelector (org.feezu.liuli.timeselector): a dialog to pick a day and a
 * time of day within a range, built in code from the platform's DatePicker and TimePicker. The
 * range and the answer are text in the form yyyy-MM-dd HH:mm.
 */
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    /** Receives the picked time as yyyy-MM-dd HH:mm. */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;

    /**
     * startDate and endDate bound the choice (yyyy-MM-dd HH:mm); the picker opens on startDate.
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    /**
     * Shows the dialog. On 确定 the chosen time, moved into the range when outside it, goes to the
     * handler.
     */
    public void show() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(start.getTime() - calendar.get(Calendar.HOUR_OF_DAY) * 3600000L
                - calendar.get(Calendar.MINUTE) * 60000L);
        datePicker.setMaxDate(end.getTime());
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);

        new AlertDialog.Builder(context)
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute());
                        Date time = picked.getTime();
                        if (time.before(start)) {
                            time = start;
                        } else if (time.after(end)) {
                            time = end;
                        }
                        handler.handle(new SimpleDateFormat(FORMAT, Locale.getDefault()).format(time));
                    }
                })
                .show();
    }

    private static Date parse(String text) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not " + FORMAT + ": " + text, e);
        }
    }
}
