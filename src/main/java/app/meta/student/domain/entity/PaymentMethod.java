/*
 * Card list item and stored row in one class: real cards are filled by setters and saved through
 * PaymentMethodDao, while the static factories make placeholder rows. equals and hashCode compare
 * every field, so two objects match only when all their data matches.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.PaymentMethodDao;
import app.meta.student.adapter.Identifiable;

import java.util.Objects;

/**
 * Stored card of the student (brand and last four only). The loading and add-new-card rows of the
 * payment methods list are PaymentMethods too, flagged and never stored.
 */
public class PaymentMethod implements Identifiable, Storeable {

    private String id = "";
    private String accountName;
    private String cardBrand;
    private String cardLastFour;
    private boolean isPrimary;
    private boolean loading;
    private boolean addNewCard;

    public static PaymentMethod addNewCard() {
        PaymentMethod item = new PaymentMethod();
        // The fixed id is also the unique id, so every add-new-card row has the same key, and any
        // two of them are equal.
        item.setId("add_new_card");
        item.addNewCard = true;
        return item;
    }

    public static PaymentMethod loading() {
        PaymentMethod item = new PaymentMethod();
        // Same pattern as addNewCard, with the id "loading"; both flags stay false on ordinary
        // cards.
        item.setId("loading");
        item.loading = true;
        return item;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // PaymentMethod.
        if (obj == null || PaymentMethod.class != obj.getClass()) {
            return false;
        }
        final PaymentMethod that = (PaymentMethod) obj;
        // Compares all seven fields. A field added later must join both this method and hashCode,
        // or equal objects could hash differently.
        return isPrimary == that.isPrimary
                && loading == that.loading
                && addNewCard == that.addNewCard
                && Objects.equals(id, that.id)
                && Objects.equals(accountName, that.accountName)
                && Objects.equals(cardBrand, that.cardBrand)
                && Objects.equals(cardLastFour, that.cardLastFour);
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardLastFour() {
        return cardLastFour;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, accountName, cardBrand, cardLastFour, isPrimary, loading, addNewCard);
    }

    public boolean isAddNewCard() {
        return addNewCard;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    @Override
    public void saveSelf() {
        PaymentMethodDao.getInstance().insert(this);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setCardLastFour(String cardLastFour) {
        this.cardLastFour = cardLastFour;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the isPrimary field; the setter name drops the "is" prefix.
     */
    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }
}
