/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative Chinese label by comparing calendar days
 * in the default time zone; null gives an empty string and unparseable text comes back unchanged.
 */
package com.priritra.bbs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtils {

    public static String friendly_time(String time) {
        if (time == null) return "";
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return time;
        }
        long now = System.currentTimeMillis();
        // Days are counted between local midnights and rounded, so a 23- or 25-hour day around a
        // clock change still counts as one.
        long days = Math.round((dayStart(now) - dayStart(date.getTime())) / 86400000.0);
        if (days == 0) {
            // A time later today than now clamps to zero minutes; 150 minutes ago gives 150 / 60 =
            // 2 hours.
            long minutes = Math.max(0, (now - date.getTime()) / 60000);
            if (minutes < 1) return "刚刚";
            if (minutes < 60) return minutes + "分钟前";
            return minutes / 60 + "小时前";
        }
        if (days == 1) return "昨天";
        if (days == 2) return "前天";
        // Past ten days, or on a later day than today (negative days), the plain date is shown.
        if (days > 2 && days <= 10) return days + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
