/*
 * Declares access to provider credentials, with bulk inserts and a one-shot lookup by provider id;
 * getInstance reaches the DAO through the shared database holder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Credential;

import io.reactivex.Single;

import java.util.List;

public interface CredentialDao {

  static CredentialDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getCredentialDao();
  }

  void insert(Credential... credentials);

  void insert(List<Credential> credentials);

  Single<List<Credential>> getCredentialsForProvider(String providerId);

}
