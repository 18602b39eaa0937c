/*
 * Coordinates chat threads and messages between the remote API and the local Room-backed store.
 * Fetch methods save what they receive through the DAOs in their success hooks, so local data
 * follows each successful page. Provider-centric methods first look up the provider's chat thread
 * locally and then fall back to the server; for Galtavik sessions they finally create a thread.
 * User ids come from AppPreferences. Sending a message records its outcome on the local copy as
 * "Sent" or "Failed".
 */
package app.meta.student.repository;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.room.EmptyResultSetException;

import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.dao.ChatThreadDao;
import app.meta.student.domain.dao.MessageDao;
import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.domain.entity.ChatThread;
import app.meta.student.api.ApiClient;
import app.meta.student.net.request.ChatThreadRequest;
import app.meta.student.net.request.CreateMessageRequest;
import app.meta.student.net.request.CreateThreadRequest;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.PaginationSortBuilder;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.request.GaltavikSessionRequest;
import app.meta.student.net.response.ChatThreadResponse;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.GaltaVikSessionResponse;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public class MessageService {

  private MessageService() {
  }

  public static MessageService getInstance() {
    return new MessageService();
  }

  public Completable archiveThread(String threadId, RequestFactory requestFactory) {
    // Archiving is an update of the thread resource with archived set to true. The thread id
    // serves as both the resource id and the path id.
    ChatThreadRequest request = new ChatThreadRequest();
    request.setId(threadId);
    request.setArchived(true);
    String includes = null;
    if (requestFactory != null) {
      includes = requestFactory.joinIncludes();
    }
    return ApiClient.getService().updateChatThread(request, threadId, includes);
  }

  public Single<Document<MessageResponse>> sendMessage(final ChatMessage message,
      final RequestFactory requestFactory) {
    // The sender is the stored user id, and the message's body and thread id form the request.
    return AppPreferences.getInstance()
        .getUserId()
        .map((String senderId) -> new CreateMessageRequest(message.getBody(), message.getThreadId(),
            senderId))
        .flatMap((CreateMessageRequest request) -> {
          RequestFactory localRequestFactory = requestFactory;
          String includes = null;
          if (localRequestFactory != null) {
            includes = localRequestFactory.joinIncludes();
          }
          return ApiClient.getService().createMessage(request, includes)
              .doOnError(throwable -> updateMessageStatus(message, "Failed"))
              .doOnSuccess((Document<MessageResponse> messageResponseDocument) -> {
                String status = messageResponseDocument.hasError() ?
                    "Failed" :
                    "Sent";
                updateMessageStatus(message, status);
              });
        });
  }

  public void updateMessageStatus(ChatMessage message, String status) {
    // The status is set on a new ChatMessage built from message, and the DAO write happens
    // synchronously on the calling thread.
    ChatMessage updatedMessage = new ChatMessage(message);
    updatedMessage.setMessageStatus(status);
    MessageDao.getInstance().updateMessage(updatedMessage);
  }

  public Completable updateMessageLocally(ChatMessage message) {
    // Nothing touches the database until the Completable is subscribed. The write then runs on the
    // io scheduler.
    return Completable.fromAction(() -> DatabaseHolder.getInstance()
        .getDatabase()
        .getMessageDao()
        .updateMessage(message))
        .subscribeOn(Schedulers.io());
  }

  public Completable insertMessageLocally(ChatMessage message) {
    return Completable.fromAction(() -> DatabaseHolder.getInstance()
        .getDatabase()
        .getMessageDao()
        .insert(message))
        .subscribeOn(Schedulers.io());
  }

  /**
   * The Pair's first value is the thread id used, so callers learn which thread the page belongs
   * to even when that thread came from the server.
   */
  public Single<Pair<String, Document<MessageResponse>>> fetchMessagesForProvider(
      String providerId, PaginationRequest request, RequestFactory requestFactory,
      PaginationSortBuilder sortBuilder) {
    return ChatThreadDao.getInstance()
        .getChatThreadForProvider(providerId)
        .subscribeOn(Schedulers.io())
        .flatMap((ChatThread thread) -> fetchMessages(thread.getId(), request, requestFactory,
            sortBuilder)
            .map(messageResponseDocument -> Pair.create(thread.getId(), messageResponseDocument))
        )
        .onErrorResumeNext((Throwable throwable) -> {
          // Only an empty local lookup triggers the server fallback. Any other error, including a
          // network failure from fetchMessages, is passed through unchanged.
          if (throwable instanceof EmptyResultSetException) {
            return fetchThreadWithFallback(providerId, request, requestFactory, sortBuilder);
          } else {
            return Single.error(throwable);
          }
        });
  }

  public Single<ObjectDocument<MessageResponse>> fetchSingleMessage(String messageId,
      RequestFactory requestFactory) {
    final String includes;
    if (requestFactory == null) {
      includes = null;
    } else {
      includes = requestFactory.joinIncludes();
    }
    // The fetched message is converted and inserted locally before the subscriber receives it.
    return ApiClient.getService().getMessage(messageId, includes)
        .doOnSuccess(
            (ObjectDocument<MessageResponse> messageResponseObjectDocument) -> MessageDao.getInstance()
                .insert(messageResponseObjectDocument.get().convertSelf()));
  }

  /**
   * Uses the server's first thread for the provider and saves it locally. An empty list becomes
   * the invalid placeholder, which the isValid filter drops. The Maybe is then empty, so
   * flatMapSingle fails the result with NoSuchElementException.
   */
  private Single<Pair<String, Document<MessageResponse>>> fetchThreadWithFallback(
      String providerId, PaginationRequest request, RequestFactory requestFactory,
      PaginationSortBuilder sortBuilder) {
    return AppPreferences.getInstance()
        .getUserId()
        .flatMapMaybe((String studentId) -> {
          String includes = RequestFactory.withProviderAndStudentLinks().joinIncludes();
          return ApiClient.getService().listChatThreadsByProvider(providerId, includes)
              .filter(arrayDocument -> !arrayDocument.isEmpty())
              .map(document -> document.get(0))
              .map(ChatThreadResponse::convertSelf)
              .doOnSuccess(thread -> ChatThreadDao.getInstance().insert(thread))
              .defaultIfEmpty(ChatThread.invalid())
              .filter(ChatThread::isValid);
        })
        .flatMapSingle((ChatThread chatThread) -> fetchMessages(chatThread.getId(), request, requestFactory,
            sortBuilder)
            .map(result -> Pair.create(chatThread.getId(), result))
        );
  }

  public Single<Document<GaltaVikSessionResponse>> requestGaltavikSessionForProvider(
      String providerId, String streamType) {
    return AppPreferences.getInstance()
        .getUserId()
        .flatMap((String userId) -> ChatThreadDao.getInstance()
            .getChatThreadForProvider(providerId)
            .onErrorResumeNext((Throwable throwable) -> {
              // For all exceptions we might encounter, first query remotely
              // to get the chat thread for the given provider
              String includes = RequestFactory.withProviderAndStudentRefs().joinIncludes();
              return ApiClient.getService()
                  .listChatThreadsByProvider(providerId, includes)
                  .map(response -> response.get(0).convertSelf());
            })
            .onErrorResumeNext((Throwable throwable) -> createThread(providerId))
            .subscribeOn(Schedulers.io())
            .flatMap((ChatThread thread) ->
                requestGaltavikSession(thread.getId(), userId, streamType))
            .observeOn(AndroidSchedulers.mainThread()));
  }

  private Single<Document<GaltaVikSessionResponse>> requestGaltavikSession(String threadId,
      String studentId, String streamType) {
    // The session request references the thread and the student by id and carries streamType
    // unchanged.
    GaltavikSessionRequest request = new GaltavikSessionRequest();
    request.setThread(new ChatThreadRequest(threadId));
    request.setStudent(new StudentRequest(studentId));
    request.setStreamType(streamType);
    return ApiClient.getService().createGaltavikSession(request);
  }

  public Single<PaginationMeta> fetchThreads(PaginationRequest request,
      RequestFactory requestFactory, PaginationSortBuilder sortBuilder, boolean archive) {
    String includes = null;
    if (requestFactory != null) {
      includes = requestFactory.joinIncludes();
    }
    String sorts = null;
    if (sortBuilder != null) {
      sorts = sortBuilder.joinSorts();
    }
    // The archive flag is passed straight to the list call. Threads are saved locally before the
    // document is reduced to its PaginationMeta, so the returned value carries only paging data.
    return ApiClient.getService()
        .listChatThreads(request.getPageNumber(), request.getPageSize(), includes, sorts, archive)
        .subscribeOn(Schedulers.io())
        .doOnSuccess(this::saveChatThreads2)
        .map((ArrayDocument<ChatThreadResponse> arrayDocument) -> buildPaginationMeta(arrayDocument));
  }

  private PaginationMeta buildPaginationMeta(ArrayDocument<ChatThreadResponse> arrayDocument) {
    return PaginationMeta.newInstance(arrayDocument);
  }

  public Single<Document<MessageResponse>> fetchMessages(String threadId,
      PaginationRequest request, RequestFactory requestFactory, PaginationSortBuilder sortBuilder) {
    String includes = null;
    if (requestFactory != null) {
      includes = requestFactory.joinIncludes();
    }
    String sorts = null;
    if (sortBuilder != null) {
      sorts = sortBuilder.joinSorts();
    }
    return ApiClient.getService()
        .listMessages(threadId, request.getPageNumber(), request.getPageSize(), includes, sorts)
        .doOnSuccess(this::saveMessages);
  }

  /**
   * The whole page is checked before anything is inserted. A message with neither a student id nor
   * a provider id throws, doOnSuccess turns that into an error of the returned Single, and none of
   * the page is saved.
   */
  private void saveMessages(Document<MessageResponse> responseDocument) {
    if (responseDocument.hasError()) {
      return;
    }
    ArrayDocument<MessageResponse> responses = responseDocument.asArrayDocument();
    List<ChatMessage> messages = new ArrayList<>(responses.size());
    for (MessageResponse response : responses) {
      ChatMessage message = response.convertSelf();
      if (!TextUtils.isEmpty(message.getStudentId()) || !TextUtils
          .isEmpty(message.getProviderId())) {
        messages.add(message);
      } else {
        throw new IllegalStateException(
            "Student id and provider id can't both be null for a chat message");
      }
    }
    MessageDao.getInstance().insert(messages);
  }

  public Single<ObjectDocument<ChatThreadResponse>> fetchChatThread(String threadId) {
    // Includes come from withMessageDetails. The single thread is wrapped as an array document so
    // it goes through the same saveChatThreads2 path as list results.
    String includes = RequestFactory.withMessageDetails().joinIncludes();
    return ApiClient.getService()
        .getChatThread(threadId, includes)
        .doOnSuccess((ObjectDocument<ChatThreadResponse> response) -> {
          saveChatThreads2(response.asArrayDocument());
        });
  }

  public Single<ChatThread> createThread(String providerId) {
    // The new thread is built from the stored user id and providerId, converted, and inserted
    // locally before it is emitted.
    return AppPreferences.getInstance()
        .getUserId()
        .map((String userId) -> new CreateThreadRequest(userId, providerId))
        .flatMap((CreateThreadRequest request) -> {
          String includes = RequestFactory.withProviderAndStudentLinks().joinIncludes();
          return ApiClient.getService()
              .createChatThread(request, includes)
              .map(ObjectDocument::get)
              .map(ChatThreadResponse::convertSelf)
              .doOnSuccess((ChatThread thread) -> ChatThreadDao.getInstance().insert(thread));
        });
  }

  private void saveChatThreads2(ArrayDocument<ChatThreadResponse> arrayDocument) {
    // Runs synchronously on the calling thread, inside the success hooks of the fetch methods.
    DatabaseHolder.getInstance().getDatabase()
        .getChatThreadDao()
        .saveChatThreads(arrayDocument);
  }

}
