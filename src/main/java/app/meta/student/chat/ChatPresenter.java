/*
 * Presents one chat with a provider: provider details, relationship, online and typing status, and
 * the message list read from the local message store. Sending writes the message locally with
 * status "Sending" and then posts it. When no server thread exists yet, messages are grouped under
 * a locally generated pending thread id until createThread returns; onCursor then moves the
 * message query and listeners to the real thread id. The constructor registers the presenter as
 * the ConversationItem's listener, subscriptions are added to disposables, and onViewDetached
 * unbinds the push events and resets the typing state.
 */
package app.meta.student.chat;

import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.api.ApiClient;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.CredentialRepository;
import app.meta.student.repository.MessageService;
import app.meta.student.repository.PayloadParser;
import app.meta.student.domain.chat.ConversationItem;
import app.meta.student.domain.dao.MessageDao;
import app.meta.student.domain.dao.PatientRelationshipDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.PusherManager;
import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.domain.entity.ChatThread;
import app.meta.student.domain.entity.PatientRelationship;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.ResponseResult;
import app.meta.student.net.response.GaltaVikSessionResponse;
import app.meta.student.net.response.TypingIndicatorResource;
import app.meta.student.presenter.base.FavoritePresenter;
import app.meta.student.util.CrashReporter;
import app.meta.student.presenter.view.chat.ChatView;

import app.ui.list.EndlessScrollListener;
import app.ui.list.ItemClickListener;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;
import moe.banana.jsonapi2.Resource;

public final class ChatPresenter extends FavoritePresenter<ChatView> implements EndlessScrollListener.OnLoadMoreListener, ItemClickListener<ChatMessage>, ConversationItem.Listener {

    /**
     * Marks the first load as finished, which lets bindTextInput enable the send button, and
     * enables it here for a draft already typed. An error result or a throwable shows the generic
     * error; a null result or an empty initial load shows the empty state.
     */
    @Override
    public void onResult(ResponseResult<Document<MessageResponse>> result, Throwable throwable) {
        if (!loadFinished) {
            showLoading();
        }

        ChatView view = getView();
        loadFinished = true;

        if (view == null) {
            return;
        }

        view.hideProgress();

        if (!TextUtils.isEmpty(draftText)) {
            view.setSendButtonEnabled(true);
        }

        if ((result != null && result.hasError()) || throwable != null) {
            showGenericError(throwable);
        } else if (isEmptyResult(result)) {
            view.setEmptyState(true);
        }
    }

    /**
     * Retries only messages whose status is "Failed"; any other tap is ignored. A copy with status
     * "Sending" and a fresh timestamp is made, so the retry is stored as its own local row.
     */
    @Override
    public void onItemClick(ChatMessage message, int adapterPosition) {
        ChatView view = getView();
        if (view == null) {
            return;
        }

        if (!"Failed".equals(message.getMessageStatus())) {
            return;
        }

        final ChatMessage newMessage = new ChatMessage(message);
        newMessage.setMessageStatus("Sending");
        newMessage.setCreatedAt(new Date());

        // A failed message from the pending thread either still needs a server thread (no threadId
        // yet), so it goes through sendMessage to create one, or is moved onto the real thread id
        // that has arrived since.
        if (!TextUtils.isEmpty(pendingThreadId) && newMessage.getThreadId().equals(pendingThreadId)) {
            if (TextUtils.isEmpty(threadId)) {
                sendMessage(newMessage);
                return;
            } else {
                newMessage.setThreadId(threadId);
            }
        }

        // The copy is inserted locally first and then sent with persistMessage false because it is
        // already stored; if the insert fails the error is only logged and nothing is sent.
        Disposable prepareMessage = messageService.insertMessageLocally(newMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> showLoading())
                .subscribe(() -> sendMessageToServer(newMessage, false), throwable -> logError(throwable));

        disposables.add(prepareMessage);
    }

    public void onCallClick() {
        ChatView view = getView();
        if (view == null) {
            return;
        }

        // providerInactive and onlineStatus are filled by showProviderInfo on attach; an inactive
        // provider blocks the call before the online check. The last showCallPopup argument is
        // true here and false for the video call.
        if (providerInactive) {
            view.showProviderInactive();
            return;
        }

        if (onlineStatus) {
            view.showCallPopup(R.string.call_provider, R.string.call_provider_popup_body, true);
        } else {
            view.showProviderOffline();
        }
    }

