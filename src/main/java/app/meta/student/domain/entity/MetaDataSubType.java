/*
 * Holds a provider's metadata sub type, written through MetaDataSubTypeDao, and is also an entry
 * in a filter list. getDisplayName gives the sub type name while getQueryValue gives the selector,
 * so the text the student reads and the value a query uses differ.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.MetaDataSubTypeDao;

/**
 * Sub type of a provider's metadata, stored through MetaDataSubTypeDao.
 */
public class MetaDataSubType implements Storeable, Filterable {

    /**
     * id and providerId default to "", while subType and selector stay null until set.
     */
    private String id = "";
    private String providerId = "";
    private String subType;
    private String selector;

    public String getId() {
        return id;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getSelector() {
        return selector;
    }

    public String getSubType() {
        return subType;
    }

    @Override
    public void saveSelf() {
        MetaDataSubTypeDao.getInstance().insert(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /** Whether the student picked it in the metadata filter list; not stored. */
    private boolean selected;

    // Filterable: an entry of its metadata type's filter list, shown by its name and queried by
    // its selector (filter_metadata_sub_types_selector).

    @Override
    public String getDisplayName() {
        return subType;
    }

    @Override
    public String getQueryValue() {
        // A sub type whose selector was never set returns null here, even though it still shows a
        // name.
        return selector;
    }

    @Override
    public String getUniqueId() {
        // The id, not the name or the selector, keys the entry.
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
