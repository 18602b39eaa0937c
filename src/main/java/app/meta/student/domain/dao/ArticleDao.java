/*
 * Article storage contract; getInstance reaches the implementation through the database held by
 * DatabaseHolder. The table is written through insert and wipeArticles and read through the two
 * getArticles overloads.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Article;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the articles shown in the article list and behind the home screen's tips.
 */
public interface ArticleDao {
  static ArticleDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getArticleDao();
  }

  /**
   * A stored article that conflicts with one in the list is replaced.
   */
  void insert(List<Article> articles);

  /**
   * Emits the stored articles again after every change to the table.
   */
  Flowable<List<Article>> getArticles();

  /**
   * Emits only the articles whose id is in the list; ids with no stored article are skipped.
   */
  Single<List<Article>> getArticles(List<String> articleIds);

  /**
   * Deletes every row; the getArticles() stream then emits an empty list.
   */
  void wipeArticles();
}
