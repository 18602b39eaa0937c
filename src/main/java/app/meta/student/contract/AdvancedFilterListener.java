/*
 * Callback that receives the advanced filter's query text as it changes.
 */
package app.meta.student.contract;

public interface AdvancedFilterListener {
    void onTextChanged(String query);
}
