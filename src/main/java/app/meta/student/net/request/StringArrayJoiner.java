/*
 * Accumulates distinct values in first-seen order and joins them with commas. For example,
 * addValues("a", "b", "a") then join() gives "a,b", and an unused joiner gives an empty string.
 */
package app.meta.student.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringArrayJoiner {
    private List<String> queryValues = new ArrayList<>();

    public void addValues(String... values) {
        for (String value : values) {
            if (!queryValues.contains(value)) {
                queryValues.add(value);
            }
        }
    }

    public String join() {
        return TextUtils.join(",", queryValues);
    }
}
