/*
 * Declares writes for the favorite provider ordering: bulk inserts and a delete that clears every
 * stored order.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.FavoriteProviderOrder;

import java.util.List;

public interface FavoriteProviderOrderDao {

  static FavoriteProviderOrderDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getFavoriteProviderOrderDao();
  }

  void insert(FavoriteProviderOrder... order);

  void insert(List<FavoriteProviderOrder> order);

  void deleteFavoriteProviderOrders();
}
