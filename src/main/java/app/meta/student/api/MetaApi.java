/*
 * Declares the REST endpoints the student app calls, as a Retrofit service interface. Each method
 * binds one HTTP verb and path, and turns its arguments into query, path, header or body parts. It
 * yields either an RxJava Single of a JSON:API document read by jsonapi2, or a Completable, whose
 * response body is not parsed. Nothing is sent until the returned Single or Completable is
 * subscribed, and each subscription sends its own request. Many calls take an include argument:
 * the JSON:API list of related resources the server should embed beside the main data.
 */
package app.meta.student.api;

import app.meta.student.net.request.ChangeEmailRequest;
import app.meta.student.net.request.ChatThreadRequest;
import app.meta.student.net.request.CreateFavoriteRequest;
import app.meta.student.net.request.CreateFileRequest;
import app.meta.student.net.request.CreateMessageRequest;
import app.meta.student.net.request.CreateThreadRequest;
import app.meta.student.net.request.EmergencyContactRequest;
import app.meta.student.net.request.InsurancePlanRequest;
import app.meta.student.net.request.LoginRequest;
import app.meta.student.net.request.PatientRelationshipRequest;
import app.meta.student.net.request.PaymentMethodRequest;
import app.meta.student.net.request.PaymentMethodUpdateRequest;
import app.meta.student.net.request.RatingRequest;
import app.meta.student.net.request.ReportRequest;
import app.meta.student.net.request.SendDocumentRequest;
import app.meta.student.net.request.SignatureRequest;
import app.meta.student.net.request.StudentNoticeRequest;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.request.StudentSessionFeedbackRequest;
import app.meta.student.net.request.GaltavikCallRatingRequest;
import app.meta.student.net.request.GaltavikSessionRequest;
import app.meta.student.net.request.UserLogRequest;
import app.meta.student.net.request.VerifyEmailPinRequest;
import app.meta.student.net.request.VerifyPhoneRequest;
import app.meta.student.net.response.ArticleResponse;
import app.meta.student.net.response.ChangeEmailResponse;
import app.meta.student.net.response.ChatThreadResponse;
import app.meta.student.net.response.CreateFileResponse;
import app.meta.student.net.response.EmergencyContactResponse;
import app.meta.student.net.response.FaithResponse;
import app.meta.student.net.response.FavoriteResponse;
import app.meta.student.net.response.FreeSessionResponse;
import app.meta.student.net.response.GenderResponse;
import app.meta.student.net.response.HotlineResponse;
import app.meta.student.net.response.InsuranceCompanyResponse;
import app.meta.student.net.response.InsurancePlanResponse;
import app.meta.student.net.response.LanguageResponse;
import app.meta.student.net.response.LoginResponse;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.MetaDataTypeResponse;
import app.meta.student.net.response.MetaDocumentResponse;
import app.meta.student.net.response.NoticeResponse;
import app.meta.student.net.response.NudgeTimeResponse;
import app.meta.student.net.response.PatientRelationshipResponse;
import app.meta.student.net.response.PaymentMethodResponse;
import app.meta.student.net.response.PlaceResponse;
import app.meta.student.net.response.ProviderResponse;
import app.meta.student.net.response.ProviderUniversityProgramResponse;
import app.meta.student.net.response.QuickTipResponse;
import app.meta.student.net.response.RatingResponse;
import app.meta.student.net.response.SessionResponse;
import app.meta.student.net.response.SignatureResponse;
import app.meta.student.net.response.SpecialtyCategoryResponse;
import app.meta.student.net.response.StudentChargeResponse;
import app.meta.student.net.response.StudentNoticeResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.StudentSessionFeedbackResponse;
import app.meta.student.net.response.TherapyStyleResponse;
import app.meta.student.net.response.GaltaVikSessionResponse;
import app.meta.student.net.response.GaltavikCallRatingResponse;
import app.meta.student.net.response.UniversityBannerResponse;
import app.meta.student.net.response.UniversityResponse;
import app.meta.student.net.response.VerifyEmailPinResponse;
import app.meta.student.net.response.VerifyPhoneResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

