/*
 * Runs StringUtils.friendly_time on timestamp strings formatted at fixed ages before the current
 * moment and checks each label. The JVM default time zone is replaced for the duration of the test
 * so that all formatting happens at a known time of day, then restored.
 */
package com.priritra.bbs.util;

import com.priritra.bbs.AppTestBase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class StringUtilsTest extends AppTestBase {
    @Test
    public void friendlyTimeByAge() {
        // The default zone is JVM-wide, so it is saved here and put back in the finally block;
        // otherwise later tests would run in the shifted zone.
        TimeZone old = TimeZone.getDefault();
        long now = System.currentTimeMillis(), h = 3600000L, d = 24 * h;
        // a zone where it is now 12:00, so every case below keeps its calendar day whenever the test runs
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * h - now % d), "noon"));
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The extra 20 s keeps each age clear of a whole minute or hour, since the format
            // drops milliseconds and some time passes before the call.
            assertEquals("刚刚", StringUtils.friendly_time(f.format(new Date(now - 20000))));
            assertEquals("5分钟前", StringUtils.friendly_time(f.format(new Date(now - 5 * 60000 - 20000))));
            assertEquals("3小时前", StringUtils.friendly_time(f.format(new Date(now - 3 * h - 20000))));
            assertEquals("昨天", StringUtils.friendly_time(f.format(new Date(now - d))));
            assertEquals("前天", StringUtils.friendly_time(f.format(new Date(now - 2 * d))));
            assertEquals("5天前", StringUtils.friendly_time(f.format(new Date(now - 5 * d))));
            // The expected date is also formatted after setDefault, so it uses the same noon zone
            // as the input.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - 11 * d)),
                    StringUtils.friendly_time(f.format(new Date(now - 11 * d))));
        } finally {
            TimeZone.setDefault(old);
        }
    }
}
