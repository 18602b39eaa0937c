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

import f.a.q;

import k.s.e_2;
import k.s.h_2;
import k.s.i_2;
import k.s.k_2;
import k.s.l;
import k.s.p;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

/**
 * Endpoint declarations for the student API. Every path is relative, and the query keys use
 * bracketed names such as page[number] or filter[status], which are sent exactly as written.
 */
public interface MetaApi {

    /**
     * The place id scopes these lookup lists to a location. The same key is used by the next four
     * lists and by the provider search.
     */
    @e_2("/api/v1/therapy_styles")
    q<ArrayDocument<TherapyStyleResponse>> listTherapyStyles(@k.s.q("location[place_id]") String placeId);

    @e_2("/api/v1/faiths")
    q<ArrayDocument<FaithResponse>> listFaiths(@k.s.q("location[place_id]") String placeId);

    @e_2("/api/v1/languages")
    q<ArrayDocument<LanguageResponse>> listLanguages(@k.s.q("location[place_id]") String placeId);

    @e_2("/api/v1/genders")
    q<ArrayDocument<GenderResponse>> listGenders(@k.s.q("location[place_id]") String placeId);

    @e_2("api/v1/metadata_types")
    q<ArrayDocument<MetaDataTypeResponse>> listMetadataTypes(@k.s.q("include") String include,
                                                             @k.s.q("location[place_id]") String placeId);

    /**
     * The page number and page size are plain ints, so a value is always supplied for both.
     */
    @e_2("api/v1/specialty_categories")
    q<ArrayDocument<SpecialtyCategoryResponse>> listSpecialtyCategories(@k.s.q("page[number]") int page, @k.s.q("page[size]") int size,
                                                                        @k.s.q("include") String include);

    /**
     * The provider search takes both coordinates and a place id. Most filters are boxed types or
     * strings, so a caller can pass null for a filter it does not want.
     */
    @e_2("api/v1/providers")
    q<ArrayDocument<ProviderResponse>> listProviders(
            @k.s.q("location[latitude]") double latitude,
            @k.s.q("location[longitude]") double longitude,
            @k.s.q("location[place_id]") String placeId,
            @k.s.q("filter_subscription_type") String subscription,
            @k.s.q("filter_name") String providerName,
            @k.s.q("filter_genders_selector") String providerGenders,
            @k.s.q("filter_languages_selector") String providerLanguages,
            @k.s.q("filter_therapy_styles_selector") String providerStyles,
            @k.s.q("filter_faiths_selector") String providerFaiths,
            @k.s.q("filter_favorites") Boolean providerFavorites,
            @k.s.q("filter[profession][or]") String providerProfession,
            @k.s.q("filter_specialties") String specialtiesSelector,
            @k.s.q("filter_insurance") Boolean insuranceSelector,
            @k.s.q("filter[is_online]") Integer isOnline,
            @k.s.q("filter_university_counselor") Integer isUniversityCounselor,
            @k.s.q("filter_university_provider") Integer isUniversityProvider,
            @k.s.q("filter_metadatas_value") String metaDatasSelector,
            @k.s.q("filter_metadata_sub_types_selector") String metaDataSubTypesSelector,
            @k.s.q("page[number]") int pageNumber,
            @k.s.q("page[size]") int pageSize,
            @k.s.q("include") String include);

    /**
     * Filters by university id. The same filter_university key is used by several other lists.
     */
    @e_2("api/v1/hotlines")
    q<ArrayDocument<HotlineResponse>> listHotlines(@k.s.q("filter_university") String universityId);

    /**
     * The Google place id goes into the path, so it must not be null.
     */
    @e_2("api/v1/places/{google_place_id}")
    q<Document<PlaceResponse>> getPlace(@p("google_place_id") String googlePlaceId, @k.s.q("include") String include);

