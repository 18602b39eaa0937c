/*
 * Stored rows and filter list entries share this class: saveSelf writes the key, value and
 * provider id, while the selection flag set through setSelected serves only the filter screen.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.MetaDataDao;

/**
 * Key and value pair describing a provider, stored through MetaDataDao.
 */
public class MetaData implements Storeable, Filterable {

    /**
     * id and providerId default to "", while key and value stay null until set.
     */
    private String id = "";
    private String providerId = "";
    private String key;
    private String value;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void saveSelf() {
        MetaDataDao.getInstance().insert(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Whether the student picked it in the metadata filter list; not stored. */
    private boolean selected;

    // Filterable: an entry of its metadata type's filter list, shown and queried by its value (filter_metadatas_value).

    @Override
    public String getDisplayName() {
        return value;
    }

    @Override
    public String getQueryValue() {
        return value;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
