package app.meta.student.domain.entity;

/**
 * Sub type of a provider's metadata, stored through MetaDataSubTypeDao.
 */
public class MetaDataSubType {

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
