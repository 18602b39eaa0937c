package app.meta.student.domain.entity;

import app.meta.student.adapter.Identifiable;

/**
 * Item that can be shown, selected and turned into a query value in a filter list.
 */
public interface Filterable extends Identifiable {

    String getDisplayName();

    String getQueryValue();

    /**
     * @return The unique identifier of the object.
     */
    @Override
    String getUniqueId();

    boolean isSelected();

    void setSelected(boolean selected);
}
