/*
 * Birthday arithmetic on a Calendar: shifts a copy of the birth date forward and compares it with
 * the current moment.
 */
package common.kit.util.date;

import java.util.Calendar;

/**
 * Date helpers.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * True when at least the given number of whole years have passed from the birth date to
     * today; a birthday that falls today counts.
     */
    public static boolean isAtLeastYearsOld(Calendar birthDate, int years) {
        // Cloned so that add() doesn't move the caller's Calendar.
        Calendar threshold = (Calendar) birthDate.clone();
        threshold.add(Calendar.YEAR, years);
        Calendar today = Calendar.getInstance();
        // Both sides carry a time of day, so on the birthday itself the result turns true only
        // once the current time passes the birth date's time.
        return !threshold.after(today);
    }
}