    /**
     * The stream is kept for sendTypingEvent, which starts only once a thread id is also known, so
     * it is tried both here and in onCursor. Each text becomes draftText; the button is enabled
     * only for non-blank trimmed text after the first load, so "  " keeps it disabled.
     */
    public void bindTextInput(Observable<? extends CharSequence> input) {
        typingStream = input;
        sendTypingEvent();

        Disposable bindSubscription = input
                .map(text -> text.toString())
                .doOnNext(text -> ChatPresenter.this.draftText = text)
                .map(text -> text.trim().length() > 0 && ChatPresenter.this.loadFinished)
                .subscribe(isNotBlank -> setSendEnabled(isNotBlank), throwable -> logError(throwable));

        disposables.add(bindSubscription);
    }

    /**
     * A response caught by handleResponseError (forbidden or unprocessable, which marks the
     * provider inactive) or by handleErrorsStopLoading is dropped, so showSessionId runs only for
     * responses that pass both. Loading is hidden on success and on error.
     */
    public void startCall(boolean audio) {
        final String type = audio ? "audio" : "video";

        disposables.add(MessageService.getInstance().requestGaltavikSessionForProvider(provider.getProviderId(), type)
                .doOnSubscribe(disposable -> updateLoading(true))
                .doOnSuccess(response -> hideLoading())
                .filter(response -> !handleResponseError(response))
                .filter(response -> !handleErrorsStopLoading(response))
                .doOnError(throwable -> hideLoading())
                .subscribe(response -> showSessionId(response),
                        throwable -> showGenericError(throwable)));
    }

    public void dismissView() {
        ChatView view = getView();
        if (view == null) {
            return;
        }

        view.dismiss();
    }

    @Override
    public void onLoadMore() {
        // Paging is done by the ConversationItem; its results come back through the listener
        // callbacks.
        provider.loadMore();
    }

    public void showPanel() {
        ChatView view = getView();
        if (view == null) {
            return;
        }

        view.setPanelVisible(true);
        view.dismiss();
    }

    public void onSendClick() {
        ChatView view = getView();
        // Only a null or empty draft is rejected here; whitespace-only text is kept from this
        // point by the disabled button from bindTextInput.
        if (view == null || TextUtils.isEmpty(draftText)) {
            return;
        }

        if (providerInactive) {
            view.showProviderInactive();
            return;
        }

        final ChatMessage pending = createPendingMessage();
        view.clearInput();

        // Without a server thread id the message goes through sendFirstMessage, which creates the
        // thread; otherwise it is stored locally and posted in one chain (persistMessage true).
        if (TextUtils.isEmpty(threadId)) {
            sendFirstMessage(pending);
        } else {
            sendMessageToServer(pending, true);
        }
    }

    public void onVideoCallClick() {
        ChatView view = getView();
        if (view == null) {
            return;
        }

        if (providerInactive) {
            view.showProviderInactive();
            return;
        }

        if (onlineStatus) {
            view.showCallPopup(R.string.video_call_provider, R.string.video_call_provider_popup_body,
                    false);
        } else {
            view.showProviderOffline();
        }
    }

    public void openRelationship() {
        ChatView view = getView();
        if (view != null && patientRelationship != null) {
            view.showRelationship(patientRelationship.getId());
        }
    }

    /**
     * True for a null result, or when the pagination meta reports an initial load with nothing in
     * it; a non-null result without pagination meta never counts as empty.
     */
    private boolean isEmptyResult(ResponseResult<Document<MessageResponse>> result) {
        return ((result != null && result.getPaginationMeta() != null
                && result.getPaginationMeta().isInitialLoadAndEmpty())
                || result == null);
    }

    private void showTypingStatus(boolean isTyping) {
        ChatView view = getView();
        if (view == null) {
            return;
        }

        view.setTypingVisible(isTyping);
    }

