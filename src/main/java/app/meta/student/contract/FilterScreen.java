/*
 * Callbacks a filter screen uses to pick, set and clear an address.
 */
package app.meta.student.contract;

public interface FilterScreen {
    void onPickAddress();

    void setAddress(String address);

    void onClearAddress();
}
