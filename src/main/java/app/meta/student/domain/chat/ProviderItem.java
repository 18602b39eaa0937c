/*
 * Presents a provider as a conversation item and pages that provider's messages, looked up by
 * provider id. Each fetched page arrives as a pair of a cursor string and a document, wrapped into
 * PageResult. onPageLoaded stores the cursor from every successful page but reports it through
 * onCursor only once after each refresh. A NoSuchElementException from the fetch is passed to the
 * listener as an empty result instead of an error. As in the thread variant, setListener and
 * refresh must come before loadMore, and only the provider is parcelled.
 */
package app.meta.student.domain.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.Formatters;
import app.meta.student.repository.MessageService;
import app.meta.student.domain.entity.Provider;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.ResponseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.NoSuchElementException;

import moe.banana.jsonapi2.Document;

public final class ProviderItem implements ConversationItem {
    private CompositeDisposable disposables;
    private Listener listener;
    private Provider provider;
    private Pagination paginator;
    private String cursor;
    private MessageService repository;
    private boolean firstPageLoaded;

    public ProviderItem(Provider provider) {
        this.provider = provider;
        this.repository = MessageService.getInstance();
        this.disposables = new CompositeDisposable();
    }

    /**
     * A NoSuchElementException is passed on as no result: the listener gets null for both
     * arguments and nothing is reported. Any other error goes to CrashReporter and then to the
     * listener.
     */
    private void onError(Throwable error) {
        paginator.reset();
        if (error instanceof NoSuchElementException) {
            listener.onResult(null, null);
        } else {
            CrashReporter.report(error);
            listener.onResult(null, error);
        }
    }

    /**
     * An error response is forwarded and the paginator reset. The cursor field is not touched in
     * that case, and firstPageLoaded stays false, so the next successful page still triggers
     * onCursor.
     */
    private void onPageLoaded(PageResult pageResult) {
        if (pageResult.getResponse().hasError()) {
            listener.onResult(pageResult.getResponse(), null);
            paginator.reset();
            return;
        }
        cursor = pageResult.getCursor();
        paginator.onPageLoaded(pageResult.getPaginationMeta());
        listener.onResult(pageResult.getResponse(), null);
        // For example, after refresh the first page with cursor "a" calls onCursor("a"). A second
        // page only updates the stored cursor and does not call it again.
        if (!firstPageLoaded) {
            firstPageLoaded = true;
            listener.onCursor(cursor);
        }
    }

    @Override
    public void loadMore() {
        if (!paginator.advancePage()) {
            return;
        }
        listener.onLoadStart();
        final Disposable subscription = repository.fetchMessagesForProvider(getProviderId(),
                paginator.getRequest(),
                getPagination(),
                getDefaultRequest()
        ).map(PageResult::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageLoaded, this::onError);
        disposables.add(subscription);
    }

    @Override
    public void refresh() {
        // Clearing the flag before the first fetch makes the next successful page report its
        // cursor again.
        firstPageLoaded = false;
        this.paginator = PaginationControllers.createWithPageSize(25);
        loadMore();
    }

    @Override
    public String getUuid() {
        return provider.getUuid();
    }

    @Override
    public String getProviderId() {
        return provider.getId();
    }

    @Override
    public String getProviderImage() {
        // The thumbnail URL is preferred; the full photo is used when the thumbnail is null or
        // empty.
        return TextUtils.isEmpty(provider.getPhotoThumbnailSrc()) ? provider.getPhotoSrc() : provider.getPhotoThumbnailSrc();
    }

    @Override
    public String getProviderName() {
        // The provider's full name is built by Formatters rather than taken from a single field.
        return Formatters.formatProviderFullName(provider);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isActive() {
        return provider.isActive() && !provider.isBanned();
    }

    @Override
    public boolean isOnline() {
        return provider.isOnline();
    }

    @Override
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the provider is written; cursor, paginator and firstPageLoaded are lost and come
        // back only through refresh.
        dest.writeParcelable(this.provider, flags);
    }

    /**
     * disposables and repository are created here again, as in the provider constructor.
     */
    protected ProviderItem(Parcel in) {
        this.provider = in.readParcelable(Provider.class.getClassLoader());
        this.repository = MessageService.getInstance();
        this.disposables = new CompositeDisposable();
    }

    public static final Parcelable.Creator<ProviderItem> CREATOR = new Parcelable.Creator<ProviderItem>() {
        @Override
        public ProviderItem createFromParcel(Parcel source) {
            return new ProviderItem(source);
        }

        @Override
        public ProviderItem[] newArray(int size) {
            return new ProviderItem[size];
        }
    };

    /**
     * Holds one fetched page: the cursor string and the document wrapped as a ResponseResult,
     * whose pagination meta drives the paginator.
     */
    private static class PageResult {
        private String cursor;
        private ResponseResult<Document<MessageResponse>> response;

        private PageResult(Pair<String, Document<MessageResponse>> pair) {
            this.cursor = pair.first;
            this.response = new ResponseResult<>(pair.second);
        }

        private PaginationMeta getPaginationMeta() {
            return response.getPaginationMeta();
        }

        private ResponseResult<Document<MessageResponse>> getResponse() {
            return response;
        }

        private String getCursor() {
            return cursor;
        }
    }
}
