/*
 * Declares the PaymentMethod table operations; getInstance reaches the database held by
 * DatabaseHolder, so callers need no database reference of their own.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.PaymentMethod;

import io.reactivex.Flowable;

import java.util.List;

public interface PaymentMethodDao {
    static PaymentMethodDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getPaymentMethodDao();
    }

    Flowable<List<PaymentMethod>> getPaymentMethods();

    void insert(List<PaymentMethod> paymentMethod);

    void insert(PaymentMethod... paymentMethods);

    void delete(PaymentMethod paymentMethod);

    void deletePaymentMethods();
}