    @e_2("api/v1/provider_university_programs")
    q<ArrayDocument<ProviderUniversityProgramResponse>> listProviderUniversityPrograms(
            @k.s.q("include") String include,
            @k.s.q("filter[provider_id]") String providerUserId,
            @k.s.q("filter[active]") String active,
            @k.s.q("filter_university") String universityId,
            @k.s.q("filter_priority") String priority);

    @e_2("api/v1/student_free_sessions")
    q<ArrayDocument<FreeSessionResponse>> listFreeSessions(@k.s.q("include") String include,
                                                           @k.s.q("filter[active]") String active,
                                                           @k.s.q("filter_university") String universityId,
                                                           @k.s.q("filter_student") String studentId);

    @l("api/v1/student_session_feedbacks")
    q<ObjectDocument<StudentSessionFeedbackResponse>> createStudentSessionFeedback(@k.s.a_2 StudentSessionFeedbackRequest request,
                                                                                   @k.s.q("include") String include);

    @l("api/v1/ratings")
    q<Document<RatingResponse>> createRating(@k.s.a_2 RatingRequest request,
                                             @k.s.q("include") String include);

    /**
     * Update uses the same request type as create, and the rating id goes into the path.
     */
    @k_2("api/v1/ratings/{rating_id}")
    q<Document<RatingResponse>> updateRating(@k.s.a_2 RatingRequest request, @p("rating_id") String ratingId,
                                             @k.s.q("include") String include);

    /**
     * Returns no document, so the caller only learns whether the call succeeded.
     */
    @l("api/v1/reports")
    f.a.b_2 createReport(@k.s.a_2 ReportRequest request,
                         @k.s.q("include") String include);

    @l("api/v1/patient_relationships")
    q<Document<PatientRelationshipResponse>> createPatientRelationship(@k.s.a_2 PatientRelationshipRequest request);

    /**
     * These two methods share a path. The first is a paged list by provider and status, and the
     * second looks up by id.
     */
    @e_2("api/v1/patient_relationships")
    q<Document<PatientRelationshipResponse>> listPatientRelationships(@k.s.q("filter[provider_id]") String providerId,
                                                                      @k.s.q("filter[status]") String status,
                                                                      @k.s.q("page[number]") int pageNumber,
                                                                      @k.s.q("page[size]") int pageSize,
                                                                      @k.s.q("include") String include);

    @e_2("api/v1/patient_relationships")
    q<Document<PatientRelationshipResponse>> findPatientRelationship(@k.s.q("filter[id]") String objectId,
                                                                     @k.s.q("filter[status]") String status,
                                                                     @k.s.q("include") String include);

    /**
     * The result is a raw Document, so callers must cast its contents.
     */
    @k_2("/api/v1/patient_relationships/{patient_relationship_id}")
    q<Document> updatePatientRelationship(@k.s.a_2 PatientRelationshipRequest request,
                                          @p("patient_relationship_id") String id);

    @l("api/v1/student_notices")
    q<Document<StudentNoticeResponse>> createStudentNotice(@k.s.a_2 StudentNoticeRequest request);

    @k_2("api/v1/student_notices/{student_notice_id}")
    f.a.b_2 updateStudentNotice(@k.s.a_2 StudentNoticeRequest request, @p("student_notice_id") String studentNoticeId);

    /**
     * The active and accepted filters are Integers, so passing null leaves each of them out.
     */
    @e_2("api/v1/student_notices")
    q<ArrayDocument<StudentNoticeResponse>> listStudentNotices(
            @k.s.q("filter[student_id]") String id,
            @k.s.q("filter[active]") Integer active,
            @k.s.q("filter[notice_accepted]") Integer accepted,
            @k.s.q("filter[university_id]") String universityId);

    @l("api/v1/emergency_contacts")
    q<Document<EmergencyContactResponse>> createEmergencyContact(@k.s.a_2 EmergencyContactRequest request,
                                                                 @k.s.q("include") String include);

