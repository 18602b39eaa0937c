/*
 * Builds a document_requests resource that links one document by id.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "document_requests")
public final class SendDocumentRequest extends Resource {
    /**
     * Created along with the object, so setDocumentId can set the linkage at once without a null
     * check.
     */
    private HasOne<Resource> document = new HasOne<>();

    public void setDocumentId(String documentId) {
        this.document.set("documents", documentId);
    }
}
