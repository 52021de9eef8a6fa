/*
 * Formats the time elapsed between two millisecond timestamps as localized plural strings, and
 * formats a date as its abbreviated weekday name.
 */
package net.rensarel.app.util;

import android.content.res.Resources;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.rensarel.app.R;

public class TimeFormats {

    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EE");

    public static String relativeTime(Resources resources, long from, long to) {
        String relativeTime;
        long msBetween = to - from;
        // Spans under four weeks are shown in days or weeks.
        if (msBetween < 4 * DateUtils.WEEK_IN_MILLIS) {
            if (msBetween < DateUtils.WEEK_IN_MILLIS) {
                relativeTime = (String) DateUtils.getRelativeTimeSpanString(from, to, 0, DateUtils.FORMAT_ABBREV_ALL);
            } else {
                // Truncates to whole weeks: a 5-week span gives 4 / (4 weeks / 5 weeks) = 4 / 0.8
                // = 5.
                int weeks = (int) (4 / (2419200000.0 / msBetween));
                relativeTime = resources.getQuantityString(R.plurals.pl_weeks_ago, weeks, weeks);
            }
        } else if (msBetween < 12 * 2620800000l) {//1 month is 4 1/3 weeks
            // A span of exactly 4 weeks gives 12 / 13, about 0.92, which truncates to 0, so the
            // next line raises it to 1 month.
            int months = (int) (12 / (31449600000.0 / msBetween));
            if (months == 0) months++;
            relativeTime = resources.getQuantityString(R.plurals.pl_months_ago, months, months);
        } else {
            int years = 1;
            long yearThreshold = 2 * DateUtils.YEAR_IN_MILLIS;
            // Spans up to and including two years count as 1; a 2.5-year span passes only the
            // first threshold and gives 2.
            while (msBetween > yearThreshold) {
                years++;
                // threshold for the next full year (52 weeks each)
                yearThreshold += DateUtils.YEAR_IN_MILLIS;
            }
            relativeTime = resources.getQuantityString(R.plurals.pl_years_ago, years, years);
        }
        return relativeTime;
    }

    public static String formatDay(Date date) {
        return DAY_FORMAT.format(date);
    }
}
