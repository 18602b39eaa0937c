/*
 * Declares access to favorites: bulk inserts, an observed lookup by provider id, and deletes of
 * one favorite or all of them.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Favorite;

import io.reactivex.Flowable;

import java.util.List;

public interface FavoritesDao {

  static FavoritesDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getFavoritesDao();
  }

  void insert(Favorite... favorite);

  void insert(List<Favorite> favorite);

  Flowable<List<Favorite>> getFavorite(String providerId);

  void deleteFavorite(String favoriteId);

  void deleteFavorites();
}