/**
 * Retrofit leaves out any query parameter whose value is null. So the boxed Boolean and Integer
 * filters below can be skipped by passing null, while primitive int, double and boolean parameters
 * are always sent.
 */
public interface MetaApi {

    /**
     * These four lookups and the patient relationship update use paths with a leading slash.
     * Retrofit resolves those from the host root rather than under any path in the base URL,
     * unlike the slash-free paths elsewhere. placeId is sent as location[place_id].
     */
    @GET("/api/v1/therapy_styles")
    Single<ArrayDocument<TherapyStyleResponse>> listTherapyStyles(@Query("location[place_id]") String placeId);

    /**
     * Same shape as the therapy style lookup; a null placeId drops the location filter entirely.
     */
    @GET("/api/v1/faiths")
    Single<ArrayDocument<FaithResponse>> listFaiths(@Query("location[place_id]") String placeId);

    /**
     * There are no paging parameters, so one ArrayDocument holds whatever the server returns.
     */
    @GET("/api/v1/languages")
    Single<ArrayDocument<LanguageResponse>> listLanguages(@Query("location[place_id]") String placeId);

    @GET("/api/v1/genders")
    Single<ArrayDocument<GenderResponse>> listGenders(@Query("location[place_id]") String placeId);

    /**
     * include and placeId are both optional and are omitted when null.
     */
    @GET("api/v1/metadata_types")
    Single<ArrayDocument<MetaDataTypeResponse>> listMetadataTypes(@Query("include") String include,
                                                             @Query("location[place_id]") String placeId);

    /**
     * Paged: page and size are primitive ints and so are always sent. Unlike the other lookup
     * lists, there is no location filter here.
     */
    @GET("api/v1/specialty_categories")
    Single<ArrayDocument<SpecialtyCategoryResponse>> listSpecialtyCategories(@Query("page[number]") int page, @Query("page[size]") int size,
                                                                        @Query("include") String include);

    /**
     * Provider search. latitude, longitude, page number and page size are primitives and are
     * always sent, so a caller without a location still sends a value such as 0.0. Every other
     * filter is dropped when null. The Integer flags are sent as numbers and the Boolean ones as
     * true or false.
     */
    @GET("api/v1/providers")
    Single<ArrayDocument<ProviderResponse>> listProviders(
            @Query("location[latitude]") double latitude,
            @Query("location[longitude]") double longitude,
            @Query("location[place_id]") String placeId,
            @Query("filter_subscription_type") String subscription,
            @Query("filter_name") String providerName,
            @Query("filter_genders_selector") String providerGenders,
            @Query("filter_languages_selector") String providerLanguages,
            @Query("filter_therapy_styles_selector") String providerStyles,
            @Query("filter_faiths_selector") String providerFaiths,
            @Query("filter_favorites") Boolean providerFavorites,
            @Query("filter[profession][or]") String providerProfession,
            @Query("filter_specialties") String specialtiesSelector,
            @Query("filter_insurance") Boolean insuranceSelector,
            @Query("filter[is_online]") Integer isOnline,
            @Query("filter_university_counselor") Integer isUniversityCounselor,
            @Query("filter_university_provider") Integer isUniversityProvider,
            @Query("filter_metadatas_value") String metaDatasSelector,
            @Query("filter_metadata_sub_types_selector") String metaDataSubTypesSelector,
            @Query("page[number]") int pageNumber,
            @Query("page[size]") int pageSize,
            @Query("include") String include);

    /**
     * Hotlines are filtered by university only when universityId is not null.
     */
    @GET("api/v1/hotlines")
    Single<ArrayDocument<HotlineResponse>> listHotlines(@Query("filter_university") String universityId);

    /**
     * googlePlaceId goes into the path and is URL-encoded by Retrofit. A null id makes Retrofit
     * fail the request before anything is sent.
     */
    @GET("api/v1/places/{google_place_id}")
    Single<Document<PlaceResponse>> getPlace(@Path("google_place_id") String googlePlaceId, @Query("include") String include);

