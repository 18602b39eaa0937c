/*
 * Holds one tip that links to an article, with a position used to order tips. Unlike the entities
 * that use a DAO singleton, saveSelf reaches the tip DAO through the shared database holder.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.adapter.Identifiable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QuickTip implements Storeable, Identifiable {
  @Retention(RetentionPolicy.SOURCE)
  public @interface Column {
    /**
     * Column names kept as constants for queries that filter or sort by article or position.
     */
    String ARTICLE_ID = "article_id";
    String DISPLAY_ORDER = "display_order";
    String ID = "id";
  }

  /**
   * Empty by default, so getUniqueId never returns null unless setId(null) is called.
   */
  private String id = "";
  private String articleId;
  private int displayOrder;

  public String getArticleId() {
    return this.articleId;
  }

  public int getDisplayOrder() {
    return this.displayOrder;
  }

  public String getId() {
    return this.id;
  }

  @Override
  public String getUniqueId() {
    return this.id;
  }

  @Override
  public void saveSelf() {
    DatabaseHolder.getInstance().getDatabase().getQuickTipDao().insert(this);
  }

  public void setArticleId(final String articleId) {
    this.articleId = articleId;
  }

  public void setDisplayOrder(final int displayOrder) {
    this.displayOrder = displayOrder;
  }

  public void setId(final String id) {
    this.id = id;
  }
}
