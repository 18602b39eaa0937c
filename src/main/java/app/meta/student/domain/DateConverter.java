/*
 * Converts between Date and epoch milliseconds both ways, passing null through unchanged in either
 * direction.
 */
package app.meta.student.domain;

import java.util.Date;

public final class DateConverter {

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long milliseconds) {
        return milliseconds == null ? null : new Date(milliseconds);
    }
}
