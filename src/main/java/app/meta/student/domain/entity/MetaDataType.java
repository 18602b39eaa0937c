package app.meta.student.domain.entity;

/**
 * Kind of provider metadata offered as a search filter; not stored.
 */
public class MetaDataType {

    private String id;
    private String type;
    private String selector;

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public void setType(String type) {
        this.type = type;
    }
}
