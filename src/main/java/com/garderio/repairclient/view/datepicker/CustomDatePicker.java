/*
 * Shows a bottom dialog of NumberPicker columns for choosing a time inside a fixed start and end.
 * The range is parsed once in the constructor. show() clamps the initial time into it and fills
 * the columns from year down to minute. A column narrows only while every column above it sits at
 * the start or end bound. Changing a column rebuilds all columns below it, keeping their values
 * where they still fit. Call setCanShowPreciseTime before show(), since it decides how the initial
 * text is parsed and whether hour and minute reach the callback.
 */
package com.garderio.repairclient.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.garderio.repairclient.R;

import java.util.Calendar;

/**
 * Bottom date-time picker limited to a range given as "yyyy-MM-dd HH:mm" texts. Columns are year,
 * month, day and, with setCanShowPreciseTime(true), hour and minute; each column only offers the
 * values inside the range. The sure button hands the chosen time (ms) to the callback. If the
 * range can't be read, show() does nothing.
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    private final Callback callback;
    private final Dialog dialog;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    /**
     * False when either bound can't be parsed or start is after end; then show() does nothing.
     */
    private final boolean canShow;
    private final NumberPicker npYear;
    private final NumberPicker npMonth;
    private final NumberPicker npDay;
    private final NumberPicker npHour;
    private final NumberPicker npMinute;
    private boolean canShowPreciseTime;
    private boolean canShowAnim;

    public CustomDatePicker(Context context, Callback callback, String startDate, String endDate) {
        this.callback = callback;
        // Both bounds are parsed with their time part; -1 marks a text that couldn't be read.
        long start = DateFormatUtils.str2Long(startDate, true);
        long end = DateFormatUtils.str2Long(endDate, true);
        canShow = start != -1 && end != -1 && start <= end;
        if (canShow) {
            startTime.setTimeInMillis(start);
            endTime.setTimeInMillis(end);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_picker_sure).setOnClickListener(this);
        npYear = dialog.findViewById(R.id.np_year);
        npMonth = dialog.findViewById(R.id.np_month);
        npDay = dialog.findViewById(R.id.np_day);
        npHour = dialog.findViewById(R.id.np_hour);
        npMinute = dialog.findViewById(R.id.np_minute);
        for (NumberPicker picker : new NumberPicker[]{npYear, npMonth, npDay, npHour, npMinute}) {
            // Keeps the pickers' text fields from taking focus, so values are scrolled, not typed.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(this);
        }
        // Time columns start hidden.
        setCanShowPreciseTime(false);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * Whether the hour and minute columns show.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        npHour.setVisibility(visibility);
        npMinute.setVisibility(visibility);
    }

    /**
     * Whether the columns wrap around from their last value to their first.
     */
    public void setScrollLoop(boolean canLoop) {
        for (NumberPicker picker : new NumberPicker[]{npYear, npMonth, npDay, npHour, npMinute}) {
            picker.setWrapSelectorWheel(canLoop);
        }
    }

    /**
     * Whether the picker slides in from the bottom.
     */
    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /**
     * Opens the picker at the given time ("yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without the time
     * columns), kept inside the range; an unreadable text opens it at the start.
     */
    public void show(String dateStr) {
        if (!canShow) {
            return;
        }
        // The text is read with or without a time according to the current precise-time setting.
        long time = DateFormatUtils.str2Long(dateStr, canShowPreciseTime);
        Calendar selected = Calendar.getInstance();
        // An unreadable time opens at the start; a readable one outside the range is moved to the
        // nearer bound.
        if (time == -1 || time < startTime.getTimeInMillis()) {
            selected.setTimeInMillis(startTime.getTimeInMillis());
        } else if (time > endTime.getTimeInMillis()) {
            selected.setTimeInMillis(endTime.getTimeInMillis());
        } else {
            selected.setTimeInMillis(time);
        }
        // Columns are filled top-down because each update reads the columns above it to pick its
        // bounds.
        setRange(npYear, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), "年");
        npYear.setValue(selected.get(Calendar.YEAR));
        updateMonths(selected.get(Calendar.MONTH) + 1);
        updateDays(selected.get(Calendar.DAY_OF_MONTH));
        // Hours and minutes are filled even when hidden; onClick then ignores them.
        updateHours(selected.get(Calendar.HOUR_OF_DAY));
        updateMinutes(selected.get(Calendar.MINUTE));
        Window window = dialog.getWindow();
        if (window != null) {
            // 0 means no window animation.
            window.setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
        }
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Each change rebuilds only the columns below it, passing their current values to be
        // clamped. E.g. with day 31 selected, moving to a month of 30 days moves the day to 30.
        if (picker == npYear) {
            updateMonths(npMonth.getValue());
            updateDays(npDay.getValue());
            updateHours(npHour.getValue());
            updateMinutes(npMinute.getValue());
        } else if (picker == npMonth) {
            updateDays(npDay.getValue());
            updateHours(npHour.getValue());
            updateMinutes(npMinute.getValue());
        } else if (picker == npDay) {
            updateHours(npHour.getValue());
            updateMinutes(npMinute.getValue());
        } else if (picker == npHour) {
            updateMinutes(npMinute.getValue());
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss; only the sure button reports a time.
        if (v.getId() == R.id.tv_picker_sure && callback != null) {
            Calendar selected = Calendar.getInstance();
            // clear() zeroes seconds and milliseconds, so the result is exact to the minute; the
            // month goes back to Calendar's zero-based form.
            selected.clear();
            selected.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(),
                    canShowPreciseTime ? npHour.getValue() : 0, canShowPreciseTime ? npMinute.getValue() : 0, 0);
            callback.onTimeSelected(selected.getTimeInMillis());
        }
        dialog.dismiss();
    }

    private boolean atStartYear() {
        return npYear.getValue() == startTime.get(Calendar.YEAR);
    }

    private boolean atEndYear() {
        return npYear.getValue() == endTime.get(Calendar.YEAR);
    }

    /**
     * Each at-start and at-end test also needs the columns above at the same bound, since e.g. the
     * start month only limits anything in the start year.
     */
    private boolean atStartMonth() {
        return atStartYear() && npMonth.getValue() == startTime.get(Calendar.MONTH) + 1;
    }

    private boolean atEndMonth() {
        return atEndYear() && npMonth.getValue() == endTime.get(Calendar.MONTH) + 1;
    }

    private boolean atStartDay() {
        return atStartMonth() && npDay.getValue() == startTime.get(Calendar.DAY_OF_MONTH);
    }

    private boolean atEndDay() {
        return atEndMonth() && npDay.getValue() == endTime.get(Calendar.DAY_OF_MONTH);
    }

    private void updateMonths(int wanted) {
        // Months run 1..12, narrowed at the bounds: e.g. with the start in month 9, the start year
        // offers 9..12.
        int min = atStartYear() ? startTime.get(Calendar.MONTH) + 1 : 1;
        int max = atEndYear() ? endTime.get(Calendar.MONTH) + 1 : 12;
        setRange(npMonth, min, max, "月");
        npMonth.setValue(clamp(wanted, min, max));
    }

    private void updateDays(int wanted) {
        Calendar month = Calendar.getInstance();
        month.clear();
        // First day of the shown month, so getActualMaximum gives that month's length, e.g. 29 for
        // February of a leap year.
        month.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        int min = atStartMonth() ? startTime.get(Calendar.DAY_OF_MONTH) : 1;
        int max = atEndMonth() ? endTime.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(npDay, min, max, "日");
        npDay.setValue(clamp(wanted, min, max));
    }

    private void updateHours(int wanted) {
        int min = atStartDay() ? startTime.get(Calendar.HOUR_OF_DAY) : 0;
        int max = atEndDay() ? endTime.get(Calendar.HOUR_OF_DAY) : 23;
        setRange(npHour, min, max, "时");
        npHour.setValue(clamp(wanted, min, max));
    }

    private void updateMinutes(int wanted) {
        // Minutes narrow only when day and hour both sit at a bound, e.g. start hour 9 and minute
        // 30 offer 30..59 at hour 9 but 0..59 at hour 10.
        boolean startHour = atStartDay() && npHour.getValue() == startTime.get(Calendar.HOUR_OF_DAY);
        boolean endHour = atEndDay() && npHour.getValue() == endTime.get(Calendar.HOUR_OF_DAY);
        int min = startHour ? startTime.get(Calendar.MINUTE) : 0;
        int max = endHour ? endTime.get(Calendar.MINUTE) : 59;
        setRange(npMinute, min, max, "分");
        npMinute.setValue(clamp(wanted, min, max));
    }

    /**
     * Gives the column the values min..max, shown two digits wide (years four) with the unit.
     */
    private static void setRange(NumberPicker picker, int min, int max, String unit) {
        // The old label array is dropped first so it isn't used with the new bounds while they
        // change.
        picker.setDisplayedValues(null);
        // Bounds are set in an order that keeps min at or below max at each step. When the new min
        // is above the current max, as in a fresh year column whose max is 0, max is raised first.
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            // A fixed locale keeps the digits the same on every device; %02d pads to two places,
            // so 5 shows as 05 and years keep four digits.
            values[i] = String.format(java.util.Locale.CHINA, "%02d", min + i) + unit;
        }
        picker.setDisplayedValues(values);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }
}
