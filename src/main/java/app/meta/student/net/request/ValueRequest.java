/*
 * Wraps one string value. getValue passes the stored value through TextUtil.nullIfEmpty rather
 * than returning it directly, while setValue and the constructor store it unchanged.
 */
package app.meta.student.net.request;

import app.meta.student.util.TextUtil;

public class ValueRequest {

    private String value;

    /**
     * Package-private, so code outside this package must use the one-argument constructor.
     */
    ValueRequest() {
    }

    public String getValue() {
        return TextUtil.nullIfEmpty(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ValueRequest(String value) {
        this.value = value;
    }
}
