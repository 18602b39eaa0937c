/*
 * Maps a JSON:API "articles" resource onto fields through Moshi's snake_case names, exposes them
 * through getters and setters, and turns itself into an Article entity with convertSelf. The video
 * flag is not read from the payload: hasVideo derives it from the logo source and its type, and
 * convertSelf stores that derived value on the entity. The HTML content and both notification
 * texts are held here but are not copied into the entity.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Article;

import java.util.Date;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "articles")
public final class ArticleResponse extends Resource implements EntityConvertible<Article> {

  @Json(name = "content_html")
  private String contentHtml;

  @Json(name = "created_at")
  private Date createdAt;

  @Json(name = "edited_at")
  private Date editedAt;

  /**
   * Primitive, so an article whose payload lacks has_viewed reads as not viewed.
   */
  @Json(name = "has_viewed")
  private boolean hasViewed;

  @Json(name = "logo_src")
  private String logoSrc;

  @Json(name = "logo_src_type")
  private String logoSrcType;

  @Json(name = "notification_body")
  private String notificationBody;

  @Json(name = "notification_title")
  private String notificationTitle;

  @Json(name = "published_at")
  private Date publishedAt;

  private String summary;

  @Json(name = "thumbnail_logo_src")
  private String thumbnailLogoSrc;

  private String title;

  @Json(name = "updated_at")
  private Date updatedAt;

  public String getContentHtml() {
    return contentHtml;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public Date getEditedAt() {
    return editedAt;
  }

  public String getLogoSrc() {
    return logoSrc;
  }

  public String getLogoSrcType() {
    return logoSrcType;
  }

  public String getNotificationBody() {
    return notificationBody;
  }

  public String getNotificationTitle() {
    return notificationTitle;
  }

  public Date getPublishedAt() {
    return publishedAt;
  }

  public String getSummary() {
    return summary;
  }

  public String getThumbnailLogoSrc() {
    return thumbnailLogoSrc;
  }

  public String getTitle() {
    return title;
  }

  public Date getUpdatedAt() {
    return updatedAt;
  }

  /**
   * True only when a logo source exists and its type, lowercased, contains "video". For example,
   * "Video/MP4" becomes "video/mp4" and gives true, "image/png" gives false, and a null type
   * short-circuits to false before toLowerCase is called.
   */
  public boolean hasVideo() {
    return this.getLogoSrc() != null
            && this.getLogoSrcType() != null
            && getLogoSrcType().toLowerCase().contains("video");
  }

  public boolean hasViewed() {
    return hasViewed;
  }

  public void setContentHtml(String contentHtml) {
    this.contentHtml = contentHtml;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setEditedAt(Date editedAt) {
    this.editedAt = editedAt;
  }

  public void setHasViewed(boolean hasViewed) {
    this.hasViewed = hasViewed;
  }

  public void setLogoSrc(String logoSrc) {
    this.logoSrc = logoSrc;
  }

  public void setLogoSrcType(String logoSrcType) {
    this.logoSrcType = logoSrcType;
  }

  public void setNotificationBody(String notificationBody) {
    this.notificationBody = notificationBody;
  }

  public void setNotificationTitle(String notificationTitle) {
    this.notificationTitle = notificationTitle;
  }

  public void setPublishedAt(Date publishedAt) {
    this.publishedAt = publishedAt;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setThumbnailLogoSrc(String thumbnailLogoSrc) {
    this.thumbnailLogoSrc = thumbnailLogoSrc;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUpdatedAt(Date updatedAt) {
    this.updatedAt = updatedAt;
  }

  @Override
  public Article convertSelf() {
    // Copies id, viewed flag, title, summary, all four timestamps and the three logo fields. The
    // video flag is computed at this moment, so later changes to the logo setters do not reach an
    // entity already built.
    Article article = new Article();
    article.setId(getId());
    article.setHasViewed(hasViewed());
    article.setTitle(getTitle());
    article.setSummary(getSummary());
    article.setCreatedAt(getCreatedAt());
    article.setEditedAt(getEditedAt());
    article.setPublishedAt(getPublishedAt());
    article.setUpdatedAt(getUpdatedAt());
    article.setLogoSrc(getLogoSrc());
    article.setLogoSrcType(getLogoSrcType());
    article.setThumbnailLogoSrc(getThumbnailLogoSrc());
    article.setHasVideo(hasVideo());
    return article;
  }
}
