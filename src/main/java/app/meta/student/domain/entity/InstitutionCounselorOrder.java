/*
 * Pairs a provider id with a counselor order number. Unlike FavoriteProviderOrder, it is not
 * Storeable and has no saveSelf. The no-argument constructor gives an empty provider id and order
 * 0, and Column holds the provider id column name.
 */
package app.meta.student.domain.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InstitutionCounselorOrder {

    private String providerId;
    private int counselorOrder;

    public InstitutionCounselorOrder() {
        providerId = "";
    }

    public InstitutionCounselorOrder(String providerId, int counselorOrder) {
        this.providerId = providerId;
        this.counselorOrder = counselorOrder;
    }

    public int getCounselorOrder() {
        return counselorOrder;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setCounselorOrder(int counselorOrder) {
        this.counselorOrder = counselorOrder;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Column {
        String PROVIDER_ID = "provider_id";
    }
}
