/*
 * One attribute row that doubles as a filter choice: saveSelf writes it through
 * SpecialAttributeDao, while selected records the student's pick. The type tells which of the four
 * kinds it is, and getTitle supplies the text shown.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.SpecialAttributeDao;
import java.util.Objects;

/**
 * Gender, faith, language or therapy style of a provider, and a choice in the search filters. The
 * unique id keys the stored row; two attributes are equal when their id and type match, so a
 * selection survives a reload of the list.
 */
public class SpecialFilterAttribute implements Storeable {

    /**
     * id, uniqueId and selector default to ""; providerId, name and type stay null until set, and
     * equals copes with null ids and types through Objects.equals.
     */
    private String id = "";
    private String uniqueId = "";
    private String providerId;
    private String name;
    private String selector = "";
    private String type;
    private boolean displayOnMobile;
    private boolean selected;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof, unlike PaymentMethod's class check, so an instance of a subclass can
        // equal a plain one; null also gives false here.
        if (!(obj instanceof SpecialFilterAttribute)) {
            return false;
        }
        final SpecialFilterAttribute that = (SpecialFilterAttribute) obj;
        // Ignores name, selector, uniqueId, providerId and selected, so toggling or renaming
        // changes neither equality nor the hash. The object stays findable in a HashSet after
        // setSelected. For example, id "7" with type "LANGUAGE" equals any other id "7" with type
        // "LANGUAGE", whatever their names.
        return Objects.equals(id, that.id) && Objects.equals(type, that.type);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getSelector() {
        return selector;
    }

    /**
     * Text shown for the attribute; each kind of attribute may show another field.
     */
    public String getTitle() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; keep the two methods in step when changing either.
        return Objects.hash(id, type);
    }

    public boolean isDisplayOnMobile() {
        return displayOnMobile;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void saveSelf() {
        SpecialAttributeDao.getInstance().insert(this);
    }

    public void setDisplayOnMobile(boolean displayOnMobile) {
        this.displayOnMobile = displayOnMobile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
