package app.meta.student.repository;

import app.meta.student.domain.dao.FirmDao;
import app.meta.student.domain.entity.Firm;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The repository is responsible for any firm data.
 * Firm data is currently only read from the local store.
 */
public final class FirmRepository {

  public static FirmRepository getInstance() {
    return new FirmRepository();
  }

  private FirmRepository() {
  }

  /**
   * The id goes to FirmDao unchanged. An id with no stored firm yields the DAO's error, with no
   * server fallback.
   */
  public Single<Firm> getFirm2(String id) {
    return FirmDao.getInstance()
        .getFirm(id)
        .subscribeOn(Schedulers.io());
  }
}
