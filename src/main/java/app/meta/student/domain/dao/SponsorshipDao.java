/*
 * Room access contract for Sponsorship rows: getInstance fetches the DAO from the shared database
 * holder, and callers insert entities or observe the whole table.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Sponsorship;

import io.reactivex.Flowable;

import java.util.List;

public interface SponsorshipDao {

  static SponsorshipDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getSponsorshipDao();
  }

  void insert(Sponsorship... sponsorships);

  void insert(List<Sponsorship> sponsorship);

  Flowable<List<Sponsorship>> getSponsorships();

}
