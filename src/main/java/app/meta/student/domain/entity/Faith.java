/*
 * Filter attribute for one faith option; the faith string is also what getTitle returns.
 */
package app.meta.student.domain.entity;

public final class Faith extends SpecialFilterAttribute {

    private String faith;

    public String getFaith() {
        return faith;
    }

    public void setFaith(String faith) {
        this.faith = faith;
    }

    @Override
    public String getTitle() {
        return faith;
    }
}
