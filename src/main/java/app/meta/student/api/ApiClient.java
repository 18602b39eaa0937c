/*
 * Builds and hands out one Retrofit-backed MetaApi service, together with the OkHttp client and
 * the Moshi instance behind it. getService is the entry point: on first use it gets an OkHttp
 * builder from the shared ApiClient, and createRetrofit then builds the client, stores it in a
 * static field and assembles Retrofit with its converters and call adapters. getHttpClient and
 * getMoshi2 call getService first when their value is still null. The overridden configure methods
 * supply the interceptors, timeouts, JSON:API adapters and extra Retrofit factories.
 */
package app.meta.student.api;

import app.meta.student.api.adapter.HasOneAdapterFactory;
import app.meta.student.api.adapter.WrappedStringAdapter;
import app.meta.student.network.interceptor.AppHeaderInterceptor;
import app.meta.student.network.interceptor.AuthHeaderInterceptor;
import app.meta.student.network.interceptor.SessionInterceptor;
import app.meta.student.net.request.ValueRequest;
import app.meta.student.net.request.NudgeRequest;
import app.meta.student.net.request.ReportRequest;
import app.meta.student.net.request.ResetPasswordRequest;
import app.meta.student.net.request.UserLogRequest;
import app.meta.student.net.request.UserRequest;
import app.meta.student.net.response.ArticleResponse;
import app.meta.student.net.response.BlockResponse;
import app.meta.student.net.response.BusinessHourResponse;
import app.meta.student.net.response.ChangeEmailResponse;
import app.meta.student.net.response.ChangePasswordResponse;
import app.meta.student.net.response.ChatThreadResponse;
import app.meta.student.net.response.CreateFileResponse;
import app.meta.student.net.response.CredentialResponse;
import app.meta.student.net.response.EmergencyContactResponse;
import app.meta.student.net.response.FaithResponse;
import app.meta.student.net.response.FavoriteResponse;
import app.meta.student.net.response.FirmResponse;
import app.meta.student.net.response.FreeSessionResponse;
import app.meta.student.net.response.GenderResponse;
import app.meta.student.net.response.HotlineResponse;
import app.meta.student.net.response.InsuranceCompanyResponse;
import app.meta.student.net.response.InsurancePlanResponse;
import app.meta.student.net.response.LanguageResponse;
import app.meta.student.net.response.LicenseTypeResponse;
import app.meta.student.net.response.LoginResponse;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.MetaDataResponse;
import app.meta.student.net.response.MetaDataSubTypeResponse;
import app.meta.student.net.response.MetaDataTypeResponse;
import app.meta.student.net.response.MetaDocumentResponse;
import app.meta.student.net.response.NoticeResponse;
import app.meta.student.net.response.NudgeTimeResponse;
import app.meta.student.net.response.PatientRelationshipResponse;
import app.meta.student.net.response.PaymentMethodResponse;
import app.meta.student.net.response.PaymentOptionResponse;
import app.meta.student.net.response.PlaceResponse;
import app.meta.student.net.response.PracticeResponse;
import app.meta.student.net.response.ProgramResponse;
import app.meta.student.net.response.ProviderResponse;
import app.meta.student.net.response.ProviderUniversityProgramResponse;
import app.meta.student.net.response.QuickTipResponse;
import app.meta.student.net.response.RatingResponse;
import app.meta.student.net.response.RegionResponse;
import app.meta.student.net.response.SessionResponse;
import app.meta.student.net.response.SignatureResponse;
import app.meta.student.net.response.SpecialtyCategoryResponse;
import app.meta.student.net.response.SpecialtyResponse;
import app.meta.student.net.response.SponsorshipResponse;
import app.meta.student.net.response.SponsorshipTagResponse;
import app.meta.student.net.response.StudentChargeResponse;
import app.meta.student.net.response.StudentNoticeResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.StudentSessionFeedbackResponse;
import app.meta.student.net.response.StudentTagResponse;
import app.meta.student.net.response.TagResponse;
import app.meta.student.net.response.TherapyStyleResponse;
import app.meta.student.net.response.GaltaVikSessionResponse;
import app.meta.student.net.response.GaltavikCallRatingResponse;
import app.meta.student.net.response.UniversityBannerResponse;
import app.meta.student.net.response.UniversityProgramResponse;
import app.meta.student.net.response.UniversityResponse;
import app.meta.student.net.response.VerifyEmailPinResponse;
import app.meta.student.net.response.VerifyPhoneResponse;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Rfc3339DateJsonAdapter;