    /**
     * Every filter here, including active and priority, is a String, so the caller controls its
     * exact text; a null value leaves that filter out.
     */
    @GET("api/v1/provider_university_programs")
    Single<ArrayDocument<ProviderUniversityProgramResponse>> listProviderUniversityPrograms(
            @Query("include") String include,
            @Query("filter[provider_id]") String providerUserId,
            @Query("filter[active]") String active,
            @Query("filter_university") String universityId,
            @Query("filter_priority") String priority);

    /**
     * active is passed as text here, unlike the Integer active flags on student notices and
     * notices.
     */
    @GET("api/v1/student_free_sessions")
    Single<ArrayDocument<FreeSessionResponse>> listFreeSessions(@Query("include") String include,
                                                           @Query("filter[active]") String active,
                                                           @Query("filter_university") String universityId,
                                                           @Query("filter_student") String studentId);

    /**
     * Returns an ObjectDocument, so the response is read as one resource rather than a list.
     */
    @POST("api/v1/student_session_feedbacks")
    Single<ObjectDocument<StudentSessionFeedbackResponse>> createStudentSessionFeedback(@Body StudentSessionFeedbackRequest request,
                                                                                   @Query("include") String include);

    @POST("api/v1/ratings")
    Single<Document<RatingResponse>> createRating(@Body RatingRequest request,
                                             @Query("include") String include);

    /**
     * Takes the same request body as createRating, but patches the rating whose id goes in the
     * path.
     */
    @PATCH("api/v1/ratings/{rating_id}")
    Single<Document<RatingResponse>> updateRating(@Body RatingRequest request, @Path("rating_id") String ratingId,
                                             @Query("include") String include);

    /**
     * Completable: the caller learns only whether the call succeeded, and any body the server
     * sends back is not parsed.
     */
    @POST("api/v1/reports")
    Completable createReport(@Body ReportRequest request,
                         @Query("include") String include);

    /**
     * Typed as the base Document rather than an array or object document, so the caller decides
     * how to read the resources.
     */
    @POST("api/v1/patient_relationships")
    Single<Document<PatientRelationshipResponse>> createPatientRelationship(@Body PatientRelationshipRequest request);

    /**
     * listPatientRelationships and findPatientRelationship hit the same GET endpoint. This one
     * filters by provider and status with paging; the other filters by resource id and status
     * without paging.
     */
    @GET("api/v1/patient_relationships")
    Single<Document<PatientRelationshipResponse>> listPatientRelationships(@Query("filter[provider_id]") String providerId,
                                                                      @Query("filter[status]") String status,
                                                                      @Query("page[number]") int pageNumber,
                                                                      @Query("page[size]") int pageSize,
                                                                      @Query("include") String include);

    @GET("api/v1/patient_relationships")
    Single<Document<PatientRelationshipResponse>> findPatientRelationship(@Query("filter[id]") String objectId,
                                                                     @Query("filter[status]") String status,
                                                                     @Query("include") String include);

    /**
     * Returns a raw Document with no resource type. Its leading slash means it resolves from the
     * host root.
     */
    @PATCH("/api/v1/patient_relationships/{patient_relationship_id}")
    Single<Document> updatePatientRelationship(@Body PatientRelationshipRequest request,
                                          @Path("patient_relationship_id") String id);

    @POST("api/v1/student_notices")
    Single<Document<StudentNoticeResponse>> createStudentNotice(@Body StudentNoticeRequest request);

    /**
     * Completable update: the patched notice is not returned, so a caller needing its new state
     * has to list notices again.
     */
    @PATCH("api/v1/student_notices/{student_notice_id}")
    Completable updateStudentNotice(@Body StudentNoticeRequest request, @Path("student_notice_id") String studentNoticeId);

    /**
     * active and accepted are Integer flags; all four filters are optional and omitted when null.
     */
    @GET("api/v1/student_notices")
    Single<ArrayDocument<StudentNoticeResponse>> listStudentNotices(
            @Query("filter[student_id]") String id,
            @Query("filter[active]") Integer active,
            @Query("filter[notice_accepted]") Integer accepted,
            @Query("filter[university_id]") String universityId);

    @POST("api/v1/emergency_contacts")
    Single<Document<EmergencyContactResponse>> createEmergencyContact(@Body EmergencyContactRequest request,
                                                                 @Query("include") String include);

