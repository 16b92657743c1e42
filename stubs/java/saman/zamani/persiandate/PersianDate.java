// Stand-in for the PersianDate library (not served by the registry): a Gregorian date converted to
// the Solar Hijri calendar with the 33-year-cycle arithmetic.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;

public class PersianDate {

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // From Sunday, as Calendar.DAY_OF_WEEK counts.
    private static final String[] DAYS = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private final int shYear, shMonth, shDay, dayOfWeek;

    /**
     * Package-private in this stub, so only PersianDateFormat.parseGrg can build one here, unlike
     * the library, whose PersianDate(Date) constructor is public.
     */
    PersianDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int gy = calendar.get(Calendar.YEAR);
        int gm = calendar.get(Calendar.MONTH) + 1;
        int gd = calendar.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];
        int year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        shYear = year;
        shMonth = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        shDay = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public String monthName() {
        return MONTHS[shMonth - 1];
    }

    public String dayName() {
        return DAYS[dayOfWeek - 1];
    }
}