    /**
     * Listens for "message.created" push events on the current thread, so threadId must already be
     * set, as onCursor does. Each payload is parsed to a message id on the io scheduler; a parse
     * failure is logged and that payload skipped, and a fetch failure becomes
     * ChatMessage.invalid() so one bad event does not end the stream. For each fetched message the
     * thread's dummy messages with status "Sent" are deleted, and invalid ones are filtered out.
     */
    private void listenForNewMessages() {
        Disposable messageListener = PusherManager.getInstance().bind("message.created", threadId)
                .observeOn(Schedulers.io())
                .concatMap(data -> Observable.fromCallable(() -> PayloadParser.getInstance().parseMessageId(data))
                        .doOnError(throwable -> ChatPresenter.this.logError(throwable))
                        .onErrorResumeNext(Observable.empty()))
                      .flatMapSingle(messageId -> messageService.fetchSingleMessage(messageId, RequestFactory.withCreatorAndThread())
                              .map(ObjectDocument::get)
                              .map(MessageResponse::convertSelf)
                              .doOnError(throwable -> ChatPresenter.this.logError(throwable))
                              .onErrorReturnItem(ChatMessage.invalid()))
                      .doOnNext(incoming -> MessageDao.getInstance().deleteDummyMessagesWithStatusAndThread(threadId, "Sent"))
                      .filter(ChatMessage::isValid)
                      .observeOn(AndroidSchedulers.mainThread())
                      .share()
                      .subscribe(incoming -> { }, throwable -> logError(throwable));

        disposables.add(messageListener);
    }

    /**
     * loadFavorites runs only on the first attach; provider info, availability updates and the
     * removal of "Failed" rows run on every attach.
     */
    @Override
    protected void onViewAttached() {
        if (!initialized) {
            initialized = true;
            loadFavorites();
        }

        showProviderInfo();
        checkSessionStatus();

        deleteFailedMessages();
    }