import com.core.network.adapter.ResponseConverterFactory;
import com.core.network.adapter.call.ApiCallAdapterFactory;
import app.net.BaseNetworkClient;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import moe.banana.jsonapi2.ResourceAdapterFactory;

public final class ApiClient extends BaseNetworkClient {

    /**
     * Cached Retrofit proxy. Its null check in getService decides whether the whole client stack
     * gets built.
     */
    private static MetaApi apiService;
    /**
     * Set only inside createRetrofit, so it stays null until getService has built the service.
     */
    private static OkHttpClient httpClient;
    /**
     * Lazily created instance that lets the static getters reach the non-static overrides and the
     * base class builders.
     */
    private static ApiClient instance;

    /**
     * 30 seconds converted to milliseconds (30 × 1000 = 30000), applied alike to the connect, read
     * and write timeouts.
     */
    private static final int timeoutMillis =
            (int) TimeUnit.SECONDS.toMillis(30); // 30s

    /**
     * Returns the exact OkHttpClient that Retrofit uses, building the whole service first if
     * needed, so callers share its interceptors and connection pool.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            getService();
        }
        return httpClient;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    private static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * On the first call, gets an OkHttp builder from the base class, turns it into Retrofit
     * against getBaseUrl() and creates the MetaApi proxy from the interface. Later calls return
     * the cached proxy.
     */
    public static MetaApi getService() {
        if (apiService == null) {
            OkHttpClient.Builder builder = getInstance().createHttpClient(false);
            Retrofit retrofit = getInstance().createRetrofit(getBaseUrl(), builder);
            apiService = retrofit.create(MetaApi.class);
        }

        return apiService;
    }

    /**
     * Reads the moshi field inherited from the base class. When that field is still null, it first
     * runs getService, whose Retrofit setup calls getMoshi() while adding converters.
     */
    public static Moshi getMoshi2() {
        if (moshi == null) {
            getService();
        }
        return moshi;
    }

    /**
     * Assembles Retrofit from the builder handed over by getService, and also publishes the built
     * OkHttpClient through the static httpClient field.
     */
    @Override
    protected Retrofit createRetrofit(
            String baseUrl, OkHttpClient.Builder builder) {
        Retrofit.Builder retrofitBuilder =
                new Retrofit.Builder();

        // Runs first so that the custom response converter and call adapter are registered before
        // the stock ones. Retrofit asks factories in the order they were added, so these get the
        // first chance at every type.
        configureRetrofit(retrofitBuilder);
        // Building here fixes the interceptors and timeouts already set on the builder. The single
        // resulting client is shared by Retrofit and getHttpClient.
        httpClient = builder.build();

        retrofitBuilder.baseUrl(baseUrl);
        // Scalars comes before Moshi so that String and primitive bodies are handled as plain text
        // instead of being parsed as JSON.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(getMoshi()));
        // Calls returned as RxJava types subscribe on the io scheduler by default, which keeps
        // network work off the calling thread.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        retrofitBuilder.client(httpClient);

        return retrofitBuilder.build();
    }