    /**
     * Uses the same body type as the create call; the contact id goes in the path.
     */
    @PATCH("api/v1/emergency_contacts/{emergency_contact_id}")
    Single<Document<EmergencyContactResponse>> updateEmergencyContact(@Body EmergencyContactRequest request,
                                                                 @Path("emergency_contact_id") String emergencyContactId,
                                                                 @Query("include") String include);

    /**
     * One of six calls carrying the static No-Authentication: true header. The others are
     * updatePhoneVerification, the two email pin verification calls, createStudent and login.
     */
    @Headers("No-Authentication: true")
    @POST("api/v1/phone_verifications")
    Single<ObjectDocument<VerifyPhoneResponse>> createPhoneVerification(@Body VerifyPhoneRequest request);

    /**
     * requestId names the verification to patch and goes in the path, so a null id fails before
     * sending.
     */
    @Headers("No-Authentication: true")
    @PATCH("api/v1/phone_verifications/{request_id}")
    Single<ObjectDocument<VerifyPhoneResponse>> updatePhoneVerification(@Body VerifyPhoneRequest request,
                                                                   @Path("request_id") String requestId,
                                                                   @Query("include") String include);

    @Headers("No-Authentication: true")
    @POST("api/v1/email_pin_verifications")
    Single<ObjectDocument<VerifyEmailPinResponse>> createEmailPinVerification(@Body VerifyEmailPinRequest request);

    /**
     * Mirrors updatePhoneVerification for email pins, with the same header and path id.
     */
    @Headers("No-Authentication: true")
    @PATCH("api/v1/email_pin_verifications/{request_id}")
    Single<ObjectDocument<VerifyEmailPinResponse>> updateEmailPinVerification(@Body VerifyEmailPinRequest request,
                                                                         @Path("request_id") String requestId,
                                                                         @Query("include") String include);

    /**
     * Unlike the pin verification calls, this one has no No-Authentication header.
     */
    @POST("api/v1/email_verifications")
    Single<Document<ChangeEmailResponse>> createEmailVerification(@Body ChangeEmailRequest request,
                                                             @Query("include") String include);

    /**
     * Creates the account with the No-Authentication header and no include parameter.
     */
    @Headers("No-Authentication: true")
    @POST("api/v1/students")
    Single<Document<StudentResponse>> createStudent(@Body StudentRequest request);


    /**
     * Patches the student by id; include lets the response embed related resources.
     */
    @PATCH("api/v1/students/{student_id}")
    Single<Document<StudentResponse>> updateStudent(@Body StudentRequest request,
                                               @Path("student_id") String id,
                                               @Query("include") String include);

    @GET("api/v1/students/{student_id}")
    Single<Document<StudentResponse>> getStudent(@Path("student_id") String id,
                                            @Query("include") String include);

    /**
     * The sort is sent as sort_most_recent, not as the sort parameter that articles, threads and
     * messages use.
     */
    @GET("api/v1/counseling_sessions")
    Single<ArrayDocument<SessionResponse>> listCounselingSessions(
            @Query("include") String include,
            @Query("sort_most_recent") String sort);

    /**
     * filter[name][like] is omitted when name is null, which gives an unfiltered page. The result
     * is a base Document even though it holds a list.
     */
    @GET("api/v1/universities")
    Single<Document<UniversityResponse>> listUniversities(
            @Query("page[number]") int page,
            @Query("page[size]") int size,
            @Query("filter[name][like]") String name);

    /**
     * Same paging and name filter as listUniversities.
     */
    @GET("api/v1/insurance_companies")
    Single<Document<InsuranceCompanyResponse>> listInsuranceCompanies(
            @Query("page[number]") int page,
            @Query("page[size]") int size,
            @Query("filter[name][like]") String name);

    @POST("api/v1/insurance_plans")
    Single<Document<InsurancePlanResponse>> createInsurancePlan(@Body InsurancePlanRequest request,
                                                           @Query("include") String include);

    /**
     * objectId is the insurance plan id placed in the path.
     */
    @PATCH("api/v1/insurance_plans/{insurance_plan_id}")
    Single<Document<InsurancePlanResponse>> updateInsurancePlan(@Body InsurancePlanRequest request,
                                                           @Path("insurance_plan_id") String objectId,
                                                           @Query("include") String include);

