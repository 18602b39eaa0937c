/*
 * Decodes real-time event payloads with the shared Moshi instance from ApiClient. The parse
 * methods read a JSON:API document and extract the primary resource's id, fields from the
 * document's meta, or a typed resource, throwing IllegalStateException when decoding yields null.
 * The two Observable methods bind to PusherManager events, parse each payload on the io scheduler,
 * report and skip payloads that fail to parse, and emit boolean flags. Provider availability is
 * also written to ProviderDao.
 */
package app.meta.student.repository;

import android.text.TextUtils;

import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.entity.MetaEventPayload;
import app.meta.student.domain.entity.Provider;
import app.meta.student.api.ApiClient;
import app.meta.student.util.CrashReporter;
import app.meta.student.net.request.NudgeMeta;
import app.meta.student.net.request.ThreadEventRequest;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.ProviderResponse;
import app.meta.student.net.response.GaltaVikSessionResponse;
import app.meta.student.net.response.TypingIndicatorResource;
import app.meta.student.domain.db.PusherManager;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import moe.banana.jsonapi2.Document;

public final class PayloadParser {

  private PayloadParser() {

  }

  public static PayloadParser getInstance() {
    return new PayloadParser();
  }

  public String parseMessageId(String payloadJson) throws IOException {
    Moshi moshi = ApiClient.getMoshi2();
    JsonAdapter<Document<MessageResponse>> adapter =
        moshi.adapter(Types.newParameterizedType(Document.class, MessageResponse.class));
    Document<MessageResponse> eventPayloadDocument = adapter.fromJson(payloadJson);
    // A null document, as Moshi returns for a JSON null, becomes IllegalStateException. Malformed
    // JSON surfaces as the adapter's IOException.
    if (eventPayloadDocument == null) {
      throw new IllegalStateException("Failed to parse message id from event payload");
    }
    return eventPayloadDocument.asObjectDocument().get().getId();
  }

  public MetaEventPayload parseMetaEventPayload(String payloadJson) throws IOException {
    Moshi moshi = ApiClient.getMoshi2();
    JsonAdapter<Document<GaltaVikSessionResponse>> adapter =
        moshi.adapter(Types.newParameterizedType(Document.class, GaltaVikSessionResponse.class));
    JsonAdapter<NudgeMeta> metaAdapter =
        moshi.adapter(NudgeMeta.class);
    Document<GaltaVikSessionResponse> eventPayloadDocument = adapter.fromJson(payloadJson);
    if (eventPayloadDocument == null) {
      throw new IllegalStateException("Failed to process received payload");
    }
    GaltaVikSessionResponse response =
        eventPayloadDocument.asObjectDocument().get();
    // The meta block is decoded separately with the NudgeMeta adapter. The result combines the
    // resource id with the meta's event name and dedupe id.
    NudgeMeta meta = eventPayloadDocument.getMeta().get(metaAdapter);
    if (meta == null) {
      throw new IllegalStateException("Failed to process received payload meta");
    }
    return new MetaEventPayload(response.getId(), meta.getEventName(), meta.getDedupeId());
  }

  /**
   * Returns the thread id read from the document's meta, not the id of the message resource
   * itself.
   */
  public String parseMetaMessageId(String payloadJson) throws IOException {
    Moshi moshi = ApiClient.getMoshi2();
    JsonAdapter<Document<MessageResponse>> messageAdapter =
        moshi.adapter(Types.newParameterizedType(Document.class, MessageResponse.class));
    Document<MessageResponse> eventPayloadDocument = messageAdapter.fromJson(payloadJson);
    if (eventPayloadDocument == null) {
      throw new IllegalStateException("Failed to parse message id from event payload");
    }
    JsonAdapter<ThreadEventRequest> metaAdapter =
        moshi.adapter(ThreadEventRequest.class);
    ThreadEventRequest meta = eventPayloadDocument.asObjectDocument().getMeta().get(metaAdapter);
    return meta.getThreadId();
  }

  public Observable<Boolean> providerAvailabilityUpdates(String eventName) {
    // Errors from the binding itself are reported and still end the stream. A payload that fails
    // parseProvider is reported and replaced by an empty Observable, so later events keep flowing.
    return PusherManager.getInstance()
        .bind("provider.availability.updated", eventName)
        .observeOn(Schedulers.io())
        .doOnError(CrashReporter::report)
        .flatMap(eventJson -> Observable.fromCallable(() -> parseProvider(eventJson))
            .doOnError(CrashReporter::report)
            .onErrorResumeNext(Observable.empty()))
        .doOnNext((Provider provider) -> ProviderDao.getInstance()
            .updateProviderAvailability(provider.getId(), provider.isOnline()))
        .map(Provider::isOnline);
  }

  private Provider parseProvider(String payloadJson) throws IOException {
    Moshi moshi = ApiClient.getMoshi2();
    JsonAdapter<Document<ProviderResponse>> adapter =
        moshi.adapter(Types.newParameterizedType(Document.class, ProviderResponse.class));
    Document<ProviderResponse> eventPayloadDocument = adapter.fromJson(payloadJson);
    // A null document is rejected, and so is a payload whose primary resource has an empty id.
    if (eventPayloadDocument == null
        || TextUtils.isEmpty(eventPayloadDocument.asObjectDocument().get().getId())) {
      throw new IllegalStateException("Failed to parse message id from event payload");
    }
    return eventPayloadDocument.asObjectDocument().get().convertSelf();
  }

  public Observable<Boolean> typingStatusUpdates(String channelName, String studentId) {
    return PusherManager.getInstance()
        .bind("client-user.typed", channelName)
        .observeOn(Schedulers.io())
        .flatMap((String payLoadJson) -> Observable.fromCallable(() -> parseTypingPayload(payLoadJson))
            .doOnError(CrashReporter::report)
            .onErrorResumeNext(Observable.empty()))
        .distinctUntilChanged(TypingIndicatorResource::isTyping)
        .debounce(250L, TimeUnit.MILLISECONDS)
        .filter((TypingIndicatorResource resource) -> resource.getId().equals(studentId))
        .map(TypingIndicatorResource::isTyping);
  }

  /**
   * Decodes a plain object, not a JSON:API document, and rejects a null result with
   * IllegalStateException.
   */
  private TypingIndicatorResource parseTypingPayload(String payLoadJson) throws IOException {
    Moshi moshi = ApiClient.getMoshi2();
    JsonAdapter<TypingIndicatorResource> adapter =
        moshi.adapter(TypingIndicatorResource.class);
    TypingIndicatorResource indicatorResource = adapter.fromJson(payLoadJson);
    if (indicatorResource == null) {
      throw new IllegalStateException("Failed to process typing payload");
    }
    return indicatorResource;
  }
}
