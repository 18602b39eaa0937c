/*
 * Links a provider to a document, with timestamps kept as strings. The loading factory builds
 * placeholder entries. Equality and hashing use identity and linkage fields only, and saveSelf
 * inserts through SignatureDao's shared instance.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.SignatureDao;
import app.meta.student.adapter.Identifiable;

import java.util.Objects;
import java.util.UUID;

public class Signature implements Storeable, Identifiable {
  private String id = "";
  private Provider provider;
  private MetaDocument metaDocument;
  private String createdAt;
  private boolean isLoading;
  private String updatedAt;

  /**
   * Each placeholder gets a random UUID id, so two loading() results are unequal and have distinct
   * unique ids. Equal empty ids would otherwise make them collide.
   */
  public static Signature loading() {
    final Signature signature = new Signature();
    signature.id = UUID.randomUUID().toString();
    signature.isLoading = true;
    return signature;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }

    // instanceof also accepts subclasses, unlike the exact class checks used in Provider.
    if (!(o instanceof Signature)) {
      return false;
    }

    final Signature signature = (Signature) o;
    // createdAt and updatedAt are ignored, so two records that differ only in timestamps are
    // equal. Provider equality here compares all of that provider's fields.
    return isLoading == signature.isLoading
        && Objects.equals(id, signature.id)
        && Objects.equals(provider, signature.provider)
        && Objects.equals(metaDocument, signature.metaDocument);
  }

  public String getCreatedAt() {
    return this.createdAt;
  }

  public String getId() {
    return this.id;
  }

  public MetaDocument getMetaDocument() {
    return this.metaDocument;
  }

  public Provider getProvider() {
    return this.provider;
  }

  @Override
  public String getUniqueId() {
    return getId();
  }

  public String getUpdatedAt() {
    return this.updatedAt;
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, keeping equal signatures in the same hash bucket.
    return Objects.hash(id, provider, metaDocument, isLoading);
  }

  public boolean isLoading() {
    return this.isLoading;
  }

  @Override
  public void saveSelf() {
    SignatureDao.getInstance().insert(this);
  }

  public void setCreatedAt(final String createdAt) {
    this.createdAt = createdAt;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setLoading(final boolean loading) {
    this.isLoading = loading;
  }

  public void setMetaDocument(final MetaDocument metaDocument) {
    this.metaDocument = metaDocument;
  }

  public void setProvider(final Provider provider) {
    this.provider = provider;
  }

  public void setUpdatedAt(final String updatedAt) {
    this.updatedAt = updatedAt;
  }
}