    /**
     * Application interceptors run in the order they are added, so each request passes
     * AuthHeaderInterceptor, then SessionInterceptor, then AppHeaderInterceptor before reaching
     * the network.
     */
    @Override
    protected void configureHttpClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(new AuthHeaderInterceptor());
        builder.addInterceptor(new SessionInterceptor());
        builder.addInterceptor(new AppHeaderInterceptor());
        builder.connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Moshi consults adapters in the order they are added, so an earlier registration wins when
     * two of them could handle the same type.
     */
    @Override
    protected void configureMoshi(Moshi.Builder builder) {
        // Lists every JSON:API resource class, request or response, that the API reads or writes.
        // A new resource class must be added here for this factory to handle it.
        ResourceAdapterFactory factory =
                ResourceAdapterFactory.builder()
                        .add(ResetPasswordRequest.class)
                        .add(ChangePasswordResponse.class)
                        .add(EmergencyContactResponse.class)
                        .add(LoginResponse.class)
                        .add(StudentResponse.class)
                        .add(UniversityResponse.class)
                        .add(InsuranceCompanyResponse.class)
                        .add(ProviderResponse.class)
                        .add(InsurancePlanResponse.class)
                        .add(ChangeEmailResponse.class)
                        .add(PracticeResponse.class)
                        .add(BusinessHourResponse.class)
                        .add(FirmResponse.class)
                        .add(UserRequest.class)
                        .add(ReportRequest.class)
                        .add(FavoriteResponse.class)
                        .add(RatingResponse.class)
                        .add(SpecialtyResponse.class)
                        .add(CredentialResponse.class)
                        .add(LanguageResponse.class)
                        .add(GenderResponse.class)
                        .add(TherapyStyleResponse.class)
                        .add(FaithResponse.class)
                        .add(LicenseTypeResponse.class)
                        .add(RegionResponse.class)
                        .add(SpecialtyCategoryResponse.class)
                        .add(MessageResponse.class)
                        .add(QuickTipResponse.class)
                        .add(UniversityBannerResponse.class)
                        .add(HotlineResponse.class)
                        .add(ChatThreadResponse.class)
                        .add(GaltaVikSessionResponse.class)
                        .add(GaltavikCallRatingResponse.class)
                        .add(CreateFileResponse.class)
                        .add(PaymentMethodResponse.class)
                        .add(MetaDocumentResponse.class)
                        .add(PatientRelationshipResponse.class)
                        .add(SignatureResponse.class)
                        .add(StudentChargeResponse.class)
                        .add(BlockResponse.class)
                        .add(StudentTagResponse.class)
                        .add(SponsorshipTagResponse.class)
                        .add(SponsorshipResponse.class)
                        .add(PlaceResponse.class)
                        .add(ArticleResponse.class)
                        .add(TagResponse.class)
                        .add(NudgeTimeResponse.class)
                        .add(UserLogRequest.class)
                        .add(NudgeRequest.class)
                        .add(VerifyPhoneResponse.class)
                        .add(VerifyEmailPinResponse.class)
                        .add(ProgramResponse.class)
                        .add(FreeSessionResponse.class)
                        .add(SessionResponse.class)
                        .add(ProviderUniversityProgramResponse.class)
                        .add(UniversityProgramResponse.class)
                        .add(PaymentOptionResponse.class)
                        .add(MetaDataTypeResponse.class)
                        .add(MetaDataSubTypeResponse.class)
                        .add(MetaDataResponse.class)
                        .add(StudentNoticeResponse.class)
                        .add(NoticeResponse.class)
                        .add(StudentSessionFeedbackResponse.class)
                        .build();

        // Added ahead of the resource factory so that HasOne relationships go through
        // HasOneAdapter, with its handling of empty insurance company and university ids.
        builder.add(new HasOneAdapterFactory());
        // ValueRequest travels as a bare JSON string rather than as an object.
        builder.add(ValueRequest.class, new WrappedStringAdapter());
        builder.add(factory);
        // Date fields are read and written as RFC 3339 timestamps.
        builder.add(Date.class, new Rfc3339DateJsonAdapter());
    }

    /**
     * Adds the project's own response converter and call adapter. Both are built on the getMoshi()
     * result, so all parsing shares the adapters registered in configureMoshi.
     */
    @Override
    protected void configureRetrofit(Retrofit.Builder builder) {
        builder.addConverterFactory(ResponseConverterFactory.create(getMoshi()));
        builder.addCallAdapterFactory(ApiCallAdapterFactory.create(getMoshi()));
    }

    /**
     * Base URL that every service call is resolved against: the system property
     * meta.api.base_url when set (e.g. a local stand-in server), else the service host.
     */
    public static String getBaseUrl() {
        return System.getProperty("meta.api.base_url", "https://api.service.example/");
    }
}
