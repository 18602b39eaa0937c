/*
 * Immutable triple of provider id, profession and position, set once in the constructor. A
 * provider in several professions needs one object per profession, each with its own order.
 */
package app.meta.student.domain.entity;

/**
 * Position of a provider in the list of one profession, stored through ProfessionProviderOrderDao.
 */
public class ProfessionProviderOrder {

    private final String providerId;
    private final String profession;
    /**
     * Position within that profession's list; there is no range check here.
     */
    private final int professionOrder;

    public ProfessionProviderOrder(String providerId, String profession, int professionOrder) {
        this.providerId = providerId;
        this.profession = profession;
        this.professionOrder = professionOrder;
    }

    public String getProfession() {
        return profession;
    }

    public int getProfessionOrder() {
        return professionOrder;
    }

    public String getProviderId() {
        return providerId;
    }
}
