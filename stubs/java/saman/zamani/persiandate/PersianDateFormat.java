// Stand-in for the PersianDate library (not served by the registry): parses a Gregorian date with
// a SimpleDateFormat pattern and gives it as a Solar Hijri date.
package saman.zamani.persiandate;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public PersianDate parseGrg(String date) throws ParseException {
        return new PersianDate(new SimpleDateFormat(pattern).parse(date));
    }
}