    @k_2("api/v1/emergency_contacts/{emergency_contact_id}")
    q<Document<EmergencyContactResponse>> updateEmergencyContact(@k.s.a_2 EmergencyContactRequest request,
                                                                 @p("emergency_contact_id") String emergencyContactId,
                                                                 @k.s.q("include") String include);

    /**
     * This header marks calls made before a user has signed in. The same header is on the
     * verification, sign-up and login endpoints.
     */
    @i_2("No-Authentication: true")
    @l("api/v1/phone_verifications")
    q<ObjectDocument<VerifyPhoneResponse>> createPhoneVerification(@k.s.a_2 VerifyPhoneRequest request);

    @i_2("No-Authentication: true")
    @k_2("api/v1/phone_verifications/{request_id}")
    q<ObjectDocument<VerifyPhoneResponse>> updatePhoneVerification(@k.s.a_2 VerifyPhoneRequest request,
                                                                   @p("request_id") String requestId,
                                                                   @k.s.q("include") String include);

    @i_2("No-Authentication: true")
    @l("api/v1/email_pin_verifications")
    q<ObjectDocument<VerifyEmailPinResponse>> createEmailPinVerification(@k.s.a_2 VerifyEmailPinRequest request);

    @i_2("No-Authentication: true")
    @k_2("api/v1/email_pin_verifications/{request_id}")
    q<ObjectDocument<VerifyEmailPinResponse>> updateEmailPinVerification(@k.s.a_2 VerifyEmailPinRequest request,
                                                                         @p("request_id") String requestId,
                                                                         @k.s.q("include") String include);

    @l("api/v1/email_verifications")
    q<Document<ChangeEmailResponse>> createEmailVerification(@k.s.a_2 ChangeEmailRequest request,
                                                             @k.s.q("include") String include);

    /**
     * Sign-up carries the no-authentication header because no account exists yet.
     */
    @i_2("No-Authentication: true")
    @l("api/v1/students")
    q<Document<StudentResponse>> createStudent(@k.s.a_2 StudentRequest request);


    @k_2("api/v1/students/{student_id}")
    q<Document<StudentResponse>> updateStudent(@k.s.a_2 StudentRequest request,
                                               @p("student_id") String id,
                                               @k.s.q("include") String include);

    @e_2("api/v1/students/{student_id}")
    q<Document<StudentResponse>> getStudent(@p("student_id") String id,
                                            @k.s.q("include") String include);

    /**
     * Only the include and sort keys are sent, so the set of sessions returned is decided by the
     * server.
     */
    @e_2("api/v1/counseling_sessions")
    q<ArrayDocument<SessionResponse>> listCounselingSessions(
            @k.s.q("include") String include,
            @k.s.q("sort_most_recent") String sort);

    /**
     * The name matches through a like filter, so a partial name can be passed.
     */
    @e_2("api/v1/universities")
    q<Document<UniversityResponse>> listUniversities(
            @k.s.q("page[number]") int page,
            @k.s.q("page[size]") int size,
            @k.s.q("filter[name][like]") String name);

    @e_2("api/v1/insurance_companies")
    q<Document<InsuranceCompanyResponse>> listInsuranceCompanies(
            @k.s.q("page[number]") int page,
            @k.s.q("page[size]") int size,
            @k.s.q("filter[name][like]") String name);

    @l("api/v1/insurance_plans")
    q<Document<InsurancePlanResponse>> createInsurancePlan(@k.s.a_2 InsurancePlanRequest request,
                                                           @k.s.q("include") String include);

    @k_2("api/v1/insurance_plans/{insurance_plan_id}")
    q<Document<InsurancePlanResponse>> updateInsurancePlan(@k.s.a_2 InsurancePlanRequest request,
                                                           @p("insurance_plan_id") String objectId,
                                                           @k.s.q("include") String include);

