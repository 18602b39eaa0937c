/*
 * Maps document type codes sent by the server to a fixed set of document kinds, each paired with
 * the string resource id of its display label. fromServerString is the entry point. It takes one
 * of the MetaDocumentType codes and falls back to OTHER for anything it does not recognise.
 */
package app.meta.student.domain.entity;

import app.meta.student.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public enum DocumentType {
    HIPAA(R.string.document_hippa),
    EULA(R.string.document_eula),
    CONSENT(R.string.document_consent),
    INITIAL_CONSULTATION(R.string.initial_consultation_doc_type),
    UNIVERSITY_CONSENT(R.string.document_university_consent),
    OTHER(R.string.document_other);

    /**
     * Matching is exact and case-sensitive: "eula" gives EULA, but "EULA" gives OTHER. A null
     * argument throws NullPointerException, because a Java switch on a String dereferences it.
     */
    public static DocumentType fromServerString(@MetaDocumentType String metaString) {
        switch (metaString) {
            case MetaDocumentType.SERVER_STRING_CONSENT:
                return DocumentType.CONSENT;

            case MetaDocumentType.SERVER_STRING_CONSULTATION:
                return DocumentType.INITIAL_CONSULTATION;

            case MetaDocumentType.SERVER_STRING_UNIVERSITY_CONSENT:
                return DocumentType.UNIVERSITY_CONSENT;

            case MetaDocumentType.SERVER_STRING_EULA:
                return DocumentType.EULA;

            case MetaDocumentType.SERVER_STRING_HIPAA:
                return DocumentType.HIPAA;

            // An explicit "other" and every unmatched code both end up here.
            case MetaDocumentType.SERVER_STRING_OTHER:
            default:
                return DocumentType.OTHER;
        }
    }

    /**
     * Android string resource id for the type's label, taken from R.string.
     */
    private final int id;

    DocumentType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Source-only annotation whose constants are the accepted server codes. Marking a parameter
     * with it documents the allowed values but adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MetaDocumentType {
        String SERVER_STRING_HIPAA = "hipaa";
        String SERVER_STRING_CONSULTATION = "initial_consultation_mental_health";
        String SERVER_STRING_EULA = "eula";
        String SERVER_STRING_CONSENT = "consent";
        String SERVER_STRING_OTHER = "other";
        String SERVER_STRING_UNIVERSITY_CONSENT = "university_consent";
    }
}
