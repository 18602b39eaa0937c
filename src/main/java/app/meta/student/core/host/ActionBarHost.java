/*
 * Host that is told about changes to the action bar's index, enabled state, visibility and count.
 */
package app.meta.student.core.host;

public interface ActionBarHost {
    void onIndexChanged(int index);

    void onEnabledChanged(boolean enabled);

    void onVisibilityChanged(boolean visible);

    void onCountChanged(int count);
}