    /**
     * Returns the base Document, while getGaltavikSession returns an ObjectDocument.
     */
    @POST("api/v1/galtavik_sessions")
    Single<Document<GaltaVikSessionResponse>> createGaltavikSession(@Body GaltavikSessionRequest request);

    /**
     * The ObjectDocument keeps the top-level meta block alongside the single resource, so callers
     * can parse extra data from it.
     */
    @GET("api/v1/galtavik_sessions/{galtavik_session_id}")
    Single<ObjectDocument<GaltaVikSessionResponse>> getGaltavikSession(@Path("galtavik_session_id") String galtavikSessionId,
                                                              @Query("include") String include);

    @POST("api/v1/galtavik_session_ratings")
    Single<ObjectDocument<GaltavikCallRatingResponse>> createGaltavikSessionRating(@Body GaltavikCallRatingRequest request);


    // article endpoints
    @GET("api/v1/articles")
    Single<ArrayDocument<ArticleResponse>> listArticles(@Query("page[number]") int page,
                                                   @Query("page[size]") int size,
                                                   @Query("sort") String sort,
                                                   @Query("include") String include);

    /**
     * There is no include parameter, so only the article resource itself is requested.
     */
    @GET("api/v1/articles/{article_id}")
    Single<Document<ArticleResponse>> getArticle(@Path("article_id") String articleId);

    // chat endpoints
    @POST("api/v1/threads")
    Single<ObjectDocument<ChatThreadResponse>> createChatThread(@Body CreateThreadRequest request,
                                                           @Query("include") String include);

    /**
     * archivedAt is a primitive boolean, so filter_archived_at is always sent as true or false.
     * This method cannot list threads without that filter.
     */
    @GET("api/v1/threads")
    Single<ArrayDocument<ChatThreadResponse>> listChatThreads(@Query("page[number]") int page,
                                                         @Query("page[size]") int size,
                                                         @Query("include") String include,
                                                         @Query("sort") String sort,
                                                         @Query("filter_archived_at") boolean archivedAt);

    /**
     * Same endpoint, filtered by provider instead, with no paging or sort.
     */
    @GET("api/v1/threads")
    Single<ArrayDocument<ChatThreadResponse>> listChatThreadsByProvider(@Query("filter_provider_id") String providerId,
                                                                   @Query("include") String include);

    @GET("api/v1/threads/{id}")
    Single<ObjectDocument<ChatThreadResponse>> getChatThread(@Path("id") String chatThreadId,
                                                        @Query("include") String include);

    /**
     * Completable, so the patched thread is not returned.
     */
    @PATCH("api/v1/threads/{thread_id}")
    Completable updateChatThread(@Body ChatThreadRequest request,
                             @Path("thread_id") String threadId,
                             @Query("include") String include);

    @POST("api/v1/messages")
    Single<Document<MessageResponse>> createMessage(@Body CreateMessageRequest request,
                                               @Query("include") String include);

    /**
     * Messages are paged with the given sort key; a null filterThreadId drops the thread filter.
     */
    @GET("api/v1/messages")
    Single<Document<MessageResponse>> listMessages(@Query("filter_thread_id") String filterThreadId,
                                              @Query("page[number]") int page,
                                              @Query("page[size]") int size,
                                              @Query("include") String include,
                                              @Query("sort") String sort);

    @GET("api/v1/messages/{message_id}")
    Single<ObjectDocument<MessageResponse>> getMessage(@Path("message_id") String messageId,
                                                  @Query("include") String include);

    @POST("api/v1/signatures")
    Single<Document<SignatureResponse>> createSignature(@Body SignatureRequest request,
                                                   @Query("include") String include);

    /**
     * Paging and sort are both sent; include names the related resources to embed.
     */
    @GET("api/v1/signatures")
    Single<ArrayDocument<SignatureResponse>> listSignatures(@Query("include") String include,
                                                       @Query("page[number]") int page,
                                                       @Query("page[size]") int size,
                                                       @Query("sort") String sort);

    /**
     * There is no include parameter, and the response is typed as the base Document.
     */
    @POST("api/v1/files")
    Single<Document<CreateFileResponse>> createFile(@Body CreateFileRequest request);

