/*
 * Parses two date strings with the pattern in Utils.date_format and gives the whole days, hours or
 * minutes from the first to the second, each as a decimal string.
 */
package com.nordedor.gifproxy.Other;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

/**
 * The time between two dates in Utils.date_format, in whole days, hours and minutes.
 */
public class JodaDateDifferent {

    private final DateTime from, to;

    /**
     * A string that does not fit the pattern makes parseDateTime throw IllegalArgumentException,
     * so no instance is made.
     */
    public JodaDateDifferent(String from, String to) {
        this.from = DateTimeFormat.forPattern(Utils.date_format).parseDateTime(from);
        this.to = DateTimeFormat.forPattern(Utils.date_format).parseDateTime(to);
    }

    /**
     * Counts are whole units, truncated, and negative when to is before from; for example, 36
     * hours apart gives days 1, hours 36 and minutes 2160.
     */
    public String getDifferent_Day() {
        return String.valueOf(Days.daysBetween(from, to).getDays());
    }

    public String getDifferent_Hour() {
        return String.valueOf(Hours.hoursBetween(from, to).getHours());
    }

    public String getDifferent_Minutes() {
        return String.valueOf(Minutes.minutesBetween(from, to).getMinutes());
    }
}