    /**
     * Creating a session returns Document, while fetching one returns ObjectDocument. The fetch is
     * the one the session provider uses.
     */
    @l("api/v1/galtavik_sessions")
    q<Document<GaltaVikSessionResponse>> createGaltavikSession(@k.s.a_2 GaltavikSessionRequest request);

    @e_2("api/v1/galtavik_sessions/{galtavik_session_id}")
    q<ObjectDocument<GaltaVikSessionResponse>> getGaltavikSession(@p("galtavik_session_id") String galtavikSessionId,
                                                              @k.s.q("include") String include);

    @l("api/v1/galtavik_session_ratings")
    q<ObjectDocument<GaltavikCallRatingResponse>> createGaltavikSessionRating(@k.s.a_2 GaltavikCallRatingRequest request);


    // article endpoints
    @e_2("api/v1/articles")
    q<ArrayDocument<ArticleResponse>> listArticles(@k.s.q("page[number]") int page,
                                                   @k.s.q("page[size]") int size,
                                                   @k.s.q("sort") String sort,
                                                   @k.s.q("include") String include);

    @e_2("api/v1/articles/{article_id}")
    q<Document<ArticleResponse>> getArticle(@p("article_id") String articleId);

    // chat endpoints
    @l("api/v1/threads")
    q<ObjectDocument<ChatThreadResponse>> createChatThread(@k.s.a_2 CreateThreadRequest request,
                                                           @k.s.q("include") String include);

    /**
     * archivedAt is a primitive boolean, so the filter is always sent, either true or false.
     */
    @e_2("api/v1/threads")
    q<ArrayDocument<ChatThreadResponse>> listChatThreads(@k.s.q("page[number]") int page,
                                                         @k.s.q("page[size]") int size,
                                                         @k.s.q("include") String include,
                                                         @k.s.q("sort") String sort,
                                                         @k.s.q("filter_archived_at") boolean archivedAt);

    /**
     * Same path as the thread list, filtered by provider, with no paging parameters.
     */
    @e_2("api/v1/threads")
    q<ArrayDocument<ChatThreadResponse>> listChatThreadsByProvider(@k.s.q("filter_provider_id") String providerId,
                                                                   @k.s.q("include") String include);

    @e_2("api/v1/threads/{id}")
    q<ObjectDocument<ChatThreadResponse>> getChatThread(@p("id") String chatThreadId,
                                                        @k.s.q("include") String include);

    /**
     * The update returns no body, so any changed fields have to be fetched again.
     */
    @k_2("api/v1/threads/{thread_id}")
    f.a.b_2 updateChatThread(@k.s.a_2 ChatThreadRequest request,
                             @p("thread_id") String threadId,
                             @k.s.q("include") String include);

    @l("api/v1/messages")
    q<Document<MessageResponse>> createMessage(@k.s.a_2 CreateMessageRequest request,
                                               @k.s.q("include") String include);

    /**
     * The thread filter and paging work together. Page numbers apply within the given thread only.
     */
    @e_2("api/v1/messages")
    q<Document<MessageResponse>> listMessages(@k.s.q("filter_thread_id") String filterThreadId,
                                              @k.s.q("page[number]") int page,
                                              @k.s.q("page[size]") int size,
                                              @k.s.q("include") String include,
                                              @k.s.q("sort") String sort);

    @e_2("api/v1/messages/{message_id}")
    q<ObjectDocument<MessageResponse>> getMessage(@p("message_id") String messageId,
                                                  @k.s.q("include") String include);

    @l("api/v1/signatures")
    q<Document<SignatureResponse>> createSignature(@k.s.a_2 SignatureRequest request,
                                                   @k.s.q("include") String include);

    @e_2("api/v1/signatures")
    q<ArrayDocument<SignatureResponse>> listSignatures(@k.s.q("include") String include,
                                                       @k.s.q("page[number]") int page,
                                                       @k.s.q("page[size]") int size,
                                                       @k.s.q("sort") String sort);

