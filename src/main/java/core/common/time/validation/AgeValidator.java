/*
 * Age check that moves the current moment back by the given years and asks whether the birth date
 * lies on or before it.
 */
package core.common.time.validation;

import java.util.Calendar;

/**
 * Age checks on a date of birth.
 */
public final class AgeValidator {

    private AgeValidator() {
    }

    /**
     * True when the person born on birthDate has had their years-th birthday by today.
     */
    public static boolean isAtLeastAge(Calendar birthDate, int years) {
        Calendar latestBirthDate = Calendar.getInstance();
        latestBirthDate.add(Calendar.YEAR, -years);
        // Equality counts as old enough, and the current time of day is kept, so a birth date at
        // midnight of the matching day passes.
        return !birthDate.after(latestBirthDate);
    }
}
