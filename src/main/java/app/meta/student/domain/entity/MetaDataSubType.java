package app.meta.student.domain.entity;

import app.meta.student.domain.dao.MetaDataSubTypeDao;

/**
 * Sub type of a provider's metadata, stored through MetaDataSubTypeDao.
 */
public class MetaDataSubType implements Storeable {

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
}