    /**
     * Not paged, and it returns a base Document even though it lists payment methods.
     */
    @GET("api/v1/payment_methods")
    Single<Document<PaymentMethodResponse>> listPaymentMethods(@Query("include") String include);

    /**
     * Create returns an ObjectDocument. The update below returns a base Document and takes its own
     * PaymentMethodUpdateRequest body.
     */
    @POST("api/v1/payment_methods")
    Single<ObjectDocument<PaymentMethodResponse>> createPaymentMethod(@Body PaymentMethodRequest request,
                                                                 @Query("include") String include);

    @PATCH("api/v1/payment_methods/{payment_method_id}")
    Single<Document<PaymentMethodResponse>> updatePaymentMethod(@Body PaymentMethodUpdateRequest request,
                                                           @Path("payment_method_id") String paymentMethodId);

    /**
     * Completable DELETE: the Completable errors on a non-2xx response and completes otherwise.
     */
    @DELETE("api/v1/payment_methods/{payment_method_id}")
    Completable deletePaymentMethod(@Path("payment_method_id") String paymentMethodId);

    @GET("api/v1/student_charges/{student_charge_id}")
    Single<Document<StudentChargeResponse>> getStudentCharge(@Path("student_charge_id") String studentChargeId,
                                                        @Query("include") String include);

    /**
     * Sends auth as the Authorization header, which Retrofit omits when auth is null. It also
     * carries No-Authentication: true, so both headers can go out together.
     */
    @Headers("No-Authentication: true")
    @POST("api/v1/sessions")
    Single<Document<LoginResponse>> login(@Header("Authorization") String auth,
                                     @Body LoginRequest request,
                                     @Query("include") String include);

    /**
     * Completable POST; include is still sent as a query parameter.
     */
    @POST("api/v1/document_requests")
    Completable sendDocument(@Body SendDocumentRequest request, @Query("include") String include);

    /**
     * Nested relationship path under the student, with paging and sort; a null studentId fails
     * before sending.
     */
    @GET("api/v1/students/{student_id}/relationships/student_charges")
    Single<Document<StudentChargeResponse>> listStudentCharges(@Path("student_id") String studentId,
                                                          @Query("page[number]") int page,
                                                          @Query("page[size]") int size,
                                                          @Query("include") String include,
                                                          @Query("sort") String sort);

    @POST("api/v1/favorites")
    Single<Document<FavoriteResponse>> createFavorite(@Body CreateFavoriteRequest request,
                                                 @Query("include") String include);

    /**
     * Takes the favorite's own id, not a provider id.
     */
    @DELETE("api/v1/favorites/{favorite_id}")
    Completable deleteFavorite(@Path("favorite_id") String favoriteId);

    @POST("api/v1/user_logs")
    Completable createUserLog(@Body UserLogRequest request);

    /**
     * required is an Integer sent as a plain required parameter, outside the filter[] form, and is
     * omitted when null.
     */
    @GET("api/v1/documents")
    Single<Document<MetaDocumentResponse>> listDocuments(@Query("filter[type]") String type,
                                                    @Query("required") Integer required,
                                                    @Query("filter[user_type]") String userType);

    @GET("api/v1/quick_tips")
    Single<ArrayDocument<QuickTipResponse>> listQuickTips(@Query("include") String include,
                                                     @Query("filter_university") String filterUniversityId);

    /**
     * featureType selects which nudge times come back; the result is a base Document.
     */
    @GET("api/v1/nudges")
    Single<Document<NudgeTimeResponse>> listNudgeTimes(@Query("filter[feature_type]") String featureType);

    /**
     * Mixes the custom filter_type with bracketed filter[active]; both are omitted when null.
     */
    @GET("api/v1/notices")
    Single<ArrayDocument<NoticeResponse>> listNotices(@Query("filter_type") String filterType,
                                                 @Query("filter[active]") Integer active,
                                                 @Query("include") String include);

    // get banners
    @GET("api/v1/banners")
    Single<ArrayDocument<UniversityBannerResponse>> listBanners(@Query("include") String include,
                                                           @Query("filter_university") String filterUniversityId);
}
