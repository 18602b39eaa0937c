/*
 * Gender filter attribute whose own name field backs both the overridden name accessors and
 * getTitle.
 */
package app.meta.student.domain.entity;

public final class Gender extends SpecialFilterAttribute {

    private String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
