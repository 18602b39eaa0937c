/*
 * Wraps a chat thread summary as a conversation item that pages through that thread's messages.
 * refresh installs a fresh paginator with 25 messages per page, reports the thread id as the
 * cursor and loads the first page. loadMore asks the paginator for the next page, fetches it from
 * the message service, and hands results on the main thread to onPageLoaded or onError, which
 * forward them to the listener. setListener must be called before refresh, and refresh before
 * loadMore, because both fields start out null. Only the thread summary is parcelled, and dispose
 * cancels every request still held in the composite.
 */
package app.meta.student.domain.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.repository.MessageService;
import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.ResponseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import moe.banana.jsonapi2.Document;

public final class ChatThreadItem implements ConversationItem {
    private CompositeDisposable disposables;
    private Listener listener;
    private Pagination paginator;
    private ChatThreadListItem thread;
    private MessageService repository;

    public ChatThreadItem(ChatThreadListItem chatThreadListItem) {
        this.thread = chatThreadListItem;
        this.repository = MessageService.getInstance();
        this.disposables = new CompositeDisposable();
    }

    /**
     * Resetting the paginator lets a later loadMore retry the page; the listener gets a null
     * response together with the throwable.
     */
    private void onError(Throwable error) {
        paginator.reset();
        listener.onResult(null, error);
    }

    /**
     * An error response reaches the listener as a result rather than a throwable, and the
     * paginator is reset afterwards. On success the pagination meta is recorded before the
     * listener is told, so a loadMore triggered from inside onResult already sees the new page
     * state.
     */
    private void onPageLoaded(ResponseResult<Document<MessageResponse>> responseResult) {
        if (responseResult.hasError()) {
            listener.onResult(responseResult, null);
            paginator.reset();
            return;
        }
        paginator.onPageLoaded(responseResult.getPaginationMeta());
        listener.onResult(responseResult, null);
    }

    @Override
    public void loadMore() {
        // When the paginator declines to advance, nothing is fetched and onLoadStart is not
        // called.
        if (!paginator.advancePage()) {
            return;
        }
        listener.onLoadStart();
        final Disposable subscription = repository.fetchMessages(thread.getThreadId(),
                paginator.getRequest(),
                getPagination(),
                getDefaultRequest()
        ).map(ResponseResult::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageLoaded, this::onError);
        // Once the composite has been disposed, RxJava disposes any subscription added to it at
        // once, so a loadMore after dispose is cancelled immediately.
        disposables.add(subscription);
    }

    @Override
    public void refresh() {
        // A new paginator discards all earlier paging state, so every refresh starts again from
        // the first page.
        this.paginator = PaginationControllers.createWithPageSize(25);
        // Here the cursor is the thread id and is known before any page loads, so it is reported
        // before fetching starts.
        listener.onCursor(getThreadId());
        loadMore();
    }

    public String getThreadId() {
        return thread.getThreadId();
    }

    @Override
    public String getUuid() {
        return thread.getUuid();
    }

    @Override
    public String getProviderId() {
        return thread.getProviderId();
    }

    @Override
    public String getProviderImage() {
        // The thumbnail is preferred; the full image is used when the thumbnail is null or empty.
        return TextUtils.isEmpty(thread.getProviderThumbnail()) ? thread.getProviderImage() : thread.getProviderThumbnail();
    }

    @Override
    public String getProviderName() {
        return thread.getProviderName();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isActive() {
        // Banned threads count as inactive even when the provider is active.
        return thread.isProviderActive() && !thread.isBannedStatus();
    }

    @Override
    public boolean isOnline() {
        return thread.isOnlineStatus();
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
        // The listener and paginator are not written, so a restored item needs setListener and
        // refresh again before it can load.
        dest.writeParcelable(this.thread, flags);
    }

    /**
     * Only the thread is read from the parcel; repository and disposables are created anew.
     */
    protected ChatThreadItem(Parcel in) {
        this.thread = in.readParcelable(ChatThreadListItem.class.getClassLoader());
        this.repository = MessageService.getInstance();
        this.disposables = new CompositeDisposable();
    }

    public static final Parcelable.Creator<ChatThreadItem> CREATOR = new Parcelable.Creator<ChatThreadItem>() {
        @Override
        public ChatThreadItem createFromParcel(Parcel source) {
            return new ChatThreadItem(source);
        }

        @Override
        public ChatThreadItem[] newArray(int size) {
            return new ChatThreadItem[size];
        }
    };
}
