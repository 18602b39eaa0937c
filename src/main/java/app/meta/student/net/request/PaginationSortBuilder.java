/*
 * Collects sort fields in insertion order, prefixes each with "-" to mark it descending, and joins
 * them with commas. Duplicate fields are not filtered.
 */
package app.meta.student.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a comma-separated list of descending sort fields.
 */
public final class PaginationSortBuilder {
    private static final String DESCENDING_SORT_PREFIX = "-";
    private static final String SORT_JOIN_DELIMITER = ",";
    private List<String> sorts = new ArrayList<>();

    /**
     * Gives a builder whose joined value is "-created_at"; callers can still append more fields.
     */
    public static PaginationSortBuilder defaultSort() {
        final PaginationSortBuilder SORT_BUILDER = new PaginationSortBuilder();
        SORT_BUILDER.addDescending("created_at");
        return SORT_BUILDER;
    }

    public void addDescending(String field) {
        // Skips null and empty fields, so addDescending("") leaves the list unchanged;
        // addDescending("name") after the default adds "-name", giving "-created_at,-name".
        if (!TextUtils.isEmpty(field)) {
            final String SORT = (DESCENDING_SORT_PREFIX + field);
            sorts.add(SORT);
        }
    }

    /**
     * Returns an empty string when no fields were added.
     */
    public String joinSorts() {
        return TextUtils.join(SORT_JOIN_DELIMITER, sorts);
    }
}