    @l("api/v1/files")
    q<Document<CreateFileResponse>> createFile(@k.s.a_2 CreateFileRequest request);

    @e_2("api/v1/payment_methods")
    q<Document<PaymentMethodResponse>> listPaymentMethods(@k.s.q("include") String include);

    @l("api/v1/payment_methods")
    q<ObjectDocument<PaymentMethodResponse>> createPaymentMethod(@k.s.a_2 PaymentMethodRequest request,
                                                                 @k.s.q("include") String include);

    @k_2("api/v1/payment_methods/{payment_method_id}")
    q<Document<PaymentMethodResponse>> updatePaymentMethod(@k.s.a_2 PaymentMethodUpdateRequest request,
                                                           @p("payment_method_id") String paymentMethodId);

    /**
     * Deletion needs only the id, and no body is sent.
     */
    @k.s.b_2("api/v1/payment_methods/{payment_method_id}")
    f.a.b_2 deletePaymentMethod(@p("payment_method_id") String paymentMethodId);

    @e_2("api/v1/student_charges/{student_charge_id}")
    q<Document<StudentChargeResponse>> getStudentCharge(@p("student_charge_id") String studentChargeId,
                                                        @k.s.q("include") String include);

    /**
     * Login passes its own Authorization header value, because the no-authentication header is set
     * on this call too.
     */
    @i_2("No-Authentication: true")
    @l("api/v1/sessions")
    q<Document<LoginResponse>> login(@h_2("Authorization") String auth,
                                     @k.s.a_2 LoginRequest request,
                                     @k.s.q("include") String include);

    @l("api/v1/document_requests")
    f.a.b_2 sendDocument(@k.s.a_2 SendDocumentRequest request, @k.s.q("include") String include);

    /**
     * Charges are listed through the student relationship path, so the student id must be present.
     */
    @e_2("api/v1/students/{student_id}/relationships/student_charges")
    q<Document<StudentChargeResponse>> listStudentCharges(@p("student_id") String studentId,
                                                          @k.s.q("page[number]") int page,
                                                          @k.s.q("page[size]") int size,
                                                          @k.s.q("include") String include,
                                                          @k.s.q("sort") String sort);

    @l("api/v1/favorites")
    q<Document<FavoriteResponse>> createFavorite(@k.s.a_2 CreateFavoriteRequest request,
                                                 @k.s.q("include") String include);

    @k.s.b_2("api/v1/favorites/{favorite_id}")
    f.a.b_2 deleteFavorite(@p("favorite_id") String favoriteId);

    @l("api/v1/user_logs")
    f.a.b_2 createUserLog(@k.s.a_2 UserLogRequest request);

    /**
     * The required flag is an Integer. Passing null leaves it out.
     */
    @e_2("api/v1/documents")
    q<Document<MetaDocumentResponse>> listDocuments(@k.s.q("filter[type]") String type,
                                                    @k.s.q("required") Integer required,
                                                    @k.s.q("filter[user_type]") String userType);

    @e_2("api/v1/quick_tips")
    q<ArrayDocument<QuickTipResponse>> listQuickTips(@k.s.q("include") String include,
                                                     @k.s.q("filter_university") String filterUniversityId);

    /**
     * Filters nudges by feature type and takes no paging parameters.
     */
    @e_2("api/v1/nudges")
    q<Document<NudgeTimeResponse>> listNudgeTimes(@k.s.q("filter[feature_type]") String featureType);

    @e_2("api/v1/notices")
    q<ArrayDocument<NoticeResponse>> listNotices(@k.s.q("filter_type") String filterType,
                                                 @k.s.q("filter[active]") Integer active,
                                                 @k.s.q("include") String include);

    // get banners
    @e_2("api/v1/banners")
    q<ArrayDocument<UniversityBannerResponse>> listBanners(@k.s.q("include") String include,
                                                           @k.s.q("filter_university") String filterUniversityId);
}
