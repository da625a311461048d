package com.elnoria.hschefu.supplier.widget.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date picker dialog bounded by a start and an end date (yyyy-MM-dd HH:mm). Each pick goes to
 * the ResultHandler as yyyy-MM-dd.
 */
public class TimeSelector {

    public enum MODE {
        /**
         * Year, month and day only.
         */
        YMD
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context mContext;
    private final ResultHandler mHandler;
    private final long mStartMillis;
    private final long mEndMillis;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mContext = context;
        mHandler = resultHandler;
        mStartMillis = parse(startDate, "yyyy-MM-dd HH:mm").getTimeInMillis();
        mEndMillis = parse(endDate, "yyyy-MM-dd HH:mm").getTimeInMillis();
    }

    /**
     * YMD is the only mode, and the picker shows just that.
     */
    public void setMode(MODE mode) {
    }

    /**
     * The platform date picker never loops its wheels, so this changes nothing.
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * Opens the picker on the day of selectedTime (its yyyy-MM-dd part), kept within the bounds.
     */
    public void show(String selectedTime) {
        Calendar selected = parse(selectedTime, "yyyy-MM-dd");
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            mHandler.handle(new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime()));
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(mStartMillis);
        dialog.getDatePicker().setMaxDate(mEndMillis);
        dialog.show();
    }

    /**
     * Text that does not parse gives the current time.
     */
    private static Calendar parse(String time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