    private void deleteFailedMessages() {
        // Runs deleteMessagesWithStatus with "Failed" off the main thread, then refreshes the
        // provider; errors are logged before continuing.
        Disposable deleteFailed = Completable.fromAction(() -> MessageDao.getInstance().deleteMessagesWithStatus("Failed"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> logError(throwable))
                .onErrorComplete()
                .subscribe(() -> provider.refresh());

        disposables.add(deleteFailed);
    }

    /**
     * The pending message takes the server thread id, and onCursor moves the query and listeners
     * to that thread before the message is posted; persistMessage is false because sendMessage
     * already stored it.
     */
    private void onThreadCreated(ChatThread chatThread, ChatMessage pending) {
        final ChatView view = getView();

        if (view == null) {
            return;
        }

        final String threadId = chatThread.getId();
        pending.setThreadId(threadId);

        onCursor(threadId);
        sendMessageToServer(pending, false);
    }

    /**
     * Stores the message locally, then asks the server to create a thread for the provider;
     * PendingMessageCallable turns the finished insert into a Single of the same message. If the
     * insert or thread creation fails, updateMessageStatus is called with "Failed", the status
     * onItemClick retries.
     */
    private void sendMessage(final ChatMessage message) {
        ChatView view = getView();
        if (view == null) {
            return;
        }


        Disposable sendMessage = messageService.insertMessageLocally(message)
                .doOnComplete(() -> showLoading())
                .toSingle((Callable<ChatMessage>) new PendingMessageCallable(message))
                .flatMap(message1 -> messageService.createThread(provider.getProviderId()))
                .doOnError(throwable -> messageService.updateMessageStatus(message, "Failed"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatThread -> onThreadCreated(chatThread, message),
                        throwable -> logError(throwable));

        disposables.add(sendMessage);
    }

    /**
     * Subscribes to typing updates for this thread and the provider id from getItemId, and shows
     * or hides the typing indicator on the main thread.
     */
    private void checkProviderAvailability(String threadId) {
        Disposable messageListener = sessionService.typingStatusUpdates(threadId, getItemId())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(isTyping -> showTypingStatus(isTyping),
                        throwable -> logError(throwable));

        disposables.add(messageListener);
    }

    /**
     * Availability updates are keyed by the provider's uuid; each value passes through setOnline,
     * whose stored status the call buttons check.
     */
    private void checkSessionStatus() {
        Disposable messageListener = sessionService.providerAvailabilityUpdates(provider.getUuid())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(isOnline -> setOnline(isOnline),
                        throwable -> logError(throwable));

        disposables.add(messageListener);
    }

    /**
     * With persistMessage true the message is inserted locally first and the send uses the
     * instance ReplayMessageCallable returns; with false the caller has already stored it.
     * Failures, a failed insert included, are only logged here.
     */
    private void sendMessageToServer(final ChatMessage message, boolean persistMessage) {
        Single<Document<MessageResponse>> send;

        if (persistMessage) {
            send = messageService.insertMessageLocally(message).doOnComplete(() -> showLoading())
                    .toSingle((Callable<ChatMessage>) new ReplayMessageCallable(message))
                    .flatMap(message1 -> messageService.sendMessage(message1, RequestFactory.withCreatorAndThread()));
        } else {
            send = messageService.sendMessage(message, RequestFactory.withCreatorAndThread());
        }


        Disposable subscription = send.observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMessageReceived(response),
                        throwable -> logError(throwable));

        disposables.add(subscription);
    }

    /**
     * Only forbidden and unprocessable responses lead to an action, through handleResponseError.
     */
    private void onMessageReceived(Document<MessageResponse> response) {
        if (handleResponseError(response)) {
            return;
        }
    }

    /**
     * Forbidden or unprocessable errors are treated as the provider being unavailable:
     * onUnauthorized sets providerInactive, and true tells callers to stop handling the response.
     */
    private boolean handleResponseError(Document<? extends Resource> response) {
        if (ApiErrors.hasForbiddenError(response) || ApiErrors.hasUnprocessableError(response)) {
            onUnauthorized();
            return true;
        }

        return false;
    }

    private void setSendEnabled(boolean enabled) {
        ChatView view = getView();
        if (view == null) {
            return;
        }

        view.setSendButtonEnabled(enabled);
    }

    /**
     * Shows the locally stored pending relationship first, then on the io scheduler fetches
     * pending relationships for the provider from the server and reads the local store again,
     * showing that result too. If the first local read fails, the remote fetch never runs and the
     * error is only logged.
     */
    private void loadRelationships(String providerId) {
        Disposable loadRelationship = loadPendingRelationships(providerId)
                .doOnSuccess(relationship -> onRelationshipLoaded(relationship))
                .observeOn(Schedulers.io())
                .flatMap(relationship -> CredentialRepository.getInstance().fetchRelationshipsPage(providerId, "pending", 1, 1,
                        RequestFactory.withProvider())
                        .flatMap(response -> loadPendingRelationships(providerId)))
                .subscribe(relationship -> onRelationshipLoaded(relationship),
                        throwable -> logError(throwable));

        disposables.add(loadRelationship);
    }

    /**
     * Reads on the io scheduler and delivers on the main thread, so both callbacks in
     * loadRelationships touch the view on the main thread.
     */
    private Single<PatientRelationship> loadPendingRelationships(String providerId) {
        return PatientRelationshipDao.getInstance()
                .getPendingRelationships(providerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The relationship is kept even when no view is attached, so openRelationship can still use it
     * after a later attach.
     */
    private void onRelationshipLoaded(PatientRelationship relationship) {
        patientRelationship = relationship;

        ChatView view = getView();
        if (view == null) {
            return;
        }

        view.setRelationshipVisible(true);
    }

    /**
     * Each pending message gets a random UUID as its local id. threadId may still be null here;
     * sendFirstMessage then replaces it with the pending thread id.
     */
    private ChatMessage createPendingMessage() {
        ChatMessage pending = new ChatMessage();
        pending.setId(UUID.randomUUID().toString());
        pending.setStudentId("dummy");
        pending.setCreatedAt(new Date());
        pending.setBody(draftText);
        pending.setThreadId(this.threadId);
        pending.setMessageStatus("Sending");
        return pending;
    }

    /**
     * The pending thread id is created once and reused for every message sent before the server
     * thread exists; its query is kept in messagesSubscription so onCursor can dispose it when the
     * real id arrives.
     */
    private void sendFirstMessage(final ChatMessage message) {
        if (TextUtils.isEmpty(pendingThreadId)) {
            pendingThreadId = UUID.randomUUID().toString();
            messagesSubscription = loadMessages(pendingThreadId);
        }

        message.setThreadId(pendingThreadId);
        sendMessage(message);
    }

    /**
     * onlineStatus changes only while a view is attached; an update arriving without a view is
     * dropped.
     */
    private void setOnline(boolean isOnline) {
        ChatView view = getView();

        if (view == null) {
            return;
        }

        onlineStatus = isOnline;
        view.setOnline(isOnline);
    }

    /**
     * providerInactive and onlineStatus are read from the provider only while still null, so
     * values set later by onUnauthorized or setOnline survive a reattach.
     */
    private void showProviderInfo() {
        ChatView view = getView();

        if (view == null) {
            return;
        }

        if (providerInactive == null) {
            providerInactive = !provider.isActive();
        }

        if (onlineStatus == null) {
            onlineStatus = provider.isOnline();
        }

        view.setProviderImage(provider.getProviderImage());
        view.setProviderName(provider.getProviderName());
        view.setOnline(onlineStatus);

        loadRelationships(provider.getProviderId());
    }

    /**
     * A non-empty list clears the empty state; an empty one leaves it as it was.
     */
    private void showMessages(List<ChatMessage> messages) {
        ChatView view = getView();

        if (view == null) {
            return;
        }

        if (!messages.isEmpty()) {
            view.setEmptyState(false);
        }
        view.showChatMessages(messages);
    }

    private void showLoading() {
        ChatView view = getView();

        if (view == null) {
            return;
        }

        view.showProgress();
    }

    @Override
    public void onLoadStart() {
        ChatView view = getView();

        if (view == null) {
            return;
        }

        view.clearMessages();
    }

    /**
     * Receives the server thread id; a null or empty id throws. After a pending thread, its own
     * query is disposed and replaced by one over both ids, so pending messages stay visible next
     * to server ones. Typing, new-message and typing-status listeners then start on this thread.
     */
    @Override
    public void onCursor(String threadId) {
        if (TextUtils.isEmpty(threadId)) {
            throw new IllegalStateException("Thread id null for message db listener");
        }

        this.threadId = threadId;

        if (!TextUtils.isEmpty(pendingThreadId)) {
            if (!this.messagesSubscription.isDisposed()) {
                this.messagesSubscription.dispose();
            }

            loadMessages(threadId, pendingThreadId);
        } else {
            loadMessages(threadId);
        }

        sendTypingEvent();
        listenForNewMessages();
        checkProviderAvailability(threadId);
    }

    /**
     * Each call opens a new query over the given thread ids and registers it in disposables; the
     * returned handle lets sendFirstMessage and onCursor swap queries.
     */
    private Disposable loadMessages(String... threadIds) {
        Disposable messageSubscription = MessageDao.getInstance().getMessagesForThread(threadIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> showMessages(messages),
                        throwable -> showGenericError(throwable));

        disposables.add(messageSubscription);

        return messageSubscription;
    }

    /**
     * Runs at most once per attach: it needs a thread id and a bound text stream, and
     * typingNotified blocks repeats until onViewDetached resets it.
     */
    private void sendTypingEvent() {
        if (typingNotified || TextUtils.isEmpty(threadId) || typingStream == null) {
            return;
        }

        PusherManager.getInstance().bind("client-user.typed", threadId);
        typingNotified = true;

        // combineLatest emits on every text change once the user id is available, and
        // TypedTextFunction keeps the first argument, the user id.
        final Observable<String> timeToType = Observable.combineLatest(AppPreferences.getInstance().getUserId()
                        .toObservable(), typingStream,
                TypedTextFunction.INSTANCE);

        // Every text change yields a typing payload; stopTyping yields a not-typing payload after
        // one second without new text.
        final Observable<TypingIndicatorResource> startTyping = timeToType
                .map(id -> new TypingIndicatorResource("users", id, true));

        final Observable<TypingIndicatorResource> stopTyping = timeToType
                .debounce(1, TimeUnit.SECONDS)
                .map(id -> new TypingIndicatorResource("users", id, false));


        // distinctUntilChanged on isTyping forwards only changes: typing "h" then "i" quickly and
        // pausing gives true, true, then false a second later, of which the first true and the
        // false are sent. Each payload is serialized to JSON with the Moshi adapter and triggered
        // as "client-user.typed" on the thread.
        Disposable typingObservable = Observable.merge(startTyping, stopTyping)
                .distinctUntilChanged(TypingIndicatorResource::isTyping)
                .share()
                .map(payload -> ApiClient.getMoshi2().adapter(TypingIndicatorResource.class).toJson(payload))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> PusherManager.getInstance().trigger("client-user.typed", threadId, s),
                        throwable -> logError(throwable));

        disposables.add(typingObservable);
    }

    /**
     * Favouriting is blocked for an inactive provider; otherwise the base implementation runs.
     */
    @Override
    public void toggleFavorite() {
        ChatView view = getView();
        if (view == null) {
            return;
        }

        if (providerInactive) {
            view.showProviderInactive();
            return;
        }

        super.toggleFavorite();
    }

    /**
     * Loading is driven from onViewAttached, so the base class hook has nothing to do here.
     */
    @Override
    protected void loadData() {
        // no-op
    }

    /**
     * Unbinds the availability event by provider uuid and, when a thread exists, the message and
     * typing events; an IllegalStateException from unbinding is reported, not thrown. Clearing
     * typingNotified and typingStream lets the next attach and bindTextInput start typing events
     * again.
     */
    @Override
    protected void onViewDetached() {
        final String providerId = provider.getUuid();

        try {
            PusherManager.getInstance().unbind("provider.availability.updated", providerId);
        } catch (IllegalStateException e) {
            CrashReporter.report(e);
        }

        if (!TextUtils.isEmpty(threadId)) {
            try {
                PusherManager.getInstance().unbind("message.created", threadId);
                PusherManager.getInstance().unbind("client-user.typed", threadId);
            } catch (IllegalStateException e) {
                CrashReporter.report(e);
            }
        }

        provider.dispose();

        typingNotified = false;
        typingStream = null;
    }

    @Override
    protected String getItemId() {
        return provider.getProviderId();
    }

    /**
     * The view receives the id of the session resource returned by the call request.
     */
    private void showSessionId(Document<GaltaVikSessionResponse> response) {
        ChatView view = getView();
        if (view != null) {
            view.setSessionId(response.asObjectDocument().get().getId());
        }
    }

    /**
     * Marks the provider inactive even without a view, so later call, send and favourite actions
     * are blocked.
     */
    @Override
    protected void onUnauthorized() {
        providerInactive = true;

        ChatView view = getView();
        if (view == null) {
            return;
        }

        view.showProviderInactive();
    }

    private MessageService messageService;
    /**
     * Supplies the typing-status and availability streams used by checkProviderAvailability and
     * checkSessionStatus.
     */
    private PayloadParser sessionService;
    private ConversationItem provider;
    private PatientRelationship patientRelationship;
    private String draftText;
    /**
     * Null until showProviderInfo reads the provider; set to true by onUnauthorized.
     */
    private Boolean providerInactive;
    private Boolean onlineStatus;

    /**
     * False until the first onResult; bindTextInput keeps the send button disabled until then.
     */
    private boolean loadFinished;
    private boolean typingNotified;

    /**
     * Local-only thread id that groups messages sent before the server thread exists.
     */
    private String pendingThreadId;
    /**
     * Server thread id, set only in onCursor; empty means no thread has been created yet.
     */
    private String threadId;

    private Observable<? extends CharSequence> typingStream;

    private Disposable messagesSubscription;
    private boolean initialized;

    public static ChatPresenter create(ConversationItem provider) {
        return new ChatPresenter(provider);
    }

    /**
     * Registers this presenter as the ConversationItem's listener.
     */
    private ChatPresenter(ConversationItem provider) {
        this();
        this.provider = provider;
        this.provider.setListener(this);
    }

    private ChatPresenter() {
        messageService = MessageService.getInstance();
        sessionService = PayloadParser.getInstance();
    }
}
