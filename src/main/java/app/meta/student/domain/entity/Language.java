/*
 * Language filter attribute; the language string is both its value and the title returned by
 * getTitle.
 */
package app.meta.student.domain.entity;

public final class Language extends SpecialFilterAttribute {

    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String getTitle() {
        return language;
    }
}
