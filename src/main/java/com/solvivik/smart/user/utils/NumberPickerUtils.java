/*
 * Drives three linked NumberPickerView wheels for year, month and day, and formats the chosen date
 * as a string like year年MM月d日. setupPickers must run first: it stores the pickers and the Context
 * in static fields that the other methods read, wires change listeners, then calls initPickers to
 * show today's date. A year or month change rebuilds the day list to fit that month, and every
 * change sends getSelectedDate to the optional callback. Month positions come from matching
 * localized names, and that lookup also updates selectedMonth.
 */
package com.solvivik.smart.user.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.module.user.R;
import com.solvivik.smart.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressLint("StaticFieldLeak")
public class NumberPickerUtils {
    /**
     * Shared mutable state for one set of pickers at a time; a second setupPickers call replaces
     * it, and the stored Context stays referenced until then.
     */
    public static NumberPickerView yearPicker;
    public static NumberPickerView monthPicker;
    public static NumberPickerView dayPicker;
    public static Context context;
    public static int currentYear;
    /**
     * Zero-based month index; findMonthIndex overwrites it on each match and returns it unchanged
     * when no name matches.
     */
    public static int selectedMonth;

    public static void setupPickers(Context context, NumberPickerView yearPicker,
                                    NumberPickerView monthPicker,
                                    NumberPickerView dayPicker,
                                    ValueChangeCallback callback) {
        NumberPickerUtils.context = context;
        NumberPickerUtils.yearPicker = yearPicker;
        NumberPickerUtils.monthPicker = monthPicker;
        NumberPickerUtils.dayPicker = dayPicker;

        android.graphics.Typeface normal = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        yearPicker.setContentTextTypeface(normal);
        monthPicker.setContentTextTypeface(normal);
        dayPicker.setContentTextTypeface(normal);
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The day list is rebuilt here because February's length depends on the year.
            String[] months = getMonthNames(context);
            NumberPickerUtils.monthPicker.refreshByNewDisplayedValues(months);
            String[] dayItems = getDayItems(NumberPickerUtils.yearPicker.getContentByCurrValue(), NumberPickerUtils.monthPicker.getContentByCurrValue(), context);
            NumberPickerUtils.dayPicker.refreshByNewDisplayedValues(dayItems);

            if (callback != null) {
                callback.onDateChanged(getSelectedDate());
            }
        });

        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            String[] dayItems = getDayItems(NumberPickerUtils.yearPicker.getContentByCurrValue(), NumberPickerUtils.monthPicker.getContentByCurrValue(), context);
            NumberPickerUtils.dayPicker.refreshByNewDisplayedValues(dayItems);

            if (callback != null) {
                callback.onDateChanged(getSelectedDate());
            }
        });

        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (callback != null) {
                callback.onDateChanged(getSelectedDate());
            }
        });

        initPickers(context);
    }

    /**
     * 初始化日历选择器
     */
    public static void initPickers(Context context) {
        // Any exception is printed and swallowed, so a failure part way leaves earlier pickers
        // configured and later ones untouched.
        try {
            currentYear = DateUtils.getYear();

            Calendar calendar = (GregorianCalendar) Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            if (selectedMonth > 11) {
                selectedMonth = 11;
            }
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            LogUtils.d("initTime  =" + currentYear + "month=" + selectedMonth + ",day" + day);

            // 年份选择器
            yearPicker.refreshByNewDisplayedValues(getYearItems());
            // The year wheel holds one entry per year from 1900, so the value range 1900 to
            // currentYear matches the length of the displayed array.
            configurePicker(yearPicker, 1900, currentYear, year);

            // 月份选择器
            monthPicker.refreshByNewDisplayedValues(getMonthNames(context));
            configurePicker(monthPicker, 0, 11, selectedMonth);

            // 日期选择器
            String[] dayItems = getDayItems(String.valueOf(year), String.valueOf(selectedMonth), context);
            dayPicker.refreshByNewDisplayedValues(dayItems);
            configurePicker(dayPicker, 1, dayItems.length, day);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取选中的日期
     */
    public static String getSelectedDate() {
        // Reads the displayed strings, not indexes: with month index 2 and day 7 the result is
        // year年03月7日.
        String year = yearPicker.getContentByCurrValue();
        String month = monthPicker.getContentByCurrValue();
        String m = formatMonth(month);
        String day = dayPicker.getContentByCurrValue();
        return year + "年" + m + day + "日";
    }

    public static String formatMonth(String month) {
        // One-based month number, zero-padded below 10: index 8 gives "09月", index 10 gives "11月".
        int m = findMonthIndex(month, context) + 1;
        if (m < 10) {
            return "0" + m + "月";
        }
        return m + "月";
    }

    /**
     * 获取月份序号
     */
    public static int findMonthIndex(String month, Context context) {
        String[] months = getMonthNames(context);
        for (int i = 0; i < months.length; i++) {
            if (month.equals(months[i])) {
                selectedMonth = i;
                break;
            }
        }
        return selectedMonth;
    }

    public static void configurePicker(NumberPickerView picker, int minValue, int maxValue, int value) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
    }

    /**
     * Builds the labels "1" up to the month's length; yearText must parse as an integer, or
     * NumberFormatException is thrown.
     */
    public static String[] getDayItems(String yearText, String monthText, Context context) {
        int days = getDaysInMonth(Integer.parseInt(yearText), findMonthIndex(monthText, context) + 1);
        String[] dayItems = new String[days];
        for (int i = 0; i < days; i++) {
            dayItems[i] = String.valueOf(i + 1);
        }
        return dayItems;
    }

    /**
     * Sets day 1 of the month, then rolls the day back by one, which wraps within the month to its
     * last day: February of a leap year gives 29, April gives 30.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The order here defines the month indexes used everywhere else, so index 0 is the first entry
     * and 11 the last.
     */
    public static String[] getMonthNames(Context context) {
        return new String[]{
                context.getResources().getString(R.string.Jan),
                context.getResources().getString(R.string.Feb),
                context.getResources().getString(R.string.Mar),
                context.getResources().getString(R.string.Apr),
                context.getResources().getString(R.string.May),
                context.getResources().getString(R.string.Jun),
                context.getResources().getString(R.string.Jul),
                context.getResources().getString(R.string.Aug),
                context.getResources().getString(R.string.Sept),
                context.getResources().getString(R.string.Oct),
                context.getResources().getString(R.string.Nov),
                context.getResources().getString(R.string.Dec)
        };
    }

    public static String[] getYearItems() {
        // Holds currentYear - 1899 entries: with currentYear 1905 the array holds the six strings
        // 1900 to 1905.
        String[] items = new String[currentYear - 1899];
        for (int i = 1900; i <= currentYear; i++) {
            items[i - 1900] = String.valueOf(i);
        }
        return items;
    }

    /**
     * Receives the formatted string from getSelectedDate after every year, month or day change.
     */
    public interface ValueChangeCallback {
        void onDateChanged(String date);
    }
}
