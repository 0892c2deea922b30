/*
 * Calendar math for a month view: the weekday of a month's first day, the Gregorian leap-year rule
 * and month lengths.
 */
package com.sy.syvip.tool;

import java.util.Calendar;

/**
 * 日期帮助类
 *
 */
public class CalendarHelper {

    private int daysInMonth = 0;
    private int firstWeekday = 0;

    /**
     * 计算当月第一天是周几
     */
    public int getFirstWeekday(int year, int month) {
        Calendar c = Calendar.getInstance();
        // month is 1-based while Calendar months are 0-based. DAY_OF_WEEK runs from 1 (Sunday) to
        // 7, so the result is 0 for Sunday through 6 for Saturday.
        c.set(year, month - 1, 1);
        firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    /**
     * 判断某一年是否为闰年
     */
    public boolean isLeapYear(int year) {

        return ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0));
    }

    /**
     * 用于确定每月的天数
     */
    public int getDaysInMonth(boolean isLeapyear, int month) {

        // A month outside 1..12 matches no case and returns the value left by the previous call,
        // which starts at 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;// 大月
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (isLeapyear) {
                    daysInMonth = 29;// 闰年2月
                } else {
                    daysInMonth = 28;
                }
        }
        return daysInMonth;
    }

}
