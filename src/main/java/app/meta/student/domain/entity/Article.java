/*
 * Data holder for one article in a list: timestamps, title and summary, logo and thumbnail
 * sources, and flags for video, viewed and loading state. Its id doubles as the unique id for the
 * Identifiable contract, and loadingItem builds a placeholder entry marked by the loading flag.
 */
package app.meta.student.domain.entity;

import app.meta.student.adapter.Identifiable;

import java.util.Date;

public class Article implements Identifiable, Storeable {
    private Date createdAt;
    private Date editedAt;
    private String id;
    private String logoSrc;
    private String logoSrcType;
    private Date publishedAt;
    private String summary;
    private String thumbnailLogoSrc;
    private String title;
    private Date updatedAt;
    /**
     * The three flags default to false on a new Article; only loadingItem sets isLoading, and no
     * setter changes it afterwards.
     */
    private boolean hasVideo;
    private boolean isLoading;
    private boolean hasViewed;

    /**
     * Builds the placeholder with isLoading true and the fixed id "loading", so code keyed on
     * getUniqueId sees one stable id for it; every other field stays null or false.
     */
    public static Article loadingItem() {
        Article loadingItem = new Article();
        loadingItem.isLoading = true;
        loadingItem.id = "loading";
        return loadingItem;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getEditedAt() {
        return editedAt;
    }

    public String getId() {
        return id;
    }

    public String getLogoSrc() {
        return logoSrc;
    }

    public String getLogoSrcType() {
        return logoSrcType;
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

    @Override
    public void saveSelf() {
    }

    /**
     * Returns the same id as getId, so two articles with equal ids share one unique id.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }


    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Reads the hasViewed field, which only setHasViewed writes.
     */
    public boolean isViewed() {
        return hasViewed;
    }


    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setEditedAt(Date editedAt) {
        this.editedAt = editedAt;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHasViewed(boolean hasViewed) {
        this.hasViewed = hasViewed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogoSrc(String logoSrc) {
        this.logoSrc = logoSrc;
    }

    public void setLogoSrcType(String logoSrcType) {
        this.logoSrcType = logoSrcType;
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
}
