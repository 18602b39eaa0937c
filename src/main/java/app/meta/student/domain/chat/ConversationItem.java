/*
 * Contract for a conversation row that pages its messages to a Listener and can be parcelled. The
 * default methods build the sort and request options that the implementations pass with every page
 * fetch.
 */
package app.meta.student.domain.chat;

import android.os.Parcelable;

import app.meta.student.net.request.PaginationSortBuilder;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.ResponseResult;

import moe.banana.jsonapi2.Document;

public interface ConversationItem extends Parcelable {

    void loadMore();

    void refresh();

    String getUuid();

    String getProviderId();

    String getProviderImage();

    String getProviderName();

    void setListener(Listener listener);

    boolean isActive();

    boolean isOnline();

    void dispose();

    /**
     * Each call returns a new builder that sorts by created_at descending, which puts the newest
     * messages first.
     */
    default PaginationSortBuilder getDefaultRequest() {
        final PaginationSortBuilder builder = new PaginationSortBuilder();
        builder.addDescending("created_at");
        return builder;
    }

    default RequestFactory getPagination() {
        return RequestFactory.withCreatorAndThread();
    }

    /**
     * Callbacks for one load: onLoadStart before a fetch, then onResult carrying either the
     * response or a throwable, and onCursor with an identifier for the conversation.
     */
    interface Listener {

        void onResult(ResponseResult<Document<MessageResponse>> response, Throwable throwable);

        void onLoadStart();

        void onCursor(String cursor);
    }
}
