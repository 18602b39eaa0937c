/*
 * Declares signature reads as a Flowable list, bulk and varargs inserts and a delete-all, reached
 * through a static lookup on DatabaseHolder's database.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Signature;

import io.reactivex.Flowable;

import java.util.List;

public interface SignatureDao {

    static SignatureDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getSignatureDao();
    }

    Flowable<List<Signature>> getSignatures();

    void insert(List<Signature> signatures);

    void insert(Signature... signatures);

    void deleteAll();

}
